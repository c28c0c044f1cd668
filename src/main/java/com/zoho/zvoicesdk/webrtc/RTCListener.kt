package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.model.CallerInfo

/** An app's "rtc" listener: how the call's media connection is doing. */
interface RTCListener {
    /**
     * Empty defaults, so an implementation overrides only what it needs.
     */
    fun onIceReConnect(callerInfo: CallerInfo, status: String) {}
    fun onVerifyAudioData(hasAudio: Boolean) {}
    fun onAddedAudioTrack() {}
    fun onIceCandidate(callerInfo: CallerInfo, candidate: ZRtcIceCandidate) {}
}
