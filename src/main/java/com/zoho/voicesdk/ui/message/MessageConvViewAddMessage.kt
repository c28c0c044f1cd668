/*
 * Adds a message object to the day-grouped list behind the conversation view and then scrolls to
 * the bottom. The caller passes the index of the matching day group, or -1 when there is none, in
 * which case a new MessageGroup is created. Otherwise the message is added only if no message in
 * that group has the same key (logid in one function, id in the other).
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.utils.MessageGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

fun addMessageByLogId(
    targetGroupIndex: Int,
    filterGroupList: SnapshotStateList<MessageGroup>,
    msg: JSONObject,
    date: String,
    fdate: String,
    coroutineScope: CoroutineScope,
    scrollState: LazyListState
) {
    if (targetGroupIndex != -1) {
        val group = filterGroupList[targetGroupIndex]
        // The duplicate check scans the whole group, and getString throws if either object lacks
        // logid.
        if (group.messages.none { it.getString("logid") == msg.getString("logid") })
            group.messages.add(msg)
        coroutineScope.launch { scrollToBottomByLogId(scrollState, filterGroupList) }
    } else {
        filterGroupList.add(MessageGroup(date, fdate, mutableStateListOf(msg)))
    }
    coroutineScope.launch { scrollToBottomByLogId(scrollState, filterGroupList) }
}

fun addMessageById(
    targetGroupIndex: Int,
    filterGroupList: SnapshotStateList<MessageGroup>,
    msg: JSONObject,
    date: String,
    fdate: String,
    coroutineScope: CoroutineScope,
    scrollState: LazyListState
) {
    if (targetGroupIndex != -1) {
        val group = filterGroupList[targetGroupIndex]
        if (group.messages.none { it.getString("id") == msg.getString("id") })
            group.messages.add(msg)
    } else {
        filterGroupList.add(MessageGroup(date, fdate, mutableStateListOf(msg)))
    }
    coroutineScope.launch { scrollToBottomById(scrollState, filterGroupList) }
}
