/*
 * Serves as a suspend effect block for paging. When shouldLoadMore is true and the last load-more
 * has not failed, it calls load with the shared paging, loading, error, list and toast state. load
 * receives the captured scope, not the effectScope argument, and receives tab and appliedSearch as
 * state objects rather than as their current values.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import android.content.Context

import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger

import kotlinx.coroutines.CoroutineScope

/** Loads the next page when the list asks for more and the last load-more did not fail. */
class PhoneConfigListViewLoadMore(
    private val shouldLoadMore: State<Boolean>,
    private val loadMoreFailed: MutableState<Boolean>,
    private val dialCode: String,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val nextFrom: MutableIntState,
    private val loadToken: MutableIntState,
    private val isRefreshing: MutableState<Boolean>,
    private val tab: MutableIntState,
    private val appliedSearch: MutableState<String>,
    private val scope: CoroutineScope,
    private val items: SnapshotStateList<Any>,
    private val listState: LazyListState,
    private val counts: MutableState<Any?>,
    private val loadError: MutableState<Any?>,
    private val hasLoaded: MutableState<Boolean>,
    private val log: Logger,
    private val toaster: ToasterState,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(effectScope: CoroutineScope) {
        // Both flags are read once when the block runs. For example, if shouldLoadMore is true and
        // loadMoreFailed is false, load runs; if loadMoreFailed is true, nothing happens. This
        // block never clears loadMoreFailed, so retries wait until other code resets it. The block
        // itself does not check hasMore or isLoading.
        if (shouldLoadMore.value && !loadMoreFailed.value) {
            // This path always passes showSpinner = true and resetScroll = false.
            load(
                dialCode       = dialCode,
                isLoading      = isLoading,
                isLoadingMore  = isLoadingMore,
                hasMore        = hasMore,
                nextFrom       = nextFrom,
                loadMoreFailed = loadMoreFailed,
                loadToken      = loadToken,
                isRefreshing   = isRefreshing,
                tab            = tab,
                appliedSearch  = appliedSearch,
                scope          = scope,
                items          = items,
                listState      = listState,
                counts         = counts,
                loadError      = loadError,
                hasLoaded      = hasLoaded,
                log            = log,
                toaster        = toaster,
                context        = context,
                showSpinner    = true,
                resetScroll    = false,
            )
        }
    }
}
