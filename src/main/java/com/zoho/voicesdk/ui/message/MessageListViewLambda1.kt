/*
 * Draws the message list screen. It sets the status and navigation bar colors from the theme
 * background, shows a loading view while isLoading is true, and lays out a Scaffold with two
 * remembered composable lambdas. The top bar lambda gets only the two top bar states. The content
 * lambda MessageListViewLambda4 gets every state holder, list, ref and helper passed to this
 * class, unchanged.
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
import com.zoho.zdialer.views.PermissionViewLambda10
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import composebridge.end
import composebridge.shouldExecute

/**
 * Every field is captured at construction and handed to the child lambdas by reference. This body
 * and its children therefore share the same MutableState, SnapshotStateList and Ref objects, and a
 * write made by one is seen by the others.
 */
class MessageListViewLambda1(
    val context: Context,
    val listState: LazyListState,
    val isLoading: MutableState<Boolean>,
    val topBarState1: MutableState<*>,
    val topBarState2: MutableState<*>,
    val contentState1: MutableState<*>,
    val contentState2: MutableState<*>,
    val contentState3: MutableState<*>,
    val contentState4: MutableState<*>,
    val contentState5: MutableState<*>,
    val contentIntState1: ParcelableSnapshotMutableIntState,
    val contentIntState2: ParcelableSnapshotMutableIntState,
    val contentIntState3: ParcelableSnapshotMutableIntState,
    val messages: SnapshotStateList<APIResponse.Data.Message?>,
    val toaster: ToasterState,
    val logger: Logger,
    val params: LinkedHashMap<String, String>,
    val list: List<*>,
    val intRef: Ref.IntRef,
    val objectRef1: Ref.ObjectRef<*>,
    val objectRef2: Ref.ObjectRef<*>
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, changed: Int) {
        // With changed = 2, (changed and 3) != 2 is false, which is the case where the caller
        // reports nothing changed, so the body may be skipped. With changed = 0 or 1 the argument
        // is true and the body runs.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Light status bar icons unless the voice profile prefers the dark theme
            UIUtilsKt.SetStatusBarColor_Iv8Zu3U((composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background,
                ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme?.let { !it } ?: true,
                composer,
                0
            )
            // The navigation bar takes the same background color as the status bar, read again
            // from LocalColorScheme.
            UIUtilsKt.SetNavigationBarColor_ek8zF_U(
                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background,composer, 0
            )
            // Reading isLoading.value here makes this body depend on it, so flipping the flag
            // recomposes the screen and switches branches.
            if (isLoading.value) {
                composer.startReplaceGroup(-996776731)
                UIUtilsKt.LoadingView(null, composer, 0, 1)
                composer.end(false)
            } else {
                // The non-loading branch still opens and closes an empty group with its own key.
                // Each branch therefore keeps a distinct group, which lets the composer tell the
                // two apart when isLoading flips.
                composer.startReplaceGroup(-996741174)
                composer.end(false)
            }
            // The Scaffold is composed in both branches, so while loading, the loading view and
            // the Scaffold are both present.
            CardKt.Scaffold_TvnljyQ(
                null,
                Expect_jvmKt.rememberComposableLambda(
                    1493404636,
                    PermissionViewLambda10(topBarState1, topBarState2, 3),composer
                ),
                null,
                null,
               messageListFloatingActionButton,
                0,
                0L,
                0L,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    1569614503,
                    MessageListViewLambda4(
                        context,
                        listState,
                        contentState1,
                        contentState2,
                        topBarState2,
                        contentState3,
                        contentState4,
                        contentState5,
                        isLoading,
                        topBarState1,
                        contentIntState1,
                        contentIntState2,
                        contentIntState3,
                        messages,
                        toaster,
                        logger,
                        params,
                        list,
                        intRef,
                        objectRef1,
                        objectRef2
                    ),composer
                ),
                composer,
                805330992,
                493
            )
        } else {
            // On a skip, the composer keeps the content emitted earlier for this group.
            composer.skipToGroupEnd()
        }
    }
}
