/*
 * Holds the SDK's per-app state and is the entry point for calls, pushed call notices, call logs
 * and push registration. The settings, profile and SIP options are lateinit, so they must be set
 * before most methods run. The session keeps live calls in invites and pushed-but-unanswered calls
 * in pushInvites, both keyed by call id, and nearly every call query reads those two maps. A
 * pushed incoming call is parked in pushInvites, announced to the listeners stored under
 * content["call"], and given a WorkManager request keyed by its call id. Call-log lines go to the
 * active call's inviter, or wait in a capped buffer until one exists.
 */
package com.zoho.zvoicesdk

import androidx.work.WorkManager
import com.zoho.zvoicesdk.common.AppLifeCycleListener
import com.zoho.zvoicesdk.common.CancelNotificationWorker
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.common.StorageImpl
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.PhoneData
import com.zoho.zvoicesdk.model.PushParam
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.network.DMSListener
import com.zoho.zvoicesdk.network.PlatformUtils
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import com.zoho.zvoicesdk.sip.invite.TransferOption
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.utils.Utils
import com.zoho.zvoicesdk.utils.JsonUtils
import com.zoho.zvoicesdk.model.TurnServerResponse
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Listeners come from the inherited content map as lists stored under the keys "applifecycle",
 * "call" and "dms". A missing key reads as null, and then no listener runs.
 */
abstract class ZohoVoiceSDK : ServiceImpl() {

    /**
     * The JVM getter name is changed because the default getConfigurations() would clash with the
     * explicit function of that name below. The same applies to voiceProfile.
     */
    @get:JvmName("configurationsValue")
    lateinit var configurations: Configurations

    @get:JvmName("voiceProfileValue")
    lateinit var voiceProfile: VoiceProfile

    // The configurations and the profile under the getter names the call screens call.
    fun getConfigurations() = configurations
    fun getVoiceProfile() = voiceProfile

    /**
     * Read by initiateCall for the outgoing number, so it must be set before makeCall.
     */
    lateinit var sipOptions: SIPOptions

    /**
     * While false, onPushNotification drops every message. resetProps sets it back to false.
     */
    var isInitialized = false

    internal var numberListener: ContactListUpdateListener? = null

    internal var countryListener: ((CountryDetails) -> Unit)? = null

    /**
     * Set only when a pushed call arrives before the session is ready; it holds a retry of that
     * same push. Being a single slot, a later push in that window replaces the earlier retry.
     */
    internal var waitForSessionInit: ((Any?) -> Unit)? = null

    companion object {
        @JvmField
        var instance: ZohoVoiceSDK? = null

        fun getInstance() = instance

        /**
         * Recomputed on every read rather than stored.
         */
        val ua: String get() = PlatformsImpl.getUserAgent()

        // A rejected call waiting for its call-history notification.
        var rejectedNotification: Any? = null
    }

    internal val log = Logger("ZohoVoiceSDK")
    /**
     * Flipped by onResume and onSuspend.
     */
    internal var isForeground = false

    internal val pushCancelTO = LinkedHashMap<String, com.zoho.zvoicesdk.common.TaskHandle>()

    /**
     * Any non-null value makes both hasActiveCall and hasLiveCall report true.
     */
    internal var pendingCalls: CallOptions? = null

    /**
     * Lets callers probe the profile without the UninitializedPropertyAccessException that reading
     * voiceProfile before it is set would throw.
     */
    fun getVoiceProfileOrNull(): VoiceProfile? {
        return if (::voiceProfile.isInitialized) voiceProfile else null
    }

    fun isUiReady(): Boolean {
        return (isInitialized && ::voiceProfile.isInitialized)
    }

    /**
     * Sends the setting as a form field whose value is a one-key JSON object. For example, "dnd"
     * with true sends {"dnd":"true"}, and a null flag sends the text "null". The callback runs
     * only when the request succeeds.
     */
    fun updatePreference(preference: String,
                         enabled: Boolean?,
                         callback: ((Result<Unit>) -> Unit?)?) {
        val param = ReqParam(url = "extension/settings", contentType = "application/x-www-form-urlencoded")
        param.param["preference"] = "{\"$preference\":\"$enabled\"}"
        Request(param).request("PUT").then {
            log.d { "updatePreference $preference = $enabled" }
            callback?.invoke(Result.success(Unit))
        }.catch {
        }
    }

    fun onResume() {
        log.d("onResume")
        isForeground = true
        PlatformUtils.updateBackgroundState(false)
        (content["applifecycle"] as List<*>?)?.forEach {
            try {
                (it as AppLifeCycleListener).onResume()
            } catch (e: Exception) {
                log.e { "onResume error: $e" }
            }
        }
    }

    fun onSuspend() {
        log.d("onSuspend")
        isForeground = false
        PlatformUtils.updateBackgroundState(true)
        (content["applifecycle"] as List<*>?)?.forEach {
            try {
                (it as AppLifeCycleListener).onSuspend()
            } catch (e: Exception) {
                log.e { "onSuspend error: $e" }
            }
        }
    }

    /**
     * Reads configurations.context, so configurations must already be set. The session,
     * voiceProfile and sipOptions fields on this object are left as they are.
     */
    fun resetProps() {
        log.d("resetProps")
        instance = null
        isInitialized = false
        numberListener = null
        countryListener = null
        content.clear()
        StorageImpl.removeData(configurations.context, "voiceProfile")
        StorageImpl.removeData(configurations.context, "installationID")
        StorageImpl.removeData(configurations.context, "dmsId")
        StorageImpl.removeData(configurations.context, "lastCall")
    }

    /**
     * Builds caller info that carries the second-call and extension flags, then hands it to
     * initiateCall inside Promise.create.
     */
    fun makeCall(options: CallOptions, isSecondCall: Boolean = false, isExtension: Boolean = false): Promise<OutgoingCall, Throwable> {
        return Promise.create {
            val callerInfo = CallerInfo(options = options)
            callerInfo.isSecondCall = isSecondCall
            callerInfo.isExtension = isExtension
            initiateCall(options, callerInfo)
        }
    }

    /**
     * Appends SIP headers to options.extraParam itself, so reusing the same CallOptions for
     * another call adds a second set. When no outgoing number is set, the headers read "null", and
     * didNumber and didName become the text "null", because toString on null gives that.
     */
    fun initiateCall(options: CallOptions, callerInfo: CallerInfo): Promise<OutgoingCall, Throwable> {
        val extraParam = options.extraParam
        extraParam.add("X-agentKey:${voiceProfile.agentInfo.agentKey}")
        extraParam.add("X-number:${callerInfo.number}")
        extraParam.add("X-domain:${configurations.appName}")
        extraParam.add("X-outgoingNumber:${sipOptions.outgoingNumber?.number}")
        extraParam.add("X-outgoingNumberId:${sipOptions.outgoingNumber?.numberId}")
        // The voicemail box target is dialled without the agent-call header, even when it is
        // flagged as an extension.
        if (callerInfo.isExtension && options.number != "voicemailbox") {
            extraParam.add("X-agentCall:true")
        }
        callerInfo.didNumber = sipOptions.outgoingNumber?.number.toString()
        callerInfo.didName = sipOptions.outgoingNumber?.displayName.toString()
        return Promise.create {
            session.invite(callerInfo)
        }
    }

    /**
     * Stores the profile wrapped in a success envelope under "voiceProfile" in the private (mode
     * 0) "ZohoVoicePref" preferences. apply() writes in the background. An encoding failure is
     * only logged, and nothing is stored.
     */
    fun updateLS() {
        try {
            val data = """
                {
                    "code": "200",
                    "status": "SUCCESS",
                    "voiceUserProfile": ${Json.encodeToString(voiceProfile)}
                }
            """.trimIndent()
            val editor = configurations.context.getSharedPreferences("ZohoVoicePref", 0).edit()
            editor.putString("voiceProfile", data)
            editor.apply()
        } catch (e: Exception) {
            log.e("updateLS Error ${e.message}")
        }
    }

    /**
     * Return true if there's an ongoing call or pending call data
     */
    fun hasActiveCall(): Boolean {
        return !session.invites.isEmpty() ||
                !session.pushInvites.isEmpty() ||
                pendingCalls != null
    }

    /**
     * Return true if there's a live call currently
     */
    fun hasLiveCall(): Boolean {
        // Checks in this order: a pending outgoing call; any pushed call not marked auto-decline;
        // any invite that is not Terminating or Terminated. For example, if there are no invites
        // and every push is auto-decline, the result is false.
        if (pendingCalls != null) {
            return true
        }

        if (session.isInitialized) {
            try {
                // Check for non-autoDecline pushInvites
                val pushInvitesToCheck = session.pushInvites.values.toList()
                if (pushInvitesToCheck.isNotEmpty()) {
                    for (pushCall in pushInvitesToCheck) {
                        if (!pushCall.isAutoDecline) {
                            return true
                        }
                    }
                }

                // Check for active invites that are not terminating/terminated
                val invites = session.invites.values.toList()
                if (invites.isNotEmpty()) {
                    for (value in invites) {
                        val callerInfo = value.callerInfo
                        if (callerInfo.state != InviteState.Terminating &&
                            callerInfo.state != InviteState.Terminated) {
                            return true
                        }
                    }
                    // All invites are inactive, no live call
                    return false
                }
            } catch (ex: Exception) {
                log.w { "hasLiveCall - Exception  : $ex" }
                // An error while reading the maps is treated as a live call.
                return true
            }
        }
        return false
    }

    /**
     * Reads the "category" key. "incomingCall" and "agentOnlineStatus" are handled; other
     * categories, and a null message, are ignored.
     */
    fun onPushNotification(message: HashMap<String, String>?, waitForUIInit: Boolean = false) {
        if (message == null) return
        if (isInitialized) {
            log.v("onPushNotification $message")
            val type = message["category"]
            if (type == "incomingCall") {
                // CALL NOTIFICATION
                if (!session.isInitialized) {
                    log.e("onPushNotification Session not initialized waiting for session.")
                    // The closure captures the same message and flag, so waitForSessionInit
                    // replays the push unchanged once the session starts.
                    waitForSessionInit = { onPushNotification(message, waitForUIInit) }
                    return
                }
                // Missing fields become empty strings; the caller number fills number,
                // addressBookNumber and displayNumber alike. hasMultipleCalls records whether a
                // live call already exists.
                val callerInfo = CallerInfo(options = CallOptions(
                    number = message["callerNumber"] ?: "",
                    name = message["callerName"] ?: ""),
                    didName = message["didName"] ?: "",
                    didNumber =  message["didNumber"] ?: "",
                    queueId =  message["queueId"] ?: "",
                    queueName = message["queueName"] ?: "",
                    hasMultipleCalls = !session.invites.isEmpty(),
                    addressBookNumber = message["callerNumber"] ?: "",
                    callId = message["callId"] ?: "",
                    displayNumber = message["callerNumber"] ?: "")
                // A pushed call is incoming (this form of the caller info is outgoing unless told, as makeCall builds it).
                callerInfo.isOutgoing = false
                // Repeated delivery of one push is detected in both maps, so a call that is
                // already live or already parked is not announced twice.
                if (session.getInvite(callerInfo.callId) != null) { // same push call received multiple times
                    log.d { "incomingCall AlreadyRinging ${callerInfo.callId}" }
                    return
                }
                if (session.pushInvites[callerInfo.callId] != null) { // same push call received multiple times
                    log.d { "incomingCall AlreadyRinging ${callerInfo.callId}" }
                    return
                }
                // For example, the caller number "12_3" marks the call as an extension.
                if ("_" in callerInfo.number) { // extension numbers contain '_'
                    callerInfo.isExtension = true
                }

                // Stored before the listeners run, so a listener can already find it via
                // getCallById(callId, true).
                session.pushInvites[callerInfo.callId] = callerInfo
                (content["call"] as List<*>?)?.toList()?.forEach {
                    (it as CallListener).onPushNotification(callerInfo)
                }

                val newWorkRequest = utils.doWorkManager(
                        callerInfo.callId,
                        15,
                       CancelNotificationWorker::class.java
                )
                // The work request id is kept under the call id in utils.scheduledTasks.
                utils.scheduledTasks[callerInfo.callId] = newWorkRequest.id
                // The !! throws when instance or its configurations are missing, so instance must
                // be set before a call push arrives.
                instance?.configurations?.context!!.let {
                    WorkManager.getInstance(it).enqueue(newWorkRequest)
                }

                session.unregister()
            } else if (type == "agentOnlineStatus") {
                val status = message["onlineStatus"] ?: ""
                // An empty status is dropped. For example, "busy" reaches each DMS listener as
                // {"type":"agentStatus","data":{"message":"busy"}}.
                if (status.isNotEmpty()) {
                    (content["dms"] as List<*>?)?.forEach {
                        (it as DMSListener).onMessage("""{"type":"agentStatus","data":{"message":"$status"}}""")
                    }
                }
            }
        } else {
            log.e("SDK NOT initialized")
        }
    }

    /**
     * Returns the current ongoing/registered (if no ongoing) call
     */
    internal fun getActiveCall(): Inviter? {
        // With two or more invites, returns the first that is in call, or null if none is. With
        // exactly one, returns it whatever its state.
        return if (session.invites.size > 1) { // return current call when after multiple calls (current & on hold)
            session.invites.filter {
                it.value.callerInfo.isInCall
            }.values.firstOrNull()
        } else {
            session.invites.values.firstOrNull()
        }
    }

    fun currentCall(): CallerInfo? {
        if (!session.invites.isEmpty()) {
            for ((_, value) in session.invites) {
                value.let {
                    // Returns the first invite that is either not a second call or is in call; a
                    // held second call is skipped.
                    if (!it.callerInfo.isSecondCall ||
                        it.callerInfo.isInCall) {
                        return it.callerInfo
                    }
                }
            }
        }
        return null
    }

    /**
     * Live invites win over parked pushes. A session that is not initialized always gives null.
     */
    fun getCallById(callId: String, getCachePushInvite : Boolean): CallerInfo? {
        if (session.isInitialized) {
            val invite = session.getInvite(callId)
            if (invite != null) {
                return invite.callerInfo
            }

            // Cached push invites are returned only when getCachePushInvite is true.
            if (getCachePushInvite && session.pushInvites.containsKey(callId)) {
                return session.pushInvites[callId]
            }
        }
        return null
    }

    fun callList(): Map<String, CallerInfo> {
        // The result is a fresh map, so changing it leaves the session untouched.
        val callList = mutableMapOf<String, CallerInfo>()
         if (session.isInitialized) {
             session.invites.entries.associateTo(callList) { it.key to it.value.callerInfo }
         }
        return callList
    }

    fun cancelPushInvite(callerInfo: CallerInfo) {
        // Listeners hear of the timeout before the push is removed, so they can still look it up.
        // An unknown call id does nothing.
        if (session.pushInvites[callerInfo.callId] != null) {
            log.w { "cancelPushInvite ${callerInfo.callId}" }
            (content["call"] as List<*>?)?.toList()?.forEach {
                (it as CallListener).onPushTimeOut(callerInfo)
            }
            session.pushInvites.remove(callerInfo.callId)
        }
    }

    fun holdAndAccept(callId: String) {
        val logger = session.log
        logger.d { "holdAndAccept $callId" }
        val inviter = session.getInvite(callId)
        if (inviter != null) {
            // Marking the call for auto-answer before switchCall lets the switch answer it; an
            // unknown id only logs.
            inviter.callerInfo.isAutoAnswer = true
            session.switchCall(callId)
        } else {
            logger.d { "holdAndAccept invalid inviteId: $callId" }
        }
    }
    /**
     * Non-null once addCallLog has scheduled the recurring flush, which keeps a second schedule
     * from starting.
     */
    internal var pendingFlushTask: TaskHandle? = null
    
    /**
     * On iOS, the call goes to registerIOSPush only when at least one token is present, and
     * returns. Elsewhere, it registers with POST or unregisters with PUT against the same URL.
     * Every failure is only logged, and nothing is returned to the caller.
     */
    fun devicePushRegUnReg(pushParam: PushParam, isRegister: Boolean) {
        val token = pushParam.token
        try {
            if (::configurations.isInitialized) {
                log.d("devicePushRegUnReg  isRegister = $isRegister")
                if(Utils.isiOS()){
                    if(token.isNotEmpty() || pushParam.voipToken.isNotEmpty()) {
                        registerIOSPush(pushParam,isRegister)
                    }else{
                        log.e("Push Token and VOIP token is empty")
                    }
                    return
                }
                // The base fields from getPushParam are extended with the device token, app id and
                // version, then sent JSON-encoded as the single form field "data".
                var json = utils.getPushParam(configurations.context)
                json["deviceKey"] = token
                json["appid"] = pushParam.packageName
                json["appVersion"] = pushParam.appVersion
                val param = com.zoho.zvoicesdk.network.ReqParam(
                    url = "device/register/android",
                    param = mutableMapOf("data" to Json.encodeToString(json)),
                    rawUrl = "/rest/json/"
                )
                val req = Request(param)

                if (isRegister) {
                    req.request("POST").then {
                        log.v {"devicePushRegUnReg post REGISTER response: ${it.content}"}
                    }.catch {
                        log.v { "devicePushRegUnReg post REGISTER error: $it" }
                    }
                } else {
                    req.request("PUT").then {
                        log.v {"devicePushRegUnReg post UNREGISTER response: ${it.content}"}
                    }.catch {
                        log.v { "devicePushRegUnReg post UNREGISTER error: $it" }
                    }
                }
            } else {
                log.e("devicePushRegUnReg -> ZohoVoice SDK not initialized.")
            }
        } catch (e: Exception) {
            log.e { "devicePushRegUnReg Error: $e" }
        }
    }

    /**
     * Requires configurations, like its caller. The request is sent only after the getToken
     * promise succeeds, because deviceKey comes from that token response. The sandbox flag travels
     * as the text "true" or "false", and a missing installation id as "".
     */
    fun registerIOSPush(pushParam: PushParam, isRegister: Boolean) {
        var json = utils.getPushParam(configurations.context)
        json["apnsDeviceToken"] = pushParam.token
        json["voipDeviceToken"] = pushParam.voipToken
        json["installationID"] = configurations.context.getSharedPreferences("ZohoVoicePref", 0).getString("installationID","") ?: ""
        json["sandbox"] = if (pushParam.sandbox) "true" else "false"
        json["appid"] = pushParam.packageName
        json["appVersion"] = pushParam.appVersion
        (configurations.getToken.invoke() as Promise<*, *>).then {
                TokenResponse(it.toString()).let {
                json["deviceKey"] = it.token
                val param = com.zoho.zvoicesdk.network.ReqParam(
                    url = "device/register/ios",
                    param = mutableMapOf("data" to Json.encodeToString(json)),
                    rawUrl = "/rest/json/"
                )
                val req = Request(param)

                if (isRegister) {
                    req.request("POST").then {
                        log.v {"devicePushRegUnReg post REGISTER response: ${it.content}"}
                    }.catch {
                        log.v { "devicePushRegUnReg post REGISTER error: $it" }
                    }
                } else {
                    req.request("PUT").then {
                        log.v {"devicePushRegUnReg post UNREGISTER response: ${it.content}"}
                    }.catch {
                        log.v { "devicePushRegUnReg post UNREGISTER error: $it" }
                    }
                }
            }
        }.catch {
            log.e { "registerIOSPush Error: $it" }
        }
    }

    internal var session = Session()

    /**
     * The session owns termination; this only forwards the request.
     */
    fun endCall(callId: String, reason: TerminateReason): Promise<Any?, Throwable> {
        return session.endCall(callId, reason)
    }

    fun transfer(transfer: TransferOption): Promise<Any?, Throwable> {
        val inviter = session.invites[transfer.callId]
        if (inviter != null) {
            inviter.log.d("Transfer")
            val from = inviter.callerInfo
            // Keeps only digits, '*' and '_'. For example, "+91 98450-12345" becomes
            // "919845012345", and "+1 (415) 555" becomes "1415555".
            val targetParam = transfer.number.replace("[^0-9*_]".toRegex(), "")

            // Allowed when the target is an extension (contains '_'), does not start with 91, or
            // when the call's own DID also starts with 91. For example, "919845012345" from a DID
            // beginning "1415" is refused.
            if (targetParam.contains("_") || !targetParam.startsWith("91") ||
                from.didNumber.startsWith("91")) {
                // The transfer is recorded on the call and flagged before refer runs, so refer and
                // later handlers see it.
                from.transfer = transfer
                transfer.isTransferred = true
                return Promise.create {
                    inviter.refer(targetParam, transfer)
                }
            } else {
                val err = java.lang.Error("Call cannot be transferred to an india number")
                // The caller sees the refusal as the returned promise's rejection.
                return Promise.defer { reject(err) }
            }
        } else {
            session.log.d("Transfer Invalid callId")
            // An unknown call id rejects the returned promise instead of throwing.
            val err = java.lang.Error("Invalid Call Id")
            return Promise.defer { reject(err) }
        }
    }

    fun addCallLog(fileName: String, message: String) {
        val messageData = MessagePost(Utils.getCurrentTimestamp(),fileName,message)
        val activeCall = getActiveCall()

        if (activeCall != null) {
            // Buffered lines are flushed first, so they land ahead of this one and keep their
            // order.
            flushPendingCallLogs(activeCall)
            try {
                activeCall.messageArr.add(messageData)
            } catch (e: Throwable) {
                // logging must never break the caller
            }
        } else {
            try {
                // The buffer is capped at maxPendingCallLogs: at 500 entries, the oldest is
                // dropped before adding, so the size stays 500.
                if (pendingCallLogs.size >= maxPendingCallLogs) {
                    pendingCallLogs.removeAt(0)
                }
                pendingCallLogs.add(messageData)
            } catch (e: Throwable) {
                // logging must never break the caller
            }

            if (pendingFlushTask == null) {
                try {
                    // The task keeps running at interval 3000 after a flush, and it moves lines
                    // only while a call exists.
                    pendingFlushTask = Scheduler.scheduleInterval(3000) {
                        getActiveCall()?.let {
                            flushPendingCallLogs(it)
                        }
                    }
                } catch (e: Throwable) {
                    // logging must never break the caller
                }
            }
        }
    }

    internal val pendingCallLogs = ArrayList<MessagePost<Any?>>()
    private val maxPendingCallLogs = 500

    /**
     * Copies, then clears, then appends in the original order; lines added to pendingCallLogs
     * after the copy wait for the next flush.
     */
    internal fun flushPendingCallLogs(inviter: Inviter) {
        if (pendingCallLogs.isNotEmpty()) {
            try {
                val logsToFlush = ArrayList(pendingCallLogs)
                pendingCallLogs.clear()
                
                for (messageData in logsToFlush) {
                    try {
                        inviter.messageArr.add(messageData)
                    } catch (e: Throwable) {
                        // skip entries that cannot be added
                    }
                }
            } catch (e: Throwable) {
                // logging must never break the caller
            }
        }
    }

    /**
     * The getter is renamed so it does not collide on the JVM with the getActiveCall() function.
     */
    internal val activeCall: Inviter? @JvmName("activeCallOrNull") get() = getActiveCall()

    // Loads the TURN servers of the org into the profile.
    suspend fun setStaticTurn() {
        // Suspends until the GET completes. Request or decode errors propagate to the caller, and
        // a status other than "SUCCESS" leaves turnInfo unchanged.
        val response = Request(ReqParam("turnserver")).request("GET").await()
        val turn = JsonUtils.json.decodeFromString<TurnServerResponse>(response.data)
        if (turn.status == "SUCCESS") voiceProfile.turnInfo = turn.turnserver
    }

    /** The dialer's suggestions for [text]: the contacts and agents GET searchToCall finds. */
    fun searchContacts(text: String): Promise<Array<com.zoho.zvoicesdk.model.Contacts>, Throwable> = Promise.create {
        // Asks for the first 25 matches from offset 0. A response without the array gives an empty
        // result, and an extension that is not an integer, such as "", becomes -1.
        val param = ReqParam("searchToCall")
        param.param["offset"] = "0"
        param.param["limit"] = "25"
        param.param["searchText"] = text
        val found = org.json.JSONObject(Request(param).request("GET").await().data).optJSONArray("searchToCall") ?: org.json.JSONArray()
        Array(found.length()) { i ->
            val item = found.getJSONObject(i)
            com.zoho.zvoicesdk.model.Contacts(item.optString("name"), item.optString("number"), item.optString("extension").toIntOrNull() ?: -1)
        }
    }

    fun parseNumber(number: String): PhoneData? {
        // Strips everything but digits, '*' and '_', adds a leading '+', and parses with the
        // agent's default country code. For example, "(044) 1234" becomes "+0441234".
        return utils.parseNumber("+" + number.replace("[^0-9*_]".toRegex(), ""),
            voiceProfile.agentInfo.defaultCC)
    }

    /**
     * Checks in this order: a live invite is active unless it is Terminating or Terminated;
     * otherwise a parked push is active unless it is auto-decline; otherwise false. A session that
     * is not initialized gives false, and an error gives true.
     */
    fun isIncomingCallActive(callId: String): Boolean {
        if (callId.isEmpty()) {
            log.w("isIncomingCallActive called with empty callId, assuming active")
            return true
        }

        if (session.isInitialized) {
            try {
                val pushInvite = session.pushInvites[callId]
                val inviter = session.getInvite(callId)

                if (inviter != null) {
                    val state = inviter.callerInfo.state
                    if (state == InviteState.Terminating || state == InviteState.Terminated) {
                        return false
                    }
                    return true
                }

                if (pushInvite == null) {
                    return false
                }

                if (pushInvite.isAutoDecline) {
                    return false
                }

                return true
            } catch (e: Exception) {
                log.w { "isIncomingCallActive($callId) exception: ${e.message}" }
                return true
            }
        }
        return false
    }
}
