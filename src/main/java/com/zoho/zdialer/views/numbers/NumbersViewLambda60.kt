/*
 * Click callback with two roles selected by classId. With classId 0 it resets the search: it sets
 * the country key, number filter and search type to their defaults, and runs NumbersViewSearch at
 * once only if those three were already at their defaults. With classId 1, 2 or any other value it
 * calls PhoneConfigListViewLoad with the same captured values and a pair of flags that differ per
 * branch. The first constructor builds the reset callback and remaps its parameters onto the
 * fields; the second copies them one to one for the loading callbacks.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListViewLoad
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import kotlinx.coroutines.CoroutineScope

class NumbersViewLambda60 : () -> Unit {
    /**
     * Holds a MutableState<Boolean> for classId 0 and a String for the loading branches; invoke
     * casts it to what its branch needs.
     */
    val search: Any?
    val state: MutableState<Boolean>
    val state1: MutableState<String>
    val state2: MutableState<String>
    /**
     * state3, state5 and state7 are typed as MutableState<Int>. The loading branches cast them to
     * ParcelableSnapshotMutableIntState, which the second constructor's parameter types guarantee.
     */
    val state3: MutableState<Int>
    val state4: MutableState<String>
    val state5: MutableState<Int>
    val state6: MutableState<String>
    val state7: MutableState<Int>
    val state8: MutableState<Boolean>
    val scope: CoroutineScope
    val list: SnapshotStateList<Any>
    val state9: LazyListState
    val state10: MutableState<Boolean>
    val state11: MutableState<Boolean>
    val state12: MutableState<Boolean>
    val logger: Logger
    val state13: ToasterState
    val context: Context
    val classId: Int

    /**
     * Builds the reset callback. Parameter names do not match field names, so the assignments
     * below decide which state lands in which field.
     */
    constructor(
        state: MutableState<Boolean>,
        state1: MutableState<String>,
        state2: MutableState<String>,
        state3: MutableState<String>,
        state4: MutableState<String>,
        scope: CoroutineScope,
        state5: LazyListState,
        logger: Logger,
        state6: ToasterState,
        context: Context,
        state7: MutableState<Boolean>,
        state8: MutableState<Boolean>,
        state9: MutableState<Boolean>,
        state10: MutableState<Boolean>,
        state11: MutableState<Boolean>,
        state12: MutableState<Int>,
        list: SnapshotStateList<Any>,
        state13: MutableState<Int>,
        state14: MutableState<Int>
    ) {
        // The Boolean parameter state11 becomes search and is later passed to NumbersViewSearch as
        // its fifth Boolean argument.
        this.search = state11
        this.state = state
        this.state1 = state1
        this.state2 = state2
        // The three Int parameters state12, state13 and state14 end up in state3, state5 and
        // state7.
        this.state3 = state12
        this.state4 = state3
        this.state5 = state13
        this.state6 = state4
        this.state7 = state14
        this.state8 = state7
        this.scope = scope
        this.list = list
        this.state9 = state5
        this.state10 = state8
        this.state11 = state9
        this.state12 = state10
        this.logger = logger
        this.state13 = state6
        this.context = context
        // Fixed to 0, so this constructor always yields the reset branch, the only branch that
        // reads search as a MutableState.
        this.classId = 0
    }

    /**
     * Builds a loading callback. Fields are copied by name, and the caller's classId chooses which
     * flag pair PhoneConfigListViewLoad receives; these branches need search to be a String.
     */
    constructor(
        search: String,
        state: MutableState<Boolean>,
        state1: MutableState<String>,
        state2: MutableState<String>,
        state3: ParcelableSnapshotMutableIntState,
        state4: MutableState<String>,
        state5: ParcelableSnapshotMutableIntState,
        state6: MutableState<String>,
        state7: ParcelableSnapshotMutableIntState,
        state8: MutableState<Boolean>,
        scope: CoroutineScope,
        list: SnapshotStateList<Any>,
        state9: LazyListState,
        state10: MutableState<Boolean>,
        state11: MutableState<Boolean>,
        state12: MutableState<Boolean>,
        logger: Logger,
        state13: ToasterState,
        context: Context,
        classId: Int
    ) {
        this.search = search
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.scope = scope
        this.list = list
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.state12 = state12
        this.logger = logger
        this.state13 = state13
        this.context = context
        this.classId = classId
    }

    override fun invoke() {
        when (this.classId) {
            0 -> {
                val searchState = search as MutableState<Boolean>
                // state is set to false and state1 is cleared first; neither value takes part in
                // the default check below.
                state.value = false
                state1.value = ""

                // The default country key is chosen by NumberPurchaseService.isIndiaDC(). The
                // comparison and the reset below both use this one value, so they always agree.
                val currentCountryKey =
                    if (NumberPurchaseService.isIndiaDC()) "in" else ""

                // These three checks must read the old values before they are overwritten below;
                // moving the resets above them would make the condition always true.
                val isInIncluded = state2.value == currentCountryKey
                val isSearchNumberEmpty = state4.value == ""
                val isSearchTypeDefault = state6.value == "contains"

                // Example: if state2 holds some other key while the number is empty and the type
                // is "contains", this is false, so the filters are reset but no direct search
                // runs.
                val isInIncludedAInSearchMode = isInIncluded && isSearchNumberEmpty && isSearchTypeDefault

                // The resets happen in every case, whether or not a search follows.
                state2.value = currentCountryKey
                state4.value = ""
                state6.value = "contains"

                // Search directly only when the filters were already at their defaults
                if (isInIncludedAInSearchMode) {
                    // Arguments follow NumbersViewSearch's order: the four Boolean fields, then
                    // searchState, state3, the three filter strings and state1, scope, list, the
                    // list state, the other two Int states, logger, toaster state, context, and
                    // false as the final flag.
                    NumbersViewSearch(
                        state8,
                        state10,
                        state11,
                        state12,
                        searchState,
                        state3,
                        state2,
                        state4,
                        state6,
                        state1,
                        scope,
                        list,
                        state9,
                        state5,
                        state7,
                        logger,
                        state13,
                        context,
                        false
                    )
                }
            }

            // classId 1 passes false, then true as the two trailing flags.
            1 -> {
                PhoneConfigListViewLoad(
                    search as String,
                    state,
                    state1,
                    state2,
                    state3 as ParcelableSnapshotMutableIntState,
                    state4,
                    state5 as ParcelableSnapshotMutableIntState,
                    state6,
                    state7 as ParcelableSnapshotMutableIntState,
                    state8,
                    scope,
                    list,
                    state9,
                    state10,
                    state11,
                    state12,
                    logger,
                    state13,
                    context,
                    false,
                    true
                )
            }

            // classId 2 passes true, then false.
            2 -> {
                PhoneConfigListViewLoad(
                    search as String,
                    state,
                    state1,
                    state2,
                    state3 as ParcelableSnapshotMutableIntState,
                    state4,
                    state5 as ParcelableSnapshotMutableIntState,
                    state6,
                    state7 as ParcelableSnapshotMutableIntState,
                    state8,
                    scope,
                    list,
                    state9,
                    state10,
                    state11,
                    state12,
                    logger,
                    state13,
                    context,
                    true,
                    false
                )
            }

            else -> {
                // Any other classId passes false for both flags.
                PhoneConfigListViewLoad(
                    search as String,
                    state,
                    state1,
                    state2,
                    state3 as ParcelableSnapshotMutableIntState,
                    state4,
                    state5 as ParcelableSnapshotMutableIntState,
                    state6,
                    state7 as ParcelableSnapshotMutableIntState,
                    state8,
                    scope,
                    list,
                    state9,
                    state10,
                    state11,
                    state12,
                    logger,
                    state13,
                    context,
                    false,
                    false
                )
            }
        }
    }
}
