/*
 * Draws the in-call control buttons inside a FlowRow scope: one CallButton per control, each
 * showing the ButtonActions stored in a caller-owned MutableState and each given its own click
 * action object. The states come in untyped and are cast where they are used, so each must hold
 * the type its button expects: ButtonActions for buttons, Boolean for the audio dialog flag and
 * String for the speaker label. Most click actions are built inside remember blocks, keyed on info
 * (and on logger for merge) where they capture them, so a new action is made only when those keys
 * change. The audio dialog and the speaker button share the speaker icon, label, ref and button
 * states.
 */
@file:Suppress("UNCHECKED_CAST")

package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zoho.voicesdk.TransferView
import com.zoho.voicesdk.VMDrop
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.DialogView
import com.zoho.voicesdk.ui.im.AudioSelectDialogContent
import com.zoho.zvoicesdk.CallerInfoAction
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo

import kotlin.jvm.internal.Ref

/**
 * Every state is owned by the caller; this class reads them during composition and hands them to
 * the click actions, which may write them.
 */
class CallButtonsRowContent(private val info: CallerInfo,private val logger: Logger,private val muteState: MutableState<Any?>,private val dialpadState: MutableState<Any?>,private val audioState: MutableState<Any?>,private val speakerRef: Ref.ObjectRef<Any?>,private val speakerIconState: ParcelableSnapshotMutableIntState,private val speakerLabelState: MutableState<Any?>,private val speakerButtonState: MutableState<Any?>,private val moreState: MutableState<Any?>,private val holdState: MutableState<Any?>,private val recordState: MutableState<Any?>,private val voicemailState: MutableState<Any?>,private val transferState: MutableState<Any?>,private val manageState: MutableState<Any?>,private val manageTargetState: MutableState<Any?>,private val groupState: MutableState<Any?>,private val manageGroupTargetState: MutableState<Any?>,private val swapTargetState: MutableState<Any?>,private val mergeState: MutableState<Any?>) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        val state: MutableState<Any?> = muteState
        // Mute, hold and record all use CallScreenCallControlAction, with first argument 0, 1 and
        // 2 respectively, and each gets its own button state.
        CallButton(state.value as ButtonActions, R.drawable.icon_mic, stringResource(R.string.mute), stringResource(R.string.mute), remember(info) { CallScreenCallControlAction(0, state as MutableState<ButtonActions>, info) })
        val state2: MutableState<Any?> = dialpadState
        // This remember has no key, so the action built on first composition is kept while this
        // call site stays in the composition.
        CallButton(state2.value as ButtonActions, R.drawable.icon_dialpad, stringResource(R.string.keypad), stringResource(R.string.keypad), remember { CallScreenStateAction(3, state2) })
        val state3: MutableState<Any?> = audioState
        // state3 must hold a Boolean: its value is the flag DialogView receives, and the same
        // state goes to CallScreenStateAction with 4.
        DialogView(stringResource(R.string.audio_select), state3.value as Boolean, remember { CallScreenStateAction(4, state3) }) {
            // The dialog content gets the same label, ref, icon and button states that the speaker
            // button reads below, so any change it makes to them shows on that button.
            AudioSelectDialogContent(state3, speakerLabelState, speakerRef, speakerIconState, speakerButtonState)
        }
        val state4: MutableState<Any?> = speakerButtonState
        // The icon comes from speakerIconState.intValue and the label from speakerLabelState, so
        // both follow whatever those states hold. This action is built on every composition and is
        // also given state3 as the dialog flag.
        CallButton(state4.value as ButtonActions, speakerIconState.intValue, stringResource(R.string.speaker), speakerLabelState.value as String, CallScreenAudioModeAction(0, state3 as MutableState<Boolean>, state4 as MutableState<ButtonActions>, speakerRef as Ref.ObjectRef<String>, speakerIconState, speakerLabelState as MutableState<String>))
        val state5: MutableState<Any?> = moreState
        // CallerInfoAction(info, 8) is wrapped in a lambda that invokes it and returns Unit, so it
        // fits the () -> Unit click parameter.
        CallButton(state5.value as ButtonActions, R.drawable.icon_more_vert, stringResource(R.string.more), stringResource(R.string.more), remember(info) { { CallerInfoAction(info, 8)(); Unit } })
        val state6: MutableState<Any?> = holdState
        CallButton(state6.value as ButtonActions, R.drawable.icon_hold, stringResource(R.string.hold), stringResource(R.string.hold), remember(info) { CallScreenCallControlAction(1, state6 as MutableState<ButtonActions>, info) })
        val state7: MutableState<Any?> = recordState
        CallButton(state7.value as ButtonActions, R.drawable.icon_record, stringResource(R.string.record), stringResource(R.string.record), remember(info) { CallScreenCallControlAction(2, state7 as MutableState<ButtonActions>, info) })
        val state8: MutableState<Any?> = voicemailState
        // Voicemail drop and transfer both use InCallScreenOpener, each with its own target class
        // and its own two flag values ORed together.
        CallButton(state8.value as ButtonActions, R.drawable.icon_voicemail, stringResource(R.string.vm_drop), stringResource(R.string.vm_drop), remember { InCallScreenOpener(VMDrop::class.java, 268435456 or 1610612736) })
        val state9: MutableState<Any?> = transferState
        CallButton(state9.value as ButtonActions, R.drawable.icon_transfer, stringResource(R.string.transfer), stringResource(R.string.transfer), remember { InCallScreenOpener(TransferView::class.java, 536870912 or 268435456) })
        val state10: MutableState<Any?> = manageState
        CallButton(state10.value as ButtonActions, R.drawable.icon_user_group, stringResource(R.string.manage), stringResource(R.string.manage), remember { CallScreenStateAction(0, manageTargetState) })
        val state11: MutableState<Any?> = groupState
        // The group-manage and swap buttons both read groupState, so they always share the same
        // ButtonActions. Each writes a different target state through its own
        // CallScreenStateAction.
        CallButton(state11.value as ButtonActions, R.drawable.icon_user_group, stringResource(R.string.manage), stringResource(R.string.manage), remember { CallScreenStateAction(1, manageGroupTargetState) })
        val state12: MutableState<Any?> = groupState
        CallButton(state12.value as ButtonActions, R.drawable.icon_swap, stringResource(R.string.swap), stringResource(R.string.swap), remember { CallScreenStateAction(2, swapTargetState) })
        val state13: MutableState<Any?> = mergeState
        // Merge uses CallScreenActionLambda with classId 1. The action is keyed on both info and
        // logger because it captures both.
        CallButton(state13.value as ButtonActions, R.drawable.icon_merge, stringResource(R.string.merge), stringResource(R.string.merge), remember(info, logger) { CallScreenActionLambda(logger, info, state13, 1) })
    }
}
