package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.model.CallerInfo

/** Why a call's media could not connect. */
enum class ErrorCode { PEER_DISPOSED, PEER_CONNECTION_FAILED, ICE_FAILED, MEDIA_FAILED, UNKNOWN }

/** A WebRTC failure with its code. */
class ZError(message: String, val code: ErrorCode = ErrorCode.UNKNOWN) : Exception(message)

/** An audio output or input the call can use. */
enum class AudioDevices { EARPIECE, SPEAKER, WIRED_HEADSET, BLUETOOTH }

/** Where call audio goes. */
enum class AudioDirection { EARPIECE, SPEAKER, WIRED_HEADSET, BLUETOOTH, UNKNOWN }

/** The "audioroute" listeners: the audio route moved. */
interface AudioRouteListener {
    /**
     * There is no default body, so every implementation must handle route changes.
     */
    fun onAudioRoutingDetected(from: AudioDirection, to: AudioDirection)
}

/** The "callkit" listeners: what the phone's call UI reports about the call. */
interface RTCHelperListener {
    /**
     * Callkit events default to doing nothing; an implementation overrides only the ones it shows.
     */
    fun onIceRestartEnabled(enable: Boolean) {}
    fun onCallDialing() {}
    fun onCallDialed(callRequestId: String) {}
    fun onDialingStatsReceived(msg: String) {}
    fun onCallRinging() {}
    fun onCallConnected() {}
    /**
     * error is nullable, so a failure may arrive without a code.
     */
    fun onCallConnectFailed(error: ErrorCode?) {}
    fun onMute(enable: Boolean) {}
    fun onCallerMuted(muted: Boolean) {}
    fun onHoldCall(hold: Boolean) {}
    fun onCallerOnHold(position: Int, phNum: String?, hold: Boolean) {}
    fun onNetworkMediaSwitch(network: String) {}
    fun onCallerDetails(details: CallerInfo?) {}
    fun onAudioDevicesChanged(devices: List<AudioDevices>) {}
}
