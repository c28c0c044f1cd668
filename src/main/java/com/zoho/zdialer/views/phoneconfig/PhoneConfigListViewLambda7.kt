/*
 * Acts as a callback that takes a PhoneConfigPage and starts loadCoroutine for it on the captured
 * scope, then returns at once without waiting. The page type, the tab index and the initial-page
 * and refresh settings are all fixed when the callback is built, while the loading, paging and
 * error flags are shared state objects that loadCoroutine updates.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.zvoicesdk.phoneconfig.PhoneConfigPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts loading the received [PhoneConfigPage] on [scope]. */
class PhoneConfigListViewLambda7(
    private val scope: CoroutineScope,
    private val initialPage: Int,
    private val refresh: Boolean,
    private val items: SnapshotStateList<Any>,
    private val tabIndex: Int,
    private val listState: LazyListState,
    private val loadToken: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val nextFrom: MutableIntState,
    private val isLoadingMore: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val loadMoreFailed: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val loadError: MutableState<Any?>,
    private val counts: MutableState<Any?>,
) : (PhoneConfigPage) -> Unit {

    /**
     * Each call launches its own coroutine, and nothing here cancels a coroutine started by an
     * earlier call.
     */
    override fun invoke(page: PhoneConfigPage) {
        scope.launch {
            // The page goes in fourth, between items and tabIndex. tabIndex is a plain Int
            // captured at construction, not the live tab state.
            loadCoroutine(
                initialPage, refresh, items, page, tabIndex, listState, loadToken, isLoading, nextFrom,
                isLoadingMore, hasMore, loadMoreFailed, isRefreshing, loadError, counts,
            )
        }
    }
}
