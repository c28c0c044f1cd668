package com.zoho.voicesdk.ui.call

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import com.zoho.zvoicesdk.webrtc.ZWebRTCStats

/** What the incoming view hears of its call: answered, refused, or failed. */
interface IncomingCallViewCallback {
    fun onAccept(i: CallerInfo)
    fun onReject(i: CallerInfo)
    fun handleFailure(i: CallerInfo)
}

/** What the call screen hears of its call: each change of state, and its end. */
interface CallEventListener {
    fun onCallUpdated(callerInfo: CallerInfo?, callStatus: String)
    fun onCallEnded()
}

/** What the call screen hears of the device: the audio route and the line's quality. */
interface UiEventListener {
    fun onAudioRouteChanged(output: String)
    fun onSignalQualityChanged(quality: String)
}

// Each screen listener rides on an SDK listener of the kind the SDK fires ("call" or "ui"), and leaves the SDK it joined.
private val joined = HashMap<Any, Pair<ZohoVoiceSDK, Any>>()

private fun join(listener: Any, kind: String, sdkListener: Any) {
    // With no SDK instance, nothing is joined, and a later part finds nothing to remove.
    val sdk = ZohoVoiceSDK.instance ?: return
    joined[listener] = sdk to sdkListener
    sdk.addListener(sdkListener, kind)
}

private fun part(listener: Any, kind: String) {
    // Removes the SDK listener from the SDK it was added to, even if ZohoVoiceSDK.instance has
    // changed since then.
    joined.remove(listener)?.let { (sdk, sdkListener) -> sdk.removeListener(sdkListener, kind) }
}

/** Tells callback what becomes of the call info shows, and onUpdate each new state of it. */
fun appUI(info: CallerInfo, callback: IncomingCallViewCallback, onUpdate: (CallerInfo) -> Unit) =
    join(callback, "call", object : CallListener() {
        // Only events whose callId matches the shown call pass.
        fun isThis(i: CallerInfo) = i.callId == info.callId

        override fun accepted(callerInfo: CallerInfo) {
            if (isThis(callerInfo)) { callback.onAccept(callerInfo); onUpdate(callerInfo) }
        }

        // A cancel counts as a rejection and a bye as a failure. Only accepted also reaches
        // onUpdate.
        override fun cancel(callerInfo: CallerInfo, terminateReason: TerminateReason) {
            if (isThis(callerInfo)) callback.onReject(callerInfo)
        }

        override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {
            if (isThis(callerInfo)) callback.handleFailure(callerInfo)
        }
    })

fun removeCallListener(callback: IncomingCallViewCallback) = part(callback, "call")

fun addCallEventListener(listener: CallEventListener) =
    join(listener, "call", object : CallListener() {
        // No callId filter here: every call's events reach the listener, with the fixed status
        // texts "Connecting", "Ringing" and "Connected".
        override fun connecting(callerInfo: CallerInfo) = listener.onCallUpdated(callerInfo, "Connecting")
        override fun progress(callerInfo: CallerInfo) = listener.onCallUpdated(callerInfo, "Ringing")
        override fun accepted(callerInfo: CallerInfo) = listener.onCallUpdated(callerInfo, "Connected")
        override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) = listener.onCallEnded()
    })

fun removeCallEventListener(listener: CallEventListener) = part(listener, "call")

fun addUiEventListener(listener: UiEventListener) =
    join(listener, "ui", object : UIListener() {
        override fun onBluetoothChange(state: String) = listener.onAudioRouteChanged(state)
        // The quality passed on is the stats' mosIn as the SDK gives it.
        override fun onStatsReport(callerInfo: CallerInfo, stats: ZWebRTCStats.BasicStats) =
            listener.onSignalQualityChanged(stats.mosIn)
    })

fun removeUiEventListener(listener: UiEventListener) = part(listener, "ui")
