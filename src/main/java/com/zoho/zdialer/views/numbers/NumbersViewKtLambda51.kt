/*
 * Acts as a no-argument click handler that hides the software keyboard, sets a flag to true and
 * runs NumbersView$search with the captured filter states, in one of two forms chosen by classId.
 * Form 0 first clears primaryState to an empty string, sets secondaryState to true, and passes
 * primaryState into the search after optionState. Form 1 sets primaryState to true and passes
 * secondaryState as the search's first argument. The two constructors differ only in classId and
 * in the order of their first two parameters, so the role of each of the two states depends on
 * which constructor built the object.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_OPT_IN_USAGE", "EXPERIMENTAL_OPT_IN_USAGE_ERROR", "EXPERIMENTAL_API_WARNING_ERROR", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
class NumbersViewKtLambda51 : Function0<Any?> {
    /**
     * Either 0 or 1, fixed by the constructor used. invoke branches on it.
     */
    @JvmField val classId: Int
    /**
     * Written with an empty string by classId 0 and with true by classId 1.
     */
    @JvmField val primaryState: MutableState<Any?>
    /**
     * May be null. In that case hiding the keyboard is skipped, and the rest of invoke still runs.
     */
    @JvmField val keyboardController: SoftwareKeyboardController?
    @JvmField val secondaryState: MutableState<Any?>
    @JvmField val typeState: MutableState<*>
    @JvmField val countryState: MutableState<*>
    @JvmField val regionState: MutableState<*>
    @JvmField val cityState: MutableState<*>
    @JvmField val prefixState: MutableState<*>
    @JvmField val patternState: MutableState<*>
    @JvmField val filterState: MutableState<*>
    @JvmField val featureState: MutableState<*>
    @JvmField val optionState: MutableState<*>
    @JvmField val scope: CoroutineScope
    @JvmField val numbers: SnapshotStateList<*>
    @JvmField val listState: LazyListState
    @JvmField val loadingState: MutableState<*>
    @JvmField val pageState: MutableState<*>
    @JvmField val logger: Logger
    @JvmField val toasterState: ToasterState
    @JvmField val context: Context

    /**
     * classId 0 constructor, which takes primaryState first.
     */
    constructor(
        primaryState: MutableState<Any?>, keyboardController: SoftwareKeyboardController?,
        secondaryState: MutableState<Any?>, typeState: MutableState<*>, countryState: MutableState<*>,
        regionState: MutableState<*>, cityState: MutableState<*>, prefixState: MutableState<*>,
        patternState: MutableState<*>, filterState: MutableState<*>, featureState: MutableState<*>,
        optionState: MutableState<*>, scope: CoroutineScope, numbers: SnapshotStateList<*>,
        listState: LazyListState, loadingState: MutableState<*>, pageState: MutableState<*>,
        logger: Logger, toasterState: ToasterState, context: Context
    ) {
        this.classId = 0
        this.primaryState = primaryState
        this.keyboardController = keyboardController
        this.secondaryState = secondaryState
        this.typeState = typeState
        this.countryState = countryState
        this.regionState = regionState
        this.cityState = cityState
        this.prefixState = prefixState
        this.patternState = patternState
        this.filterState = filterState
        this.featureState = featureState
        this.optionState = optionState
        this.scope = scope
        this.numbers = numbers
        this.listState = listState
        this.loadingState = loadingState
        this.pageState = pageState
        this.logger = logger
        this.toasterState = toasterState
        this.context = context
    }

    /**
     * classId 1 constructor, which takes keyboardController first.
     */
    constructor(
        keyboardController: SoftwareKeyboardController?, primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>, typeState: MutableState<*>, countryState: MutableState<*>,
        regionState: MutableState<*>, cityState: MutableState<*>, prefixState: MutableState<*>,
        patternState: MutableState<*>, filterState: MutableState<*>, featureState: MutableState<*>,
        optionState: MutableState<*>, scope: CoroutineScope, numbers: SnapshotStateList<*>,
        listState: LazyListState, loadingState: MutableState<*>, pageState: MutableState<*>,
        logger: Logger, toasterState: ToasterState, context: Context
    ) {
        this.classId = 1
        this.keyboardController = keyboardController
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.typeState = typeState
        this.countryState = countryState
        this.regionState = regionState
        this.cityState = cityState
        this.prefixState = prefixState
        this.patternState = patternState
        this.filterState = filterState
        this.featureState = featureState
        this.optionState = optionState
        this.scope = scope
        this.numbers = numbers
        this.listState = listState
        this.loadingState = loadingState
        this.pageState = pageState
        this.logger = logger
        this.toasterState = toasterState
        this.context = context
    }

    override fun invoke(): Any? {
        // Read once into a local, so the null check and the hide call use the same value.
        val controller = keyboardController
        when (classId) {
            0 -> {
                val state = primaryState
                // Cleared before the search runs. The search receives this same state object, so
                // it sees the empty value.
                state.value = ""
                if (controller != null) {
                    controller.hide()
                }
                secondaryState.value = true
                // The cleared state is passed after optionState. The last argument is false here
                // and in the other form.
                NumberUtilsKt.`NumbersView$search`(
                    typeState,
                    countryState,
                    regionState,
                    cityState,
                    prefixState,
                    patternState,
                    filterState,
                    featureState,
                    optionState,
                    state,
                    scope,
                    numbers,
                    listState,
                    loadingState,
                    pageState,
                    logger,
                    toasterState,
                    context,
                    false)
                return Unit
            }
            else -> {
                if (controller != null) {
                    controller.hide()
                }
                // primaryState is not passed to the search in this form. secondaryState takes the
                // first argument position instead.
                primaryState.value = true
                NumberUtilsKt.`NumbersView$search`(
                    secondaryState,
                    typeState,
                    countryState,
                    regionState,
                    cityState,
                    prefixState,
                    patternState,
                    filterState,
                    featureState,
                    optionState,
                    scope,
                    numbers,
                    listState,
                    loadingState,
                    pageState,
                    logger,
                    toasterState,
                    context,
                    false)
                return Unit
            }
        }
    }
}
