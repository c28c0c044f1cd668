/*
 * Builds the log detail top bar. With classId 0 it calls TopAppBar_GHTll3U with
 * LogsListViewKt.`lambda$574950366` and, as a composable lambda, a new instance of this class with
 * classId 1. With any other classId it draws one IconButton whose click handler is a remembered
 * LogDetailViewLambda15 over the three states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import composebridge.AppBarKt
import composebridge.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Expect_jvmKt
import composebridge.shouldExecute

class LogDetailViewLambda5(
    val isCardEnable: MutableState<Boolean>,
    val mutableState: MutableState<*>,
    val intState: ParcelableSnapshotMutableIntState,
    val classId: Int,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> {
                // (changed and 3) != 2 feeds shouldExecute, so changed = 2 passes false. When
                // shouldExecute declines, the bar is skipped to its group end.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Top bar whose action button is built by classId 1
                    AppBarKt.TopAppBar_GHTll3U(LogsListViewKt.`lambda$574950366`, null,
                        Expect_jvmKt.rememberComposableLambda(731192544,
                            LogDetailViewLambda5(isCardEnable, mutableState, intState, 1), composer),
                        null, 0.0f, null, null, composer, 390, 250)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The handler is rebuilt when isCardEnable reports a change, or when nothing
                    // has been stored yet (Empty).
                    val invalid = composer.changed(isCardEnable)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = LogDetailViewLambda15(mutableState, intState, isCardEnable)
                        composer.updateRememberedValue(onClick)
                    }
                    // The icon content comes from LogsListViewKt.`_lambda$_1283756930`.
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null,
                        LogsListViewKt.`_lambda$_1283756930`, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
