/*
 * Loads the starting data for the contact add/edit form. With a contact id, it turns isLoading on
 * and fetches that contact. The success callback receives every form field state and the status
 * map. Without an id, it only fetches the contact status options, and their success callback
 * receives the status map. Failures in either case go to a callback that holds the logger. A
 * non-empty prefilled number then replaces the mobile list.
 */
package com.zoho.voicesdk.ui.contacts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.voicesdk.CallScreenKt_Lambda0
import com.zoho.voicesdk.ui.call.DialerScreenKt_Lambda5
import com.zoho.voicesdk.ui.im.IMListViewKt_Lambda4
import com.zoho.zdialer.views.SettingsViewKt_Lambda13
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref

class ContactAddViewContactAddViewLambda1(
    private val contactId: String,
    private val number: String,
    private val isLoading: MutableState<Boolean>,
    private val selectedStatus: Ref.ObjectRef<SnapshotStateMap<String, Any?>>,
    private val log: Logger,
    private val name: MutableState<String>,
    private val lname: MutableState<String>,
    private val email: MutableState<String>,
    private val company: MutableState<String>,
    private val address: MutableState<String>,
    private val country: MutableState<String>,
    private val state: MutableState<String>,
    private val mobileList: MutableState<List<String>>,
    private val phoneList: MutableState<List<String>>,
    private val isSpam: MutableState<Boolean>,
    private val fav: MutableState<Boolean>,
) {
    fun invokeSuspend() {
        if (contactId.isNotEmpty()) {
            // Set before the request is sent, and both callbacks of this request receive
            // isLoading; nothing in this method turns it back off. The status-only request below
            // never sets it.
            isLoading.value = true
            Request(
                ReqParam(
                    "contacts/${contactId}",
                )
            ).request("GET")
                .then(SettingsViewKt_Lambda13(selectedStatus, log, isLoading, name, lname, email, company, address, country, state, mobileList, phoneList, isSpam, fav))
                .catch(IMListViewKt_Lambda4(log, isLoading, 16))
        } else {
            Request(
                ReqParam(
                    "contacts/contact_status",
                )
            ).request("GET")
                .then(CallScreenKt_Lambda0(selectedStatus, 21, log))
                .catch(DialerScreenKt_Lambda5(log, 5))
        }

        if (number.isNotEmpty()) {
            // Replaces rather than appends, so the list becomes exactly one entry: the given
            // number.
            mobileList.value = mutableListOf(number)
        }

    }
}
