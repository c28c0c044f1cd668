/*
 * Applies two kinds of values collected from flows to shared list state held by the caller. One
 * instance acts as a load-more trigger: on each true flag it requests another page through
 * getMessageList. The other applies SMS list update events to the date-grouped message list and
 * the unread totals. Both paths share the constructor's state objects and refs, so the caller owns
 * those values and sees every change. The event path finds entries by the group's fdate key and
 * then by logid or customerNumber, and writes fresh JSONObject copies back into the lists.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.AppEvent
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor takes every piece of state by reference (MutableState, MutableIntState, Ref,
 * SnapshotStateList), so changes made here show in the caller's copies. isLoadMoreCollector picks
 * which of the two branches of emit runs.
 */
class MessageListCollector(
    private val filterGroupList:SnapshotStateList<MessageGroup>,
    private val param:LinkedHashMap<String,String>,
    private val totalArchiveURCount:MutableIntState,
    private val totalUnreadCount:MutableIntState,
    private val requestApi:Ref.ObjectRef<CancellableContinuation<JSONObject?>?>,
    private val selectedSenderId:MutableState<Boolean>,
    private val selectedChipIndex:MutableIntState,
    private val isLoading:MutableState<Boolean>,
    private val dataCount:Ref.IntRef,
    private val log:Logger,
    private val toaster:ToasterState,
    private val hasNext:MutableState<Boolean>,
    private val isLoadMoreCollector:Boolean
):FlowCollector<Any?> {

    /**
     * Runs once for each value the flow emits; the value's type must fit the branch that
     * isLoadMoreCollector picks.
     */
    override suspend fun emit(value: Any?) {
        // The load-more collector receives "reached end of list" flags; the other one receives app events
        if(isLoadMoreCollector){
            // In load-more mode every value must be a Boolean; any other type makes the cast
            // throw.
            if(value as Boolean){
                // A page is requested only when more pages exist and no load is running.
                if(hasNext.value && !isLoading.value){
                    // Also requires the shared dataCount to be above 22; at 22 or below the flag
                    // is ignored.
                    if(dataCount.element > 22){
                        // The final positional argument is true here and false in the archive
                        // branch.
                        getMessageList(
                            requestApi=requestApi,
                            filterGroupList=filterGroupList,
                            params=param,
                            isLoadMore=selectedSenderId,
                            chipIndex=selectedChipIndex,
                            isLoading=isLoading,
                            dataCount=dataCount,
                            log=log,
                            toaster=toaster,
                            totalUnreadCount=totalUnreadCount,
                            archiveUrCount=totalArchiveURCount,
                            hasNext=hasNext,
                            true,
                        )
                    }
                }
            }
            // Load-more mode never falls through to event handling.
            return
        }

        // Values of any other type, including null, are dropped.
        if(value !is AppEvent.SMSListUpdate) return

        val smsData = value.data

        // A missing "type" key throws a JSONException. Unknown types match no branch and change
        // nothing.
        when(smsData.getString("type")){
            "unread"->{
                val unreadCount = smsData.getInt("unreadCount")
                val lastMsg = smsData.getJSONObject("lastData")
                // The yyyy-MM-dd string must match the fdate key of a group; if no group has it,
                // the event does nothing.
                val formattedDate = DateTime.formatDate(lastMsg.getLong("submittedTime"),"yyyy-MM-dd")
                val archivedBy = lastMsg.optJSONArray("archived_by")

                // Find the group by date
                val groupIndex = filterGroupList.indexOfFirst { group ->
                    group.fdate == formattedDate
                }

                // Update unread count logic
                if (groupIndex != -1) {
                    // Messages are matched by logid within the date group only. The same logid
                    // under another date is not found.
                    val messages = filterGroupList[groupIndex].messages

                    // Find message by logid
                    val messageIndex = messages.indexOfFirst { messageObj ->
                        messageObj.getString("logid") == lastMsg.getString("logid")
                    }

                    if (messageIndex != -1) {
                        val msgObject = messages[messageIndex]

                        // The presence of archived_by decides which total changes. A positive
                        // count adds its difference from the stored count. A zero or negative
                        // count subtracts the stored count. For example, with a stored count of 3,
                        // an event count of 0 lowers the total by 3, and an event count of 5
                        // raises it by 2.
                        if(archivedBy!=null){
                            if(unreadCount>0)totalArchiveURCount.intValue += unreadCount - msgObject.getInt("unReadCount")
                            else totalArchiveURCount.intValue -= msgObject.getInt("unReadCount")
                        }else{
                            if(unreadCount>0)totalUnreadCount.intValue += unreadCount - msgObject.getInt("unReadCount")
                            else totalUnreadCount.intValue -= msgObject.getInt("unReadCount")
                        }

                        // Update unread count
                        msgObject.put("unReadCount", unreadCount)

                        // Replace message in the list
                        messages[messageIndex] = JSONObject(msgObject.toString())
                    }
                }
            }

            "newsms" -> {
                val newMsgObject = smsData.getJSONObject("data")
                val formattedDate = DateTime.formatDate(newMsgObject.getLong("submittedTime"),"yyyy-MM-dd")

                val existingGroupIndex = filterGroupList.indexOfFirst { group ->
                    group.fdate == formattedDate
                }

                // An update for a date group that already exists changes only the entry with the
                // same customer number. If no entry matches, the message is added to that group
                // with an unread count of 0.
                if (existingGroupIndex != -1) {
                    val messages = filterGroupList[existingGroupIndex].messages

                    // Find existing message with same customer number
                    val messageIndex = messages.indexOfFirst { messageObj ->
                        messageObj.getString("customerNumber") == newMsgObject.getString("customerNumber")
                    }

                    if (messageIndex != -1) {
                        // Update existing message
                        val messageObj = messages[messageIndex].apply {
                            put("message", newMsgObject.getString("message"))
                            put("messageType", newMsgObject.getString("messageType"))
                            put("logid", newMsgObject.getString("logid"))
                            put("isMMS", newMsgObject.getBoolean("isMMS"))
                            if (newMsgObject.getBoolean("isMMS")) {
                                // If an MMS has no mmsMeta array, an empty array is stored in its
                                // place.
                                put("mmsMeta", newMsgObject.optJSONArray("mmsMeta") ?: JSONArray())
                            } else {
                                // A text message removes any mmsMeta left from an earlier MMS in
                                // the same entry.
                                remove("mmsMeta")
                            }
                        }

                        // Replace the message in the list
                        messages[messageIndex] = JSONObject(messageObj.toString())
                    } else {
                        // The incoming object itself is appended at the end of the group, with
                        // unReadCount added to it.
                        messages.add(newMsgObject.apply { put("unReadCount",0) })
                    }
                } else {
                    // Without a pattern argument, formatDate gives the dateTime value; fdate keeps
                    // the yyyy-MM-dd key used for lookups.
                    val formattedDateTime = DateTime.formatDate(newMsgObject.getLong("submittedTime"))
                    val newGroup = MessageGroup(
                        dateTime= formattedDateTime,
                        fdate = formattedDate,
                        messages = mutableStateListOf(newMsgObject.apply { put("unReadCount",0) })
                    )

                    // Add to filtered groups
                    filterGroupList.add(newGroup)
                }
            }

            "delete", "hide" -> {
                val messageObj = smsData.getJSONObject("data")
                val formattedDate = DateTime.formatDate(messageObj.getLong("submittedTime"),"yyyy-MM-dd")

                // Find the group
                val groupIndex = filterGroupList.indexOfFirst { group ->
                    group.fdate == formattedDate
                }

                if (groupIndex != -1) {
                    val messages = filterGroupList[groupIndex].messages

                    // Find the message
                    val messageIndex = messages.indexOfFirst { msg ->
                        msg.getString("logid") == messageObj.getString("logid")
                    }

                    if (messageIndex != -1) {
                        messages[messageIndex].apply {
                            put("message", messageObj.getString("message"))
                            // The type is read again to choose between a delete and a hide update;
                            // in both cases the message text is overwritten first.
                            if(smsData.getString("type")=="delete"){
                                put("sms_delete", messageObj.getJSONObject("sms_delete"))
                            }else{
                                // A hide event copies hidden_by when it is present and removes the
                                // key when it is absent, so hiding can also be undone.
                                if(messageObj.optJSONArray("hidden_by")!=null){
                                    put("hidden_by", messageObj.getJSONArray("hidden_by"))
                                }else remove("hidden_by")
                            }
                            // Inside apply, toString() serialises the edited entry, and that copy
                            // replaces it in the list.
                            messages[messageIndex] = JSONObject(toString())
                        }
                    }
                }
            }

            "block" -> {
                // targetNumber holds the boolean isBlocked flag; if the key is missing it is
                // false.
                val targetNumber = smsData.optBoolean("isBlocked", false)
                val contactNumber = smsData.getString("customerNumber")

                // Iterate through groups
                filterGroupList.forEachIndexed { groupIndex, contactMessages ->
                    contactMessages.messages.forEachIndexed { index, messageObj ->
                        if (messageObj.getString("customerNumber") == contactNumber) {
                            messageObj.apply {
                                put("isBlocked", targetNumber)
                            }
                            filterGroupList[groupIndex].messages[index] = JSONObject(messageObj.toString())
                        }
                    }
                }
            }

            "archive" -> {
                // Resets paging so the reload starts from the first page.
                param["page"] = "1"
                // Reloads through getMessageList with false as the final argument, unlike the
                // load-more call.
                getMessageList(
                    requestApi=requestApi,
                    filterGroupList=filterGroupList,
                    params=param,
                    isLoadMore=selectedSenderId,
                    chipIndex=selectedChipIndex,
                    isLoading=isLoading,
                    dataCount=dataCount,
                    log=log,
                    toaster=toaster,
                    totalUnreadCount=totalUnreadCount,
                    archiveUrCount=totalArchiveURCount,
                    hasNext=hasNext,
                    false,
                )
            }
        }
    }
}
