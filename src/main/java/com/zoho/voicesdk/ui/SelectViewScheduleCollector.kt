/*
 * Collects pairs of (first index, total item count) from a list and calls getScheduleList when the
 * end of the list comes into view. It changes no request parameter itself before that call. It
 * only checks the state flags and the current list size, and it passes its shared state objects
 * through unchanged.
 */
package com.zoho.voicesdk.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.message.getScheduleList
import com.zoho.zvoicesdk.common.Logger
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SelectViewScheduleCollector(
    private val customSelect: SnapshotStateList<Any>,
    private val sData: LazyListState,
    private val hasNext: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val dataCount: Ref.ObjectRef<Any>,
    private val isScrollLoading: LinkedHashMap<Any, Any>,
    private val log: Logger
) : FlowCollector<Pair<Number, Number>> {
    override suspend fun emit(value: Pair<Number, Number>) {
        val index = value.first.toInt()
        val numberCount = value.second.toInt()

        // All three checks must pass: hasNext is false, isLoading is true, and customSelect
        // already holds more than 22 entries.
        if (!hasNext.value && isLoading.value && customSelect.size > 22) {
            // load the next page once the end of the list becomes visible
            val lastVisible = index + 1 + sData.layoutInfo.visibleItemsInfo.size

            // Example: index 10 with 12 visible items gives 23, so a total of 23 or fewer triggers
            // the load.
            if (lastVisible >= numberCount) {
                getScheduleList(
                    dataCount,
                    customSelect,
                    isScrollLoading,
                    hasNext,
                    log,
                    isLoading,
                    view = true
                )
            }
        }
    }
}
