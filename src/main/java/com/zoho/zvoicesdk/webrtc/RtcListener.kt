/*
 * Translates native PeerConnection callbacks into the SDK's own state and candidate types and
 * passes them on. Signaling changes go straight to the client's events. Most other callbacks cast
 * events.handlers to WebRTCManager, log through its logger and call the matching handler, so
 * anything other than a WebRTCManager there throws ClassCastException. The stream, track-receipt
 * and receiving-flag callbacks are only logged, and data channels are ignored.
 */
package com.zoho.zvoicesdk.webrtc

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import java.util.Objects

class RtcListener(private val client: AndroidWebRtcClient) : PeerConnection.Observer {

    override fun onSignalingChange(newState: PeerConnection.SignalingState) {
        // Each native state has a same-named SDK state, and this when must list every native
        // value, so a value added to the library breaks the build here.
        val mapped = when (newState) {
            PeerConnection.SignalingState.STABLE -> ZSignalingState.STABLE
            PeerConnection.SignalingState.HAVE_LOCAL_OFFER -> ZSignalingState.HAVE_LOCAL_OFFER
            PeerConnection.SignalingState.HAVE_LOCAL_PRANSWER -> ZSignalingState.HAVE_LOCAL_PRANSWER
            PeerConnection.SignalingState.HAVE_REMOTE_OFFER -> ZSignalingState.HAVE_REMOTE_OFFER
            PeerConnection.SignalingState.HAVE_REMOTE_PRANSWER -> ZSignalingState.HAVE_REMOTE_PRANSWER
            PeerConnection.SignalingState.CLOSED -> ZSignalingState.CLOSED
        }
        // Unlike the other forwarding callbacks, this one goes to events directly and does not
        // need handlers to be a WebRTCManager.
        client.events.onSignalingChange(mapped)
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        val mapped = when (newState) {
            PeerConnection.IceConnectionState.NEW -> ZIceConnectionState.NEW
            PeerConnection.IceConnectionState.CHECKING -> ZIceConnectionState.CHECKING
            PeerConnection.IceConnectionState.CONNECTED -> ZIceConnectionState.CONNECTED
            PeerConnection.IceConnectionState.COMPLETED -> ZIceConnectionState.COMPLETED
            PeerConnection.IceConnectionState.FAILED -> ZIceConnectionState.FAILED
            PeerConnection.IceConnectionState.DISCONNECTED -> ZIceConnectionState.DISCONNECTED
            PeerConnection.IceConnectionState.CLOSED -> ZIceConnectionState.CLOSED
        }
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onIceConnectionChange: $mapped")
        manager.onIceConnectionChange(mapped)
    }

    /**
     * Maps the same values as onIceConnectionChange but reports them through a separate handler,
     * so the manager receives both the legacy and the standardized ICE state.
     */
    override fun onStandardizedIceConnectionChange(
        newState: PeerConnection.IceConnectionState
    ) {
        val mapped = when (newState) {
            PeerConnection.IceConnectionState.NEW -> ZIceConnectionState.NEW
            PeerConnection.IceConnectionState.CHECKING -> ZIceConnectionState.CHECKING
            PeerConnection.IceConnectionState.CONNECTED -> ZIceConnectionState.CONNECTED
            PeerConnection.IceConnectionState.COMPLETED -> ZIceConnectionState.COMPLETED
            PeerConnection.IceConnectionState.FAILED -> ZIceConnectionState.FAILED
            PeerConnection.IceConnectionState.DISCONNECTED -> ZIceConnectionState.DISCONNECTED
            PeerConnection.IceConnectionState.CLOSED -> ZIceConnectionState.CLOSED
        }
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onStandardizedIceConnectionChange: $mapped")
        manager.onStandardizedIceConnectionChange(mapped)
    }

    /**
     * This is WebRTC's overall connection state, which combines ICE and DTLS transport state; it
     * is mapped one to one.
     */
    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        val mapped = when (newState) {
            PeerConnection.PeerConnectionState.NEW -> ZPeerConnectionState.NEW
            PeerConnection.PeerConnectionState.CONNECTING -> ZPeerConnectionState.CONNECTING
            PeerConnection.PeerConnectionState.CONNECTED -> ZPeerConnectionState.CONNECTED
            PeerConnection.PeerConnectionState.DISCONNECTED -> ZPeerConnectionState.DISCONNECTED
            PeerConnection.PeerConnectionState.FAILED -> ZPeerConnectionState.FAILED
            PeerConnection.PeerConnectionState.CLOSED -> ZPeerConnectionState.CLOSED
        }
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onConnectionChange: $mapped")
        manager.onConnectionChange(mapped)
    }

    /**
     * Only logged, so no handler learns when media stops or resumes arriving.
     */
    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        client.log.d { "onIceConnectionReceivingChange: $receiving" }
    }

    /**
     * The three gathering states are mapped one to one; COMPLETE means no further local candidates
     * will come through onIceCandidate.
     */
    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
        val mapped = when (newState) {
            PeerConnection.IceGatheringState.NEW -> ZIceGatheringState.NEW
            PeerConnection.IceGatheringState.GATHERING -> ZIceGatheringState.GATHERING
            PeerConnection.IceGatheringState.COMPLETE -> ZIceGatheringState.COMPLETE
        }
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onIceGatheringChange: $mapped")
        manager.onIceGatheringChange(mapped)
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        // A candidate without SDP text throws NullPointerException here, before any mapping or
        // forwarding happens.
        Objects.requireNonNull(candidate.sdp)
        // Mid, line index and SDP text are copied in that order, and the full candidate line is
        // also what gets logged.
        val mappedCandidate = ZRtcIceCandidate(
            candidate.sdpMid,
            candidate.sdpMLineIndex,
            candidate.sdp
        )
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onIceCandidate: ${candidate.sdp}")
        manager.onIceCandidate(mappedCandidate)
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {
        // Each removed candidate is mapped as in onIceCandidate; one without SDP text throws and
        // aborts the whole batch, so the handler gets nothing.
        val mapped = candidates.map { candidate ->
            ZRtcIceCandidate(
                candidate.sdpMid,
                candidate.sdpMLineIndex,
                Objects.requireNonNull(candidate.sdp)
            )
        }
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onIceCandidatesRemoved: ${mapped.size} candidates removed")
        manager.onIceCandidatesRemoved(mapped)
    }

    /**
     * Only logged; remote tracks are forwarded through onAddTrack instead.
     */
    override fun onAddStream(mediaStream: MediaStream) {
        client.log.d { "onAddStream: ${mediaStream.id}" }
    }

    override fun onAddTrack(
        rtpReceiver: RtpReceiver,
        mediaStreams: Array<out MediaStream>
    ) {
        // trackId is null when the receiver has no track, and streamId is empty when the track
        // belongs to no stream.
        val trackId = rtpReceiver.track()?.id()
        val streamId = mediaStreams.firstOrNull()?.id ?: ""
        val manager = client.events.handlers as WebRTCManager
        manager.log.d { "onAddTrack: $trackId $streamId" }
        manager.onAddTrack(trackId, streamId)
    }

    /**
     * Data channels are neither kept nor forwarded.
     */
    override fun onDataChannel(dataChannel: DataChannel) {
    }

    /**
     * Forwarded as it is, for instance after createAndAttachAudio adds the microphone transceiver;
     * whether to renegotiate is left to the handler.
     */
    override fun onRenegotiationNeeded() {
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onNegotiationNeeded called")
        manager.onRenegotiationNeeded()
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        client.log.d { "onRemoveStream: ${mediaStream.id}" }
    }

    override fun onTrack(transceiver: RtpTransceiver) {
        // Logs the id of the track this side sends on the transceiver, not the incoming one.
        client.log.d { "onTrack: ${transceiver.sender.track()?.id()}" }
    }

    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {
        // Either side may be missing, which gives null for that side, and a present candidate
        // without SDP text throws NullPointerException.
        val localZCandidate = event.local?.let {
            ZRtcIceCandidate(it.sdpMid, it.sdpMLineIndex, Objects.requireNonNull(it.sdp))
        }
        val remoteZCandidate = event.remote?.let {
            ZRtcIceCandidate(it.sdpMid, it.sdpMLineIndex, Objects.requireNonNull(it.sdp))
        }
        val manager = client.events.handlers as WebRTCManager
        manager.log.d("onSelectedCandidatePairChanged: local=${localZCandidate?.candidate}, remote=${remoteZCandidate?.candidate}")
        manager.onSelectedCandidatePairChanged(
            localZCandidate,
            remoteZCandidate,
        )
    }
}
