/*
 * Restores the conversation list's scroll position after a load. When isScroll is false, it only
 * scrolls to the bottom. Otherwise it searches the flattened list of headers and messages for the
 * anchor key. If the key is not found, it falls back to the old list index shifted by the
 * estimated number of inserted items. Both variants then clear isRestoringScroll and set
 * isScrolled. They differ only in the message key: logid with submittedTime, or id with
 * createdTime.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.utils.MessageGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

suspend fun scrollAfterLoadByLogId(
    isScroll: Boolean,
    oldDataCount: Int,
    filterGroupList: SnapshotStateList<MessageGroup>,
    oldGroupCount: Int,
    anchorKey: String?,
    anchorListIndex: Int,
    scrollState: LazyListState,
    anchorOffset: Int,
    coroutineScope: CoroutineScope,
    dataCount: ParcelableSnapshotMutableIntState,
    isRestoringScroll: MutableState<Boolean>,
    isScrolled: MutableState<Boolean>
) {
    if (!isScroll) {
        coroutineScope.launch { scrollToBottomByLogId(scrollState, filterGroupList) }
    } else {
        val dataCountDifference = dataCount.intValue - oldDataCount
        // This estimates the inserted items as new headers plus the change in dataCount. For
        // example, going from 3 to 4 groups and from a dataCount of 20 to 35 gives 1 + 15 = 16.
        // The result is clamped at 0, so the fallback never lands above anchorListIndex.
        var inserted = (filterGroupList.size - oldGroupCount) + dataCountDifference
        if (inserted < 0) inserted = 0
        var targetIndex = findAnchorIndex(filterGroupList, anchorKey) { msg ->
            "msg_${msg.optString("logid")}_${msg.optLong("submittedTime", 0)}"
        }
        if (targetIndex == -1) {
            targetIndex = anchorListIndex + inserted
            if (targetIndex < 0) targetIndex = 0
        }
        // This call runs inline, so the flags below change only after the jump finishes. The
        // bottom-scroll branch sets them without waiting for its launched scroll.
        scrollState.scrollToItem(targetIndex, anchorOffset)
    }
    isRestoringScroll.value = false
    isScrolled.value = true
}

suspend fun scrollAfterLoadById(
    isScroll: Boolean,
    oldDataCount: Int,
    filterGroupList: SnapshotStateList<MessageGroup>,
    oldGroupCount: Int,
    anchorKey: String?,
    anchorListIndex: Int,
    scrollState: LazyListState,
    anchorOffset: Int,
    coroutineScope: CoroutineScope,
    dataCount: ParcelableSnapshotMutableIntState,
    isRestoringScroll: MutableState<Boolean>,
    isScrolled: MutableState<Boolean>
) {
    if (!isScroll) {
        coroutineScope.launch { scrollToBottomById(scrollState, filterGroupList) }
    } else {
        val dataCountDifference = dataCount.intValue - oldDataCount
        var inserted = (filterGroupList.size - oldGroupCount) + dataCountDifference
        if (inserted < 0) inserted = 0
        var targetIndex = findAnchorIndex(filterGroupList, anchorKey) { msg ->
            "msg_${msg.optString("id")}_${msg.optString("createdTime")}"
        }
        if (targetIndex == -1) {
            targetIndex = anchorListIndex + inserted
            if (targetIndex < 0) targetIndex = 0
        }
        scrollState.scrollToItem(targetIndex, anchorOffset)
    }
    isRestoringScroll.value = false
    isScrolled.value = true
}

// Position of the anchor item in the flattened list of group headers and messages, or -1
private fun findAnchorIndex(
    filterGroupList: SnapshotStateList<MessageGroup>,
    anchorKey: String?,
    messageKey: (JSONObject) -> String
): Int {
    if (anchorKey == null) return -1
    // Each group header counts as one item before its messages. For example, groups of 2 and 3
    // messages put the second header at index 3.
    var index = 0
    for (group in filterGroupList) {
        if ("header_${group.fdate}" == anchorKey) return index
        index++
        for (message in group.messages) {
            if (messageKey(message) == anchorKey) return index
            index++
        }
    }
    return -1
}
