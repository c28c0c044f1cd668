package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.utils.MessageGroup

/**
 * Suspends until the list has jumped, without animation, to its last item.
 */
suspend fun scrollToBottom(
    scrollState: LazyListState,
    filterGroupList: SnapshotStateList<MessageGroup>
) {
    val totalItems = scrollState.layoutInfo.totalItemsCount
    // One item per group plus one per message, used when the layout reports no items yet
    val children = filterGroupList.sumOf { it.messages.size } + filterGroupList.size
    // With no groups the fallback is -1, clamped to 0; e.g. 2 groups holding 3 and 4 messages give
    // 9 children, index 8.
    val lastIndex = if (totalItems > 0) totalItems - 1 else (children - 1).coerceAtLeast(0)
    scrollState.scrollToItem(lastIndex)
}
