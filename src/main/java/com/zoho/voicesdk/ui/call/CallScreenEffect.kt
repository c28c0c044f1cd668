/*
 * Brings the call screen's Compose state in line with the SDK when the screen appears. It picks an
 * audio route from connected accessories, then branches on the tracked call's invite state to show
 * ringing or connected controls, or to close the screen through callBack(false). Next it picks
 * which CallerInfo fills the caller fields, switching to the hold layout when the SDK lists more
 * than one call. Only then are the two listeners registered under the tags "ui" and "call", which
 * CallScreenOnDispose uses to remove them.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState

import com.zoho.voicesdk.ui.TimerUtils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.utils.Utils

import kotlin.jvm.internal.Ref

suspend fun callScreenEffect(
    cInfo: Ref.ObjectRef<CallerInfo?>,
    callBack: (Boolean) -> Unit,
    callMInfo: CallerInfo,
    log: Logger,
    uiListener: CallScreenUiListener,
    callListener: CallScreenCallListener,
    closeIfNoLiveCall: (String) -> Unit,
    audioMode: Ref.ObjectRef<String>,
    speakerIcon: ParcelableSnapshotMutableIntState,
    speakerIconTxt: MutableState<String>,
    speaker: MutableState<ButtonActions>,
    isShowUI: MutableState<Boolean>,
    timerTask: Ref.ObjectRef<TimerUtils?>,
    callStatus: MutableState<String>,
    mute: MutableState<ButtonActions>,
    more: MutableState<ButtonActions>,
    keypad: MutableState<ButtonActions>,
    callerName: MutableState<String>,
    country: MutableState<String>,
    callerNumber: MutableState<String>,
    queueName: MutableState<String>,
    didNumber: MutableState<String>,
    transfer: MutableState<ButtonActions>,
    hold: MutableState<ButtonActions>,
    vmdrop: MutableState<ButtonActions>,
    callHoldInfo: MutableState<CallerInfo?>,
    manageCall: MutableState<ButtonActions>,
    showCallHold: MutableState<Boolean>
) {
    // Requires an initialised SDK with a context; if either is null this throws before any state
    // is touched.
    val context = ZohoVoiceSDK.instance!!.configurations.context!!
    val isBlueToothConnected = AudioHelper.isBluetoothConnected(context)
    val isUsbHeadphoneConnected = AudioHelper.isUsbHeadphoneConnected()
    // Bluetooth wins over USB when both are present; with neither, audioMode and the speaker
    // button keep their earlier values.
    if (isBlueToothConnected) {
        updateAudioMode(audioMode, speakerIcon, speakerIconTxt, speaker, "bluetooth")
    } else if (isUsbHeadphoneConnected) {
        updateAudioMode(audioMode, speakerIcon, speakerIconTxt, speaker, "usb")
    }
    isShowUI.value = if (Utils.isiOS()) true else !Utils.isiOS()
    when (cInfo.element?.state) {
        InviteState.Trying, InviteState.Ringing -> {
            callProgress(
                cInfo,
                callStatus,
                speaker,
                mute,
                more,
                keypad,
                callerName,
                country,
                callerNumber,
                queueName,
                didNumber
            )
        }

        InviteState.Established -> {
            callConnected(
                timerTask,
                cInfo,
                callStatus,
                speaker,
                mute,
                more,
                keypad,
                callerName,
                country,
                callerNumber,
                queueName,
                didNumber,
                transfer,
                hold,
                vmdrop,
                cInfo.element!!
            )
        }

        // A terminated call asks the caller to close the screen through
        // callBack(false).
        InviteState.Terminated -> {
            callBack(false)
        }

        else -> {
            // The screen stays open if the SDK still resolves this call by id, or, for an outgoing
            // call without an id yet, if any live call exists. For example, an empty callId on an
            // outgoing call with hasLiveCall() true keeps it open, while an id the SDK no longer
            // knows falls through to the pending check.
            if ((callMInfo.callId.isNotEmpty() && ZohoVoiceSDK.instance
                    ?.getCallById(callMInfo.callId, false) != null)
                || (callMInfo.callId.isEmpty() && callMInfo.isOutgoing && ZohoVoiceSDK.instance?.hasLiveCall() == true)
            ) {
                // the call is still known to the SDK, keep the screen open
            } else if (ZohoVoiceSDK.instance?.pendingCalls == null) {
                log.d("callInfo not found and no pending calls, closing screen")
                callBack(false)
            } else {
                // Any non-null pendingCalls, even an empty one, keeps the screen open.
                log.d("callInfo not found but pending calls is not null ignore screen close")
            }
        }
    }
    // This runs after the state branch, so a connected call gets both the progress and connected
    // updates whatever its state, and an Established one reaches callConnected a second time.
    if (cInfo.element?.isConnected == true) {
        callProgress(
            cInfo,
            callStatus,
            speaker,
            mute,
            more,
            keypad,
            callerName,
            country,
            callerNumber,
            queueName,
            didNumber
        )
        callConnected(
            timerTask,
            cInfo,
            callStatus,
            speaker,
            mute,
            more,
            keypad,
            callerName,
            country,
            callerNumber,
            queueName,
            didNumber,
            transfer,
            hold,
            vmdrop,
            cInfo.element!!
        )
    }

    val callList = ZohoVoiceSDK.instance!!.callList()
    if (callList.size > 1) {
        var activeCall: CallerInfo? = null
        var holdCall: CallerInfo? = null
        // Each entry overwrites the earlier one, so the last isInCall entry becomes holdCall and
        // the last other entry becomes activeCall. The switch layout appears only when an isInCall
        // entry exists, and activeCall can still be null.
        callList.forEach { (_, callerInfo) ->
            if (callerInfo.isInCall) {
                holdCall = callerInfo
            } else {
                activeCall = callerInfo
            }
        }
        if (holdCall != null) {
            doSwitchCall(
                timerTask,
                callHoldInfo,
                callerName,
                callerNumber,
                callStatus,
                manageCall,
                showCallHold,
                activeCall,
                holdCall
            )
        }
    } else if (callMInfo.callId.isNotEmpty()) {
        // With a single call, the SDK's copy replaces cInfo so later code sees it. If the SDK no
        // longer knows the id, the previous cInfo is shown instead, and if that is null too the
        // fields are left alone.
        val callById = ZohoVoiceSDK.instance!!.getCallById(callMInfo.callId, false)
        if (callById != null) {
            cInfo.element = callById
            updateCallerInfo(
                callerName, country, callerNumber, queueName, didNumber, callById
            )
        } else if (cInfo.element != null) {
            updateCallerInfo(callerName, country, callerNumber, queueName, didNumber, cInfo.element!!)
        }
    } else {
        // Without a call id, the CallerInfo passed into the screen is the only source.
        updateCallerInfo(callerName, country, callerNumber, queueName, didNumber, callMInfo)
    }

    // Registered after the initial fill, so later events overwrite these fields through the
    // listeners.
    ZohoVoiceSDK.instance?.addListener(uiListener, "ui")
    ZohoVoiceSDK.instance?.addListener(callListener, "call")

    closeIfNoLiveCall("appear")
}
