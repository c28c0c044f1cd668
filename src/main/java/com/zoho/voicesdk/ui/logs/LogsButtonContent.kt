/*
 * Emits a Button and wires the shared log-screen state into it. All twelve constructor values go
 * unchanged into a LogsButtonAction, passed as the Button's first argument, so that object decides
 * what a press does. The button content is a remembered composable lambda given isRecording, so it
 * can read that state. When shouldExecute returns false the group is skipped and the previous
 * button stays.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context

import composebridge.CardKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.`LoginViewKt$$ExternalSyntheticLambda3`
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref
import composebridge.shouldExecute

/**
 * data and log are Ref.ObjectRef holders, so the action reads whatever element they hold when it
 * runs, not what they held when this object was built.
 */
class LogsButtonContent(
    private val logsMap: SnapshotStateMap<String?, Boolean?>,
    private val context: Context,
    private val data: Ref.ObjectRef<String>,
    private val log: Ref.ObjectRef<LogRecord>,
    private val isRecording: MutableState<Boolean>,
    private val showScoreDialog: MutableState<Boolean>,
    private val showFeedbackSheet: MutableState<Boolean>,
    private val score: MutableState<Double?>,
    private val sharedFeedback: MutableState<String?>,
    private val toastState: ToasterState,
    private val selectedLogId: MutableState<String?>,
    private val logger: Logger,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            // A new LogsButtonAction is built on each run of this body, taking the current state
            // holders each time.
            CardKt.Button(
                LogsButtonAction(
                    logsMap,
                    context,
                    data,
                    log,
                    isRecording,
                    showScoreDialog,
                    showFeedbackSheet,
                    score,
                    sharedFeedback,
                    toastState,
                    selectedLogId,
                    logger,
                ),
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -763539451,
                    `LoginViewKt$$ExternalSyntheticLambda3`(isRecording, 23),
                    composer,
                ),
                composer,
                805306368,
                510,
            )
        } else {
            // Nothing is rebuilt on this path, including the action.
            composer.skipToGroupEnd()
        }
    }
}
