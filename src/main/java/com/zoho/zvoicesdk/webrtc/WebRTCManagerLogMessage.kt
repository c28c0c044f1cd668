/*
 * Supplies a log message text on demand, reading the manager's state only when invoked.
 */
package com.zoho.zvoicesdk.webrtc

class WebRTCManagerLogMessage(
    private val manager: WebRTCManager,
    private val kind: Int,
) : Function0<String> {
    override fun invoke(): String {
        // Kind 0 reports the retry limit, kind 1 the connection state, any other kind the
        // candidate count.
        return when (kind) {
            0 -> "Max retry count (${manager.maxRetryCount}) exceeded, rejecting retry."
            1 -> "PeerConnection ${manager.connectionState}, triggering automatic retry"
            else -> "TO ICE gathering complete, candidates: ${manager.gatheredCandidates.size}"
        }
    }
}
