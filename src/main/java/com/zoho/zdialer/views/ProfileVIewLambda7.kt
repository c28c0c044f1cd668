/*
 * Renders a Button whose click handler is a ProfileVIewLambda14 built from every value this object
 * captures. The button also gets end padding and a content lambda tied to areSkillsLoading. The
 * captured jobs, controller, logger and states are not read here. They are only handed on to the
 * click handler, so their order must match that constructor's order.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref

class ProfileVIewLambda7(
    val toasterState: ToasterState,
    val context: Context,
    val toaster1Job: Ref.ObjectRef<Any?>,
    val toaster2Job: Ref.ObjectRef<Any?>,
    val toaster3Job: Ref.ObjectRef<Any?>,
    val toaster4Job: Ref.ObjectRef<Any?>,
    val toaster5Job: Ref.ObjectRef<Any?>,
    val loadJob: Ref.ObjectRef<Any?>,
    val toaster7Job: Ref.ObjectRef<Any?>,
    val keyboardController: SoftwareKeyboardController,
    val logger: Logger,
    val overflowMenuExpanded: MutableState<Any?>,
    val scanIpAddress: MutableState<Any?>,
    val vwrEnabled: MutableState<Any?>,
    val vwrInCallActionsEnabled: MutableState<Any?>,
    val dualSimEnabled: MutableState<Any?>,
    val addSimAsNumber: MutableState<Any?>,
    val voiceTypePreference: MutableState<Any?>,
    val statsLoading: MutableState<Any?>,
    val skillsExpanded: MutableState<Any?>,
    val receiveStatsLoading: MutableState<Any?>,
    val areSkillsLoading: MutableState<Any?>
) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val composer = o1 as GapComposer
        val changed = o2 as Int
        // When the masked flags equal 16 with bit 1 clear, shouldExecute may return false and the
        // whole button is skipped.
        if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
            // A new handler object is made on each run; it is not remembered.
            CardKt.Button(ProfileVIewLambda14(toasterState, context, toaster1Job, toaster2Job, toaster3Job, toaster4Job, toaster5Job, loadJob, toaster7Job, keyboardController, logger, overflowMenuExpanded, scanIpAddress, vwrEnabled, vwrInCallActionsEnabled, dualSimEnabled, addSimAsNumber, voiceTypePreference, statsLoading, skillsExpanded, receiveStatsLoading, areSkillsLoading),
                OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 5.0f, 0.0f, 11), false,
                null, null, null, null, null,
                Expect_jvmKt.rememberComposableLambda(-1777944202, LoginViewLambda3(areSkillsLoading, 29), composer),
                composer, 805306416, 508)
        } else composer.skipToGroupEnd()
        return Unit
    }
}
