/*
 * Click handler for a contact row: in the expanded layout it stores the row's contact_id in the
 * shared selection state, otherwise it asks VoiceSDK to show that contact's detail.
 */
package com.zoho.voicesdk.ui.contacts

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.VoiceSDK
import org.json.JSONObject

internal class ContactsListItemClick(
    private val isExpanded: Boolean,
    private val item: JSONObject,
    private val selectedContactId: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        if (isExpanded) {
            selectedContactId.value = item
                .getString("contact_id")
        } else {
            VoiceSDK.showContactDetail(
                item.getString("contact_id")
            )
        }
    }
}
