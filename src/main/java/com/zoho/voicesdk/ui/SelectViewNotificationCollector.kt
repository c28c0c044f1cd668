/*
 * Collects pairs of (first index, total item count) from a list and calls getNotificationList when
 * the end of the list comes into view. This happens only while customSelect is true and the
 * isLoading counter is above 22. Before loading, it adds the map's "size" entry to its "from"
 * entry in place, on the map held in dataCount. getNotificationList receives that same ref, so it
 * gets the updated map.
 */
package com.zoho.voicesdk.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SelectViewNotificationCollector(
    private val customSelect: Ref.BooleanRef,
    private val isLoading: Ref.IntRef,
    private val sData: LazyListState,
    private val dataCount: Ref.ObjectRef<Any>,
    private val isScrollLoading: SnapshotStateList<Any>,
    private val hasNext: MutableState<Boolean>,
    private val log: Logger
) : FlowCollector<Pair<Number, Number>> {
    override suspend fun emit(value: Pair<Number, Number>) {
        val index = value.first.toInt()
        val numberCount = value.second.toInt()

        if (customSelect.element && isLoading.element > 22) {
            // load the next page once the end of the list becomes visible
            val lastVisible = index + 1 + sData.layoutInfo.visibleItemsInfo.size

            // Example: index 40 with 9 visible items gives 50, so a total of 50 or fewer triggers
            // a load, while 51 does not.
            if (lastVisible >= numberCount) {
                val rp = (dataCount.element as MutableMap<String, String>)

                // Only a missing key falls back to 0 here, because toInt throws
                // NumberFormatException on a non-numeric value.
                val frmVal = rp["from"]?.toInt() ?: 0
                val offSetval = rp["size"]?.toInt() ?: 0
                (dataCount.element as MutableMap<String, String>)["from"] = "${frmVal + offSetval}"

               getNotificationList(
                   isScrollLoading,
                   dataCount,
                   hasNext,
                   customSelect,
                   isLoading,
                   log,
                   view = true
               )
            }
        }
    }
}
