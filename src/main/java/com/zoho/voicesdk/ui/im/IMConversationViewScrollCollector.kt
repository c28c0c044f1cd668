/*
 * Receives pairs of first visible index and scroll offset from the conversation list. When the
 * user nears the start of a long list, it calls getConvList with true as the last argument. All
 * list, paging and loading state is shared by reference with the caller, so the flags tested here
 * are the caller's live values.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

class IMConversationViewScrollCollector(
    private val dataCount: MutableIntState,
    private val hasNext: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isScrolled: MutableState<Boolean>,
    private val isRestoringScroll: MutableState<Boolean>,
    private val filterGroupList: SnapshotStateList<JSONObject?>,
    private val scrollState: LazyListState,
    private val param: LinkedHashMap<String, String>,
    private val msgData: Ref.ObjectRef<JSONObject>,
    private val selectedChannel: MutableState<Boolean?>,
    private val selectedSession: MutableState<String?>,
    private val searchText: MutableState<String>,
    private val prevCount: Ref.IntRef,
    private val coroutineScope: CoroutineScope,
    private val log: Logger
) : FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        // All six conditions must hold: more than 22 items, first visible index 0 or 1, more pages
        // available, no load running, user has scrolled, and no scroll restore under way. For
        // example, 30 items at index 1 triggers a call, but index 2 or exactly 22 items does not.
        // The offset in value.second is never read.
        if (dataCount.intValue > 22 && value.first < 2 && hasNext.value && !isLoading.value && isScrolled.value && !isRestoringScroll.value) {
            getConvList(
                filterGroupList,
                scrollState,
                param,
                msgData,
                dataCount,
                isLoading,
                isRestoringScroll,
                selectedChannel,
                selectedSession,
                searchText,
                isScrolled,
                prevCount,
                coroutineScope,
                log,
                hasNext,
                true
            )
        }
    }
}
