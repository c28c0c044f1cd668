/*
 * Collects Boolean values from a flow and, when a value is true, asks getData for the next page.
 * It does so only while hasNext is true, no load is running, and the count held in dataCount is
 * above 22. Before that call it moves the view's "from" request parameter forward by the offset
 * parameter, so the request starts after the rows already loaded.
 */
package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SelectViewDataCollector(
    private val dataCount: Ref.ObjectRef<Any>,
    private val view: CustomSelectOptView,
    private val hasNext: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val sData: MutableState<Any>,
    private val isScrollLoading: MutableState<Any>,
    private val log: Logger
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && hasNext.value && !isLoading.value) {
            // dataCount must hold a MutableIntState at this point, or the cast throws
            // ClassCastException.
            if ((dataCount.element as MutableIntState).intValue > 22) {
                val rp = view.reqParam

                // advance the "from" parameter by the page offset before loading the next page
                val frmVal = rp?.param?.get(view.fromKey)?.toString()?.toIntOrNull() ?: 0
                val offSetval = rp?.param?.get(view.offsetKey)?.toString()?.toIntOrNull() ?: 0
                // Example: from "20" and offset "10" store "30". A missing or non-numeric value
                // counts as 0, and nothing is written when reqParam or its param map is null.
                rp?.param?.put(view.fromKey, "${frmVal + offSetval}")

                getData(
                    isLoading,
                    sData,
                    isScrollLoading,
                    hasNext,
                    view,
                    log,
                    dataCount,
                    true
                )
            }
        }
    }
}
