// Stand-in for the WebRTC media engine (org.webrtc), whose native library can't load on the JVM.
// Only the members the calling SDK calls: a peer connection that creates and takes SDP offers and
// answers (JSEP signaling states), ICE/connection state callbacks once both descriptions are set,
// audio tracks with mute (enabled) state, DTMF senders that keep the tones they were given, and a
// stats report built from what the connection did (packets and bytes counted from the time it was
// connected and its track enabled). No media flows.
package org.webrtc

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

data class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    enum class Type { OFFER, PRANSWER, ANSWER, ROLLBACK }
}

interface SdpObserver {
    fun onCreateSuccess(sdp: SessionDescription)
    fun onSetSuccess()
    fun onCreateFailure(error: String?)
    fun onSetFailure(error: String?)
}

class MediaConstraints {
    class KeyValuePair(val key: String, val value: String)

    @JvmField val mandatory: MutableList<KeyValuePair> = mutableListOf()
    @JvmField val optional: MutableList<KeyValuePair> = mutableListOf()
}

class IceCandidate(@JvmField val sdpMid: String, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String)

class CandidatePairChangeEvent(@JvmField val local: IceCandidate?, @JvmField val remote: IceCandidate?)

class DataChannel

open class MediaStreamTrack(private val id: String, private val kind: String) {
    private var enabled = true
    fun id() = id
    fun kind() = kind
    fun enabled() = enabled
    /**
     * Always returns true, as the real track does once its native track accepts the change.
     */
    fun setEnabled(enable: Boolean): Boolean {
        enabled = enable
        return true
    }
    open fun dispose() {}
}

class AudioSource(val constraints: MediaConstraints?) {
    fun dispose() {}
}

class AudioTrack(id: String, val source: AudioSource?) : MediaStreamTrack(id, "audio") {
    /**
     * The volume is ignored in this stub, unlike WebRTC, which sets the playout volume of the
     * track.
     */
    fun setVolume(volume: Double) {}
}

class MediaStream(@JvmField val id: String)

/** Keeps the tones it was asked to play, one after another, as the remote end hears them. */
class DtmfSender(private val sender: RtpSender) {
    private val played = StringBuilder()
    fun canInsertDtmf() = sender.track()?.enabled() == true && sender.connection.isConnected()
    /**
     * Only the minimum duration and gap are checked here. WebRTC also rejects durations over 6000
     * ms and unsupported tone characters, and each call replaces the queued tones instead of
     * adding to them.
     */
    fun insertDtmf(tones: String, duration: Int, interToneGap: Int): Boolean {
        if (!canInsertDtmf() || duration < 40 || interToneGap < 30) return false
        played.append(tones)
        return true
    }
    /**
     * Returns every tone inserted since the sender was created. In WebRTC this returns only the
     * tones still waiting to be played, and the string shrinks as they play out.
     */
    fun tones(): String = played.toString()
}

class RtpSender internal constructor(internal val connection: PeerConnection, private var track: MediaStreamTrack?) {
    private val dtmf = DtmfSender(this)
    fun track() = track
    fun setTrack(track: MediaStreamTrack?, takeOwnership: Boolean): Boolean {
        this.track = track
        return true
    }
    fun dtmf(): DtmfSender? = if (track?.kind() == "audio") dtmf else null
}

class RtpReceiver(private val track: MediaStreamTrack?) {
    fun track() = track
}

class RtpTransceiver internal constructor(val sender: RtpSender, val receiver: RtpReceiver) {
    enum class RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE, STOPPED }

    var direction: RtpTransceiverDirection = RtpTransceiverDirection.SEND_RECV
        private set

    fun setDirection(direction: RtpTransceiverDirection): Boolean {
        this.direction = direction
        return true
    }
}

class RTCStats(
    val timestampUs: Double,
    val type: String,
    val id: String,
    val members: Map<String, Any>,
)

class RTCStatsReport(val timestampUs: Double, val statsMap: Map<String, RTCStats>)

fun interface RTCStatsCollectorCallback {
    fun onStatsDelivered(report: RTCStatsReport)
}

class PeerConnection internal constructor(
    val rtcConfig: RTCConfiguration,
    private val observer: Observer,
) {
    enum class SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    enum class PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }
    enum class IceGatheringState { NEW, GATHERING, COMPLETE }
    enum class IceTransportsType { NONE, RELAY, NOHOST, ALL }
    enum class BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    enum class RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    enum class TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }
    enum class ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    enum class SdpSemantics { PLAN_B, UNIFIED_PLAN }

    class IceServer(
        @JvmField val urls: List<String>,
        @JvmField val username: String,
        @JvmField val password: String,
        @JvmField val tlsCertPolicy: TlsCertPolicy,
    ) {
        class Builder(private val urls: List<String>) {
            private var username = ""
            private var password = ""
            private var tlsCertPolicy = TlsCertPolicy.TLS_CERT_POLICY_SECURE
            fun setUsername(username: String) = apply { this.username = username }
            fun setPassword(password: String) = apply { this.password = password }
            fun setTlsCertPolicy(policy: TlsCertPolicy) = apply { this.tlsCertPolicy = policy }
            fun createIceServer() = IceServer(urls, username, password, tlsCertPolicy)
        }

        companion object {
            @JvmStatic fun builder(url: String) = Builder(listOf(url))
            @JvmStatic fun builder(urls: List<String>) = Builder(urls)
        }
    }

    class RTCConfiguration(@JvmField var iceServers: List<IceServer>) {
        @JvmField var iceTransportsType = IceTransportsType.ALL
        @JvmField var bundlePolicy = BundlePolicy.BALANCED
        @JvmField var rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE
        @JvmField var continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE
        @JvmField var sdpSemantics = SdpSemantics.UNIFIED_PLAN
        @JvmField var iceCandidatePoolSize = 0
    }

    interface Observer {
        fun onSignalingChange(newState: SignalingState)
        fun onIceConnectionChange(newState: IceConnectionState)
        fun onStandardizedIceConnectionChange(newState: IceConnectionState) {}
        fun onConnectionChange(newState: PeerConnectionState) {}
        fun onIceConnectionReceivingChange(receiving: Boolean)
        fun onIceGatheringChange(newState: IceGatheringState)
        fun onIceCandidate(candidate: IceCandidate)
        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>)
        fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {}
        fun onAddStream(mediaStream: MediaStream)
        fun onRemoveStream(mediaStream: MediaStream)
        fun onDataChannel(dataChannel: DataChannel)
        fun onRenegotiationNeeded()
        fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {}
        fun onTrack(transceiver: RtpTransceiver) {}
    }

    /** Callbacks run one at a time on this connection's own thread, as the engine's signaling thread does. */
    private val signaling = Executors.newSingleThreadExecutor { r -> Thread(r, "webrtc-signaling").apply { isDaemon = true } }
    private val transceiverList = mutableListOf<RtpTransceiver>()
    private val iceUfrag = token(4)
    private val icePwd = token(22)
    private val sessionId = AtomicLong(System.nanoTime() and 0xFFFFFFFFL)
    private var signalingState = SignalingState.STABLE
    private var iceState = IceConnectionState.NEW
    private var connectionState = PeerConnectionState.NEW
    private var connectedAtMs = 0L
    private var remoteCodec = "opus/48000/2"

    var localDescription: SessionDescription? = null
        private set
    var remoteDescription: SessionDescription? = null
        private set

    val senders: List<RtpSender> get() = synchronized(transceiverList) { transceiverList.map { it.sender } }
    val receivers: List<RtpReceiver> get() = synchronized(transceiverList) { transceiverList.map { it.receiver } }
    val transceivers: List<RtpTransceiver> get() = synchronized(transceiverList) { transceiverList.toList() }

    fun signalingState() = signalingState
    fun iceConnectionState() = iceState
    fun connectionState() = connectionState
    internal fun isConnected() = connectionState == PeerConnectionState.CONNECTED

    /**
     * The stream ids are ignored in this stub. WebRTC associates the sender with those ids and
     * announces them in the SDP msid lines.
     */
    fun addTrack(track: MediaStreamTrack, streamIds: List<String>): RtpSender = addTransceiver(track).sender

    fun addTransceiver(track: MediaStreamTrack): RtpTransceiver {
        val transceiver = RtpTransceiver(RtpSender(this, track), RtpReceiver(AudioTrack("remote-${track.id()}", null)))
        synchronized(transceiverList) { transceiverList.add(transceiver) }
        post { observer.onRenegotiationNeeded() }
        return transceiver
    }

    /**
     * Removes the whole transceiver and does not signal renegotiation. In WebRTC the transceiver
     * stays in the list, its sender loses the track, and onRenegotiationNeeded fires.
     */
    fun removeTrack(sender: RtpSender): Boolean = synchronized(transceiverList) { transceiverList.removeAll { it.sender === sender } }

    /**
     * The constraints are ignored here and in createAnswer. WebRTC reads them, for example to
     * offer to receive audio or to restart ICE.
     */
    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) = post {
        if (signalingState == SignalingState.CLOSED) observer.onCreateFailure("PeerConnection is closed")
        else observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, buildSdp(localDirection(null), "opus/48000/2")))
    }

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) = post {
        val offer = remoteDescription
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER || offer == null) {
            observer.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer")
        } else {
            observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, buildSdp(localDirection(offer.description), remoteCodec)))
        }
    }

    fun setLocalDescription(observer: SdpObserver, sdp: SessionDescription) = post {
        val next = when {
            signalingState == SignalingState.STABLE && sdp.type == SessionDescription.Type.OFFER -> SignalingState.HAVE_LOCAL_OFFER
            signalingState == SignalingState.HAVE_LOCAL_OFFER && sdp.type == SessionDescription.Type.OFFER -> SignalingState.HAVE_LOCAL_OFFER
            signalingState == SignalingState.HAVE_REMOTE_OFFER && sdp.type == SessionDescription.Type.ANSWER -> SignalingState.STABLE
            signalingState == SignalingState.HAVE_REMOTE_OFFER && sdp.type == SessionDescription.Type.PRANSWER -> SignalingState.HAVE_LOCAL_PRANSWER
            else -> null
        }
        if (next == null) {
            observer.onSetFailure("Failed to set local ${sdp.type.name.lowercase()} sdp: Called in wrong state: $signalingState")
        } else {
            localDescription = sdp
            setSignaling(next)
            observer.onSetSuccess()
            if (iceGathering == IceGatheringState.NEW) gather()
            if (next == SignalingState.STABLE) connect()
        }
    }

    fun setRemoteDescription(observer: SdpObserver, sdp: SessionDescription) = post {
        val next = when {
            sdp.type == SessionDescription.Type.ROLLBACK -> SignalingState.STABLE
            signalingState == SignalingState.STABLE && sdp.type == SessionDescription.Type.OFFER -> SignalingState.HAVE_REMOTE_OFFER
            signalingState == SignalingState.HAVE_LOCAL_OFFER && sdp.type == SessionDescription.Type.ANSWER -> SignalingState.STABLE
            signalingState == SignalingState.HAVE_LOCAL_OFFER && sdp.type == SessionDescription.Type.PRANSWER -> SignalingState.HAVE_REMOTE_PRANSWER
            signalingState == SignalingState.HAVE_REMOTE_PRANSWER && sdp.type == SessionDescription.Type.ANSWER -> SignalingState.STABLE
            else -> null
        }
        // Here a remote description without an m=audio line is rejected. WebRTC accepts any valid
        // SDP, such as a video-only or data-only one.
        if (next == null || (sdp.type != SessionDescription.Type.ROLLBACK && !sdp.description.contains("m=audio"))) {
            observer.onSetFailure("Failed to set remote ${sdp.type.name.lowercase()} sdp: " +
                    if (next == null) "Called in wrong state: $signalingState" else "no audio m-line")
        } else {
            if (sdp.type != SessionDescription.Type.ROLLBACK) {
                remoteDescription = sdp
                firstCodec(sdp.description)?.let { remoteCodec = it }
            }
            setSignaling(next)
            observer.onSetSuccess()
            if (sdp.type == SessionDescription.Type.OFFER || remoteTrackAnnounced.not()) announceRemoteTrack()
            if (next == SignalingState.STABLE) connect()
        }
    }

    /**
     * The candidate is never parsed or used. The only test is whether a remote description is set,
     * whereas WebRTC rejects a malformed candidate.
     */
    fun addIceCandidate(candidate: IceCandidate): Boolean = remoteDescription != null

    /**
     * Only fires onRenegotiationNeeded. The ICE ufrag and password never change, so later offers
     * carry the same credentials, whereas WebRTC generates new ones.
     */
    fun restartIce() = post { observer.onRenegotiationNeeded() }

    fun getStats(callback: RTCStatsCollectorCallback) = post { callback.onStatsDelivered(buildStats()) }

    /**
     * Queued on the signaling thread, so signalingState() can still report the old state just
     * after this returns. WebRTC closes synchronously.
     */
    fun close() {
        post {
            if (signalingState != SignalingState.CLOSED) {
                setSignaling(SignalingState.CLOSED)
                setIce(IceConnectionState.CLOSED)
                setConnection(PeerConnectionState.CLOSED)
            }
        }
    }

    /**
     * Only closes the connection and stops its thread. WebRTC's dispose also disposes the
     * connection's senders, receivers and transceivers.
     */
    fun dispose() {
        close()
        signaling.shutdown()
    }

    // ---- what the connection did ----

    private var iceGathering = IceGatheringState.NEW
    private var remoteTrackAnnounced = false

    private fun post(block: () -> Unit) {
        if (!signaling.isShutdown) signaling.execute(block)
    }

    private fun setSignaling(state: SignalingState) {
        if (signalingState != state) {
            signalingState = state
            observer.onSignalingChange(state)
        }
    }

    private fun setIce(state: IceConnectionState) {
        if (iceState != state) {
            iceState = state
            observer.onIceConnectionChange(state)
            observer.onStandardizedIceConnectionChange(state)
        }
    }

    private fun setConnection(state: PeerConnectionState) {
        if (connectionState != state) {
            connectionState = state
            if (state == PeerConnectionState.CONNECTED && connectedAtMs == 0L) connectedAtMs = System.currentTimeMillis()
            observer.onConnectionChange(state)
        }
    }

    private fun gather() {
        iceGathering = IceGatheringState.GATHERING
        observer.onIceGatheringChange(IceGatheringState.GATHERING)
        observer.onIceCandidate(IceCandidate("0", 0, localCandidate()))
        iceGathering = IceGatheringState.COMPLETE
        observer.onIceGatheringChange(IceGatheringState.COMPLETE)
    }

    private fun announceRemoteTrack() {
        remoteTrackAnnounced = true
        val transceiver = synchronized(transceiverList) { transceiverList.firstOrNull() }
            ?: RtpTransceiver(RtpSender(this, null), RtpReceiver(AudioTrack("remote-audio", null))).also {
                synchronized(transceiverList) { transceiverList.add(it) }
            }
        val streamId = Regex("a=msid:(\\S+)").find(remoteDescription?.description ?: "")?.groupValues?.get(1) ?: "remote-stream"
        observer.onAddTrack(transceiver.receiver, arrayOf(MediaStream(streamId)))
        observer.onTrack(transceiver)
    }

    private fun connect() {
        if (connectionState == PeerConnectionState.CONNECTED) return
        setConnection(PeerConnectionState.CONNECTING)
        setIce(IceConnectionState.CHECKING)
        observer.onIceConnectionReceivingChange(true)
        setIce(IceConnectionState.CONNECTED)
        observer.onSelectedCandidatePairChanged(
            CandidatePairChangeEvent(IceCandidate("0", 0, localCandidate()), IceCandidate("0", 0, remoteCandidate()))
        )
        setConnection(PeerConnectionState.CONNECTED)
    }

    private fun localDirection(remoteSdp: String?): String {
        val track = synchronized(transceiverList) { transceiverList.firstOrNull()?.sender?.track() }
        val sending = track != null
        if (remoteSdp == null) return if (sending) "sendrecv" else "recvonly"
        return when {
            remoteSdp.contains("a=sendonly") -> "recvonly"
            remoteSdp.contains("a=recvonly") -> if (sending) "sendonly" else "inactive"
            remoteSdp.contains("a=inactive") -> "inactive"
            else -> if (sending) "sendrecv" else "recvonly"
        }
    }

    private fun localCandidate() = "candidate:1 1 udp 2122260223 127.0.0.1 ${localPort} typ host generation 0"

    private fun remoteCandidate(): String {
        val sdp = remoteDescription?.description ?: ""
        return Regex("a=(candidate:[^\\r\\n]+)").find(sdp)?.groupValues?.get(1)
            ?: "candidate:1 1 udp 2122260223 127.0.0.1 ${Regex("m=audio (\\d+)").find(sdp)?.groupValues?.get(1) ?: "9"} typ host"
    }

    private val localPort = 40000 + (sessionId.get() % 20000).toInt()

    private fun buildSdp(direction: String, codec: String): String {
        val (name, rate) = codec.split('/').let { it[0] to (it.getOrNull(1) ?: "8000") }
        val pt = if (name.equals("PCMU", true)) 0 else if (name.equals("PCMA", true)) 8 else 111
        val streamId = "stream-$iceUfrag"
        return buildString {
            append("v=0\r\n")
            append("o=- ${sessionId.incrementAndGet()} 2 IN IP4 127.0.0.1\r\n")
            append("s=-\r\nt=0 0\r\na=group:BUNDLE 0\r\na=msid-semantic: WMS $streamId\r\n")
            append("m=audio $localPort UDP/TLS/RTP/SAVPF $pt 0 8 126\r\n")
            append("c=IN IP4 127.0.0.1\r\na=rtcp:9 IN IP4 0.0.0.0\r\n")
            append("a=ice-ufrag:$iceUfrag\r\na=ice-pwd:$icePwd\r\na=ice-options:trickle\r\n")
            append("a=fingerprint:sha-256 ${fingerprint()}\r\na=setup:actpass\r\na=mid:0\r\n")
            append("a=$direction\r\na=msid:$streamId audio-$iceUfrag\r\na=rtcp-mux\r\n")
            append("a=rtpmap:$pt $name/$rate${if (pt == 111) "/2" else ""}\r\n")
            if (pt != 0) append("a=rtpmap:0 PCMU/8000\r\n")
            if (pt != 8) append("a=rtpmap:8 PCMA/8000\r\n")
            append("a=rtpmap:126 telephone-event/8000\r\n")
            append("a=${localCandidate()}\r\n")
        }
    }

    private fun fingerprint() = (0 until 32).joinToString(":") { "%02X".format((iceUfrag.hashCode() shr (it % 4) * 8) and 0xFF xor it) }

    private fun firstCodec(sdp: String): String? {
        val pts = Regex("m=audio \\d+ \\S+ ([\\d ]+)").find(sdp)?.groupValues?.get(1)?.trim()?.split(' ') ?: return null
        return pts.firstNotNullOfOrNull { pt ->
            Regex("a=rtpmap:$pt ([^\\r\\n]+)").find(sdp)?.groupValues?.get(1)?.takeUnless { it.startsWith("telephone-event") }
        }
    }

    /**
     * A 20 ms audio frame each way while connected: 50 packets a second, sent only while the local
     * track is enabled (a muted track sends silence frames, counted the same, with audio level 0).
     */
    private fun buildStats(): RTCStatsReport {
        val now = System.currentTimeMillis()
        val tsUs = now * 1000.0
        val seconds = if (connectedAtMs == 0L || connectionState != PeerConnectionState.CONNECTED) 0.0 else (now - connectedAtMs) / 1000.0
        val packets = (seconds * 50).toLong()
        val track = synchronized(transceiverList) { transceiverList.firstOrNull()?.sender?.track() }
        val level = if (track?.enabled() == true) 0.1 else 0.0
        val bytesPerPacket = if (remoteCodec.startsWith("opus", true)) 80L else 172L
        val codecId = "COT01_${if (remoteCodec.startsWith("opus", true)) 111 else 0}"
        val stats = linkedMapOf<String, RTCStats>()
        fun add(type: String, id: String, vararg members: Pair<String, Any>) {
            stats[id] = RTCStats(tsUs, type, id, linkedMapOf(*members))
        }
        add("codec", codecId, "mimeType" to "audio/${remoteCodec.substringBefore('/')}", "clockRate" to remoteCodec.split('/').getOrNull(1)?.toLongOrNull().let { it ?: 8000L }, "payloadType" to codecId.substringAfter('_').toLong())
        add("local-candidate", "ILocal", "address" to "127.0.0.1", "port" to localPort.toLong(), "protocol" to "udp", "candidateType" to "host")
        add("remote-candidate", "IRemote", "address" to (remoteCandidate().split(' ').getOrNull(4) ?: "127.0.0.1"), "port" to (remoteCandidate().split(' ').getOrNull(5)?.toLongOrNull() ?: 9L), "protocol" to "udp", "candidateType" to "host")
        add("candidate-pair", "CPLocal_Remote", "localCandidateId" to "ILocal", "remoteCandidateId" to "IRemote", "state" to if (isConnected()) "succeeded" else "waiting", "nominated" to isConnected(), "currentRoundTripTime" to 0.002, "availableOutgoingBitrate" to 300000.0, "bytesSent" to packets * bytesPerPacket, "bytesReceived" to packets * bytesPerPacket)
        add("transport", "T01", "selectedCandidatePairId" to "CPLocal_Remote", "iceState" to iceState.name.lowercase(), "dtlsState" to if (isConnected()) "connected" else "new")
        add("media-source", "SA1", "kind" to "audio", "audioLevel" to level, "totalAudioEnergy" to level * level * seconds, "totalSamplesDuration" to seconds)
        add("outbound-rtp", "OT01A", "kind" to "audio", "ssrc" to 1001L, "codecId" to codecId, "packetsSent" to packets, "bytesSent" to packets * bytesPerPacket, "retransmittedPacketsSent" to 0L, "targetBitrate" to bytesPerPacket * 8 * 50.0)
        add("inbound-rtp", "IT01A", "kind" to "audio", "ssrc" to 2002L, "codecId" to codecId, "packetsReceived" to packets, "packetsLost" to 0L, "bytesReceived" to packets * bytesPerPacket, "jitter" to 0.001, "audioLevel" to if (packets > 0) 0.1 else 0.0, "totalAudioEnergy" to 0.01 * seconds, "totalSamplesReceived" to (seconds * 48000).toLong(), "totalSamplesDuration" to seconds, "concealedSamples" to 0L, "silentConcealedSamples" to 0L, "concealmentEvents" to 0L, "insertedSamplesForDeceleration" to 0L, "removedSamplesForAcceleration" to 0L, "jitterBufferDelay" to 0.02 * packets, "jitterBufferEmittedCount" to packets, "jitterBufferTargetDelay" to 0.02 * packets, "jitterBufferMinimumDelay" to 0.02 * packets)
        add("remote-inbound-rtp", "RI01A", "kind" to "audio", "ssrc" to 1001L, "codecId" to codecId, "packetsLost" to 0L, "jitter" to 0.001, "roundTripTime" to 0.002, "totalRoundTripTime" to 0.002 * seconds, "roundTripTimeMeasurements" to seconds.toLong())
        add("remote-outbound-rtp", "RO01A", "kind" to "audio", "ssrc" to 2002L, "packetsSent" to packets, "bytesSent" to packets * bytesPerPacket)
        add("media-playout", "AP", "kind" to "audio", "totalPlayoutDelay" to 0.02 * seconds * 50, "totalSamplesDuration" to seconds, "synthesizedSamplesEvents" to 0L, "synthesizedSamplesDuration" to 0.0)
        return RTCStatsReport(tsUs, stats)
    }

    private companion object {
        private val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/"
        fun token(n: Int) = (1..n).map { chars[kotlin.random.Random.nextInt(chars.length)] }.joinToString("")
    }
}
