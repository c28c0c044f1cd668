/*
 * Turns scroll positions from a flow into paging calls: each emitted pair of last-visible index
 * and total count is checked, and near the end of the list getContacts runs with the shared paging
 * refs, state holders and list.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ContactsScrollCollector(
    private val scrollState: LazyListState,
    private val hasNext: Ref.BooleanRef,
    private val offset: Ref.IntRef,
    private val isProcessingDelegate: MutableState<Boolean>,
    private val searchTextDelegate: MutableState<String>,
    private val filteredItems: SnapshotStateList<Any?>
) : FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        // Example: last visible 14 and 5 visible items with total 20 gives 14 + 1 + 5 = 20, which
        // is at least 20, so getContacts runs.
        val (lastVisible, total) = value
        // Load the next page once the end of the list comes into view
        if (lastVisible + 1 + scrollState.layoutInfo.visibleItemsInfo.size >= total) {
            getContacts(
                hasNext,
                offset,
                isProcessingDelegate,
                searchTextDelegate,
                filteredItems,
                true
            )
        }
    }
}
