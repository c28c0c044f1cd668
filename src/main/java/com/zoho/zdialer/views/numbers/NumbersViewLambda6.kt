/*
 * Predicate deciding whether scrolling has come near the end of the list. It compares the index of
 * the last item on screen with the size of the backing SnapshotStateList. All three classId
 * branches compute the same result.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

// True when the last visible item is within the last three entries of a non-empty list
public class NumbersViewLambda6(
    val state: LazyListState,
    val list: SnapshotStateList<Any>,
    val classId: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        when (this.classId) {
            0 -> {
                val visibleItems = state.layoutInfo.visibleItemsInfo
                // With no visible items the index falls back to -1. Example: size 10 gives
                // threshold 7, so a last visible index of 7 or more returns true. Size 2 gives
                // threshold -1, so even with nothing visible -1 >= -1 is true.
                val lastVisibleIndex = visibleItems.lastOrNull()?.index ?: -1

                return if (list.isNotEmpty() && lastVisibleIndex >= list.size - 3) {
                    true
                } else {
                    false
                }
            }

            1 -> {
                // Same test written as one expression. The elvis binds tighter than >=, so it
                // reads (index ?: -1) >= size - 3, and then && requires a non-empty list.
                return state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 >= list.size - 3 && list.isNotEmpty()
            }

            else -> {
                return state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 >= list.size - 3 && list.isNotEmpty()
            }
        }
    }
}
