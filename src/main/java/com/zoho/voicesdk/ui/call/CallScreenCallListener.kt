package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.TimerUtils
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import kotlin.jvm.internal.Ref

/**
 * The call screen's "call" listener (callScreenEffect adds it, CallScreenOnDispose removes it), written from its callers:
 * the screen's call dialing and connected drive the screen's states as callProgress and callConnected set them, a switch
 * of calls as doSwitchCall shows it, and a call's end goes to handleCallEnd, which closes the screen through callBack
 * unless another call stays.
 */
class CallScreenCallListener(
    private val cInfo: Ref.ObjectRef<CallerInfo?>,
    private val timerTask: Ref.ObjectRef<TimerUtils?>,
    private val callBack: (Boolean) -> Unit,
    private val callStatus: MutableState<String>,
    private val speaker: MutableState<ButtonActions>,
    private val mute: MutableState<ButtonActions>,
    private val more: MutableState<ButtonActions>,
    private val keypad: MutableState<ButtonActions>,
    private val callerName: MutableState<String>,
    private val country: MutableState<String>,
    private val callerNumber: MutableState<String>,
    private val queueName: MutableState<String>,
    private val didNumber: MutableState<String>,
    private val transfer: MutableState<ButtonActions>,
    private val hold: MutableState<ButtonActions>,
    private val vmdrop: MutableState<ButtonActions>,
    private val callHoldInfo: MutableState<CallerInfo?>,
    private val manageCall: MutableState<ButtonActions>,
    private val showCallHold: MutableState<Boolean>
) : CallListener() {

    // The call the screen shows: the SDK's current call, as getCInfo picks it.
    private fun isShown(callerInfo: CallerInfo) = getCInfo(cInfo.element)?.callId == callerInfo.callId

    /**
     * Events for calls other than the shown one are ignored. The shown call's newer info replaces
     * cInfo before the screen states are set from it.
     */
    override fun connecting(callerInfo: CallerInfo) {
        if (!isShown(callerInfo)) return
        cInfo.element = callerInfo
        callProgress(cInfo, callStatus, speaker, mute, more, keypad, callerName, country, callerNumber, queueName, didNumber)
    }

    /**
     * Same rule as connecting; callConnected gets the new info both through cInfo and directly.
     */
    override fun accepted(callerInfo: CallerInfo) {
        if (!isShown(callerInfo)) return
        cInfo.element = callerInfo
        callConnected(timerTask, cInfo, callStatus, speaker, mute, more, keypad, callerName, country, callerNumber, queueName,
            didNumber, transfer, hold, vmdrop, callerInfo)
    }

    /**
     * There is no isShown check here: the new call always becomes the shown one, even when the
     * screen showed neither call.
     */
    override fun switchCall(originalCallerInfo: CallerInfo?, newCallerInfo: CallerInfo) {
        cInfo.element = newCallerInfo
        doSwitchCall(timerTask, callHoldInfo, callerName, callerNumber, callStatus, manageCall, showCallHold, originalCallerInfo, newCallerInfo)
    }

    /**
     * Every ended call reaches handleCallEnd, not only the shown one, and handleCallEnd decides
     * whether the screen closes.
     */
    override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason?) =
        handleCallEnd(timerTask, callBack, more, callerInfo, terminateReason)
}
