/*
 * Builds the body of the contact add/edit screen as a composable lambda. On each pass, it paints
 * the status and navigation bars with the color scheme's background color. It then lays out a
 * Scaffold with two child lambdas. The top bar content comes from ContactAddViewLambda2 and the
 * main content from ContactAddViewLambda3. Both children are built from the same MutableState
 * objects and the same status-map Ref, so a value written through one is what the other reads. The
 * two constructors take these states in different orders, so any change must match them by
 * position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.contacts

import android.content.Context
import androidx.compose.foundation.background
import composebridge.CardKt
import composebridge.ColorSchemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import composebridge.UIUtilsKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import composebridge.shouldExecute

/**
 * state13 and state14 reach only the content lambda. state11, context, controller, logger,
 * onDismiss, scope and darkTheme reach only the top bar. Every other state goes to both.
 */
class ContactAddViewLambda0(
    private val name: String,
    private val onDismiss: Function1<*, *>,
    private val toaster: ToasterState,
    private val context: Context,
    private val ref: Ref.ObjectRef<SnapshotStateMap<String, Any?>>,
    private val controller: SoftwareKeyboardController?,
    private val darkTheme: Boolean,
    private val logger: Logger,
    private val state1: MutableState<String>,
    private val state2: MutableState<String>,
    private val state3: MutableState<String>,
    private val state4: MutableState<String>,
    private val state5: MutableState<String>,
    private val state6: MutableState<String>,
    private val state7: MutableState<String>,
    private val state8: MutableState<Boolean>,
    private val state9: MutableState<List<String>>,
    private val state10: MutableState<List<String>>,
    private val state11: MutableState<Boolean>,
    private val state12: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val state13: MutableState<Boolean>,
    private val state14: MutableState<Boolean>
) : Function2<Any?, Any?, Unit> {
    override fun invoke(o: Any?, o1: Any?) {
        val composer = o as GapComposer
        val intValue = o1 as Int
        // shouldExecute decides from the change flags passed in whether this pass must run. When
        // it says no, the group is skipped and the previous output stays in place.
        if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            val local = ColorSchemeKt.LocalColorScheme
            val background = composer.consume(local).background
            // This reads the preference live and falls back to false when the SDK instance, its
            // voice profile or the preference is missing. The captured darkTheme is not used here;
            // it is only forwarded to the top bar. The negated value goes to SetStatusBarColor.
            val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
            UIUtilsKt.SetStatusBarColor_Iv8Zu3U(background, !darktheme, composer, 0)
            UIUtilsKt.SetNavigationBarColor_ek8zF_U(composer.consume(local).background, composer, 0)
            // Each child lambda is wrapped by rememberComposableLambda under its own constant key,
            // so it is kept across recompositions rather than rebuilt. The trailing integer
            // arguments are passed through unchanged.
            CardKt.Scaffold_TvnljyQ(
                Modifier.background(
                    composer.consume(local).background,
                    RectangleShape
                ),
                Expect_jvmKt.rememberComposableLambda(
                    -686722357,
                    ContactAddViewLambda2(
                        context, state1, state2, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12,
                        controller, toaster, logger, name, onDismiss, ref, scope, darkTheme
                    ), composer
                ),
                null,
                null,
                null,
                0,
                0L,
                0L,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -1561650730,
                    ContactAddViewLambda3(
                        ref, state13, toaster, state14, state1, state2, state4, state3, state9, state10, state7, state5, state6,
                        name, state8, state12
                    ),
                    composer
                ),
                composer,
                805306416,
                508
            )
        } else {
            // Skipping keeps the previously emitted scaffold when no input was flagged as changed.
            composer.skipToGroupEnd()
        }
    }
}
