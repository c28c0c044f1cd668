/*
 * Bridges a region result into a coroutine. Each call takes a list of regions and launches
 * NumbersViewSearch1 in the given scope, passing the region list along with the captured index,
 * flags, result list, list state and seven mutable states. Nothing is awaited here, so the call
 * returns as soon as the coroutine is scheduled.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class NumbersViewLambda29(
    private val scope: CoroutineScope,
    private val index: Int,
    private val enabled: Boolean,
    private val results: SnapshotStateList<Number.Numbers>,
    private val position: Int,
    private val listState: LazyListState,
    private val state1: MutableState<Int>,
    private val state2: MutableState<Boolean>,
    private val state3: MutableState<SnapshotStateList<Number.Numbers>>,
    private val state4: MutableState<Boolean>,
    private val state5: MutableState<Boolean>,
    private val state6: MutableState<Boolean>,
    private val state7: MutableState<Boolean>
) : Function1<List<POJONumberRegion?>, Unit> {
    /**
     * Null entries in regions are passed through unchanged. Two calls start two independent
     * coroutines that share the same mutable states.
     */
    override fun invoke(regions: List<POJONumberRegion?>): Unit {
        scope.launch(
            context = EmptyCoroutineContext,
            start = CoroutineStart.DEFAULT,
            block = NumbersViewSearch1(
                index,
                enabled,
                results,
                regions,
                position,
                listState,
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                state7,
                null
            )
        )
    }
}
