/*
 * Collects Int pairs and, when its guard holds, asks messageConvViewGetConvList for more
 * conversations with the final flag set to true. It receives the same state objects that the fetch
 * uses, so it can read them and forward them.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MessageConvViewKtMessageConvView32(
    val dataCount: MutableIntState,
    val hasNext: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val isScrolled: MutableState<Boolean>,
    val isRestoringScroll: MutableState<Boolean>,
    val filterGroupList: SnapshotStateList<MessageGroup>,
    val scrollState: LazyListState,
    val param: LinkedHashMap<String, Any?>,
    val isArchived: MutableState<Boolean>,
    val log: Logger,
    val prevCount: IntRef,
    val coroutineScope: CoroutineScope,
    val toaster: ToasterState,
    val isBlocked: MutableState<Boolean>
) : FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        // All six conditions must hold: dataCount of 23 or more, a first pair value below 2,
        // hasNext true, no load running, isScrolled true, and no scroll restore in progress. The
        // second pair value is never read. For example, dataCount 30 with the pair (1, 5) fetches,
        // while (2, 5) does not.
        if (dataCount.intValue > 22 && value.first < 2 && hasNext.value && !isLoading.value && isScrolled.value && !isRestoringScroll.value) {
            messageConvViewGetConvList(filterGroupList, scrollState, param, dataCount, isLoading, isRestoringScroll, isArchived, isScrolled, log, prevCount, coroutineScope, toaster, hasNext, isBlocked, true)
        }
    }
}
