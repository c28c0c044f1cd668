/*
 * Holds one SIP session's state and routes events between its socket transport, its registerer and
 * its live calls. initSession stores the options and subscribes the session's listeners to the
 * SDK's event channels. Transport events pass each INVITE to onIncomingCall, which builds a
 * CallerInfo from the headers, creates an Inviter, arms a 30-second ring timeout and tells the
 * call listeners. answerCall, endCall, switchCall, setMute, setHold and setRecord find their call
 * through getInvite. Calls announced by push wait in pushInvites, keyed by log id, until their
 * INVITE arrives. destroy ends every call, drops the transport and registerer, and puts state back
 * to INIT.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.proximityListener
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.event.EventType
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.DMSManager
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.SipWSManager
import com.zoho.zvoicesdk.network.WebSocketState
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.invite.PowerDialerOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import com.zoho.zvoicesdk.sip.invite.TransferOption
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.sip.messages.outgoingResponse
import com.zoho.zvoicesdk.sip.reigster.Registerer
import com.zoho.zvoicesdk.sip.reigster.RegistererState
import com.zoho.zvoicesdk.utils.Utils

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.coroutines.launch

internal class Session {

    /**
     * Set by initSession. Any method that reads it before then throws
     * UninitializedPropertyAccessException, so initSession must run first.
     */
    internal lateinit var options: SIPOptions
    /**
     * Disposed and set back to null by destroy.
     */
    internal var dms: DMSManager? = null
    /**
     * Created and added to the SDK only once, even if initSession runs again, because of the null
     * check there.
     */
    var appCycleListener: com.zoho.zvoicesdk.event.GenericListener<EventType.APPLIFECYCLE>? = null
    var isInitialized = false
    var isShutdown = false
    var networkChangeTask: TaskHandle? = null
    @Volatile
    var registerGeneration = 0
    var transport: SipWSManager? = null
    var register: Registerer? = null
    val log: Logger = Logger.getLogger("Session")
    /**
     * registerListener moves REGISTER to REGISTERED, and destroy resets the state to INIT. The
     * transport and registerer listeners send a REGISTER again only while the state is REGISTER.
     */
    var state = SessionState.INIT
    /**
     * Live calls keyed by SIP call id, in insertion order. onIncomingCall and invite add calls;
     * callListener.bye, the non-Error failure in endCall and destroy remove them. A size above one
     * marks calls as second calls.
     */
    val invites = linkedMapOf<String, Inviter>()
    /**
     * Call id of the call in focus, empty until the first call. It is set by the first incoming
     * call, by every outgoing invite and by switchCall.
     */
    var currentCall = ""
    /**
     * Push-announced calls keyed by log id. Their flags (auto-answer, auto-decline, mute) are
     * applied, and the entry is removed, when the matching INVITE arrives.
     */
    val pushInvites = linkedMapOf<String, CallerInfo>()
    /**
     * Entries are removed when the INVITE for that log id arrives, or when media starts for that
     * call id.
     */
    internal val pushCallKit = linkedMapOf<String, String>()
    /**
     * At most one timer per call id. cancelRingingTimeout stops the timer and removes it.
     */
    val ringingTimeoutTasks = linkedMapOf<String, TaskHandle>()
    val pendingDestroyResolvers = ArrayList<(Any) -> Unit>()
    val pendingDestroyRejecters = ArrayList<(Any) -> Unit>()

    internal val pushInviteWaitMs = 6_000L

    /**
     * Handles three cases. A message that matches no existing call starts a new call. A message
     * that matches a call and is an in-dialog request is a re-INVITE. Any other match is answered
     * with 482.
     */
    internal fun onIncomingCall(message: IncomingMessage) {
        log.d { "onIncomingCall -> callId = ${message.callId}" }
        val incomingInvite = getIncomingInvite(message)
        // No existing Inviter shares this message's log id or call id, so this is a new call.
        if (incomingInvite == null) {
            // Keep only digits, '*' and '_' of the caller's user part
            val number = message.from.user.replace(Regex("[^0-9*_]"), "")
            var powerDialerOptions: PowerDialerOptions? = null
            // The flag is on only for the exact header value "true". Only the dialer name is
            // filled in; every other field of the options is an empty string.
            if (message.getHeader("X-powerDialer") == "true") {
                log.d("Incoming call from Power dialer")
                powerDialerOptions = PowerDialerOptions(message.getHeader("X-powerDialerName") ?: "", "", "", "", "", "", "")
            }
            val info = CallerInfo(
                callOptions = CallOptions(message.from.user, message.fromDisplayName),
                number = number,
                didNumber = message.getHeader("X-incomingDID") ?: "",
                displayDID = message.getHeader("X-displayDID") ?: "",
                powerDialerOptions = powerDialerOptions,
                timestamp = Utils.getCurrentTimestamp(),
                callId = message.callId,
                logId = message.logId
            )
            // Falls back to an empty string when the SDK, the profile or the agent info is null.
            val defaultCC = ZohoVoiceSDK.instance?.voiceProfile?.agentInfo?.defaultCC ?: ""
            // The digits are passed with a leading '+'. When parsing returns null, countryCode and
            // nationalFormat keep their CallerInfo defaults.
            val phoneData = utils.parseNumber("+$number", defaultCC)
            if (phoneData != null) {
                info.countryCode = phoneData.regionCode
                info.nationalFormat = phoneData.nationalFormat
            }
            val queueId = message.getHeader("X-queueId") ?: ""
            if (queueId.isNotEmpty()) {
                info.queueId = queueId
            }
            // A missing header counts as "false". Only the exact text "true" turns either flag on.
            val isTransfer = message.getHeader("X-transfer") ?: "false"
            val isBlindTransfer = message.getHeader("X-blindXfer") ?: "false"
            if (isTransfer == "true") {
                // The first and third fields both take X-callerNumber; the second and fourth
                // fields are empty.
                info.transfer = TransferOption(
                    message.getHeader("X-callerNumber") ?: "",
                    "",
                    message.getHeader("X-callerNumber") ?: "",
                    "",
                    isBlindTransfer == "true"
                )
                // For a blind transfer, the transfer's number is replaced by the caller's own
                // digits from the From user part.
                if (isBlindTransfer == "true") {
                    info.transfer?.number = info.number
                }
            }
            // If another call is already live, this call is marked as a second call and
            // currentCall keeps pointing at the earlier call. Only the first call takes focus
            // here.
            if (invites.isNotEmpty()) {
                info.isSecondCall = true
            } else {
                currentCall = message.callId
            }
            // An underscore marks an extension. getCallerInfo uses the same test to skip its
            // lookups.
            if (info.number.contains("_")) {
                info.isExtension = true
            }

            // The Inviter is stored under the call id before trying() runs. Later messages with
            // this call id then reach it through getIncomingInvite instead of creating a second
            // call.
            val inviter = Inviter(options, transport, info, message)
            inviter.callId = message.callId
            inviter.logId = message.logId
            invites[message.callId] = inviter
            inviter.trying(message)

            val callerInfo = inviter.callerInfo
            // Cancels any timer left for this call id before the map entry is replaced. Without
            // this, the old handle would be lost while its timer still runs.
            cancelRingingTimeout(callerInfo.callId)
            // 30000 ms is 30 seconds. When the timer fires, disconnectUnansweredCall ends the call
            // unless it was answered or is already ending.
            ringingTimeoutTasks[callerInfo.callId] = Scheduler.scheduleTask(
                "IncomingCallRingTimeout",
                30000L,
                { disconnectUnansweredCall(inviter.callerInfo.callId, "IncomingCallRingTimeout") },
                { cancelRingingTimeout(inviter.callerInfo.callId) }
            )

            // The real INVITE has arrived, so the push-cancel timeout kept for this log id is
            // stopped and removed.
            val pushCancelTask = ZohoVoiceSDK.instance?.pushCancelTO?.get(info.logId)
            if (pushCancelTask != null) {
                pushCancelTask.cancel()
                ZohoVoiceSDK.instance?.pushCancelTO?.remove(info.logId)
            }

            // Push calls are matched by log id, not by call id.
            val pushInfo = pushInvites[info.logId]
            if (pushInfo != null) {
                info.isPushCall = true
                // A mute chosen while the push call was waiting (setMute) carries over to the
                // call.
                if (pushInfo.isMute) {
                    info.isMute = true
                }
                // Listeners hear about the call before it is auto-answered or declined. The !!
                // throws if the SDK instance is null.
                ZohoVoiceSDK.instance!!.content["call"]?.forEach { (it as CallListener).onIncoming(info) }
                // Auto-answer is checked first, so it wins if both flags are set.
                if (pushInfo.isAutoAnswer) {
                    log.d("Push auto answer. answering call")
                    answerCall(info.logId)
                } else if (pushInfo.isAutoDecline) {
                    log.d { "Push auto decline. rejecting call logId = ${info.logId}" }
                    endCall(info.logId, TerminateReason("Call Rejected", "Call Rejected"))
                }
                // The push bookkeeping for this log id is dropped in every push case, whether the
                // call was answered, declined or left ringing.
                pushInvites.remove(info.logId)
                pushCallKit.remove(info.logId)
                utils.cancelScheduleTask(info.logId)
            } else {
                log.v { "No push invite for logId = ${info.logId}" }
                ZohoVoiceSDK.instance!!.content["call"]?.forEach { (it as CallListener).onIncoming(info) }
            }
            // Starts the asynchronous caller-name and queue lookups after the listeners were told;
            // their results arrive later.
            getCallerInfo(info)
            return
        }

        // A To tag plus the same From tag as the original INVITE means an in-dialog re-INVITE for
        // the existing call.
        if (message.toTag.isNotEmpty() && message.fromTag == incomingInvite.incomingMessage.fromTag) {
            incomingInvite.onReInvite(message)
            return
        }

        // Any other INVITE matching an existing call gets 482 (Loop Detected), sent with the
        // existing call's To tag.
        log.d { "onIncomingCall -> invite already exists for callId = ${message.callId}" }
        val response = outgoingResponse(
            message,
            ResponseOptions(
                482,
                Utils.REASON_PHRASE[482],
                incomingInvite.incomingToTag,
                options.userAgent,
                arrayOf("outbound")
            )
        )
        transport?.send(response.message)
    }

    /**
     * With calls still live it returns at once. With none, it only logs the foreground flag and
     * cleans nothing up.
     */
    private fun processPendingCleanup(source: String) {
        if (invites.isNotEmpty()) {
            return
        }
        val isForeground = ZohoVoiceSDK.instance?.isForeground == true
        log.d("Skipping pending cleanup from $source because app is active/resuming (isPaused=false, isForeground=$isForeground)")
    }

    /**
     * Answers an incoming call with the given [callId].
     * Returns a Promise that resolves to the [CallerInfo] of the answered call,
     * or rejects if the call cannot be answered.
     */
    fun answerCall(callId: String): Promise<Any?, Throwable> {
        log.d { "answerCall -> callId = $callId" }
        // callId may be a call id or a log id. pushInvites is looked up only by its key, the log
        // id.
        val ins = getInvite(callId)
        val caller = pushInvites[callId]

        if (ins != null) {
            val callerInfo = ins.callerInfo
            // Answering an already connected call resolves at once and does not accept the call
            // again.
            if (callerInfo.isConnected) {
                log.v("answerCall -> Already connected.")
                return Promise.resolve(callerInfo)
            }
            // Only the first call starts the audio session; a second call reuses the one already
            // running.
            if (!callerInfo.isSecondCall) initCallService()
            // toList copies the listener collection, so a listener may add or remove listeners
            // while it runs.
            ZohoVoiceSDK.instance?.content?.get("call")?.toList()?.forEach {
                (it as CallListener).onPreAnswer(callerInfo)
            }
            return ins.accept()
        } else if (caller != null) {
            caller.isAutoAnswer = true
            return Promise.resolve(caller)
        } else {
            log.e { "answerCall -> Invalid callid = $callId" }
            return Promise.reject(Error("Invalid Called"))
        }
    }

    /**
     * Does nothing when no timer is stored for the call id.
     */
    fun cancelRingingTimeout(callId: String) {
        ringingTimeoutTasks.remove(callId)?.cancel()
    }

    /**
     * Called by the ring timer. The entry is only removed, not cancelled, because that timer is
     * the one firing. The call is ended only if it is unconnected and its state is not
     * Terminating, Terminated or Established; otherwise the state is logged, or null if the call
     * is gone.
     */
    fun disconnectUnansweredCall(callId: String, reason: String) {
        ringingTimeoutTasks.remove(callId)
        val inviter = invites[callId]
        if (inviter != null) {
            val callerInfo = inviter.callerInfo
            if (!callerInfo.isConnected) {
                val inviteState = callerInfo.state
                if (inviteState != InviteState.Terminating && inviteState != InviteState.Terminated
                    && inviteState != InviteState.Established
                ) {
                    log.d("$reason - disconnecting unanswered incoming call $callId")
                    endCall(callId, TerminateReason(reason, "No Answer"))
                    return
                }
            }
        }
        log.d("$reason - unanswered incoming call $callId is already ${inviter?.callerInfo?.state}")
    }

    /**
     * Resolves with the call's CallerInfo once bye() settles. It rejects when no call matches or
     * when bye's promise fails with an Error.
     */
    fun endCall(callId: String, reason: TerminateReason?): Promise<Any?, Throwable> {
        return Promise.create { resolve, reject ->
            try {
                log.d("endCall -> CallId: $callId + inviteSize: ${invites}")
                var callerInfo: CallerInfo? = null

                // Matches by call id or log id, like answerCall.
                val inv = getInvite(callId)
                if (null == inv) {
                    return@create reject(Error("No Active Call"))
                } else {
                    callerInfo = inv.callerInfo
                    // bye() tells the far end as the call's state asks (CANCEL, decline or BYE) and ends the call
                    // here; its promise is stored on callerInfo.
                    callerInfo.notifyUI = inv.bye(reason)
                }

                val callerInfoCopy = callerInfo
                val callerInfoPromise = callerInfo?.promise
                // Without a stored promise, the result resolves at once with the CallerInfo.
                if (null != callerInfoPromise) {
                    // When the promise resolves with a non-CallerInfo value, this outer promise
                    // resolves with the call's CallerInfo.
                    inv.callerInfo.promise.then { any: Any ->
                        when (any) {
                            is CallerInfo -> {
                                resolve(any)
                            }

                            else -> {
                                resolve(callerInfoCopy)
                            }
                        }
                    }.catch { error ->
                        when (error) {
                            is Error -> {
                                reject(error)
                            }

                            else -> {
                                invites.remove(callId)
                                resolve(callerInfoCopy)
                            }
                        }
                    }
                } else {
                    resolve(callerInfoCopy)
                }

            } catch (error: Error) {
                reject(error)
            }
        }
    }

    /**
     * Scans every call and keeps the last match in insertion order. A call matches on log id, on
     * call id, or on the map key.
     */
    fun getIncomingInvite(message: IncomingMessage): Inviter? {
        var inviter: Inviter? = null
        for ((key, value) in invites) {
            if (value.logId == message.logId || value.callId == message.callId || key == message.callId) {
                inviter = value
            }
        }
        return inviter
    }

    /**
     * Same scan as getIncomingInvite but through each call's CallerInfo, so the argument may be
     * either a call id or a log id.
     */
    fun getInvite(callId: String): Inviter? {
        var inviter: Inviter? = null
        for ((key, value) in invites) {
            if (value.callerInfo.callId == callId || value.callerInfo.logId == callId || callId == key) {
                inviter = value
            }
        }
        return inviter
    }

    /**
     * True only when the socket is connected and the registerer reports Registered.
     */
    fun isRegistered(): Boolean {
        return (transport?.state == WebSocketState.CONNECTED && register?.state == RegistererState.Registered)
    }

    /** The call's audio starts with its media (a second call reuses the audio already set up). */
    private fun updateAudioSession(callerInfo: CallerInfo, peerConnection: EventType.RTC.PeerConnection) {
        if (!callerInfo.isSecondCall) initCallService()
    }

    /**
     * The output route is chosen in priority order: Bluetooth first, then a USB headset, else the
     * earpiece. The !! throws before the SDK is created. Proximity monitoring started here is
     * stopped by callListener.bye when the last call leaves.
     */
    fun initCallService() {
        val context = ZohoVoiceSDK.instance!!.configurations.context
        AudioHelper.startAudioSession(context)
        val isUsbConnected = AudioHelper.isUsbHeadphoneConnected()
        if (AudioHelper.isBluetoothConnected(context)) {
            AudioHelper.setMode("bluetooth")
        } else if (isUsbConnected) {
            AudioHelper.setMode("usb")
        } else {
            AudioHelper.setMode("earpiece")
        }
        proximityListener.starProximityMonitoring(options.configurations.context)
    }

    /**
     * Starts up to two requests and does not wait for them: a contact lookup, then a queue-name
     * lookup. Their results are written onto callerInfo when they arrive.
     */
    fun getCallerInfo(callerInfo: CallerInfo) {
        val callerNumber = callerInfo.number

        // Extension numbers contain '_' and need no contact or queue lookup.
        if (callerNumber.contains("_")) {
            return
        }

        // Sent as one JSON object in the "data" parameter, for example
        // {"didNumber":"","number":"123"}.
        val params = linkedMapOf("didNumber" to callerInfo.didNumber, "number" to callerNumber)
        try {
            val encoded = Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), params)
            Request(
                ReqParam("integ/contacts", params = mutableMapOf("data" to encoded))
            ).request("GET").then {
              (it as? org.json.JSONObject)?.let {   json -> callerInfo.notifyCallerNameU(json) }
            }.catch {
                log.e { "Failed to get caller info: error = $it" }
            }
        } catch (exp: Exception) {
            log.e { "Encode caller info data error: ${exp.message}" }
        }

        if (callerInfo.queueId.isNotEmpty()) {
            // Takes the second underscore-separated segment: "7_sales" requests "sales". A queue
            // id without '_' gives null, so no request is sent.
            val queueName = callerInfo.queueId.split("_").getOrNull(1)
            if (queueName != null) {
                Request(
                    ReqParam("queue/name/$queueName")
                ).request("GET")
                    .then {
                           (it as? org.json.JSONObject)?.let {   json ->  callerInfo.queueName = json.optString("custom_name") } }
            }
        }
    }

    /**
     * The lifecycle listener is added once, but the other five listeners are added on every call
     * to this method.
     */
    fun initSession(sipOptions: SIPOptions) {
        options = sipOptions
        isInitialized = true

        log.d { "Session initialized, state = $state" }

        if (null == appCycleListener) {
            appCycleListener = com.zoho.zvoicesdk.event.GenericListener { event ->
                if (event == EventType.APPLIFECYCLE.FOREGROUND) {
                    processPendingCleanup("foreground")
                }
            }
            ZohoVoiceSDK.instance?.addListener(appCycleListener!!, "applifecycle")
        }
        networkListener.registerNetworkCallback()
        ZohoVoiceSDK.instance?.addListener(rtcListener, "rtc")
        ZohoVoiceSDK.instance?.addListener(callListener, "call")
        ZohoVoiceSDK.instance?.addListener(networkChangeListener, "network")
        ZohoVoiceSDK.instance?.addListener(transportListener, "transport")
        ZohoVoiceSDK.instance?.addListener(registerListener, "register")
        // With its listeners in place the session starts (its SIP socket, registerer and live events) unless told not to.
        log.d(SessionLambda3(this, 4))
        // Starts the session only when the options ask for autoStart.
        if (options.autoStart) Promise.create(SessionLambda8(this, 0))
    }

    /**
     * The parameter shadows the field, so this.currentCall is the old call until it is reassigned
     * below. For example, with call A in focus and call B ringing, switching to B holds A if
     * connected, marks both calls as second calls, then gives B focus with isInCall true.
     */
    fun switchCall(currentCall: String) {
        log.d { "switchCall -> callId = $currentCall" }
        val invite = getInvite(this.currentCall)
        // The old call is held only if it is a different call, connected, not already held and not
        // ending.
        if (this.currentCall != currentCall && invite != null) {
            val callerInfo = invite.callerInfo
            callerInfo.isSecondCall = invites.size > 1
            log.d("ccall state = ${callerInfo.state}")
            if (!callerInfo.isHold && callerInfo.isConnected
                && callerInfo.state != InviteState.Terminating && callerInfo.state != InviteState.Terminated
            ) {
                log.d("OnSwitch call hold current call ${this.currentCall}")
                invite.setHold(true)
            }
        }
        // Every call loses focus first. If no call matches the new id, these flags stay cleared,
        // focus does not move and listeners are not told.
        for ((_, inviter) in invites) {
            inviter.callerInfo.isInCall = false
            inviter.callerInfo.isSecondCall = true
        }
        val newInvite = getInvite(currentCall)
        if (newInvite != null) {
            val callerInfo = newInvite.callerInfo
            this.currentCall = currentCall
            // The new call counts as a second call only while more than one call is live.
            callerInfo.isSecondCall = invites.size > 1
            callerInfo.isInCall = true
            // A call flagged for auto-answer, for example a push call, is accepted when it takes
            // focus.
            if (!callerInfo.isConnected && callerInfo.isAutoAnswer) {
                newInvite.accept()
            }
            if (callerInfo.isHold && callerInfo.isConnected) {
                log.d("OnSwitch call un hold current call $currentCall")
                newInvite.setHold(false)
            }
            // Listeners get the old call's CallerInfo, which is null when there was none, and the
            // new one.
            ZohoVoiceSDK.instance!!.content["call"]?.forEach {
                (it as CallListener).switchCall(invite?.callerInfo, callerInfo)
            }
        }
    }

    /**
     * onPreAnswer stops the ring timer, so an answered call is not dropped after 30 seconds.
     */
    internal val callListener = object : CallListener() {
        override fun onPreAnswer(callerInfo: CallerInfo) {
            cancelRingingTimeout(callerInfo.callId)
        }

        // The session's call-end step: an ended call (either side's BYE, a CANCEL, a decline) leaves the session's
        // calls, so the next INVITE is a first call again and the screens waiting for the call see it gone. With the
        // last call gone the proximity wake lock is released.
        override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {
            // Compares by identity (===), so only the entry for this exact CallerInfo object is
            // removed.
            invites.entries.removeAll { it.value.callerInfo === callerInfo }
            if (invites.isEmpty()) proximityListener.stop()
        }
    }

    /**
     * On REGISTERED it starts taking INVITEs and moves REGISTER to REGISTERED. Any other
     * registerer event sends a REGISTER again, but only while the state is REGISTER.
     */
    internal val registerListener: RegisterListener = object : RegisterListener(this), com.zoho.zvoicesdk.event.GenericListener<EventType.REGISTERER> {
        override fun handleEvent(event: EventType.REGISTERER) {
            when(event) {
                EventType.REGISTERER.REGISTERED -> {
                    log.v("Registered receiver called")
                    register?.initInviteReceiver()
                    if (state == SessionState.REGISTER) {
                        state = SessionState.REGISTERED
                    }
                }

                else -> {
                    if (state != SessionState.REGISTER) return
                    log.v("unregisterToRegister")
                    log.v("connect: when websocket already connected and session state is REGISTER (means already register success 401 came) then we are calling to register again")
                    register()
                }
            }
        }
    }

    /**
     * On createOfferOrAnswer it fixes the audio payload, builds the SDP and sends it for the call.
     * On processAnswer it stops the ring timer and attaches the peer connection to the call's
     * audio handler.
     */
    internal val rtcListener = object : com.zoho.zvoicesdk.event.GenericListener<EventType.RTC> {
        override fun handleEvent(event: EventType.RTC) {
            when(event) {
                is EventType.RTC.createOfferOrAnswer -> {
                    val peerConnection = event.peerConnection
                    val callerInfo = event.callerInfo
                    log.d("boradcast callerInfo = $callerInfo")

                    peerConnection.setAudioPayload("opus/48000")
                    peerConnection.createOfferOrAnswer(
                        event.isCreateOffer,
                        callerInfo.inviterCallId
                    ) { sessionDescription ->
                        log.d(
                            "${event.isCreateOffer} -> logId = ${callerInfo.sipLogId}, localId = ${sessionDescription.description}"
                        )
                        // The SDP is stored on the call keyed by inviterCallId and is sent with
                        // the call's SIP log id.
                        invites[callerInfo.inviterCallId]?.sessionDescription = sessionDescription
                        transport?.sendResponse(callerInfo.sipLogId, sessionDescription)
                    }

                    updateAudioSession(callerInfo, peerConnection)

                    // A native call screen still shown for this call id is cancelled once media
                    // starts.
                    val callKit = pushCallKit[callerInfo.callId]
                    if (null != callKit) {
                        com.zoho.zvoicesdk.nativeCall.cancelCall()
                        pushCallKit.remove(callerInfo.callId)
                    }

                    // A stored rejected-call notice starts the call-history notification once and
                    // is then cleared.
                    val rejectNotification = ZohoVoiceSDK.rejectedNotification
                    if (null != rejectNotification) {
                        com.zoho.zvoicesdk.nativeCall.startCallHistoryNotification()
                        ZohoVoiceSDK.rejectedNotification = null
                    }
                }

                is EventType.RTC.processAnswer -> {
                    val (sessionDescription, callerInfo, peerConnection) = event
                    log.d("boradcast processAnswer closure")

                    cancelRingingTimeout(callerInfo.callId)

                    // With no SDP, the peer connection is disposed and no audio is set up.
                    if (null == sessionDescription) {
                        peerConnection.dispose() // call Destroy
                        return
                    }

                    val emptyCallback = JsAudioHandler.getInstance(callerInfo)
                    emptyCallback.setPeerConnection(peerConnection)
                    updateAudioSession(callerInfo, peerConnection)
                }

                else -> {}
            }
        }
    }

    /**
     * A handshake sends a REGISTER again only while the state is REGISTER. Each INVITE goes to
     * onIncomingCall.
     */
    internal val transportListener = object : com.zoho.zvoicesdk.event.GenericListener<EventType.TRANSPORT> {
        override fun handleEvent(event: EventType.TRANSPORT) {
            when(event) {
                EventType.TRANSPORT.onHandShake -> {
                    log.v("onHandShake: when websocket  connected and session state is REGISTER (means already register success 401 came) then we are calling to register again")
                    if (state == SessionState.REGISTER) {
                        register()
                    }
                }

                is EventType.TRANSPORT.onInvite -> {
                    onIncomingCall(event.message)
                }

                else -> {}
            }
        }
    }

    /**
     * If the socket is not connected when the network changes, the transport unregisters with
     * isReConnect set. A connected socket is left as it is.
     */
    internal val networkChangeListener = com.zoho.zvoicesdk.event.GenericListener<EventType.NETWORK> { event ->
        log.d { "network changed -> event = $event, isRegistered = ${isRegistered()}" }
        if (transport?.state != WebSocketState.CONNECTED) {
            transport?.unregister(isReConnect = true)
        }
    }


    /**
     * Places the app's call: a blank number is refused; with the socket connected and the account
     * registered an Inviter sends the INVITE and becomes the current call; otherwise the call waits
     * as the SDK's pending call while the socket is opened again, and the promise resolves with it.
     */
    fun invite(callerInfo: CallerInfo): Promise<Any?, Throwable> {
        val callOptions = callerInfo.callOptions
        // isBlank also rejects numbers made only of whitespace.
        if (callOptions.number.isBlank()) {
            return Promise { _, reject -> reject(Error("Invalid number ${callOptions.number}")) }
        }
        // onPreInvite runs before the registration check, so listeners see calls that end up
        // pending too.
        ZohoVoiceSDK.instance?.content?.get("call")?.toList()?.forEach { (it as CallListener).onPreInvite(callerInfo) }
        val transport = transport
        if (transport != null && transport.getState() == WebSocketState.CONNECTED && register?.state == RegistererState.Registered) {
            val inviter = Inviter(options, transport, callerInfo, null)
            // Stored under the Inviter's own call id and given focus. A call that already had
            // focus is not put on hold here.
            invites[inviter.callId] = inviter
            currentCall = inviter.callId
            log.d { "invite -> callId = ${inviter.callId}" }
            return Promise.create(com.zoho.zvoicesdk.sip.invite.InviterLambda1(this, callerInfo, inviter, 12))
        }
        // Only one pending call is kept; a later invite replaces it. onRegister places it after
        // the next registration that is not a refresh.
        ZohoVoiceSDK.instance?.pendingCalls = callOptions
        log.d { "invite -> not registered, call kept pending" }
        // Launched in the transport's own coroutine scope. When there is no transport, nothing is
        // started and the promise still resolves.
        transport?.let { t -> (t.scope as kotlinx.coroutines.CoroutineScope).launch { t.start() } }
        return Promise.resolve(callerInfo)
    }

    /** Mutes or unmutes the call's microphone; a push call not yet invited keeps the flag for its INVITE. */
    fun setMute(callId: String, mute: Boolean) {
        val inviter = getInvite(callId)
        if (inviter == null) {
            // pushInvites is keyed by log id, so here callId must be the push call's log id.
            pushInvites[callId]?.let {
                log.d(SessionFlagMessage(callId, 1, mute))
                it.isMute = mute
            }
            return
        }
        log.d(SessionFlagMessage(callId, 0, mute))
        inviter.callerInfo.isMute = mute
        // webrtc may still be null before media exists; then only the flag is stored.
        inviter.webrtc?.mute(mute)
    }

    /** Holds or resumes the call (re-INVITE, or the hold codes on extension calls). */
    fun setHold(callId: String, hold: Boolean): Promise<Unit, Throwable>? {
        log.d(SessionFlagMessage(callId, 3, hold))
        // Returns null when no call matches.
        return getInvite(callId)?.setHold(hold)
    }

    /** Starts or stops the call's recording: an INFO asking the service to record, as hold and voicemail drop do. */
    fun setRecord(callId: String, record: Boolean): Promise<Any?, Throwable>? {
        log.d(SessionFlagMessage(callId, 2, record))
        // For record = true the body is {"action":"record","status":"start"}; for false the status
        // is "stop". Returns null when no call matches.
        val body = com.zoho.zvoicesdk.sip.messages.Body(0, "application/json",
            "{\"action\":\"record\",\"status\":\"${if (record) "start" else "stop"}\"}")
        return getInvite(callId)?.info(body) { }
    }

    /**
     * Unregisters the account (REGISTER with expires 0), as a push that announces a call asks; while that push call
     * waits, the account then registers again, so that the service sends the call's INVITE to this registration.
     */
    fun unregister() {
        log.d { "unregister" }
        register?.unregister()?.then {
            // Runs after the unregister resolves. If any push call waits, the REGISTER message is
            // rebuilt and sent. Only the first waiting key is logged.
            pushInvites.keys.firstOrNull()?.let { log.d(SessionPushMessage(0, this, it)); register?.constructRegisterMSg(); register() }
        }
    }

    /**
     * Ends every call, unregisters and closes the sockets; the session can be initialised again.
     * With [clear] the pending push calls are forgotten too.
     */
    fun destroy(clear: Boolean) {
        log.d { "destroy clear = $clear" }
        // Iterates over a copy, because terminating a call can trigger callListener.bye, which
        // removes entries from invites.
        invites.values.toList().forEach { it.terminate(TerminateReason("200", "Session destroyed")) }
        invites.clear()
        if (clear) pushInvites.clear()
        register?.unregister()
        transport?.dispose()
        transport = null
        dms?.dispose()
        dms = null
        register = null
        // Listeners stay added and isInitialized stays true; only the SIP objects and the state
        // are reset.
        state = SessionState.INIT
    }

    /** Sends the REGISTER for the account (the socket is open). */
    fun register() {
        register?.register()
    }

    /**
     * Same as register().
     */
    fun doRegister() = register()

    /**
     * The registerer's outcome: registered (a refresh when [isExpiry]) places a call kept pending
     * while unregistered; a refused digest ([isUnAuthorized]) or another [error] is logged and
     * kept as [lastRegisterError].
     */
    fun onRegister(isExpiry: Boolean = false, error: Any? = null, isUnAuthorized: Boolean = false) {
        if (error == null && !isUnAuthorized) {
            log.d { "onRegister success isExpiry = $isExpiry" }
            lastRegisterError = null
            // The session's register listener takes the account's calls from here on (its REGISTERED step).
            (registerListener as com.zoho.zvoicesdk.event.GenericListener<EventType.REGISTERER>).handleEvent(EventType.REGISTERER.REGISTERED)
            val sdk = ZohoVoiceSDK.instance ?: return
            val pending = sdk.pendingCalls
            // A refresh (isExpiry) does not place the pending call. The pending call is cleared
            // before makeCall, so it is placed only once.
            if (!isExpiry && pending != null) {
                sdk.pendingCalls = null
                sdk.makeCall(pending)
            }
            return
        }
        // The unauthorized flag wins over error: an error of "timeout" gives reason "timeout",
        // while isUnAuthorized gives "Unauthorized" whatever error holds.
        val reason = if (isUnAuthorized) "Unauthorized" else error.toString()
        log.e { "onRegister failed: $reason" }
        lastRegisterError = reason
    }

    /** The account was unregistered from the server. */
    fun onUnRegister() {
        log.d { "onUnRegister" }
    }

    /** Why the last registration failed, or null after a success. */
    var lastRegisterError: String? = null
}
