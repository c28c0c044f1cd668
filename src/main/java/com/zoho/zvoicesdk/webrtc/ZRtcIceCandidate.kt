package com.zoho.zvoicesdk.webrtc

/**
 * Represents an ICE candidate.
 */
data class ZRtcIceCandidate(
    val sdpMid: String?,
    val sdpMLineIndex: Int,
    val candidate: String
)
