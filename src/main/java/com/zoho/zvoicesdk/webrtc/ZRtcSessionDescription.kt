package com.zoho.zvoicesdk.webrtc

/**
 * Represents a session description (SDP offer or answer).
 */
data class ZRtcSessionDescription(
    val type: Type,
    val sdp: String
) {
    /**
     * PRANSWER and ROLLBACK are carried as values; the code shown builds no description with them.
     */
    enum class Type {
        OFFER,
        ANSWER,
        PRANSWER,
        ROLLBACK
    }
}
