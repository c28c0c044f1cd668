/*
 * Pages the message conversation list from its scroll position. Each change of the last visible
 * item index is checked against the loaded count and the loading, scrolled and hasNext flags. When
 * all pass, the shared param map is rebuilt in place and handed to fetchAndAppendMessageList. The
 * prevCount holder keeps the last requested offset between emissions, so asking for the same
 * offset again ends paging instead of refetching.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.collectMessageConvViewScroll(
    scrollState: LazyListState,
    dataCount: MutableIntState,
    hasNext: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isScrolled: MutableState<Boolean>,
    isRestoringScroll: MutableState<Boolean>,
    filterGroupList: SnapshotStateList<*>,
    param: LinkedHashMap<String, String>,
    isArchived: MutableState<Boolean>,
    log: Logger,
    prevCount: Ref.IntRef,
    coroutineScope: CoroutineScope,
    toaster: ToasterState,
    isBlocked: MutableState<Boolean>
) {
    // Emits only when the last visible index changes; an empty list reports 0.
    snapshotFlow {
        scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }.collect { lastVisibleItemIndex ->
        val count = if (dataCount.intValue >= 15) dataCount.intValue else dataCount.intValue - 1
        if (lastVisibleItemIndex >= count && !isLoading.value && !isScrolled.value && hasNext.value) {
            val prevCountBeforeLoad = param[MessagesConstants.PARAM_FROM]?.toIntOrNull() ?: 0
            // If the offset equals the one from the previous load, paging is switched off rather
            // than requesting the same page again.
            if (prevCountBeforeLoad == prevCount.element) {
                hasNext.value = false
                log.e("$lastVisibleItemIndex : $count")
            } else {
                prevCount.element = param[MessagesConstants.PARAM_FROM]?.toIntOrNull() ?: 0
                isLoading.value = false

                var tempParam: MutableMap<String, String>? = null
                // When a query is present, params keeps the full copy while param loses the query
                // key, so the helper's result is merged into a map without it.
                val params: LinkedHashMap<String, String> = if (param.containsKey(MessagesConstants.QUERY_PARAM)) {
                    LinkedHashMap(param).also { base ->
                        tempParam = base.toMutableMap().also { it.remove(MessagesConstants.QUERY_PARAM) }
                        param.clear()
                        param.putAll(tempParam as Map<String, String>)
                    }
                } else {
                    LinkedHashMap(param)
                }

                // A missing or non-numeric call_type falls back to 2.
                val callType = params["call_type"]?.toIntOrNull() ?: 2
                val queryReq = if (params.containsKey(MessagesConstants.QUERY_PARAM)) params[MessagesConstants.QUERY_PARAM] else ""
                val filteredList = MessageFilterUtil.filterMessageListWithCombinedFlow(filterGroupList, callType)
                param.putAll(
                    MessageFetchUtil.getParamForMessageConvView(
                        filterGroupList,
                        queryReq.toString(),
                        filteredList
                    )
                )
                // Keys from the copy, including a removed query, come back only where the helper
                // did not set them.
                params.forEach { (k, v) -> param.putIfAbsent(k, v) }
                fetchAndAppendMessageList(
                    param,
                    filteredList,
                    isScrolled,
                    coroutineScope,
                    isBlocked,
                    isArchived,
                    dataCount,
                    isLoading,
                    isRestoringScroll,
                    hasNext,
                    log,
                    toaster
                )
            }
        }
    }
}
