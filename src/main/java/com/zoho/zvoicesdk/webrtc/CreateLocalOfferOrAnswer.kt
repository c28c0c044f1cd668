/*
 * Produces this side's next session description from the connection's signaling state. In STABLE
 * it creates an offer, and with a remote offer pending it creates an answer; in any other state,
 * or when there is no connection, it returns null. Each branch creates the description and awaits
 * setting it locally before returning it, so the result is already applied on the connection.
 * Offer and answer are both created with the same audio constraints that the microphone source
 * uses.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zdialer.views.credits.CreateOfferObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

suspend fun AndroidWebRtcClient.createLocalOfferOrAnswer(): ZRtcSessionDescription? {
    log.d { "createLocalOfferOrAnswer ${peerConnection?.signalingState()}" }
    return when (peerConnection?.signalingState()) {
        PeerConnection.SignalingState.STABLE -> {
            log.d("createLocalOfferOrAnswer - creating SDP Offer")
            val local = withContext(Dispatchers.Default) {
                // Read again inside the Default context, so a connection closed after the state
                // check fails with IllegalStateException.
                val pc = peerConnection ?: error("PeerConnection not ready")
                val constraints = AndroidWebRtcClient.getConstraints()
                val offer = suspendCancellableCoroutine<SessionDescription> { cont ->
                    pc.createOffer(CreateOfferObserver(cont), constraints)
                }
                awaitSetLocalDescription(pc, offer)
                ZRtcSessionDescription(
                    ZRtcSessionDescription.Type.OFFER,
                    offer.description
                )
            }
            // Rebuilds the same type and SDP text from the inner result.
            ZRtcSessionDescription(ZRtcSessionDescription.Type.OFFER, local.sdp)
        }
        PeerConnection.SignalingState.HAVE_REMOTE_OFFER -> {
            log.d("createLocalOfferOrAnswer - creating SDP Answer")
            val local = withContext(Dispatchers.Default) {
                val pc = peerConnection ?: error("PeerConnection not ready")
                val constraints = AndroidWebRtcClient.getConstraints()
                // SDP_CREATE mode makes only onCreateSuccess or onCreateFailure resume this call.
                val answer = suspendCancellableCoroutine<SessionDescription> { cont ->
                    pc.createAnswer(
                        object : AwaitCreateAnswerObserver<SessionDescription>(
                            cont,
                            AwaitCreateAnswerObserver.SDP_CREATE
                        ) {},
                        constraints
                    )
                }
                awaitSetLocalDescription(pc, answer)
                ZRtcSessionDescription(
                    ZRtcSessionDescription.Type.ANSWER,
                    answer.description
                )
            }
            ZRtcSessionDescription(ZRtcSessionDescription.Type.ANSWER, local.sdp)
        }
        else -> null
    }
}
