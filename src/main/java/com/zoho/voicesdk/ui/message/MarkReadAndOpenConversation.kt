/*
 * Marks a conversation's messages as read on the server when it has unread ones, updates the local
 * counters and the filtered list, and then opens the conversation screen. The server call is
 * asynchronous. The counter update waits for its success, while the list removal and the
 * navigation run at once without waiting.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import org.json.JSONArray
import org.json.JSONObject

class MarkReadAndOpenConversation(
    private val msgItem: JSONObject,
    private val filterGroupList: SnapshotStateList<MessageGroup>,
    private val inx: Int,
    private val subInx: Int,
    private val name: String,
    private val isArchived: JSONArray?,
    private val totalUnreadCount: ParcelableSnapshotMutableIntState,
    private val totalArchiveURCount: ParcelableSnapshotMutableIntState,
    private val log: Logger,
    private val selectedChipIndex: ParcelableSnapshotMutableIntState,
    private val selectedSenderId: MutableState<JSONObject?>,
    private val searchText: MutableState<String>
): () -> Unit {
    override fun invoke() {
        // getInt throws if msgItem lacks unReadCount, so every item passed in must carry it.
        val unreadCount = msgItem.getInt("unReadCount")

        if (unreadCount > 0) {
            val id = msgItem.getString("customerNumber")
            val senderId = msgItem.getString("senderId")
            val submittedTime = msgItem.getLong("submittedTime").toString()

            val param = ReqParam(
                url = "v2/sms/mark",
                body = mutableMapOf(
                    "chatNumber" to id,
                    "senderId" to senderId,
                    "action" to "read",
                    "time" to submittedTime
                )
            )

            Request(param).request("PUT")
                .then {
                    // Reflect the read state locally once the server has accepted it
                    msgItem.put("unReadCount", 0)
                    // A non-null isArchived selects the archive total. For example, unreadCount 3
                    // with totalArchiveURCount 10 leaves 7, and totalUnreadCount is left
                    // unchanged.
                    if (isArchived != null) {
                        totalArchiveURCount.intValue -= unreadCount
                    } else {
                        totalUnreadCount.intValue -= unreadCount
                    }
                }
                .catch_ { error: Throwable ->
                    log.w("Error Occurred", error)
                }

            // With chip index 1 the opened item is dropped from filterGroupList before the server
            // answers. The whole group at inx is removed if it holds only this message, otherwise
            // just the message at subInx.
            if (selectedChipIndex.intValue == 1) {
                val group = filterGroupList[inx]
                if (group.messages.size == 1) {
                    filterGroupList.removeAt(inx)
                } else {
                    group.messages.removeAt(subInx)
                }
            }
        }

        // Runs for read and unread items alike; selectedSenderId.value must be non-null or the !!
        // throws before navigation.
        VoiceSDK.showMessageConv(
            selectedSenderId.value!!.optString("tel_number"),
            name,
            msgItem.getString("customerNumber"),
            searchText.value,
            isArchived != null
        )
    }
}
