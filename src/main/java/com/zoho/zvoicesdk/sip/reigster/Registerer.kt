/*
 * Keeps a SIP account registered over the WebSocket transport. It builds one REGISTER message and
 * sends it through RegistererPromiseBody, and RegistererResponseHandler reacts to the reply. A 401
 * reply carrying www-authenticate makes the handler add credentials through applyAuth and resend.
 * A 200 reply calls onRegistered, which schedules a refresh at half the lifetime. The stored
 * outgoingMessage is reused for every send, so each resend raises its CSeq and sets a new Via
 * branch, while isChallenged and isAuthorized record how far the auth exchange has got.
 */
package com.zoho.zvoicesdk.sip.reigster

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.network.SipWSManager
import com.zoho.zvoicesdk.network.WebSocketState
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.auth.DigestAuthentication
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessageOptions
import com.zoho.zvoicesdk.sip.messages.OutgoingMsgOpt
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.sip.messages.URIParam
import com.zoho.zvoicesdk.sip.sessions.RegisterListener
import com.zoho.zvoicesdk.sip.sessions.TransportListener
import com.zoho.zvoicesdk.utils.Utils
import kotlin.math.floor
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Takes the SIP options (username, display name, user agent, extra register headers) and the
 * socket manager; the manager's server string, read as host:port, is the target of every REGISTER.
 */
internal class Registerer(val sipOptions: SIPOptions, val transport: SipWSManager) {

    val log: Logger = Logger("Registerer")
    /**
     * Registration lifetime in seconds, 600. It is sent as the Contact expires value, and the
     * refresh timer is scheduled after half of it, expires * 1000 / 2 = 300000 ms.
     */
    val expires = 10*60
    /**
     * The REGISTER built by constructRegisterMSg. It is null until the first register call and is
     * then reused for refreshes, auth retries and the unregister request.
     */
    var outgoingMessage: OutgoingMessage? = null
    /**
     * Set when a 401 arrives. A second 401 while it is still set is taken as a refusal of the
     * credentials, not as a new challenge.
     */
    var isChallenged = false
    /**
     * True only after a 200 to REGISTER. reRegister sends nothing while isChallenged is set and
     * this is false.
     */
    var isAuthorized = false
    var state = RegistererState.Initial
    /**
     * The pending refresh timer. It is cancelled before a new one is scheduled, so no more than
     * one is pending.
     */
    var registerScheduler: TaskHandle? = null
    /**
     * Time of the last 200 reply, or -1 before any.
     */
    var registeredTime: Long = -1

    /**
     * Lets the unregister request answer one 401 with credentials. A second 401 resets it and the
     * unregister fails.
     */
    var isUnregisterAuthRetry: Boolean = false
    /**
     * Marks the next success as a refresh. onRegistered passes it to the sessions and then resets
     * it.
     */
    var isExpiryReg: Boolean = false

    /**
     * Handles refresh notices from the transport. When reqRegister is true it resends; when false
     * it drops both auth flags, so that a stale challenge cannot block the next REGISTER.
     */
    val transportListener = object: TransportListener() {
        override fun onReRegisterDue(expires: Int, reqRegister: Boolean) {
            if (reqRegister) {
                isExpiryReg = true
                reRegister()
            }else {
                log.v("Re-Register ignored due to transport state ${transport.state}")
                isAuthorized = false
                isChallenged = false
            }
        }
    }

    /** The registerer's side of the merged transport listener (classId 1): a REGISTER once the socket connects. */
    private val connectListener: TransportListener = com.zoho.zvoicesdk.sip.sessions.SessionTransportListener(1, this)

    /**
     * Both listeners are added when the object is created and removed in clear.
     */
    init {
        ZohoVoiceSDK.instance?.addListener(transportListener, "transport")
        ZohoVoiceSDK.instance?.addListener(connectListener, "transport")
    }

    /**
     * Prepares the stored REGISTER for a resend after a 401. CSeq rises by one because the new
     * request needs a new sequence number, the Authorization header is built from the challenge in
     * the reply, and a new Via branch starts a new transaction. If the message is null, only the
     * digest is computed.
     */
    fun applyAuth(message: OutgoingMessage?, incomingMessage: IncomingMessage) {
        if (message != null) {
            message.cseq += 1
            message.setHeader("cseq", "${message.cseq} ${message.method}")
        }

        val doAuth = DigestAuthentication(sipOptions, incomingMessage)

        message?.setHeader("authorization", doAuth.toString())
        message?.setViaHeader(Utils.getBranch(), "")
    }

    fun constructRegisterMSg() {

        // Reads server as host:port. For example, "h:7443" gives host h and port 7443, while "h"
        // or a non-numeric port gives port 5060.
        val hostPort = transport.server.split(":")
        val host = hostPort.getOrNull(0) ?: ""
        val port = hostPort.getOrNull(1)?.toIntOrNull() ?: 5060
        // The Request-URI has no user part. From and To both name the account username on the same
        // host.
        val rurl = URI(
            URIParam(
                scheme = "sip",
                user = "",
                host = host,
                port = port
            )
        )
        val furl = URI(
            URIParam(
                scheme = "sip",
                user = sipOptions.username,
                host = host,
                port = port
            )
        )
        val turl = URI(
            URIParam(
                scheme = "sip",
                user = sipOptions.username,
                host = host,
                port = port
            )
        )

        // The Call-ID is the sipId token followed by 15 more random characters. It stays the same
        // on every refresh because the message is reused.
        val sipId = Utils.createRandomToken(5)
        val contactUserName = Utils.createRandomToken(8)

        val callId = sipId + Utils.createRandomToken(15)
        val logId = Utils.createRandomToken(12)
        val fromTag = Utils.createRandomToken(10)

        val branch = Utils.getBranch()
        // The starting CSeq is a random integer from 0 to 9999; every later send only increments
        // it.
        val cseq = floor(Random.nextDouble() * 10000.0).toInt()
        // A random token under .invalid, passed in the options and used as the Contact host.
        val via = "$logId.invalid"

        outgoingMessage = OutgoingMessage(object : OutgoingMsgOpt {
            override fun getFromURI(): URI = furl

            override fun getToURI(): URI = turl

            override fun getRuri(): URI = rurl

            override fun getBody(): Body? = null

            override fun getMethod(): String = "REGISTER"

            override fun getExtraHeaders(): List<String> = arrayListOf()

            override fun getOptions(): OutgoingMessageOptions {
                return OutgoingMessageOptions(
                    callId,
                    sipId,
                    cseq,
                    sipOptions.displayName,
                    null,
                    sipOptions.displayName,
                    fromTag,
                    arrayOf("outbound", "path", "gruu"),
                    null,
                    sipOptions.userAgent,
                    via
                )
            }
        })

        outgoingMessage?.setViaHeader(branch, "WSS")

        // Copies the configured extra headers, so adding Contact and Allow leaves sipOptions
        // unchanged. The unregister step rewrites the exact text expires=600 in this Contact to
        // expires=0, so both places must keep the same format.
        val extraRegHeaders = sipOptions.extraRegHeader.toMutableList()
        extraRegHeaders.add("Contact: <sip:${contactUserName}@${via};transport=ws>;expires=${expires}")
        extraRegHeaders.add("Allow: ${Utils.C.ALLOW.joinToString(",")}")

        outgoingMessage?.extraHeaders = extraRegHeaders
    }

    /**
     * Refreshes an existing registration. It refuses while a challenge is unanswered; otherwise it
     * raises CSeq, picks a new branch and sends through the register body.
     */
    fun reRegister() {

        log.d{ "Reregistering after expiry $expires $isChallenged $isAuthorized" }

        // A challenge arrived but no 200 followed, so the method returns without sending a
        // refresh.
        if (isChallenged && !isAuthorized) {
            log.d("Ignored reregister due to UnAuthorized this.isChallenged")
            CoroutineScope(SupervisorJob() + Dispatchers.Default)
            val deferred = CompletableDeferred<Any?>()
            val error = Error("Ignored reregister due to Unuthorized this.isChallenged =")
            if (!deferred.isCompleted) {
                deferred.completeExceptionally(error)
            }
            return
        }
        outgoingMessage?.let {
            it.cseq += 1
            it.setHeader("cseq", "${it.cseq} ${it.method}")
            it.setViaHeader(Utils.getBranch(), "")
        }
        // The promise is not kept; the outcome reaches the sessions through the register
        // listeners.
        Promise.create<Any?>(RegistererPromiseBody(this, 0))
    }

    /**
     * Stops the refresh timer, resets both auth flags and detaches all three transport listeners.
     * outgoingMessage and state are left as they are.
     */
    fun clear() {
        registerScheduler?.cancel()
        registerScheduler = null
        isChallenged = false
        isAuthorized = false
        ZohoVoiceSDK.instance?.removeListener(transportListener, "transport")
        ZohoVoiceSDK.instance?.removeListener(connectListener, "transport")
        inviteReceiver?.let { ZohoVoiceSDK.instance?.removeListener(it, "transport") }
        inviteReceiver = null
    }

    /** The session's receiver of the SIP requests that arrive (INVITE, BYE, CANCEL, INFO, ...). */
    private var inviteReceiver: TransportListener? = null

    /**
     * Once registered, the session that listens to this registerer gets the requests that arrive on the socket,
     * through its transport listener; it is added once.
     */
    fun initInviteReceiver() {
        // Adds a receiver only once. If no register listener with a session exists yet, nothing is
        // added and a later call can try again.
        if (inviteReceiver != null) return
        val session = ZohoVoiceSDK.instance?.getListeners("register")?.filterIsInstance<RegisterListener>()
            ?.firstOrNull()?.session ?: return
        inviteReceiver = com.zoho.zvoicesdk.sip.sessions.SessionTransportListener(0, session)
            .also { ZohoVoiceSDK.instance?.addListener(it, "transport") }
    }

    /**
     * Runs on a 200 to REGISTER. It reads the previous state only to tell a first registration
     * from a refresh in the log, then marks the account authorized and restarts the refresh timer
     * from now.
     */
    fun onRegistered() {
        if (state == RegistererState.Registered) {
            log.d("ReRegistered Success after expiry \u2705\ufe0e")
        }else {
            log.d("Registered Success \u2705\ufe0e")
        }
        isAuthorized = true
        state = RegistererState.Registered
        isChallenged = false

        registerScheduler?.cancel()

        registeredTime = Utils.getCurrentTimestamp()

        // The timer calls onReRegisterDue; a failure of the scheduled task is only logged.
        registerScheduler = Scheduler.scheduleTask("Re-Register Schedule", expires * 1000 / 2, ::onReRegisterDue, { code: Int, message: String ->
            log.e("onReRegisterDue failed $code $message")
        })

        // The flag is read before any listener runs and cleared afterwards, so every session sees
        // the same value.
        val isReg = isExpiryReg
        ZohoVoiceSDK.instance?.getListeners("register")?.forEach {
            (it as RegisterListener).session.onRegister(isReg)
        }

        isExpiryReg = false
    }

    fun onReRegisterDue() {
        // Refreshes only over a connected socket. Otherwise it clears the auth flags, so the
        // REGISTER sent after reconnecting is not refused by reRegister's challenge check.
        if (transport.state == WebSocketState.CONNECTED) {
            isExpiryReg = true
            reRegister()
        } else {
            log.v("Re-Register ignored due to transport state ${transport.state}")
            isAuthorized = false
            isChallenged = false
        }
    }


    /**
     * Removes the registration (REGISTER with expires=0, through the register promise's unregister
     * step) and clears the refresh timer and auth flags.
     */
    fun unregister(): Promise<Any?, Throwable> = Promise.create(RegistererPromiseBody(this, 1))

    /** Sends the stored REGISTER as it stands (freshly built or with the credentials applied). */
    fun doRegister(): Promise<Any?, Throwable> = Promise.create(RegistererPromiseBody(this, 0))

    /** Sends the REGISTER (its challenge is answered by the response handler). */
    fun register(): Promise<Any?, Throwable> {
        // The message is built only on the first call. Later calls reuse it, possibly with
        // credentials already applied, and the promise body rebuilds it only if the server has
        // changed.
        if (outgoingMessage == null) constructRegisterMSg()
        return Promise.create(RegistererPromiseBody(this, 0))
    }
}
