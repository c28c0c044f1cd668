/*
 * Applies a remote description given in SDK form. Its type is mapped to WebRTC's, and then setting
 * it is awaited, with any failure thrown as IllegalStateException.
 */
package com.zoho.zvoicesdk.webrtc

import org.webrtc.SessionDescription

suspend fun AndroidWebRtcClient.setRemoteDescription(sdp: ZRtcSessionDescription) {
    val sdpType = when (sdp.type) {
        ZRtcSessionDescription.Type.OFFER -> SessionDescription.Type.OFFER
        ZRtcSessionDescription.Type.ANSWER -> SessionDescription.Type.ANSWER
        ZRtcSessionDescription.Type.PRANSWER -> SessionDescription.Type.PRANSWER
        ZRtcSessionDescription.Type.ROLLBACK -> SessionDescription.Type.ROLLBACK
    }
    // Without a connection this returns silently after the type mapping.
    val pc = peerConnection ?: return
    val description = SessionDescription(sdpType, sdp.sdp)
    awaitSetRemoteDescription(pc, description)
}
