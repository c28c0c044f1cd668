/*
 * Runs one SIP call dialog over a SipWSManager socket and ties it to a WebRTCManager's media, for
 * calls the app places and calls it receives. Every request and response leaves through send,
 * which first records it in messageArr and then hands it to sendWithTimeout. Incoming traffic
 * enters through onMessage, onCancel and onInfo, which switch on status code or method.
 * callerInfo.state is the shared state that those handlers read to drop late or duplicate
 * messages, and reInviteInProgress routes responses to a running re-INVITE. terminate disposes the
 * media and tells the CallListeners on listenerScope, and its callers set the end state first.
 */
package com.zoho.zvoicesdk.sip.invite

import android.util.Log
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.StorageImpl
import com.zoho.zvoicesdk.model.CallEndType
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.model.DTMFType
import com.zoho.zvoicesdk.model.DynamicObject
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.network.SipWSManager
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.auth.DigestAuthentication
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingResponse
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.sip.messages.outgoingResponse
import com.zoho.zvoicesdk.utils.JsonUtils
import com.zoho.zvoicesdk.utils.Utils
import com.zoho.zvoicesdk.webrtc.WebRTCManager
import com.zoho.zvoicesdk.webrtc.watchdogMicRecovery
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import org.webrtc.PeerConnection
import kotlin.text.isBlank
import kotlin.text.split
import kotlin.text.startsWith

/**
 * With a non-null incomingMessage the instance answers a received INVITE, otherwise it places the
 * call; a null transport makes each send fail inside sendWithTimeout with "No SIP transport".
 */
class Inviter(
    val sipOptions: SIPOptions,
    val transport: SipWSManager?,
    val callerInfo: CallerInfo,
    incomingMessage: IncomingMessage?,
) {
    val log = Logger.create("Inviter")
    /**
     * Per-call trail of MessagePost entries (timestamp, kind, payload), added with += by sends,
     * handlers and state changes; built with 26 as its argument.
     */
    val messageArr = RealStrongMemoryCache<MessagePost<Any?>>(26)
    /**
     * To tag this side gave the received call: SendProgress picks it when sending 180, and the
     * CANCEL's 200 and the 487 reuse it, so it is still empty if a CANCEL comes before ringing.
     */
    var incomingToTag = ""
    /**
     * CSeq counter for requests inside the dialog: taken from the 200 OK and from each received
     * re-INVITE, and raised by one for every INFO.
     */
    var cseq: Int = 0
    var webrtc: WebRTCManager? = null
    var sessionDescription: com.zoho.zvoicesdk.event.EventType.RTC.SessionDescription? = null
    /**
     * Received calls adopt the INVITE's Call-ID; placed calls build it in init.
     */
    var callId = ""
    var sipId = ""
    var logId = ""
    /**
     * Set on the first 407 challenge; a second 407 then ends the call instead of sending
     * credentials again.
     */
    var isChallenged: Boolean = false
    var isReInviteRequired = false
    var isFirstReinvite = true
    var isShutdown = false
    /**
     * Codecs of the last parsed SDP, replaced as a whole by parseSelectedCodec.
     */
    var selectedCodec = arrayOf<CodecType>()
    /**
     * Set by onReInvite and cleared by the re-INVITE's 200 or by onOfferError; while true,
     * onMessage drops 1xx responses, treats a 2xx to INVITE as the re-INVITE's answer, and
     * onReInvite refuses another re-INVITE.
     */
    var reInviteInProgress = false
    /**
     * The SupervisorJob keeps one failed child coroutine, such as a throwing bye listener, from
     * cancelling the scope for later launches.
     */
    val listenerScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val scope: CoroutineScope get() = listenerScope
    /**
     * The request this side sent: it is resent with credentials on a 407, and for placed calls its
     * request URI and branch go into sendAck; as lateinit, reading it before it is assigned
     * throws.
     */
    lateinit var message: OutgoingMessage
    /**
     * Options of the last 200 sent to a re-INVITE, set by DescriptionReady; sendHoldState takes
     * its SDP for calls the app received.
     */
    var outgoingResOpt: ResponseOptions? = null
    /**
     * The message that later responses are built from: the INVITE for received calls, then
     * replaced by 100, 1xx and 200 responses and by each re-INVITE.
     */
    lateinit var incomingMessage: IncomingMessage

    init {
        Logger.d(log) {"Inviter $callerInfo"}
        // Received call: the INVITE fixes direction, Call-ID and logId, and it becomes the first
        // entry of the trail.
        incomingMessage?.let { incomingMessage ->
            callerInfo.isOutgoing = false
            this.incomingMessage = incomingMessage

            // Message Post Store
            val msg = MessagePost(Utils.getCurrentTimestamp(), "IncomingInvite" ,incomingMessage)
            messageArr+= msg

            callId = incomingMessage.callId
            callerInfo.logId = incomingMessage.logId
        } ?: run {
            // Placed call: a random sipId is drawn, and the Call-ID starts with it, followed by a
            // longer random token.
            sipId = Utils.createRandomToken(5)
            callId = sipId + Utils.createRandomToken(15)
            callerInfo.callId = callId
        }
    }

    /*
    Send a SIP request
     */
    fun send(message: OutgoingMessage, branch: String? = null, timeout: Long? = 4000L, lambda: ((me: Any) -> Unit)? = null): Promise<Any?, Throwable> {
        // Message Post Store
        messageArr+= MessagePost(Utils.getCurrentTimestamp(), "OutgoingMessage", message)
        // Recorded before sending, so failed sends still appear in the trail; the default timeout
        // is 4000 ms.
        return Promise.create { sendWithTimeout(message, branch, timeout, lambda) }
    }

    /** Sends [message] with the default timeout; [lambda] gets the transaction's result. */
    fun send(message: OutgoingMessage, branch: String?, lambda: (me: Any) -> Unit) = send(message, branch, 4000L, lambda)

    /** The result of the INVITE re-sent with credentials ([InviterLambda13] 14: a timeout ends the call, a response goes to onMessage). */
    private fun onAuthResponse(result: Any) = InviterLambda13(this, 14)(result)

    /** After the CANCEL's 200: the INVITE is answered 487, then the call ends ([InviterSignalLambda84]). */
    private fun sendCancelAck(message: IncomingMessage) = InviterSignalLambda84.SendRequestTerminated(this, message)(Unit)

    /** The CANCEL's 200 could not be sent: the call ends all the same. */
    private fun onCancelError() = terminate(TerminateReason("487", "Call Cancelled by remote"))

    /** The re-INVITE's offer is on the media: the answer follows ([InviterInviteLambda81]). */
    private fun onOfferSet(message: IncomingMessage, headers: ArrayList<String>) = InviterInviteLambda81.RemoteDescriptionSet(this, message, headers)(Unit)

    /** The re-INVITE's offer was refused (the caller logged it): the re-INVITE is answered with an error and a later re-INVITE may run. */
    private fun onOfferError() {
        // Back to Established with the flag cleared before answering, so the next re-INVITE passes
        // onReInvite's checks; the 488 is built on the re-INVITE held in incomingMessage.
        callerInfo.state = InviteState.Established
        reInviteInProgress = false
        send(outgoingResponse(incomingMessage, ResponseOptions(488, null, null, sipOptions.userAgent, arrayOf("outbound"))))
    }

    /** Refreshes the TURN details once they have expired ([InviterAnswerSetup] step 1); the peer connection reads them from the profile, so callers only wait for it. */
    private suspend fun fetchTurnServer(): PeerConnection.IceServer? {
        // The result is always null; the wait is all that getTurnServer gets from this step.
        Promise.create<Any?>(InviterAnswerSetup(this, 1)).await()
        return null
    }

    /** Tells the call listeners that the call has ended. */
    private fun terminateListeners(reason: TerminateReason?) = notifyCallListeners<CallListener> { it.bye(callerInfo, reason) }

    /*
    Send a SIP response
     */
    fun send(message: OutgoingResponse, branch: String? = null, timeout: Long? = 4000L, lambda: ((me: Any) -> Unit)? = null): Promise<Any?, Throwable> {
        // Message Post Store
        messageArr+= MessagePost(Utils.getCurrentTimestamp(), "OutgoingResponse", message)
        // Same path as requests, recorded under "OutgoingResponse".
        return Promise.create { sendWithTimeout(message, branch, timeout, lambda) }
    }

    /*
    Send 100 Trying
     */
    fun trying(message: IncomingMessage) {
        Logger.d(log) {"Sending trying"}
        // The 100 carries no To tag (null) and moves the state to Trying; once it is sent,
        // onTryingSent only logs.
        callerInfo.state = InviteState.Trying
        val resOpt = ResponseOptions(100, null, null, sipOptions.userAgent, arrayOf("outbound"))
        send(outgoingResponse(message, resOpt))
            .then { onTryingSent(message) }
    }

    /*
    Terminate the invite
     */
    fun bye(reason: TerminateReason?): Promise<Unit?, Throwable> {
        // Only a call that is not yet ending starts terminateInvite; a repeat while Terminating or
        // Terminated gets a promise that has already failed with "Invalid State", and nothing is
        // sent.
        return if(callerInfo.state != InviteState.Terminated && callerInfo.state != InviteState.Terminating) {
            Promise.create {
                // Awaiting keeps this promise pending until the CANCEL, BYE or reject has
                // completed; null fits the Unit? result type.
                terminateInvite(reason).await(); null
            }
        } else {
            Promise<Unit?, Throwable>().apply {
                deferred.completeExceptionally(Error("Invalid State " + callerInfo.state))
            }
        }
    }

    /*
    Sending DTMF
     */
    fun dtmf(dtmfOptions: DTMFOptions): Promise<Unit, Throwable> {
        Logger.d(log) {"dtmf $dtmfOptions"}
        var invalid = false
        // Every character is checked and each bad one is logged, not only the first; allowed are
        // 0-9, A-D, #, * and comma, so "12x" is rejected with "Invalid DTMF key 12x".
        for (char in dtmfOptions.tone) {
            if (!char.toString().matches("^[0-9A-D#*,]$".toRegex())) {
                invalid = true
                Logger.e(log) { "Invalid DTMF char $char"}
            }
        }
        // A blank tone also fails here, before any media or SIP work.
        return if (invalid || dtmfOptions.tone.isBlank()){
            Promise<Unit, Throwable>().apply {
                deferred.completeExceptionally(Error("Invalid DTMF key " + dtmfOptions.tone))
            }
        } else if (dtmfOptions.type == DTMFType.IN_BAND) {
            // In-band sending needs the first audio sender's DTMF sender to accept tones; a
            // missing webrtc, peer connection, sender or DTMF sender leaves this false.
            var canInsertDtmf:Boolean = false
            webrtc?.let { wm ->
                wm.webrtc?.let { w ->
                    w.requireImpl().peerConnection?.let { p ->
                        canInsertDtmf = p.senders?.firstOrNull { it.track()?.kind() == "audio" }?.dtmf()?.canInsertDtmf() ?: false
                    }
                }
            }
            // Tones go into the RTP stream; an exception is only logged, and the promise still
            // resolves.
            if (canInsertDtmf) {
                // Message Post Store
                val msg = MessagePost(Utils.getCurrentTimestamp(), "DTMF", "Sent DTMF ${dtmfOptions.tone}")
                messageArr+= msg
                try {
                    webrtc?.insertDtmf(dtmfOptions.tone, dtmfOptions.duration)
                } catch (e: Exception) {
                    Logger.e(log) { "dtmf error $e"}
                }
                Promise<Unit, Throwable>().apply { deferred.complete(Unit) }
            } else {
                // With no usable DTMF sender, the tones go as SIP INFO instead.
                Promise.create { sendDtmf(dtmfOptions, dtmfOptions.tone).await(); Unit }
            }
        } else {
            // Other DTMF types always use SIP INFO.
            Promise.create { sendDtmf(dtmfOptions, dtmfOptions.tone).await(); Unit }
        }
    }


    fun getTurnServer(): Promise<PeerConnection.IceServer?, Throwable> {
        Logger.d(log) {"get turn server"}
        return Promise.create { fetchTurnServer() }
    }

    fun inboundBye(reason: TerminateReason?): Promise<Unit, Throwable> {
        // Unlike bye, this makes no state check before terminateInvite runs.
        return Promise.create { terminateInvite(reason) }
    }

    /*
    SIP INFO
     */
    fun info(body: Body, lambda: (me: Any) -> Unit): Promise<Any?, Throwable> {
        Logger.d(log) {"Sending Info"}
        // For a placed call whose counter is still 0, the count starts from incomingMessage's
        // CSeq, so with CSeq 5 the first INFO takes 6.
        if (callerInfo.isOutgoing && cseq == 0) {
            cseq = incomingMessage.cseq
        }
        cseq += 1
        val message = OutgoingMessage(this, body)
        // Each INFO is its own transaction with a fresh branch, and its response is matched on
        // that branch before lambda runs.
        val branch = Utils.getBranch()
        message.setViaHeader(branch, "")
        return send(message, branch, lambda = lambda)
    }

    /*
    On Cancel
     */
    fun onCancel(message: IncomingMessage) {
        Logger.d(log) {"onCancel $message"}

        // Message Post Store
        val msg = MessagePost(Utils.getCurrentTimestamp(), "Message" ,message)
        messageArr+= msg

        // The 200 to the CANCEL is tagged with incomingToTag, so it matches the dialog's 180.
        val resOpt = ResponseOptions(200, null, incomingToTag, sipOptions.userAgent, arrayOf("outbound") )
        val outMsg = outgoingResponse(message, resOpt)
        // State and end cause are set before sending, so onMessage and bye treat the call as
        // ending while the 487 is pending.
        callerInfo.state = InviteState.Terminating
        callerInfo.reason =  "Call Cancelled by remote"
        callerInfo.endType = CallEndType.REMOTE_CANCEL
        // On success the 487 and the termination follow; if the 200 cannot be sent, the call is
        // terminated directly with 487.
        send(outMsg)
            .then {
                sendCancelAck(message)
            }.catch_ {
                onCancelError()
            }
    }

    /*
    On Info
     */
    fun onInfo(message: IncomingMessage) {
            Logger.d(log) { "Info received" }

            // Message Post Store
            val msg = MessagePost(Utils.getCurrentTimestamp(), "INFO", message)
            messageArr += msg

            // Only freeswitch/data bodies are parsed; the body is wrapped as {"data": …}, so a
            // bare JSON array or value still decodes into a DynamicObject.
            if (message.getHeader("content-type") == "freeswitch/data") {
                try {
                    val listeners = ZohoVoiceSDK.instance?.content?.get("call") as List<CallListener>?
                    val parsedMessage = JsonUtils.json.decodeFromString<DynamicObject>("{\"data\":" + message.sdp + "}")
                    // Each listener runs in its own try, so one throwing listener does not stop
                    // the others.
                    listeners?.forEach {
                        try {
                            CallListener::info.invoke(it, callerInfo, parsedMessage)
                        } catch (e: Exception) {
                            log.e("Listener info error " + e.stackTraceToString())
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(log) { "info error $e" }
                }
                // The 200 sits outside the parse try, so the INFO is acknowledged even when its
                // body could not be parsed.
                val outbound = arrayOf("outbound")
                val resOpt = ResponseOptions(200, null, null, sipOptions.userAgent, outbound)
                send(
                    outgoingResponse(
                        message,
                        resOpt
                    )
                )
            } else if (message.statusCode.toString() != "200") {
                Logger.w(log) { "info status " + message.statusCode }
            }
    }

    /*
    On Message
     */
    fun onMessage(incomingMessage: IncomingMessage) {
        // Branch order matters: a 407 challenge is checked before the generic 4xx-6xx branch, an
        // exact 100 before other 1xx codes, and requests are matched by method only after every
        // status-code pattern fails.
        Logger.d(log) {"onMessage $incomingMessage"}
        val tag = log.tag
        // Message Post Store
        val msg = MessagePost(Utils.getCurrentTimestamp(), "Message", incomingMessage)
        messageArr += msg
        if(incomingMessage.statusCode == "407" && incomingMessage.getHeader("proxy-authenticate") != null) {
            // A 407 is a final response, so the INVITE transaction is ACKed before anything else.
            sendAck(incomingMessage)
            if (!isChallenged) {
            // A challenge arriving after the call started ending is ignored, and isChallenged
            // stays unset.
            if (callerInfo.state == InviteState.Terminated || callerInfo.state == InviteState.Terminating) {
                log.d("Ignored auth due to call terminating.")
                return
            }
            isChallenged = true
            Logger.d(log) { "doAuth" }
            // The resent INVITE is a new request: its CSeq goes up by one, so "1 INVITE" becomes
            // "2 INVITE", and it gets a new branch below.
            message.cseq += 1
            message.setHeader("cseq", message.cseq.toString() + " " + message.method)
            // Digest credentials are computed from the Proxy-Authenticate challenge in this 407.
            val digest = DigestAuthentication(sipOptions ,incomingMessage)
            message.setHeader("proxy-authorization", digest.toString())
            message.setViaHeader(Utils.getBranch(), "")
            val message = this.message
            // The authenticated INVITE waits up to 30 s for its answer, against the 4 s default of
            // send.
            val timeout = 30000L
            // Message Post Store
            val msg = MessagePost(Utils.getCurrentTimestamp(), "OutgoingMessage", message)
            messageArr+= msg
            // Sent through sendWithTimeout directly, with the trail entry above added by hand as
            // send would; the outcome reaches onAuthResponse.
            Promise.create { sendWithTimeout(message, "", timeout) { onAuthResponse(it) } }
            return
            } else {
                // A challenge after credentials were already sent ends the call with cause 407.
                Logger.v(log) { "Unauthorized access needs to handle" }
                terminate (TerminateReason("407", "Unauthorized access"))
                return
            }
        } else if ("^100$".toRegex().matches(incomingMessage.statusCode)) {
            // A 100 during a re-INVITE, or on a call that is ending, changes nothing.
            if (reInviteInProgress) {
                return // ignore the trying
            } else if (callerInfo.state == InviteState.Terminated || callerInfo.state == InviteState.Terminating) {
                log.d("100 Trying ignored. Due to call already terminated.")
                return
            }
            // Stores the 100 as incomingMessage and tells the listeners the call is connecting.
            callerInfo.state = InviteState.Trying
            this.incomingMessage = incomingMessage
            val listeners = ZohoVoiceSDK.instance?.content?.get("call") as List<CallListener>?
            listeners?.forEach { it.connecting(callerInfo) }
            return

        } else if ("^1[0-9]{2}$".toRegex().matches(incomingMessage.statusCode)) {
            if (reInviteInProgress) {
                if (LogConfig.config.minSeverity <= Severity.Debug) { // Check minimum severity
                    if (LogConfig.config.isLoggable) {
                        Log.d(tag, "ReInvite in progress. ignored 180/183 trying.")
                    }
                    Logger.writeLog(
                        "Debug",
                        tag,
                        "ReInvite in progress. ignored 180/183 trying."
                    )
                }
                return
            }
            callerInfo.state = InviteState.Ringing
            this.incomingMessage = incomingMessage
            // A 183 carrying SDP is applied as a provisional answer (step 1), so media can flow
            // before the call is answered.
            if (incomingMessage.statusCode == "183" && incomingMessage.sdp.isNotBlank()) {
                webrtc?.setRemoteDescription(
                    ZRtcSessionDescription(
                        ZRtcSessionDescription.Type.PRANSWER,
                        incomingMessage.sdp
                    )
                )
                    ?.then {
                        Logger.d(log) { "remoteDescription set 1" }
                        onRemoteAnswerSet(1)
                    }
                    ?.catch_ { Logger.e(log) { "remoteDescription setting error 1 $it" };onRemoteAnswerError(1) }
            }
            // Progress is reported for every accepted 1xx, with or without SDP.
            val listeners = ZohoVoiceSDK.instance?.content?.get("call") as List<CallListener>?
            listeners?.forEach {
                try {
                    CallListener::progress.invoke(it, this.callerInfo)
                } catch (e: Exception) {
                    log.e("listener progress error ${e.stackTraceToString()}")
                }

            }
        } else if ("^2[0-9]{2}$".toRegex().matches(incomingMessage.statusCode)) {
            // A 2xx to BYE ends the call as a remote end; a 2xx to any other non-INVITE request
            // only draws a warning.
            if (incomingMessage.method != "INVITE") {
                if (incomingMessage.method == "BYE") {
                    callerInfo.state = InviteState.Terminated
                    callerInfo.reason = "Call Ended by remote"
                    callerInfo.endType = CallEndType.REMOTE_END
                    this.terminate(incomingMessage)
                } else {
                    if (LogConfig.config.minSeverity <= Severity.Warn) { // Check minimum severity
                        if (LogConfig.config.isLoggable) {
                            Log.w(tag, "Needs to handle other case on 200 ok")
                        }
                        Logger.writeLog(
                            "Warning",
                            tag,
                            "Needs to handle other case on 200 ok"
                        )
                    }
                }
                return
            }
            // logId is replaced only when the response carries one.
            if (incomingMessage.logId.isNotEmpty()) {
                logId = incomingMessage.logId
            }
            // Answer to a re-INVITE: it is ACKed and the flag is cleared first, then its SDP is
            // applied as the final answer (step 2); the call's answer logic below is skipped.
            if (reInviteInProgress) {
                // Reinvite 200 OK
                log.d("200 OK Reinvite inprogress.")
                callerInfo.state = InviteState.Established
                sendCallAck(incomingMessage)
                reInviteInProgress = false
                webrtc?.setRemoteDescription(
                    ZRtcSessionDescription(
                        ZRtcSessionDescription.Type.ANSWER,
                        incomingMessage.sdp
                    )
                )?.then { Logger.d(log) { "remoteDescription set 2 " } ; onRemoteAnswerSet(2); }
                    ?.catch_ { Logger.e(log) { "remoteDescription setting error 2 $it" } ;onRemoteAnswerError(2) }
                return
            }
            // 200 OK
            sendCallAck(incomingMessage)
            // The ACK goes out before this check, so a retransmitted 200 is acknowledged again,
            // while the connect work below runs only once.
            if (callerInfo.state == InviteState.Established || callerInfo.state == InviteState.Terminated || callerInfo.state == InviteState.Terminating) return
            this.incomingMessage = incomingMessage
            // In-dialog requests continue from the 200's CSeq.
            cseq = incomingMessage.cseq

            callerInfo.isConnected = true
            callerInfo.logId = incomingMessage.logId
            parseSelectedCodec(incomingMessage)
            // Applied asynchronously (step 3); the state below turns Established without waiting
            // for it.
            webrtc?.setRemoteDescription(ZRtcSessionDescription(Type.ANSWER, incomingMessage.sdp))
                ?.then { Logger.d(log) { "remoteDescription set 3"}; onRemoteAnswerSet(3); }
                ?.catch_ { Logger.e(log) { "remoteDescription setting error 3 $it" };onRemoteAnswerError(3) }

            callerInfo.state = InviteState.Established
            val currentTime = Utils.getCurrentTimestamp()
            callerInfo.connectedTime = currentTime
            // Milliseconds from start to answer, split into hours, minutes and seconds by integer
            // division.
            val connectedTime = currentTime - callerInfo.startTime
            val hour = Math.floor((connectedTime/(60 * 60 * 1000)).toDouble()).toInt()
            val mins = Math.floor((connectedTime/(60 * 1000) % 60).toDouble()).toInt()
            val secon = Math.floor((connectedTime/1000 % 60).toDouble()).toInt()
            // Hours appear only when non-zero, padded to two digits: 3,725,000 ms gives hour 1,
            // mins 2, secs 5 and "01: 02:05", while 65,000 ms gives " 01:05" with a leading space.
            val hours = if (hour < 10) {
                if (hour == 0) "" else "0${hour}:"
            } else "${hour}:"
            val minu = if (mins < 10) "0${mins}" else "${mins}"
            val seco = if (secon < 10) "0${secon}" else "${secon}"
            callerInfo.connectDuration = "$hours ${minu}:${seco}"

            // Each accepted listener has its own try; the outer try also covers the audio device
            // lookup, so a failing lookup only skips the Device trail entry.
            try {
                val listeners = ZohoVoiceSDK.instance?.content?.get("call") as List<CallListener>?
                listeners?.forEach {
                    try {
                        CallListener::accepted.invoke(it, this.callerInfo)
                    } catch (e: Exception) {
                        log.e("listener accept error ${e.stackTraceToString()} $it")
                    }
                }

                val audioDevice = StorageImpl.getConnectedDevice()
                messageArr+= MessagePost(Utils.getCurrentTimestamp(), "Device", "Audio Device ${audioDevice.name} ${audioDevice.type}") // audio device
            } catch (e: Exception) {
                log.e("listener accept errors ${e.stackTraceToString()}")
            }
            // Any earlier microphone watchdog is cancelled before a new one is launched on the
            // WebRTC manager's scope.
            webrtc?.checkAudioJob?.cancel()
            webrtc?.checkAudioJob = webrtc?.scope?.launch { webrtc?.watchdogMicRecovery() }

            return
        } else if ("^3[0-9]{2}$".toRegex().matches(incomingMessage.statusCode)) {
            // 3xx responses are only logged; no redirect is followed.
            Logger.w(log) { "redirect $incomingMessage" }
        } else if ("^[4-6][0-9]{2}$".toRegex().matches(incomingMessage.statusCode)) {
            // The failed INVITE transaction is ACKed first; before the call is established, any
            // 4xx-6xx ends it as REMOTE_ERROR, with the code and reason in callerInfo.reason.
            sendAck(incomingMessage)
            if (callerInfo.state != InviteState.Established) {
                callerInfo.state = InviteState.Terminated
                callerInfo.reason =
                    "Call Failed with ${incomingMessage.statusCode} ${incomingMessage.reason}"
                callerInfo.endType = CallEndType.REMOTE_ERROR
                this.terminate(incomingMessage)
            } else if (reInviteInProgress) {
                bye(null)
            }
            return
        } else if (incomingMessage.method == "BYE" || incomingMessage.method == "CANCEL") {
            // Only the first BYE or CANCEL is answered: once the state is Terminated, a repeat
            // gets no 200 and no second terminate.
            if (callerInfo.state != InviteState.Terminated) {
                callerInfo.state = InviteState.Terminated
                if (incomingMessage.method == "CANCEL") {
                    callerInfo.reason = "Call Cancelled by remote"
                    callerInfo.endType = CallEndType.REMOTE_CANCEL
                } else {
                    callerInfo.reason = "Call Ended by remote"
                    callerInfo.endType = CallEndType.REMOTE_END
                }
                if (LogConfig.config.minSeverity <= Severity.Debug) { // Check minimum severity
                    if (LogConfig.config.isLoggable) {
                        Log.d(tag, "Sending byeACK")
                    }
                    Logger.writeLog(
                        "Debug",
                        tag,
                        "Sending byeACK"
                    )
                }
                // The 200 goes out before terminate, which disposes the media and notifies the
                // listeners.
                val outbound = arrayOf("outbound")
                val resOpt = ResponseOptions(200, null, null, sipOptions.userAgent, outbound)
                send(
                    outgoingResponse(
                        incomingMessage,
                        resOpt
                    )
                )
                this.terminate(incomingMessage)
            }
            return
        } else if (incomingMessage.method == "ACK") {
            if (LogConfig.config.minSeverity <= Severity.Debug) { // Check minimum severity
                if (LogConfig.config.isLoggable) {
                    Log.d(tag, "Invite ACK Received")
                }
                Logger.writeLog(
                    "Debug",
                    tag,
                    "Invite ACK Received"
                )
            }
            if (LogConfig.config.minSeverity <= Severity.Warn) { // Check minimum severity
                if (LogConfig.config.isLoggable) {
                    Log.w(tag, "Need to handle this case")
                }
                Logger.writeLog(
                    "Warning",
                    tag,
                    "Need to handle this case"
                )
            }
        } else if (incomingMessage.method == "INVITE") {
            // A re-INVITE is handled only on a connected call and only when it has a To tag; an
            // INVITE before connection is just logged.
            if (callerInfo.isConnected) {
                if (LogConfig.config.minSeverity <= Severity.Debug) { // Check minimum severity
                    if (LogConfig.config.isLoggable) {
                        Log.d(tag, "handleReinvite")
                    }
                    Logger.writeLog(
                        "Debug",
                        tag,
                        "handleReinvite"
                    )
                }
                if (incomingMessage.toTag.isNotEmpty()) {
                    onReInvite(incomingMessage)
                } else {
                    if (LogConfig.config.minSeverity <= Severity.Warn) { // Check minimum severity
                        if (LogConfig.config.isLoggable) {
                            Log.w(tag, "To tag is missing in reinvite. ignoring reinvite.")
                        }
                        Logger.writeLog(
                            "Warning",
                            tag,
                            "To tag is missing in reinvite. ignoring reinvite."
                        )
                    }
                }
            } else {
                Logger.w(log) { "invite before connected" }
            }
        } else {
            Logger.w(log) { "unhandled method $incomingMessage" }
        }
    }

    fun onReInvite(message: IncomingMessage) {
        val tag = log.tag
        if (LogConfig.config.minSeverity <= Severity.Debug) { // Check minimum severity
            if (LogConfig.config.isLoggable) {
                Log.d(tag, "onReInvite")
            }
            Logger.writeLog(
                "Debug",
                tag,
                "onReInvite"
            )
        }

        // Re-INVITEs are taken only on an Established call and one at a time; refused ones are
        // logged and get no response here.
        if (callerInfo.state != InviteState.Established) {
            if (LogConfig.config.minSeverity <= Severity.Error) { // Check minimum severity
                if (LogConfig.config.isLoggable) {
                    Log.e(tag, "onReInvite session not established")
                }
                Logger.writeLog(
                    "Error",
                    tag,
                    "onReInvite session not established"
                )
            }
            return
        } else if (reInviteInProgress) {
            if (LogConfig.config.minSeverity <= Severity.Error) { // Check minimum severity
                if (LogConfig.config.isLoggable) {
                    Log.e(tag, "onReInvite reInvite already in progress")
                }
                Logger.writeLog(
                    "Error",
                    tag,
                    "onReInvite reInvite already in progress"
                )
            }
            return
        }
        // The flag and the state change are set before any async step, so an overlapping re-INVITE
        // hits the checks above.
        reInviteInProgress = true
        incomingMessage = message
        // Later in-dialog requests continue from the re-INVITE's CSeq.
        cseq = message.cseq

        callerInfo.state = InviteState.Establishing

        // Record-Route headers are copied in order and a Contact with the request URI is added;
        // they become extra headers of the 200 built by DescriptionReady.
        val responseOptions = ArrayList<String>()
        message.getHeaders("record-route")
            ?.forEach { responseOptions.add("Record-Route: ${it.value}") }
        responseOptions.add("Contact: <${message.rURI}>")
        // trying also sets the state to Trying, replacing the Establishing set above.
        trying(message)
        // The offer is applied first; onOfferSet then builds the 200 with the local answer, and a
        // failure leads to the 488 in onOfferError.
        webrtc?.setRemoteDescription(ZRtcSessionDescription(Type.OFFER, message.sdp))
            ?.then {onOfferSet(message, responseOptions)}
            ?.catch_ { Logger.e(log) { "error $it" }; onOfferError() }

    }

    fun parseSelectedCodec(incomingMessage: IncomingMessage) {
        val codecs = ArrayList<CodecType>()
        // Reads the message's data line by line (CRLF), keeping only a=rtpmap lines.
        incomingMessage.data.split("\r\n").forEach { line ->
            if (line.startsWith("a=rtpmap:")) {
                // The groups are payload, name and rate; the name group is greedy up to the last
                // slash, so "a=rtpmap:0 PCMU/8000" gives 0, "PCMU", "8000" and "a=rtpmap:111
                // opus/48000/2" gives 111, "opus/48000", "2".
                val regex = "^a=rtpmap:(\\d+) (\\S+)/([\\d.]+)$"
                regex.toRegex().find(line)?.groupValues?.let {
                    val codecType = CodecType(payload = it[1].toInt(), name = it[2], rate = it[3])
                    codecs += codecType
                }?: kotlin.run {
                    Logger.d(log) {"parseSelectedCodec -> No match found."}
                }
            }
        }
        // The whole array is replaced, so SDP without rtpmap lines leaves it empty.
        selectedCodec = codecs.toTypedArray()
    }

    fun sendAck(incomingMessage: IncomingMessage) {
        // For a placed call the ACK goes to the INVITE's request URI on the INVITE's branch, so it
        // joins the failed transaction; for a received call it goes to the first Contact of
        // incomingMessage with a new branch.
        val rURI = if (callerInfo.isOutgoing) message.ruri else this.incomingMessage.contact[0]
        Logger.d(log) { "sendAck $rURI" }
        val message = OutgoingMessage(this, "ACK", null, RequestOptions(ruriOpt = rURI, inviterOpt = this, inMsgOpt = incomingMessage))
        val branch: String = if (callerInfo.isOutgoing) { this.message.branch }  else {  Utils.getBranch()  }
        message.setViaHeader(branch, "")
        send(message)
    }

    fun sendCallAck(incomingMessage: IncomingMessage) {
        val tag = log.tag
        if (LogConfig.config.minSeverity <= Severity.Debug) { // Check minimum severity
            if (LogConfig.config.isLoggable) {
                Log.d(tag, "sending sendCallAck")
            }
            Logger.writeLog(
                "Debug",
                tag,
                "sending sendCallAck"
            )
        }
        // Not awaited: onMessage continues while sendCallAckRequest sends the ACK.
        Promise.create { sendCallAckRequest(incomingMessage) }
    }


    /*
    Hold or resume the call
     */
    fun setHold(status: Boolean): Promise<Unit, Throwable> {
        // Rejections come in this order: call not connected, already in the requested state, a
        // hold change still running; none of them changes callerInfo.
        if (!callerInfo.isConnected) {
            val tag = log.tag
            if (LogConfig.config.minSeverity <= Severity.Warn) { // Check minimum severity
                if (LogConfig.config.isLoggable) {
                    Log.w(tag, "setHold call is not connected")
                }
                Logger.writeLog(
                    "Warning",
                    tag,
                    "setHold call is not connected"
                )
            }
            return Promise<Unit, Throwable>().apply {
                deferred.completeExceptionally(Error("Call not yet started"))
            }
        } else if (callerInfo.isHold == status) {
            Logger.w(log) { "setHold already in state $status" }
            return Promise<Unit, Throwable>().apply {
                deferred.completeExceptionally(Error("Call already in $status state."))
            }
        } else if (callerInfo.isHoldProgress) {
            val tag = log.tag
            if (LogConfig.config.minSeverity <= Severity.Warn) { // Check minimum severity
                if (LogConfig.config.isLoggable) {
                    Log.w(tag, "setHold hold in progress")
                }
                Logger.writeLog(
                    "Warning",
                    tag,
                    "setHold hold in progress"
                )
            }
            return Promise<Unit, Throwable>().apply {
                deferred.completeExceptionally(Error("Set Hold already in progress $status state."))
            }
        } else {
            // Message Post Store
            val msg = MessagePost(Utils.getCurrentTimestamp(), "Hold", "Set Hold = $status")
            messageArr+= msg

            // Set before dispatch; sendHoldCode and sendHoldState clear it on success and on
            // failure, so a later setHold is not blocked.
            callerInfo.isHoldProgress = true
            val isPowerDial = callerInfo.powerDialerOptions != null

            // Extension calls outside a power dialer session use feature codes sent as DTMF, *1 to
            // hold and *2 to resume; every other call uses a re-INVITE.
            return if (callerInfo.isExtension && !isPowerDial) {
                val code = if (status) "*1" else "*2"
                    Promise.create { sendHoldCode(code, status) }
            } else {
                Promise.create { sendHoldState(status) }
            }
        }

    }

    /*
    Sends one DTMF digit via SIP INFO, then continues with the next digit
     */
    fun syncDTMF(dtmfOptions: DTMFOptions, tone: List<Any>, dtmfIndex: Int, lambda: (me: Unit) -> Unit) {
        // For digit 5 with duration 100 the body is "Signal=5\r\nDuration=100"; the next digit
        // goes only after this INFO's response, through syncDtmfStep, and dtmfIndex must lie
        // within tone or the indexing throws.
        val relayString = "Signal=${tone[dtmfIndex]}\r\nDuration=${dtmfOptions.duration}"
        info(Body(1, "application/dtmf-relay", relayString)) { data:Any ->
            syncDtmfStep(dtmfIndex, tone, dtmfOptions, lambda)
        }

    }

    fun terminate(message: IncomingMessage?) {
        val reason = message?.reason
        // The text comes from the Reason header when it has a cause, except that a 400 with a
        // status message uses that message; otherwise the status message is used, else "".
        val cause = if(message != null && reason != null) reason.reason else ""
        val reasonText = if(cause?.isNotEmpty() == true) { if(message?.statusMessage != null && message?.statusMessage?.isNotEmpty() == true && message?.statusCode == "400") message?.statusMessage!! else cause } else {
            message?.statusMessage
        } ?: ""
        // For example, a 400 "Bad Request" whose Reason has a cause yields ("400", "Bad Request"),
        // and a null message yields ("", "").
        this.terminate(TerminateReason(message?.statusCode?: "",reasonText))
    }

    /*
    Terminate the call
     */

    fun terminate(reason: TerminateReason?) {
        Logger.d(log) { "terminate $reason" }
        // Message Post Store
        val msg = MessagePost(
            Utils.getCurrentTimestamp(),
            "Terminate",
            "cause=${reason?.cause ?: ""} reason=${reason?.reason ?: ""} state=${callerInfo.state} endType=${callerInfo.endType} connected=${callerInfo.isConnected}"
        )
        // Records the state as the caller left it; terminate itself never changes
        // callerInfo.state, so callers set Terminated or Terminating first.
        messageArr+= msg
        // Media is released before the listeners hear of the end.
        webrtc?.dispose()
        callerInfo.isCallEnd = true
        callerInfo.endTime = Utils.getCurrentTimestamp()
        // Listeners run on listenerScope, so terminate returns before any bye callback, and a
        // throwing listener stays within its own child coroutine.
        listenerScope.launch {
            terminateListeners(reason)
        }
    }

    companion object

    // Members the call flow reaches, written from their callers; their bodies are the merged
    // lambdas that hold them.

    /** Answers the incoming call (200 OK with the SDP answer). */
    fun accept(): Promise<Any?, Throwable> = Promise.create(InviterAnswerSetup(this, 0))

    /** Transfers the call to [target] (REFER), blind or attended as [option] says. */
    fun refer(target: String, option: TransferOption): Promise<Any?, Throwable> =
        Promise.create(InviterLambda1(kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = target }, option, this, 0))

    /** Sends the tones one SIP INFO at a time. */
    fun sendDtmf(options: DTMFOptions, tones: String): Promise<Any?, Throwable> =
        Promise.create(InviterLambda1(this, options, tones))

    /** Ends the call as its state asks: CANCEL or BYE for the app's call, reject or BYE for a call to the app. */
    fun terminateInvite(reason: TerminateReason?): Promise<Any?, Throwable> =
        Promise.create(InviterAction(this, reason, if (callerInfo.isOutgoing) 1 else 2))

    /** Writes the message on the SIP socket; the answer to it (matched by its branch) reaches [lambda]. */
    suspend fun sendWithTimeout(message: Any, branch: String?, timeout: Long?, lambda: ((me: Any) -> Unit)?): Any? {
        // A null transport throws here, failing the promise that send returned.
        val socket = transport ?: throw Error("No SIP transport")
        // Suspends until the socket's promise for this message completes.
        return socket.send(message.toString(), branch, timeout, lambda).await()
    }

    /** Holds or resumes an extension call with its feature code ([code] *1 or *2), sent as DTMF. */
    private suspend fun sendHoldCode(code: String, status: Boolean) {
        // On failure the progress flag is cleared before rethrowing, and isHold keeps its old
        // value.
        try { dtmf(DTMFOptions(code)).await() } catch (e: Throwable) { callerInfo.isHoldProgress = false; throw e }
        callerInfo.isHold = status
        callerInfo.isHoldProgress = false
    }

    /** Holds or resumes the call with a re-INVITE carrying its SDP as sendonly (hold) or sendrecv; the 200's answer goes to onMessage. */
    private suspend fun sendHoldState(status: Boolean) {
        // The SDP to modify is the INVITE's body for a placed call and the last 200's body for a
        // received call; it is "" if neither has one.
        val sdp = (if (callerInfo.isOutgoing) message.body else outgoingResOpt?.body)?.content ?: ""
        // Any direction attribute is rewritten, so "a=sendrecv" or "a=inactive" becomes
        // "a=sendonly" on hold and "a=sendrecv" on resume.
        val body = Body(1, "application/sdp", sdp.replace(Regex("a=(sendrecv|sendonly|recvonly|inactive)"), if (status) "a=sendonly" else "a=sendrecv"))
        // If the re-INVITE fails, the same clearing rule as in sendHoldCode applies.
        try { Promise.create<Any?>(InviterCallback(this, 1, body)).await() } catch (e: Throwable) { callerInfo.isHoldProgress = false; throw e }
        callerInfo.isHold = status
        callerInfo.isHoldProgress = false
    }

    /** The remote SDP of [step] (1 early media, 2 a re-INVITE's answer, 3 the call's answer) is on the media. */
    private fun onRemoteAnswerSet(step: Int) {
        // Only recorded in the trail.
        messageArr += MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Remote description set $step")
    }

    /** The remote SDP of [step] could not be applied; the call's log keeps it. */
    private fun onRemoteAnswerError(step: Int) {
        messageArr += MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Remote description error $step")
    }

    /** One DTMF digit went out: the next one follows, and after the last [lambda] is told. */
    private fun syncDtmfStep(index: Int, tone: List<Any>, options: DTMFOptions, lambda: (me: Unit) -> Unit) {
        // Ends after the last index: with three digits, indexes 0, 1 and 2 are sent and then
        // lambda runs once.
        if (index + 1 < tone.size) syncDTMF(options, tone, index + 1, lambda) else lambda(Unit)
    }

    /** The ACK of the call's 200 OK: a new transaction to the remote target (its Contact, else the request URI). */
    private suspend fun sendCallAckRequest(incomingMessage: IncomingMessage): Any? {
        // The first Contact of the 200, else the INVITE's request URI.
        val rURI = incomingMessage.contact.firstOrNull() ?: message.ruri
        val ack = OutgoingMessage(this, "ACK", null, RequestOptions(ruriOpt = rURI, inviterOpt = this, inMsgOpt = incomingMessage))
        // An ACK to a 2xx is a transaction of its own, hence a fresh branch, unlike sendAck for
        // placed calls.
        ack.setViaHeader(Utils.getBranch(), "")
        return send(ack).await()
    }

    /** The 100 Trying went out; the far end's INVITE now waits for ringing. */
    fun onTryingSent(message: IncomingMessage) {
        Logger.d(log) { "Trying sent for ${message.callId}" }
    }

    /** What ICE gathered for the call, by candidate type, for the dialing log. */
    fun getDialingStats(candidates: List<Any>): String {
        // Items that are not ZRtcIceCandidate are counted through their toString.
        val lines = candidates.map { (it as? com.zoho.zvoicesdk.webrtc.ZRtcIceCandidate)?.candidate ?: it.toString() }
        // Counts lines containing "typ host", "typ srflx" and "typ relay"; two host and one srflx
        // give "candidates=3 host=2 srflx=1 relay=0".
        val byType = listOf("host", "srflx", "relay").associateWith { type -> lines.count { it.contains("typ $type") } }
        return "Dialing stats callId=$callId candidates=${lines.size} " + byType.entries.joinToString(" ") { "${it.key}=${it.value}" }
    }
}
