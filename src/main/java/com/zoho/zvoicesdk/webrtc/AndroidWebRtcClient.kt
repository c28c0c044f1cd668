/*
 * Owns one call's native WebRTC objects: a peer connection built from the call's config, a
 * microphone audio source and track, and the transceiver that sends them. The order that works is
 * createPeerConnection first and then createAndAttachAudio, because audio is attached through
 * whatever peerConnection holds at that moment. Callback-based WebRTC operations become suspend
 * functions through continuations that SDP observers resume. Native connection events leave
 * through rtcListener toward events. createPeerConnection and close share rtcLock, so building and
 * tearing down never interleave, and after close the client can build a fresh connection.
 */
package com.zoho.zvoicesdk.webrtc

import android.content.Context
import android.media.AudioManager
import com.zoho.zdialer.views.credits.CreateOfferObserver
import com.zoho.zdialer.views.credits.SetLocalDescriptionObserver
import com.zoho.zvoicesdk.common.Logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import com.zoho.zvoicesdk.ZVSDKAndroid
import com.zoho.zvoicesdk.common.Promise
import kotlin.coroutines.resume
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription

class AndroidWebRtcClient(
    private val appContext: Context,
    val config: ZWebRtcConfig,
    events: Events
) {
    val events: Events
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val log = Logger.create("AndroidWebRtcClient")

    // MARK: - WebRTC primitives
    var peerConnection: PeerConnection? = null
    private var audioSource: AudioSource? = null
    private var audioTrack: AudioTrack? = null
    /**
     * Passed to the factory in createPeerConnection, so it receives every callback of the
     * connection and reaches events back through this client.
     */
    private val rtcListener = RtcListener(this)
    private val iceRestartInProgress = AtomicBoolean(false)
    /**
     * Held by createPeerConnection and close only, so a connection is never being built and
     * disposed at the same time.
     */
    private val rtcLock = Any()
    /**
     * Stays null when createAndAttachAudio ran without a peer connection, which turns
     * attachMicSender into a no-op.
     */
    private var audioTransceiver: RtpTransceiver? = null  // Reuse transceiver for mic switches

    // MARK: - Audio session
    private val audioManager: AudioManager by lazy {
        appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    init {
        this.events = events
    }

    // MARK: - Suspend helpers
    suspend fun awaitSetRemoteDescription(pc: PeerConnection, sdp: SessionDescription) {
        // The observer runs in SDP_SET mode, so only onSetSuccess or onSetFailure resumes this
        // coroutine, and a failure surfaces here as IllegalStateException.
        suspendCancellableCoroutine<Unit> { cont ->
            pc.setRemoteDescription(
                object : AwaitCreateAnswerObserver<Unit>(
                    cont,
                    AwaitCreateAnswerObserver.SDP_SET
                ) {},
                sdp
            )
        }
    }

    suspend fun awaitSetLocalDescription(pc: PeerConnection, sdp: SessionDescription) {
        suspendCancellableCoroutine<Unit> { cont ->
            pc.setLocalDescription(SetLocalDescriptionObserver(cont), sdp)
        }
    }

    // MARK: - Public Inbound Methods
    suspend fun requestIceRestart() {
        // Throws IllegalStateException when no connection exists, for example before
        // createPeerConnection or after close.
        val pc = peerConnection ?: error("PeerConnection not ready")
        // IceRestart makes the new offer carry fresh ICE credentials, and the offer asks to
        // receive audio but not video.
        val constraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
        }
        val offerSdp = suspendCancellableCoroutine<SessionDescription> { cont ->
            pc.createOffer(CreateOfferObserver(cont), constraints)
        }
        // The offer is only applied locally and is not returned from this method.
        awaitSetLocalDescription(pc, offerSdp)
        log.d("ICE restart requested, local description set")
    }

    /**
     * Read from ZVSDKAndroid on every access rather than cached in this client.
     */
    private val factory get() = ZVSDKAndroid.peerConnectionFactory

    /** Builds the peer connection with the call's ICE servers and policy; false when the factory refuses. */
    fun createPeerConnection(): Boolean = synchronized(rtcLock) {
        val iceServers = config.iceServers.map {
            // A missing username or credential becomes an empty string, so servers without
            // credentials still build.
            PeerConnection.IceServer.builder(it.urls).setUsername(it.username ?: "").setPassword(it.credential ?: "").createIceServer()
        }
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
            // Only the Relay policy limits ICE to relay candidates; any other policy allows all
            // candidate types.
            iceTransportsType = if (config.iceTransportsPolicy == ZIceTransportPolicy.Relay) PeerConnection.IceTransportsType.RELAY
            else PeerConnection.IceTransportsType.ALL
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        }
        // The result is both stored and checked, so a false return leaves peerConnection null.
        peerConnection = factory.createPeerConnection(rtcConfig, rtcListener)
        peerConnection != null
    }

    /** The microphone's source and track, sent through one transceiver that a mic switch reuses. */
    fun createAndAttachAudio() {
        // The source uses the same audio-processing constraints that offers and answers are
        // created with.
        val source = factory.createAudioSource(getConstraints())
        val track = factory.createAudioTrack("ARDAMSa0", source)
        audioSource = source
        audioTrack = track
        // Without a peer connection the source and track still exist, but no transceiver is
        // created and nothing is sent.
        audioTransceiver = peerConnection?.addTransceiver(track)
    }

    /** Puts the microphone track back on the sender (after the audio unit was restarted). */
    fun attachMicSender() {
        // Passing false keeps the sender from taking ownership of the track, so close still
        // disposes the track itself.
        audioTransceiver?.sender?.setTrack(audioTrack, false)
    }

    fun isMicAvailable(): Boolean = audioTrack != null

    /**
     * Enables or disables the existing track rather than removing it, so sender and transceiver
     * stay in place; with no track the promise is rejected.
     */
    fun setMicrophone(enable: Boolean): Promise<Unit, Throwable> = Promise { resolve, reject ->
        val track = audioTrack
        if (track == null) reject(Error("No microphone track")) else {
            track.setEnabled(enable)
            resolve(Unit)
        }
    }

    /**
     * Inverts its argument: mute true disables the track, and mute false enables it.
     */
    fun setMicrophoneMuteOnly(mute: Boolean): Promise<Unit, Throwable> = setMicrophone(!mute)

    /** What the connection did so far, in the SDK's stats types (timestamps in ms). */
    suspend fun getStats(): ZRtcStatsReport = suspendCancellableCoroutine { cont ->
        val pc = peerConnection
        // Without a connection the call still returns, with an empty report stamped 0.0.
        if (pc == null) {
            cont.resume(ZRtcStatsReport(0.0, LinkedHashMap<String, ZRtcStats>()))
        } else pc.getStats { report ->
            val stats = LinkedHashMap<String, ZRtcStats>()
            // Native timestamps are in microseconds, and dividing by 1000 gives milliseconds; for
            // example, 1,500,000 µs becomes 1500.0 ms. Members are copied into a new HashMap.
            report.statsMap.forEach { (id, s) -> stats[id] = ZRtcStats(s.type, s.id, s.timestampUs / 1000, HashMap(s.members)) }
            cont.resume(ZRtcStatsReport(report.timestampUs / 1000, stats))
        }
    }

    /**
     * The connection is disposed before the track and source it was sending. The transceiver gets
     * no dispose call and is only dropped, so attachMicSender does nothing afterwards.
     */
    fun close() = synchronized(rtcLock) {
        peerConnection?.dispose()
        peerConnection = null
        audioTrack?.dispose()
        audioTrack = null
        audioSource?.dispose()
        audioSource = null
        audioTransceiver = null
    }

    companion object {
        /**
         * These are optional rather than mandatory entries, so they apply where supported. A new
         * instance is built on each call, so one caller's additions never reach another.
         */
        fun getConstraints(): MediaConstraints {
            val constraints = MediaConstraints()
            constraints.optional.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
            constraints.optional.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
            constraints.optional.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
            constraints.optional.add(MediaConstraints.KeyValuePair("googTypingNoiseDetection", "true"))
            return constraints
        }
    }
}
