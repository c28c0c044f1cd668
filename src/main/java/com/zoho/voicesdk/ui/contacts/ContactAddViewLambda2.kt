/*
 * Supplies the top bar of the contact add/edit screen. It passes three composable lambdas to
 * TopAppBar: one built from name, one built from onDismiss, and ContactAddViewLambda12 in its
 * button mode. Every form state and helper it receives is only forwarded into that last lambda,
 * which builds the save action from them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.contacts

import android.content.Context
import composebridge.AppBarKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SearchBoxKt_Lambda3
import com.zoho.voicesdk.ui.call.TransferUIKt_Lambda4
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import composebridge.shouldExecute

class ContactAddViewLambda2(
    private val context: Context,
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
    private val controller: SoftwareKeyboardController?,
    private val toaster: ToasterState,
    private val logger: Logger,
    private val name: String,
    private val onDismiss: Function1<*, *>,
    private val ref: Ref.ObjectRef<SnapshotStateMap<String, Any?>>,
    private val scope: CoroutineScope,
    private val darkTheme: Boolean
) : Function2<Any?, Any?, Unit> {
    override fun invoke(o: Any?, o1: Any?) {
        val composer = o as GapComposer
        val intValue = o1 as Int
        // When shouldExecute reports that nothing relevant changed, the else branch skips the
        // whole group and keeps the bar that was emitted before.
        if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            // Each lambda is remembered under its own constant key, so recomposition reuses it
            // instead of creating a new instance every pass.
            AppBarKt.TopAppBar_GHTll3U(Expect_jvmKt.rememberComposableLambda(
                1907961223, SearchBoxKt_Lambda3(name, 7), composer
            ),
                null,
                Expect_jvmKt.rememberComposableLambda(
                    938070725,
                    TransferUIKt_Lambda4(12, onDismiss),
                    composer
                ),
                Expect_jvmKt.rememberComposableLambda(
                    98763452,
                    ContactAddViewLambda12(
                        context, state1, state2, state3, state4, state5, state6, state7, state8, state9,
                        state10, state11, state12, controller, toaster, logger, name, onDismiss, ref, scope, darkTheme
                    ),
                    composer
                ),
                0f,
                null,
                null,
                composer,
                3462,
                242)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
