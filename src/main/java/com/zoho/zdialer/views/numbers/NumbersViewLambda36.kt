/*
 * One callback class serves two roles, chosen by the constructor used. Variant 0 runs a search on
 * a keyboard action: it hides the soft keyboard, sets state1 to true and calls numbersViewSearch
 * with the other states and false. Variant 1 fills a lazy list: it adds one row per captured item
 * through SelectViewItem3 and, while state2 is true, adds one trailing item whose content is a
 * NumbersViewLambda49 built from the same states. Both roles share one set of mutable states,
 * scope and list state.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SelectViewItem3
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.functions.Function1

import kotlinx.coroutines.CoroutineScope

/**
 * first holds the keyboard controller for variant 0 or the item list for variant 1; invoke casts
 * it according to the variant.
 */
class NumbersViewLambda36 private constructor(
    private val variant: Int,
    private val first: Any?,
    private val state1: MutableState<Boolean?>,
    private val state2: MutableState<Boolean?>,
    private val state3: MutableState<Int?>,
    private val state4: MutableState<String?>,
    private val state5: MutableState<String?>,
    private val state6: MutableState<String?>,
    private val state7: MutableState<Boolean?>,
    private val state8: MutableState<Boolean?>,
    private val state9: MutableState<ArrayList<Any?>?>,
    private val state10: MutableState<Boolean?>,
    private val state11: MutableState<Boolean?>,
    private val scope: CoroutineScope,
    private val list: SnapshotStateList<Any?>,
    private val listState: LazyListState,
    private val state12: MutableState<String?>,
    private val state13: MutableState<String?>,
    private val logger: Logger,
    private val toaster: ToasterState,
    private val context: Context
) : Function1<Any, Unit> {

    /**
     * Variant 0 may receive a null controller; the search still runs, and only the hide step is
     * skipped.
     */
    constructor(
        controller: SoftwareKeyboardController?,
        state1: MutableState<Boolean?>,
        state2: MutableState<Boolean?>,
        state3: MutableState<Int?>,
        state4: MutableState<String?>,
        state5: MutableState<String?>,
        state6: MutableState<String?>,
        state7: MutableState<Boolean?>,
        state8: MutableState<Boolean?>,
        state9: MutableState<ArrayList<Any?>?>,
        state10: MutableState<Boolean?>,
        state11: MutableState<Boolean?>,
        scope: CoroutineScope,
        list: SnapshotStateList<Any?>,
        listState: LazyListState,
        state12: MutableState<String?>,
        state13: MutableState<String?>,
        logger: Logger,
        toaster: ToasterState,
        context: Context
    ) : this(
        0,
        controller,
        state1,
        state2,
        state3,
        state4,
        state5,
        state6,
        state7,
        state8,
        state9,
        state10,
        state11,
        scope,
        list,
        listState,
        state12,
        state13,
        logger,
        toaster,
        context
    )

    /**
     * Variant 1 takes the same states in a different parameter order, with context fourth and
     * logger and toaster in the middle, so arguments map to fields by name and not by position.
     */
    constructor(
        items: ArrayList<Any?>,
        state1: MutableState<Boolean?>,
        state2: MutableState<Boolean?>,
        context: Context,
        state3: MutableState<Int?>,
        state4: MutableState<String?>,
        state5: MutableState<String?>,
        scope: CoroutineScope,
        listState: LazyListState,
        logger: Logger,
        toaster: ToasterState,
        state6: MutableState<String?>,
        state7: MutableState<Boolean?>,
        state8: MutableState<Boolean?>,
        state9: MutableState<ArrayList<Any?>?>,
        state10: MutableState<Boolean?>,
        state11: MutableState<Boolean?>,
        list: SnapshotStateList<Any?>,
        state12: MutableState<String?>,
        state13: MutableState<String?>
    ) : this(
        1,
        items,
        state1,
        state2,
        state3,
        state4,
        state5,
        state6,
        state7,
        state8,
        state9,
        state10,
        state11,
        scope,
        list,
        listState,
        state12,
        state13,
        logger,
        toaster,
        context
    )

    /**
     * The argument is ignored by variant 0. Variant 1 requires a LazyListIntervalContent, and any
     * other type fails the cast.
     */
    override fun invoke(value: Any): Unit {
        when (variant) {
            0 -> {
                // Keyboard action: hide the keyboard and run the search
                val controller = first as SoftwareKeyboardController?
                controller?.hide()
                // state1 is set to true before the search call, so it already holds true while
                // numbersViewSearch runs.
                state1.value = true
                numbersViewSearch(
                    state2,
                    state3,
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    state9,
                    state10,
                    state11,
                    scope,
                    list,
                    listState,
                    state12,
                    state13,
                    logger,
                    toaster,
                    context,
                    false
                )
            }
            else -> {
                // The item list is cast back from first; it is read once per invoke, so items
                // added later show up on the next invocation.
                val items = first as ArrayList<Any?>
                val content = value as LazyListIntervalContent
                val size = items.size
                // Rows are emitted only when there is at least one item; an empty list
                // produces no rows.
                if (size > 0) {
                    val count = items.size
                    // Adds count rows with no key. Each row's content is built by SelectViewItem3
                    // from the items, state1, state2 and context, and its content type comes from
                    // AndroidPopup_androidKt$SimpleStack$1$1$3. With 3 items this adds 3 rows.
                    content.items(
                        count,
                        null,
                        `AndroidPopup_androidKt$SimpleStack$1$1$3`(items, 5),
                        ComposableLambdaImpl(SelectViewItem3(items, state1, state2, context), true, 802480018)
                    )
                }
                // state2 must hold true or false at this point, since a null value fails the
                // Boolean cast. With 3 items and state2 true, the list ends with 4 entries: the 3
                // rows and then the trailing item.
                if (state2.value as Boolean) {
                    // NumbersViewLambda49 gets the same states in its own order, with state1 in
                    // fourth position, so the trailing item reads and writes the same state as the
                    // rows and the search.
                    val numbersViewLambda49 = NumbersViewLambda49(
                        state2,
                        state3,
                        state4,
                        state1,
                        state5,
                        scope,
                        listState,
                        logger,
                        toaster,
                        context,
                        state6,
                        state7,
                        state8,
                        state9,
                        state10,
                        state11,
                        list,
                        state12,
                        state13
                    )
                    // The trailing item has no key or content type and is always placed after the
                    // item rows.
                    content.item(
                        null,
                        null,
                        ComposableLambdaImpl(numbersViewLambda49, true, -2092909351)
                    )
                }
            }
        }
    }
}
