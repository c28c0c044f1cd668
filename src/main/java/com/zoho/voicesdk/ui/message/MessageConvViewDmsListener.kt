/*
 * Applies real-time DMS messages to the open conversation by editing the shared filterGroupList in
 * place. An incoming SMS for this customerNumber is passed to addMessage. A status event finds the
 * day group by the formatted doneTime, then sets status on the message with the matching logid.
 * Parse errors and missing keys are logged, and the message is dropped.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.DMSListener
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class MessageConvViewDmsListener(
    private val customerNumber: String,
    private val filterGroupList: SnapshotStateList<MessageGroup>,
    private val log: Logger,
    private val coroutineScope: CoroutineScope,
    private val dataCount: ParcelableSnapshotMutableIntState,
    private val scrollState: LazyListState
) : DMSListener() {

    override fun onMessage(message: String) {
        try {
            val data = JSONObject(message)
            val type = data.getString("type")
            // Payloads without a data object are ignored before the type is checked.
            val dataObj = data.optJSONObject("data") ?: return
            if (type == "sms_incoming") {
                if (dataObj.getString("customerNumber") == customerNumber) {
                    addMessage(
                        filterGroupList, coroutineScope, dataCount, scrollState, dataObj
                    )
                }
            } else if (type == "sms_status") {
                // Groups are keyed by a yyyy-MM-dd fdate, so a status update only reaches its
                // message if that message sits in the group for doneTime's date.
                val fdate = DateTime.formatDate(dataObj.getLong("doneTime"), "yyyy-MM-dd")
                val foundIndex = filterGroupList.indexOfFirst { it.fdate == fdate }
                if (foundIndex != -1) {
                    filterGroupList[foundIndex].messages.find {
                        it.getString("logid") == dataObj.getString("logid")
                    }?.put("status", dataObj.getString("status"))
                }
            }
        } catch (e: Exception) {
            log.logError(e, "DMS Message Error ")
        }
    }
}
