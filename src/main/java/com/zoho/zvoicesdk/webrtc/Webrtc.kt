package com.zoho.zvoicesdk.webrtc

import android.content.Context
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.SipWSManager
import com.zoho.zvoicesdk.network.WebSocketListener
import com.zoho.zvoicesdk.network.WebSocketMessage
import com.zoho.zvoicesdk.network.WebSocketState
import com.zoho.zvoicesdk.sip.invite.DialogRequest
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMsgOpt
import com.zoho.zvoicesdk.sip.sessions.TransportListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One class under several roles, as R8 merged them; its callers pick the role by constructor:
 * - `Webrtc(context, config, events)`: the call's WebRTC client, over AndroidWebRtcClient;
 * - `Webrtc(20, sipWsManager)`: the SIP socket's listener: responses go to the send that waits
 *   for them, requests and connection changes to the "transport" listeners;
 * - `Webrtc(21, inviter)`: the CANCEL of the inviter's pending INVITE;
 * - `Webrtc(18, activity)`: the sign-in tab's connection callback (it only has to exist).
 */
class Webrtc private constructor(
    private val classId: Int,
    private val target: Any?,
    private var client: AndroidWebRtcClient?,
) : WebSocketListener, OutgoingMsgOpt {

    /**
     * Used by the socket-listener, cancel and sign-in roles. With no client, the client calls
     * return null or false and requireImpl throws.
     */
    constructor(classId: Int, target: Any) : this(classId, target, null)

    /**
     * classId -1 matches none of the socket or cancel roles.
     */
    constructor(context: Context, config: ZWebRtcConfig, events: Events) :
            this(-1, null, AndroidWebRtcClient(context, config, events))

    private val cancel: OutgoingMsgOpt? by lazy {
        // Lazy, so only role 21 casts target to Inviter. It is built once, on first use, and is
        // null in every other role.
        if (classId == 21) DialogRequest(target as Inviter, "CANCEL", null, (target).message.ruri) else null
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    var checkAudioJob: Job? = null
    private val extraListeners = mutableListOf<Events>()

    // ---- the WebRTC client ----

    fun impl(): AndroidWebRtcClient? = client

    /**
     * Throws IllegalStateException after clearImpl has run, or in a role built without a client.
     */
    fun requireImpl(): AndroidWebRtcClient = client ?: error("WebRTC client already cleared")

    /** Closes and forgets the client (a new one replaces it). */
    fun clearImpl() {
        // The client is closed before the reference is dropped, so it is not left open once
        // unreachable.
        client?.close()
        client = null
    }

    /** Builds the peer connection of a client that replaced a cleared one. */
    fun envoke(): Boolean = createPeerConnection()

    fun createPeerConnection(): Boolean = client?.createPeerConnection() ?: false

    fun createAndAttachAudio() = client?.createAndAttachAudio()

    /** The media direction follows the SDP the client negotiates; nothing to change before the offer. */
    fun updateDirection() {}

    fun setRemoteDescription(sdp: ZRtcSessionDescription): Promise<Unit, Throwable> =
        Promise.create<Unit>(block = { requireImpl().setRemoteDescription(sdp) })

    fun getDescription(remote: ZRtcSessionDescription?): Promise<ZRtcSessionDescription, Throwable> =
        Promise.create<ZRtcSessionDescription>(block = {
            // The call's first description builds its peer connection and microphone track.
            if (requireImpl().peerConnection == null && createPeerConnection()) createAndAttachAudio()
            remote?.let { requireImpl().setRemoteDescription(it) }
            requireImpl().createLocalOfferOrAnswer() ?: error("No offer or answer in this signaling state")
        })

    /** An ICE-restart offer for the connection whose remote description is [remote]. */
    fun createOffer(remote: ZRtcSessionDescription?): Promise<ZRtcSessionDescription, Throwable> =
        Promise.create<ZRtcSessionDescription>(block = {
            requireImpl().requestIceRestart()
            val local = requireImpl().peerConnection?.localDescription ?: error("No local offer")
            ZRtcSessionDescription(ZRtcSessionDescription.Type.OFFER, local.description)
        })

    /** The offer is already the local description once created; this confirms it. */
    fun setLocalDescription(sdp: ZRtcSessionDescription): Promise<ZRtcSessionDescription, Throwable> =
        Promise { resolve, _ -> resolve(sdp) }

    /**
     * forEachListener copies the list under this lock and calls the listeners outside it, so a
     * listener may remove itself while being called.
     */
    fun addListener(listener: Events) = synchronized(extraListeners) { extraListeners.add(listener) }

    fun removeListener(listener: Events) = synchronized(extraListeners) { extraListeners.remove(listener) }

    /** Hands an event to the listeners added during an ICE restart. */
    internal fun forEachListener(block: (Events) -> Unit) = synchronized(extraListeners) { extraListeners.toList() }.forEach(block)

    /** Candidates gathered so far are in the local description already (no trickle to the far end). */
    fun onIceCandidate(candidates: List<Any>) {}

    fun setMicrophone(enable: Boolean) = client?.setMicrophone(enable)

    fun prepareAudioCapture() {}

    fun isMicAvailable(): Boolean = client?.isMicAvailable() ?: false

    /** No audio unit runs on this platform to restart. */
    fun restartAudioUnit(): Boolean = false

    fun attachMicSender() = client?.attachMicSender()

    fun recoverSessionRoute() {}

    suspend fun getStats(): ZRtcStatsReport = requireImpl().getStats()

    fun dispose() {
        clearImpl()
    }

    // ---- the SIP socket's listener (classId 20) ----

    private val transport get() = target as SipWSManager

    /**
     * With no SDK instance the list is empty, and the event is dropped.
     */
    private fun transportListeners() =
        ZohoVoiceSDK.instance?.getListeners("transport")?.filterIsInstance<TransportListener>().orEmpty()

    override fun onMessageReceived(message: WebSocketMessage) {
        // Only the socket-listener role (20) handles frames; other roles ignore them.
        if (classId != 20) return
        val text = message.data
        // Blank frames are dropped before parsing.
        if (text.isBlank()) return
        val sip = IncomingMessage(text)
        // A status code marks a response. Responses and ACKs go first to the send waiting for
        // them, and only those it does not take reach the transport listeners.
        if (sip.statusCode.isNotEmpty() || sip.method == "ACK") {
            if (!transport.onResponse(sip)) transportListeners().forEach { it.onMessage(sip) }
        } else {
            // Other requests always go straight to the transport listeners.
            transportListeners().forEach { it.onMessage(sip) }
        }
    }

    override fun onConnected() {
        if (classId == 20) transportListeners().forEach { it.onConnected() }
    }

    override fun onReconnected() {
        if (classId == 20) transportListeners().forEach { it.onReconnected() }
    }

    override fun onDisconnected() {
        if (classId == 20) transportListeners().forEach { it.onDisconnected() }
    }

    override fun onStateChanged(state: WebSocketState) {}

    // ---- the CANCEL request (classId 21) ----

    override fun getMethod() = "CANCEL"
    /**
     * cancel is null outside role 21, so these getters throw NullPointerException there.
     */
    override fun getRuri() = cancel!!.ruri
    override fun getFromURI() = cancel!!.fromURI
    override fun getToURI() = cancel!!.toURI
    override fun getBody() = null
    override fun getExtraHeaders(): List<String> = emptyList()
    override fun getOptions() = cancel!!.options
}
