/*
 * Draws a full Compose screen for one contact. Each run colors the status and navigation bars with
 * the theme background, emits a loading view while isLoading is true, then builds a Scaffold from
 * two composable lambdas. TransferUILambda0 receives the contact, menu, dialog and timer states
 * plus isLoading. MessageConvViewLambda9 receives the item list, list state, item map, counter and
 * the numbered content states. Both lambdas are handed the same holders, so a value one of them
 * writes is seen by the other on the next recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToasterState
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.call.TransferUILambda0
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger

import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute

class MessageConvViewLambda4(
    val isLoading: MutableState<Boolean>,
    val contactName: String,
    val contactNumber: String,
    val callback: Function1<Any?, Any?>,
    val toaster: ToasterState,
    val context: Context,
    val showMenu: MutableState<Any?>,
    val label: String,
    val scope: CoroutineScope,
    val logger: Logger,
    val showDialog: MutableState<Any?>,
    val numberpopup: MutableState<Any?>,
    val satartime: MutableState<Any?>,
    val selectedtimer: MutableState<Any?>,
    val items: SnapshotStateList<Any?>,
    val listState: LazyListState,
    val contentState1: MutableState<Any?>,
    val itemMap: LinkedHashMap<Any?, Any?>,
    val counter: Ref.IntRef,
    val contentState2: MutableState<Any?>,
    val intState: ParcelableSnapshotMutableIntState,
    val contentState3: MutableState<Any?>,
    val contentState4: MutableState<Any?>,
    val contentState5: MutableState<Any?>,
    val contentState6: MutableState<Any?>,
    val contentState7: MutableState<Any?>,
    val contentState8: MutableState<Any?>,
    val contentState9: MutableState<Any?>,
    val contentState10: MutableState<Any?>,
    val contentState11: MutableState<Any?>,
    val contentState12: MutableState<Any?>,
    val contentState13: MutableState<Any?>,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        // If the composer reports that this call can be skipped, the else branch keeps the
        // previous output, so the bars, loading view and Scaffold are not emitted again.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val local = ColorSchemeKt.LocalColorScheme
            val background = (composer.consume(local) as ColorScheme).background
            // Any null along the chain, such as no SDK instance or no profile, falls back to
            // false, so SetStatusBarColor then receives true as its second argument.
            val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
            UIUtilsKt.SetStatusBarColor_Iv8Zu3U(background, !darktheme, composer, 0)
            // The color scheme is consumed a second time rather than reused; both reads come from
            // the same composition local in the same pass, so both bars get the same background.
            UIUtilsKt.SetNavigationBarColor_ek8zF_U((composer.consume(local) as ColorScheme).background, composer, 0)
            // Reading isLoading.value here makes this group recompose when it flips; the loading
            // view is emitted before the Scaffold in composition order.
            if (isLoading.value) {
                composer.startReplaceGroup(-1216840992)
                UIUtilsKt.LoadingView(null, composer, 0, 1)
                composer.end(false)
            } else {
                // The empty group with its own key keeps the group structure the same whether or
                // not the loading view is present.
                composer.startReplaceGroup(-1216805435)
                composer.end(false)
            }
            CardKt.Scaffold_TvnljyQ(
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -1073810247,
                    TransferUILambda0(
                        contactName, contactNumber, callback, toaster, context, showMenu, label, scope,
                        logger, showDialog, numberpopup, satartime, selectedtimer, isLoading
                    ),
                    composer
                ),
                null, null, null, 0, 0L, 0L, null,
                Expect_jvmKt.rememberComposableLambda(
                    1381114830,
                    MessageConvViewLambda9(
                        items, listState, label, contactNumber, contactName, context, logger, toaster,
                        scope, contentState1, itemMap, counter, contentState2, intState, contentState3,
                        contentState4, selectedtimer, contentState5, showDialog, contentState6, contentState7,
                        contentState8, contentState9, callback, isLoading, contentState10, contentState11,
                        contentState12, contentState13, numberpopup, satartime
                    ),
                    composer
                ),
                composer, 805306416, 509
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
