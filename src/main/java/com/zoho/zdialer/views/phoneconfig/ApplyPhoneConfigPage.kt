package com.zoho.zdialer.views.phoneconfig

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.zvoicesdk.phoneconfig.PhoneConfigCounts
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigPage

/**
 * Routes a [PhoneConfigPage] into the list. A response is applied only when its [token] still
 * matches [loadToken], i.e. its request wasn't superseded by a newer one.
 *
 * - **Fresh load** (`!isMore`): replaces the list and scrolls to the first item.
 * - **Load more** (`isMore`): appends, skipping items whose id is already in the list.
 *
 * Always resets the loading flags and advances [nextFrom].
 */
suspend fun applyPhoneConfigPage(
    token: Int,
    isMore: Boolean,
    items: SnapshotStateList<PhoneConfigItem>,
    page: PhoneConfigPage,
    from: Int,
    listState: LazyListState,
    loadToken: MutableIntState,
    counts: MutableState<PhoneConfigCounts?>,
    nextFrom: MutableIntState,
    hasMore: MutableState<Boolean>,
    loadError: MutableState<Boolean>,
    hasLoaded: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
) {
    // A stale response from a superseded request is dropped whole, leaving every flag untouched
    // for the newer request to settle.
    if (token != loadToken.intValue) {
        return
    }
    // Clearing first means a fresh load's ids are only checked against each other, not against the
    // old list.
    if (!isMore) items.clear()
    val existingIds = HashSet<String>()
    items.forEach {
        existingIds.add(it.numberId)
    }
    // add returns false for a repeat id, so this drops ids already shown and repeats within the
    // page itself.
    val incoming = page.items.filter { existingIds.add(it.numberId) }
    items.addAll(incoming)
    counts.value = page.counts
    // Paging assumes 50 per page regardless of how many came back; from 100 gives 150.
    nextFrom.intValue = from + 50
    // Uses the raw page size, so a page of only duplicates still counts as more to load.
    hasMore.value = page.items.isNotEmpty()
    loadError.value = false
    hasLoaded.value = true
    isLoading.value = false
    isRefreshing.value = false
    isLoadingMore.value = false
    // Scrolls only after the new list is in place, so index 0 is the new first row.
    if (!isMore) listState.scrollToItem(index = 0, scrollOffset = 0)
}
