/*
 * Watches the conversation list's scroll position and feeds each change to
 * IMConversationViewScrollCollector, which decides whether to request more conversations. The
 * class only holds shared state and passes it on unchanged, so the collector sees the same list,
 * flags and counters as the caller.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

class IMConversationViewScrollEffect(
    private val scrollState: LazyListState,
    private val dataCount: MutableIntState,
    private val hasNext: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isScrolled: MutableState<Boolean>,
    private val isRestoringScroll: MutableState<Boolean>,
    private val filterGroupList: SnapshotStateList<JSONObject?>,
    private val param: LinkedHashMap<String, String>,
    private val msgData: Ref.ObjectRef<JSONObject>,
    private val selectedChannel: MutableState<Boolean?>,
    private val selectedSession: MutableState<String?>,
    private val searchText: MutableState<String>,
    private val prevCount: Ref.IntRef,
    private val coroutineScope: CoroutineScope,
    private val log: Logger
) {

    /**
     * Suspends while the calling coroutine is active, because a snapshotFlow never completes on
     * its own. Cancelling that coroutine stops the paging checks.
     */
    suspend fun collect() {

        // snapshotFlow emits only when the pair differs from the previous one. Scrolling within
        // one item, say from offset 120 to 80 at index 5, still emits even though the collector
        // looks only at the index.
        snapshotFlow { scrollState.firstVisibleItemIndex to scrollState.firstVisibleItemScrollOffset }
            .collect(
                IMConversationViewScrollCollector(
                    dataCount,
                    hasNext,
                    isLoading,
                    isScrolled,
                    isRestoringScroll,
                    filterGroupList,
                    scrollState,
                    param,
                    msgData,
                    selectedChannel,
                    selectedSession,
                    searchText,
                    prevCount,
                    coroutineScope,
                    log
                )
            )
    }
}
