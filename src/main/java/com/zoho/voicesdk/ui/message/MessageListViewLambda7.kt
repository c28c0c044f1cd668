/*
 * Handles a message list API reply. It parses the JSON, updates the unread and archive counts, the
 * hasMessages flag and a running total, and turns each chat into a dated MessageGroup. The new
 * groups are sorted, then merged into the existing list by date, and loading is switched off at
 * the end. Error statuses are logged and shown as an error toast.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import kotlin.jvm.internal.Ref

class MessageListViewLambda7(
    val isRefresh: Boolean,
    val totalCount: Ref.IntRef,
    val messages: SnapshotStateList<MessageGroup>,
    val logger: Logger,
    val toasterState: ToasterState,
    val totalUnread: ParcelableSnapshotMutableIntState,
    val archiveCount: ParcelableSnapshotMutableIntState,
    val hasMessages: MutableState<Boolean>,
    val loading: MutableState<Boolean>
) : Function1<APIResponse, Unit> {
    override fun invoke(apiResponse: APIResponse) {
        val json = Utils.stringToJson(apiResponse.data)
        try {
            val status = json.getString("status")
            if (status == "success") {
                val chatList = json.getJSONArray("chatlist")
                val meta = json.getJSONObject("meta")
                val total = meta.optJSONObject("totalUnreadCount")

                if (total != null) {
                    totalUnread.intValue = total.optInt("unread")
                    archiveCount.intValue = total.optInt("archive")
                }
                hasMessages.value = chatList.length() > 0

                val count = chatList.length()
                if (isRefresh) {
                    // When isRefresh is true the page size is added, otherwise it replaces the
                    // total. With a total of 20 and 10 chats, true gives 30 and false gives 10.
                    totalCount.element += count
                } else {
                    totalCount.element = count
                }
                val list = ArrayList<MessageGroup>()
                var i = 0
                val length = chatList.length()
                while (i < length) {
                    val obj = chatList.getJSONObject(i)
                    val humanReadableDate = DateTime.formatDate(obj.getLong("submittedTime"))
                    val dbFormattedDate = DateTime.formatDate(obj.getLong("submittedTime"), "yyyy-MM-dd")
                    // Each chat starts as its own one-item group. Groups sharing a date are
                    // combined in the merge below.
                    list.add(MessageGroup(humanReadableDate, dbFormattedDate, mutableStateListOf(obj)))
                    ++i
                }
                if (list.size > 1) {
                    // The sort runs only when there are at least two groups.
                    list.sortWith(MessageConvViewGetConvListSortBy1(3))
                }

                // Merge the new page into the existing groups by date
                val mutablemessages = messages.toMutableList()
                for (group in list) {
                    // Lookup is a linear scan by date. An incoming chat dated like an existing
                    // group is appended to that group's list, which is mutated in place. Otherwise
                    // the chat is added as a new group at the end.
                    val mutableGroup = mutablemessages.find {
                        it.date == group.date
                    }

                    if (mutableGroup != null) {
                        mutableGroup.messages.addAll(group.messages)
                    } else {
                        mutablemessages.add(group)
                    }
                }

                // Clearing and refilling the snapshot list makes observers see the merged order in
                // one pass of updates.
                messages.clear()

                messages.addAll(mutablemessages)

            } else {
                val message = json.getString("message")
                logger.e("getMessageList API Error $message")
                hasMessages.value = false
                // A reply with no message field throws here or above. That exception is caught
                // below, so no toast is shown in that case.
                val message2 = json.getString("message")
                toasterState.show(message2, type = ToastType.Error)
            }
        } catch (e: Exception) {
            val message3 = e.message
            logger.e("getMessageList API Exception $message3")
        }
        // Loading is cleared on success, on an error status and on a parse failure inside the try,
        // a reply without a status (or not JSON at all) among them.
        loading.value = false

    }

}
