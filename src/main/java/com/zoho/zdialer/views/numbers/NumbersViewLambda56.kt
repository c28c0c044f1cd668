/*
 * Click callback that starts a number search by calling NumbersViewSearch with all its captured
 * states, scope, list, logger, toaster state and context, passed through in constructor order.
 * Only the final boolean argument differs between branches: classId 0 passes false and any other
 * classId passes true. NumbersViewLambda55 builds it with classId 1, so its button always takes
 * the true path.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

class NumbersViewLambda56(
    val state: MutableState<Boolean>,
    val state1: MutableState<Boolean>,
    val state2: MutableState<Boolean>,
    val state3: MutableState<Boolean>,
    val state4: MutableState<Boolean>,
    val state5: MutableState<Int>,
    val state6: MutableState<String>,
    val state7: MutableState<String>,
    val state8: MutableState<String>,
    val state9: MutableState<String>,
    val scope: CoroutineScope,
    val list: SnapshotStateList<Any>,
    val state10: LazyListState,
    val state11: MutableState<Int>,
    val state12: MutableState<Int>,
    val logger: Logger,
    val state13: ToasterState,
    val context: Context,
    val classId: Int
) : () -> Unit {
    /**
     * Each click repeats the call with the same captured references; nothing is cached or changed
     * in this object between clicks.
     */
    override fun invoke() {
        when (classId) {
            // Only classId 0 passes false as the final flag.
            0 -> {
                NumbersViewSearch(
                    state,
                    state1,
                    state2,
                    state3,
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    state9,
                    scope,
                    list,
                    state10,
                    state11,
                    state12,
                    logger,
                    state13,
                    context,
                    false
                )
            }

            else -> {
                // Every classId other than 0, including the 1 used by NumbersViewLambda55, lands
                // here and passes true.
                NumbersViewSearch(
                    state,
                    state1,
                    state2,
                    state3,
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    state9,
                    scope,
                    list,
                    state10,
                    state11,
                    state12,
                    logger,
                    state13,
                    context,
                    true
                )
            }
        }
    }
}
