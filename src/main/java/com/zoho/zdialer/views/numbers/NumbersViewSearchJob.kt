/*
 * Applies one finished page of search results to the shared numbers list as a coroutine body. A
 * first-page result (isMore false) replaces the list and scrolls to the top, while a load-more
 * result appends. In both cases, items whose numberId is already present are dropped. The paging,
 * error and loading flags are then updated together.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zvoicesdk.numbers.AvailableNumber
import kotlinx.coroutines.CoroutineScope

class NumbersViewSearchJob(
    private val token: Int,
    private val isMore: Boolean,
    private val numbers: SnapshotStateList<AvailableNumber>,
    private val newItems: List<AvailableNumber>,
    private val from: Int,
    private val listState: LazyListState,
    private val loadToken: MutableState<Int>,
    private val nextFrom: MutableState<Int>,
    private val hasMore: MutableState<Boolean>,
    private val loadError: MutableState<Boolean>,
    private val hasLoaded: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(jobScope: CoroutineScope) {
        // Results of a request that has since been superseded are dropped.
        if (this.token == this.loadToken.value) {
            if (!this.isMore) {
                this.numbers.clear();
            }
            // Ids are gathered after the possible clear, so a first page is deduplicated only
            // against itself.
            val seenIds = HashSet<Any?>();
            for (number in this.numbers) {
                seenIds.add(number.numberId);
            }
            // Keep only items whose id is not already in the list.
            val deduped = ArrayList<AvailableNumber>();
            for (item in this.newItems) {
                if (seenIds.add(item.numberId)) {
                    deduped.add(item);
                }
            }
            this.numbers.addAll(deduped);
            // The offset advances by a fixed 25 from this request's own start, e.g. 50 becomes 75,
            // however many items survived deduplication.
            this.nextFrom.value = this.from + 25;
            // Any non-empty page keeps hasMore true, even if every item was a duplicate.
            this.hasMore.value = this.newItems.isNotEmpty();
            this.loadError.value = false;
            this.hasLoaded.value = true;
            this.isLoading.value = false;
            this.isLoadingMore.value = false;
            if (!this.isMore) {
                this.listState.scrollToItem(0, 0);
            }
        }
    }
}
