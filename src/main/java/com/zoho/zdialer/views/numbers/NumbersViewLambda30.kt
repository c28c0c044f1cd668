/*
 * One callback class covers two outcomes of a load, and which one applies depends on the
 * constructor used. The first public constructor (variant 0) expects a Throwable and launches
 * NumbersViewSearch2 with it. The second (variant 1) expects a list and launches
 * DocumentsViewLoad1, which also receives the scope itself. Both paths share the same captured
 * scope, logger, toaster, context, result list and eight mutable states.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.documents.DocumentsViewLoad1
import com.zoho.zvoicesdk.common.Logger

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The private constructor takes the variant tag first and then the shared fields. Only the two
 * public constructors call it, so variant is always 0 or 1.
 */
class NumbersViewLambda30 private constructor(
    private val variant: Int,
    private val scope: CoroutineScope,
    private val index: Int,
    private val logger: Logger,
    private val enabled: Boolean,
    private val list: SnapshotStateList<Number.Numbers>,
    private val toaster: ToasterState,
    private val context: Context,
    private val state1: MutableState<Int>,
    private val state2: MutableState<Boolean>,
    private val state3: MutableState<SnapshotStateList<Number.Numbers>>,
    private val state4: MutableState<Boolean>,
    private val state5: MutableState<Boolean>,
    private val state6: MutableState<Boolean>,
    private val state7: MutableState<Boolean>,
    private val state8: MutableState<Boolean>
) : Function1<Any, Unit> {

    /**
     * Variant 0 handles the failure path, so every value later passed to invoke must be a
     * Throwable.
     */
    constructor(
        scope: CoroutineScope,
        index: Int,
        logger: Logger,
        enabled: Boolean,
        list: SnapshotStateList<Number.Numbers>,
        toaster: ToasterState,
        context: Context,
        state1: MutableState<Int>,
        state2: MutableState<Boolean>,
        state3: MutableState<SnapshotStateList<Number.Numbers>>,
        state4: MutableState<Boolean>,
        state5: MutableState<Boolean>,
        state6: MutableState<Boolean>,
        state7: MutableState<Boolean>,
        state8: MutableState<Boolean>
    ) : this(
        0,
        scope,
        index,
        logger,
        enabled,
        list,
        toaster,
        context,
        state1,
        state2,
        state3,
        state4,
        state5,
        state6,
        state7,
        state8
    )

    /**
     * Variant 1 handles the loaded-list path. Its parameters come in a different order from the
     * other constructor, with logger, context and toaster last, so call sites must match this
     * order and not the field order.
     */
    constructor(
        scope: CoroutineScope,
        index: Int,
        enabled: Boolean,
        list: SnapshotStateList<Number.Numbers>,
        state1: MutableState<Int>,
        state2: MutableState<Boolean>,
        state3: MutableState<SnapshotStateList<Number.Numbers>>,
        state4: MutableState<Boolean>,
        state5: MutableState<Boolean>,
        state6: MutableState<Boolean>,
        state7: MutableState<Boolean>,
        state8: MutableState<Boolean>,
        logger: Logger,
        context: Context,
        toaster: ToasterState
    ) : this(
        1,
        scope,
        index,
        logger,
        enabled,
        list,
        toaster,
        context,
        state1,
        state2,
        state3,
        state4,
        state5,
        state6,
        state7,
        state8
    )

    /**
     * Casting the argument throws ClassCastException when it does not match the variant. For
     * example, a String passed to a variant 0 instance fails at the Throwable cast before any
     * coroutine starts.
     */
    override fun invoke(value: Any) {
        // Variant 1 receives a list, the others receive a Throwable
        when (variant) {
            // Both launches use the scope's own context and start at once; the returned Job is
            // dropped, so invoke does not wait for the work.
            1 -> scope.launch(
                context = EmptyCoroutineContext,
                start = CoroutineStart.DEFAULT,
                block = DocumentsViewLoad1(
                    index,
                    enabled,
                    list,
                    value as List<*>,
                    scope,
                    state1,
                    state2,
                    state3,
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    logger,
                    context,
                    toaster,
                    null
                )
            )
            else -> scope.launch(
                context = EmptyCoroutineContext,
                start = CoroutineStart.DEFAULT,
                block = NumbersViewSearch2(
                    index,
                    logger,
                    value as Throwable,
                    enabled,
                    list,
                    toaster,
                    context,
                    state1,
                    state2,
                    state3,
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    null
                )
            )
        }
    }
}
