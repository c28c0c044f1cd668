/*
 * Wraps one call to numbersViewSearch in an object that is itself a suspend function of
 * CoroutineScope, so it can be handed straight to a coroutine builder such as launch. The
 * constructor captures the screen's Compose state holders, list, scroll state, logger, toaster and
 * context. Each invocation passes those same instances, so the search reads and writes the shared
 * screen state.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.AvailableNumber
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend entry point that runs NumbersView's search (numbersViewSearch) with the shared screen state. It lets the
 * search be launched as a coroutine block.
 */
class NumbersViewSearchLauncher(
    val isLoading: MutableState<Boolean>,
    val isLoadingMore: MutableState<Boolean>,
    val hasMore: MutableState<Boolean>,
    val nextFrom: MutableState<Int>,
    val loadMoreFailed: MutableState<Boolean>,
    val loadToken: MutableState<Int>,
    val country: MutableState<String>,
    val numberType: MutableState<String>,
    val match: MutableState<String>,
    val searchValue: MutableState<String>,
    val scope: CoroutineScope,
    val numbers: SnapshotStateList<AvailableNumber>,
    val listState: LazyListState,
    val loadError: MutableState<Boolean>,
    val hasLoaded: MutableState<Boolean>,
    val log: Logger,
    val toaster: ToasterState,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The coroutineScope argument is not used. The search gets the scope field instead, so any
     * work it starts runs in the scope captured at construction.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Arguments follow numbersViewSearch's parameter order and end with a fixed false, so
        // every launch through this class runs that same variant of the search.
        numbersViewSearch(
            isLoading,
            isLoadingMore,
            hasMore,
            nextFrom,
            loadMoreFailed,
            loadToken,
            country,
            numberType,
            match,
            searchValue,
            scope,
            numbers,
            listState,
            loadError,
            hasLoaded,
            log,
            toaster,
            context,
            false,
        )
    }
}
