/*
 * Manages one call's WebRTC peer connection. It builds the connection from the SIP voice profile's
 * ICE policy and TURN lists, passes peer events on to the listeners registered under "rtc", and
 * records each step as a timestamped entry in invite.messageArr. Raw peer callbacks enter through
 * onIceConnectionChange and its siblings and go to peerListener, which stores the latest states
 * and launches handleIceConnectionState on scope. DISCONNECTED or FAILED leads to
 * performRetryLogic, then reInitPeer, which disposes and 500 ms later initializes again. The three
 * CompletableDeferred fields and the isDisposed, isReconnecting and iceRestartInProgress flags are
 * shared by every path and are replaced or reset on each rebuild.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * invite supplies the call's callerInfo and callId passed to listeners, plus messageArr where
 * every step is recorded. sipOptions supplies the voice profile (ICE policy, TURN lists,
 * ICE-restart flag) and the webRTCConfiguration that initialize overwrites.
 */
class WebRTCManager(
    internal val invite: Inviter,
    internal val sipOptions: SIPOptions,
    internal val callerInfo: CallerInfo
) {
    /**
     * The current peer wrapper. It is null after dispose until initialize runs again, and the
     * all-policy retry in onIceGatheringComplete swaps it out.
     */
    internal var webrtc: Webrtc? = null
    /**
     * Main-thread scope for most coroutines here. dispose cancels it, so initialize creates a new
     * one whenever the old one is no longer active.
     */
    internal var scope = MainScope()
    /**
     * Completed on the first gathering-complete report, or when ICE and peer are both CONNECTED,
     * and awaited by localDescriptionOnIceComplete. Because the field is reassigned on each
     * rebuild or restart, an await already bound to an older instance is not woken by completions
     * of the new one.
     */
    internal var iceGatheringComplete = CompletableDeferred<Unit>()
    /**
     * Completed when the call is fully CONNECTED or when an ICE restart rolls back.
     * reTryWithRestartIce and restartIce replace it, and dispose cancels it.
     */
    internal var retryIceTimeOut = CompletableDeferred<Unit>()
    /**
     * Completed either by restartIce's temporary listener once CHECKING is followed by CONNECTED
     * or COMPLETED, or by the CONNECTED branch of handleIceConnectionState. restartIce waits at
     * most 2000 ms for it.
     */
    internal var waitForPeerReconnect = CompletableDeferred<Unit>()

    /**
     * Guards the one-time work in onIceGatheringComplete. Reset only when the connection is
     * rebuilt or disposed.
     */
    internal var iceGatheringReportedComplete = false
    /**
     * Live gathering flag polled by waitForIceToCheck and by the all-policy retry loop. The retry
     * loop and the restart rollback set it directly, without a gathering event.
     */
    internal var iceGatherComplete = false
    /**
     * Cancelled and cleared on initialize, dispose and the restart timeout path.
     */
    internal var iceCandidateWaitSch: TaskHandle? = null

    /**
     * Every candidate received since the last initialize or dispose. It feeds the dialing stats
     * and is handed back to webrtc after a restart rollback.
     */
    internal val gatheredCandidates = ArrayList<Any>()

    internal var candidateTimerJob: Job? = null
    /**
     * Quiet period for candidate notifications. Each new candidate cancels the pending job, so
     * listeners hear only a candidate followed by 500 ms of silence. Example: candidates at 0, 200
     * and 900 ms notify at 700 ms (the 200 ms one) and at 1400 ms (the 900 ms one).
     */
    internal val lateCandidateQuietPeriodMs = 500L // 0.5 seconds

    /**
     * Set by dispose and cleared by initialize. handleIceConnectionState, reInitPeer,
     * reTryWithRestartIce, ensureMicEnabled and the retry wait loop all check it.
     */
    internal var isDisposed = false
    /**
     * The last remote description given to setRemoteDescription. restartIce builds its offer from
     * it and applies it again, and its non-null assertions throw if no remote description was ever
     * set.
     */
    internal var remoteSDP: ZRtcSessionDescription? = null
    /**
     * Both states are written by onConnectionStateChange before any handler runs, so the polling
     * loops always read the newest values.
     */
    internal var connectionState: ZPeerConnectionState = ZPeerConnectionState.NEW
    internal var iceConnectionState: ZIceConnectionState = ZIceConnectionState.NEW

    internal var connectedTime: Long = 0L
    /**
     * Candidate string of the local side of the selected pair, or empty when none is reported.
     */
    internal var connectedNetwork = ""

    /**
     * Set true only by the CHECKING branch. It is cleared at the start of every ICE state handled
     * and on dispose. The timeout path of ensureMicEnabled skips its forced retry while this is
     * true.
     */
    internal var isIceCheckRunning = false

    /**
     * True through DISCONNECTED, CHECKING and retries. Cleared only when ICE and peer are both
     * CONNECTED, on dispose, or when a retry throws. The audio polling in onAudioTrackAdded stops
     * once it sees it set.
     */
    internal var isReconnecting = false
    /**
     * Set by reTryWithRestartIce and cleared at the end of the ensureMicEnabled job or by dispose,
     * so two ICE restarts cannot overlap.
     */
    internal var iceRestartInProgress = false

    /**
     * Counts unforced retries and returns to 0 once the call is fully CONNECTED. It appears in
     * logs as "attempt N/3".
     */
    internal var retryCount = 0
    internal val maxRetryCount = 3
    internal var retryTaskHandle: TaskHandle? = null
    internal val log = Logger("WebRTCManager")
    internal fun micLog(message: String) = log.i(message)

    /**
     * Holds the most recent audio-polling job. With several listeners, each launch overwrites the
     * previous reference.
     */
    internal var checkAudioJob: Job? = null

    internal var webrtcStats: ZWebRTCStats? = null

    /**
     * Makes the all-policy rebuild in onIceGatheringComplete run at most once between ICE state
     * events, since handleIceConnectionState clears it on every event.
     */
    internal var retriedIceAll = false

    /**
     * Registered under the "callkit" key in initialize and removed on re-initialize and dispose.
     * All of its callbacks are empty, so it only gives the SDK a receiver for those events.
     */
    internal val callkitListener = object : RTCHelperListener {
        override fun onIceRestartEnabled(enable: Boolean) {

        }

        override fun onCallDialing() {

        }

        override fun onCallDialed(callRequestId: String) {

        }

        override fun onDialingStatsReceived(msg: String) {

        }

        override fun onCallRinging() {

        }

        override fun onCallConnected() {

        }

        override fun onCallConnectFailed(error: ErrorCode?) {

        }

        override fun onMute(enable: Boolean) {

        }

        override fun onCallerMuted(muted: Boolean) {

        }

        override fun onHoldCall(hold: Boolean) {

        }

        override fun onCallerOnHold(position: Int, phNum: String?, hold: Boolean) {

        }

        override fun onNetworkMediaSwitch(network: String) {

        }

        override fun onCallerDetails(details: CallerInfo?) {

        }

        override fun onAudioDevicesChanged(devices: List<AudioDevices>) {

        }
    }

    /**
     * Registered and removed under "audioroute" together with callkitListener. Its routing
     * callback is empty.
     */
    internal val audioRouteListener = object: AudioRouteListener {
        override fun onAudioRoutingDetected(from: AudioDirection, to: AudioDirection) {

        }
    }

    /**
     * Builds a fresh peer connection. Any previous one is closed and its stats stopped, and the
     * listeners are unregistered so they are not added twice. The deferreds, gathering flags and
     * candidate state are reset, the ICE server list is assembled, and the new Webrtc and stats
     * poller are created. Finally the listeners are registered again and "rtc" listeners are told
     * "init". Callers must run it before any SDP call, because it is what sets webrtc.
     */
    internal fun initialize(customIcePolicy: String? = null) {
        log.d("initialize WebRTCManager with customIcePolicy: $customIcePolicy >>>>>")
        isDisposed = false
        // dispose cancels scope, and a cancelled scope silently refuses new launches, so it is
        // replaced here.
        if (!scope.isActive) scope = MainScope()
        webrtc?.let {
            webrtcStats?.stop()
            it.requireImpl()?.close()
            ZohoVoiceSDK.instance?.removeListener(callkitListener, "callkit")
            ZohoVoiceSDK.instance?.removeListener(audioRouteListener, "audioroute")
        }
        // New deferreds make sure anything awaiting the old connection is not resolved by events
        // from the new one.
        iceGatheringComplete = CompletableDeferred<Unit>()
        retryIceTimeOut = CompletableDeferred<Unit>()
        waitForPeerReconnect = CompletableDeferred<Unit>()

        iceCandidateWaitSch?.cancel()
        iceCandidateWaitSch = null

        iceGatherComplete = false
        iceGatheringReportedComplete = false

        gatheredCandidates.clear()
        candidateTimerJob?.cancel()
        candidateTimerJob = null

        val gconfig = sipOptions
        // An explicit policy wins over the profile's. Only the exact string "all" selects
        // ZIceTransportPolicy.All; every other value selects Relay. Example: initialize("all")
        // from restartIceWithAllPolicy gives All.
        val policy = customIcePolicy ?: gconfig.voiceProfile.icePolicy
        val filteredTurns = mutableListOf<ZRtcIceServer>()

        gconfig.voiceProfile.turnInfo.forEach {
            // A dynamic TURN entry is skipped only when its timestamp is present, not -1, and
            // earlier than Utils.getCurrentTimestamp(). A null timestamp or -1 keeps the entry.
            // Example: timestamp 100 against a current 200 is skipped.
            if (it.timestamp != null && it.timestamp.toInt() != -1 && it.timestamp < Utils.getCurrentTimestamp()) {
                log.w { "Skipping expired TURN server $it" }
            } else {
                filteredTurns.add(ZRtcIceServer(it.username, it.credential, it.urls.toList()))
            }
        }

        // Static TURN entries are always added, with no expiry check.
        gconfig.voiceProfile.staticTurn.forEach {
            filteredTurns.add(ZRtcIceServer(it.username, it.credential, it.urls.toList()))
        }
        // The list is also written into sipOptions.webRTCConfiguration, whose copy the all-policy
        // retry in onIceGatheringComplete uses, so both paths share the same servers.
        gconfig.webRTCConfiguration.iceServers = filteredTurns
        val config = ZWebRtcConfig(
            iceServers = filteredTurns,
            iceTransportsPolicy = if (policy == "all") ZIceTransportPolicy.All else ZIceTransportPolicy.Relay
        )
        // The double non-null assertion makes a missing SDK instance or context throw a
        // NullPointerException here.
        webrtc = ZohoVoiceSDK.instance?.configurations.let { Webrtc(context = it!!.context!!, config, peerListener) }

        // The poller runs in its own IO-dispatcher scope, not in scope, so cancelling scope does
        // not end it. Its job is stored on the stats object.
        webrtcStats = ZWebRTCStats(webrtc!!, config, callerInfo).also { it.job = CoroutineScope(Dispatchers.IO).launch { ZWebRTCStatsPoller(it).run(this) } }

        ZohoVoiceSDK.instance?.addListener(callkitListener, "callkit")
        ZohoVoiceSDK.instance?.addListener(audioRouteListener, "audioroute")

        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "PeerConnection Init"
            )
        )

        // Each "rtc" listener is told "init" on its own; an exception from one is logged and does
        // not stop the rest.
        ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
            try {
                val rtcListener = if (listener is RTCListener) {
                    listener.onIceReConnect(invite.callerInfo, "init")

                } else {
                    log.w("Listener is not RTCListener in initialize")
                }
            } catch (e: Exception) {
                log.e(e)
                log.e { "RTC listener notification failed in initialize: ${e.message}" }
            }
        }

    }

    // Completes the deferred once; repeated completions are only logged
    internal fun safeComplete(deferred: CompletableDeferred<Unit>, name: String) {
        // A deferred that dispose has cancelled also reports isCompleted, so it is skipped here as
        // well.
        if (deferred.isCompleted) {
            log.d("$name already completed, skipping duplicate completion")
            return
        }
        try {
            deferred.complete(Unit)
        } catch (e: Exception) {
            log.e { "Failed to complete $name: ${e.message}" }
        }
    }

    /**
     * The Events sink handed to every Webrtc built here. The raw callbacks at the end of the class
     * route into it, so it is the single place where state fields are updated.
     */
    internal val peerListener: Events = object : Events {
        override fun onAudioTrackAdded(trackId: String, index: Int) {
            ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                try {

                    // For each listener this polls audio up to three times, 5 s apart. Both
                    // directions seen → onVerifyAudioData(true), counts jumps to 3, and the loop
                    // ends after one more delay. No audio → checks at 0, 5 and 10 s, ending at 15
                    // s. The job is launched before the cast below, so a non-RTCListener still
                    // gets a job, and its ClassCastException lands in the catch.
                    checkAudioJob = scope.launch {
                        var counts = 0
                        while (counts <= 2) {
                            val audioData = hasAudioData("checkAudioInterval")
                            if (audioData.first && audioData.second) {
                                counts = 2
                                (listener as? RTCListener)?.onVerifyAudioData(true)
                            }
                            counts = counts + 1

                            // Polling stops once a reconnect starts, because stats from a
                            // connection being rebuilt say nothing about the call.
                            if(isReconnecting){
                                break
                            }
                            delay(5000L)
                        }

                    }

                    (listener as RTCListener).onAddedAudioTrack()

                } catch (e: Exception) {
                    log.e(e)
                }
            }
        }

        // valueOf throws IllegalArgumentException for any name not in the enums. Both fields are
        // stored before the handler launches, which lets the debounce in handleIceConnectionState
        // see later states.
        override fun onConnectionStateChange(
            newState: String,
            iceConnectionState: String,
            callRequestId: String
        ) {
            val message = "PC State: $newState ICE State: $iceConnectionState"
            log.i(message)
            invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", message))
            connectionState = ZPeerConnectionState.valueOf(newState)
            this@WebRTCManager.iceConnectionState = ZIceConnectionState.valueOf(iceConnectionState)
            // Each event gets its own coroutine. A DISCONNECTED handler still debouncing can
            // therefore overlap with the handlers of later events.
            scope.launch {
                handleIceConnectionState(
                    ZIceConnectionState.valueOf(iceConnectionState),
                    callRequestId
                )
            }
        }

        override fun onIceCandidateReceived(candidate: ZRtcIceCandidate) {
            // Candidates without a string are dropped. Classification tests "relay" first, then
            // "srflx", then "host", so each candidate is logged as one type at most.
            val info = candidate.candidate ?: return
            if (info.contains("relay")) {
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Relay candidate received"))
            } else if (info.contains("srflx")) {
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "srflx candidate received"))
            } else if (info.contains("host")) {
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "host candidate received"))
            }
            gatheredCandidates.add(candidate)

            candidateTimerJob?.cancel()
            // Debounced notification: see lateCandidateQuietPeriodMs. Only the candidate that ends
            // a burst reaches the listeners.
            candidateTimerJob = scope.launch {
                delay(lateCandidateQuietPeriodMs)
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        val rtcListener = if (listener is RTCListener) {
                            listener.onIceCandidate(invite.callerInfo, candidate)

                        } else {
                            return@forEach
                        }
                    } catch (e: Exception) {
                        log.e(e)
                    }
                }
            }
        }

        // The first report per connection completes iceGatheringComplete, logs dialing stats and
        // checks audio. If nothing has been sent, listeners get onVerifyAudioData(false) and the
        // connection is rebuilt once with the All policy.
        override fun onIceGatheringComplete() {
            iceGatherComplete = true
            if (!iceGatheringReportedComplete) {
                iceGatheringReportedComplete = true
                iceGatheringComplete.complete(Unit)
                log.d("ICE Gathering COMPLETED. ")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "onIceGatheringComplete"))

                log.d(invite.getDialingStats(gatheredCandidates))
                scope.launch {
                    val audioData = hasAudioData("onIceGatheringComplete")
                    // Only the sent direction (first = bytesSent > 0) decides whether the retry
                    // runs; received bytes are ignored here.
                    if (!audioData.first) {
                        ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                            try {
                                if (listener is RTCListener) {
                                    listener.onVerifyAudioData(false)

                                    //This logic confirms that, if ice is incomplete and retriedIceAll=false
                                    // then sets retriedIceAll=true and makes ice to reInit all
                                    if (!retriedIceAll) {
                                        retriedIceAll = true

                                        // Up to three rebuild rounds. Only the non-timeout branch
                                        // with no audio advances counts; a round that times out
                                        // repeats without counting. A successful round returns
                                        // from this listener's lambda, and because retriedIceAll
                                        // is already true, later listeners do not rebuild again.
                                        var counts = 0
                                        while (counts <= 2) {
                                            invite.messageArr.add(
                                                MessagePost(
                                                    Utils.getCurrentTimestamp(),
                                                    "AudioData",
                                                    "InComplete ICE and no audio data, reinit peerconnection with All"
                                                )
                                            )
                                            // Uses the configuration initialize wrote into
                                            // sipOptions, forced to All. The old implementation is
                                            // cleared before the swap, and iceGatherComplete is
                                            // reset so the wait below tracks the new connection.
                                            val ref = Webrtc(
                                                context = ZohoVoiceSDK.instance?.configurations?.context!!,
                                                config = sipOptions.webRTCConfiguration.copy(iceTransportsPolicy = ZIceTransportPolicy.All),
                                                events = peerListener
                                            )
                                            webrtc?.clearImpl()
                                            webrtc = ref
                                            iceGatherComplete = false
                                            webrtc!!.envoke()

                                            //wait for ice to connect
                                            val iceState = withTimeoutOrNull(1500) {
                                                while (!iceGatherComplete && !isDisposed) {
                                                    log.d("iceState: ${iceConnectionState}")
                                                    if(iceConnectionState == ZIceConnectionState.CHECKING || iceConnectionState == ZIceConnectionState.CONNECTED || iceConnectionState == ZIceConnectionState.COMPLETED){
                                                        return@withTimeoutOrNull true
                                                    }
                                                    delay(500)
                                                }
                                                true
                                            }

                                            // Step 2: Now safely use iceState
                                            if (iceState != null) {
                                                // It finished within time → ICE CHECKING/CONNECTED
                                                log.d("iceState OK → $iceState")
                                                // Audio is checked only on the sent direction again;
                                                // a result of true ends the retries for this
                                                // listener.
                                                val audioData = hasAudioData("AudioData")
                                                if (audioData.first) {
                                                    (listener as RTCListener).onVerifyAudioData(true)
                                                    invite.messageArr.add(
                                                        MessagePost(
                                                            Utils.getCurrentTimestamp(),
                                                            "AudioData",
                                                            "Successfully checking peerconnection with ALL"
                                                        )
                                                    )
                                                    return@forEach
                                                }
                                                invite.messageArr.add(
                                                    MessagePost(
                                                        Utils.getCurrentTimestamp(),
                                                        "AudioData",
                                                        "Failure checking peerconnection with ALL"
                                                    )
                                                )

                                                counts = counts + 1
                                                log.d("Counts: $counts")
                                            } else {
                                                // Timeout → ICE still NEW after 1500 ms — do nothing
                                                log.d("iceState = NULL → still NEW")
                                                invite.messageArr.add(
                                                    MessagePost(
                                                        Utils.getCurrentTimestamp(),
                                                        "AudioData",
                                                        "later still not initialized with All"
                                                    )
                                                )
                                            }

                                        }
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
            }
        }

        // Only logged; gathering state lives in the complete-side flags.
        override fun onIceGatheringStarted() {
            log.d("ICE Gathering started. Waiting for candidates.")
        }

        // Channel callbacks are not used by this manager.
        override fun onChannelOpen(channel: String) {

        }

        override fun onChannelClose(channel: String, reason: String) {

        }

        override fun onMessage(channel: String, message: String) {

        }

    }

    /**
     * Construction builds the connection at once, using the profile's ICE policy.
     */
    init {
        initialize()
    }

    /**
     * remoteSDP is recorded before the description is applied, so restartIce uses it even if
     * applying fails. The promise settles through the wrapper's promise, on scope.
     */
    internal fun setRemoteDescription(remoteDescription: ZRtcSessionDescription) = Promise<Unit, Throwable> { resolve, reject ->
        remoteSDP = remoteDescription
        scope.launch { webrtc?.setRemoteDescription(remoteDescription)?.then(resolve)?.onError(reject) }
    }

    /**
     * With null, the wrapper produces a local description on its own (recreatePeerConnection uses
     * this); with a remote description, restartIceWithAllPolicy passes it through.
     */
    internal fun getDescription(remoteDescription: ZRtcSessionDescription? = null) = Promise<ZRtcSessionDescription, Throwable> { resolve, reject ->
        scope.launch { webrtc?.getDescription(remoteDescription)?.then(resolve)?.onError(reject) }
    }

    /**
     * Runs the retry at once while the promise is being built. Unlike runPeerConnectionRetry, it
     * does not call resolve or reject itself.
     */
    internal fun retryPeerConnection(forcedRetry: Boolean = false): Promise<Unit, Throwable> = Promise.create<Unit> { resolve, reject ->
        performRetryLogic(forcedRetry)
    }

    /**
     * Forced retries do not count. Example: two unforced retries then a forced one log "attempt
     * 1/3", "attempt 2/3", "FORCED", leaving retryCount at 2. If reInitPeer throws, the reconnect
     * flags are cleared and the exception is rethrown to the caller.
     */
    internal fun performRetryLogic(forcedRetry: Boolean = false) {
        if (!forcedRetry) {
            retryCount++
        }
        isReconnecting = true
        val retryType = if (forcedRetry) "FORCED" else "attempt $retryCount/$maxRetryCount"
        log.d("Performing peer connection retry: $retryType")
        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "PC $connectionState Retry $retryType"))

        try {
            reInitPeer()
        } catch (e: Exception) {
            log.e(e)
            isReconnecting = false
            retryTaskHandle = null
            throw e
        }
    }

    /** The scheduled retry of the peer connection (see [WebRTCManagerRecovery]): it rebuilds the connection and settles the retry. */
    internal fun runPeerConnectionRetry(force: Boolean, resolve: (Unit) -> Unit, reject: (Throwable) -> Unit) {
        // Resolves as soon as reInitPeer returns, even though the rebuild itself runs 500 ms
        // later. Rejects with the rethrown exception.
        try {
            performRetryLogic(force)
            resolve(Unit)
        } catch (e: Exception) {
            reject(e)
        }
    }

    /** Builds a new peer connection and offers it again; [WebRTCManagerReInitCallback] 2 and 3 take the offer and its failure. */
    internal fun recreatePeerConnection() {
        // initialize runs first so that getDescription works on the new webrtc and not on the
        // closed one.
        initialize()
        getDescription(null).then(WebRTCManagerReInitCallback(this, 2)).catch_(WebRTCManagerReInitCallback(this, 3))
    }

    /** Sends the new local description to the session as a re-invite. */
    internal fun startNegotiation(description: ZRtcSessionDescription) = WebRTCManagerReInitCallback(this, 2)(description)

    /** Rebuilds the peer connection with the "all" ICE policy and resolves with the new description's SDP. */
    internal fun restartIceWithAllPolicy(description: ZRtcSessionDescription?, resolve: (String) -> Unit, reject: (Throwable) -> Unit) {
        // Forces the All policy for this rebuild only; later initialize calls go back to the
        // profile's policy.
        initialize("all")
        getDescription(description).then { resolve(it.sdp) }.catch_ { reject(it) }
    }

    /** The local description once ICE gathering has completed, so its SDP carries the gathered candidates. */
    internal suspend fun localDescriptionOnIceComplete(): ZRtcSessionDescription {
        // Binds to whichever deferred the field holds at call time. If dispose cancels it, await
        // throws CancellationException instead of hanging.
        iceGatheringComplete.await()
        // Throws IllegalStateException when no implementation or local description exists yet.
        val local = webrtc?.requireImpl()?.peerConnection?.localDescription ?: error("No local description")
        return ZRtcSessionDescription(ZRtcSessionDescription.Type.valueOf(local.type.name), local.description)
    }

    /**
     * Starts an ICE restart through ensureMicEnabled with its default timeouts. It does nothing
     * after dispose, or while a restart is running until that job clears iceRestartInProgress.
     */
    internal fun reTryWithRestartIce(): Unit {
        if (isDisposed) {
            log.w("reTryWithRestartIce ignored, WebRTCManager already disposed.")
            return
        }

        if (iceRestartInProgress) {
            log.w("ICE restart already in progress, skipping re-try.")
            invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "ICE Restart already in progress"))
            return
        }

        log.d("Re-trying with ICE restart")
        iceRestartInProgress = true
        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Re-try with ICE Restart"))

        // A fresh deferred keeps a completion from an earlier attempt from ending this attempt's
        // wait.
        retryIceTimeOut = CompletableDeferred<Unit>()
        scope.ensureMicEnabled()
    }

    /**
     * Full rebuild: tell listeners "init", record the step, cancel any pending retry, dispose, and
     * after 500 ms initialize and restart ICE with the mic re-enabled.
     */
    internal fun reInitPeer(@Suppress("UNUSED_PARAMETER") iceRestart: Boolean = false) {
        if (isDisposed) {
            log.w("reInitPeer ignored, WebRTCManager already disposed.")
            return
        }
        // Notify upstream that Peerconnection init
        ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
            try {
                val rtcListener = if (listener is RTCListener) {
                    listener.onIceReConnect(invite.callerInfo, "init")

                } else {
                    return@forEach
                }
            } catch (e: Exception) {
                log.e(e)
            }
        }
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "ReInit Peer"
            )
        )

        retryTaskHandle?.cancel()
        retryTaskHandle = null

        // dispose cancels scope, and with it the coroutine running handleIceConnectionState at its
        // next suspension, so the rebuild is scheduled on Scheduler rather than on scope.
        dispose()

        Scheduler.scheduleTask("reInitPeer", 500L, null) {
            // initialize clears isDisposed and replaces scope before ensureMicEnabled launches on
            // it.
            initialize()
            scope.ensureMicEnabled()
        }
    }

    /**
     * Works in two phases: a debounce that only DISCONNECTED goes through, then an action per
     * state. COMPLETED is treated as CONNECTED. Every event clears isIceCheckRunning and
     * retriedIceAll before branching.
     */
    internal suspend fun handleIceConnectionState(iceConnectionState: ZIceConnectionState, callRequestId: String) {
        log.d("iceConnectionState notified : ${iceConnectionState.name}")
        if (isDisposed) {
            log.d("WebRTCManager is disposed, ignoring ICE state changes")
            return
        }

        @Suppress("NAME_SHADOWING") var iceConnectionState = iceConnectionState

        if (iceConnectionState.name == "COMPLETED") {
            iceConnectionState = ZIceConnectionState.CONNECTED
        }

        isIceCheckRunning = false
        retriedIceAll = false

        when (iceConnectionState) {
            ZIceConnectionState.DISCONNECTED -> {
                // Set before the early returns, so a DISCONNECTED that is ignored because the peer
                // is FAILED or CLOSED still leaves isReconnecting true.
                isReconnecting = true

                if (isDisposed) {
                    log.d("WebRTCManager is disposed, ignoring Ice DISCONNECTED")
                    return
                }

                if (connectionState.name == "FAILED") {
                    log.d("Ignoring Ice DISCONNECTED because PeerConnection FAILED")
                    return
                }

                if (connectionState.name == "CLOSED") {
                    log.d("Ignoring Ice DISCONNECTED because PeerConnection CLOSED")
                    return
                }

                // Debounce temporary disconnects
                val recovered = withTimeoutOrNull(3000L) {
                    while (isActive && !isDisposed) {
                        if (this@WebRTCManager.iceConnectionState.name == "CONNECTED" || this@WebRTCManager.iceConnectionState.name == "COMPLETED") {
                            log.d("polled Ice connected")
                            if (connectionState.name == "FAILED" || connectionState.name == "CLOSED") {
                                log.d("Ignoring Ice CONNECTED because PeerConnection is $connectionState")
                                delay(300L)
                                continue
                            }
                            return@withTimeoutOrNull true
                        } else if (this@WebRTCManager.iceConnectionState.name != "DISCONNECTED") {
                            log.d("polled Ice not disconnected")
                            return@withTimeoutOrNull false
                        }
                        delay(300L)
                    }
                    false
                }
                if (recovered == true) {
                    return
                }
            }
            else -> {
                // Normal states, no debounce
            }
        }

        when (iceConnectionState) {
            ZIceConnectionState.DISCONNECTED -> {
                log.w("ICE connection DISCONNECTED")
                invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(),
                        "WebRTC",
                        iceConnectionState.name
                    )
                )
                // Counts as a retry attempt, and the connection is disposed before listeners hear
                // DISCONNECTED.
                performRetryLogic()
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        val rtcListener = if (listener is RTCListener) {
                            listener.onIceReConnect(invite.callerInfo, iceConnectionState.name)

                        } else {
                            return@forEach
                        }
                    } catch (e: Exception) {
                        log.e(e)
                    }
                }
            }

            // CLOSED triggers no retry; listeners are only notified.
            ZIceConnectionState.CLOSED -> {
                log.e("ICE connection CLOSED")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", iceConnectionState.name))
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        val rtcListener = if (listener is RTCListener) {
                            listener.onIceReConnect(invite.callerInfo, iceConnectionState.name)

                        } else {
                            return@forEach
                        }
                    } catch (e: Exception) {
                        log.e(e)
                    }
                }
            }

            ZIceConnectionState.CONNECTED -> {
                log.i("ICE connection is CONNECTED")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", iceConnectionState.name))
                // If ICE connects before the peer does, only the log entry is made here.
                // onConnectionChange later reports the peer CONNECTED together with the stored ICE
                // state, and that event completes the reconnect.
                if (connectionState.name == "CONNECTED") {
                    isReconnecting = false

                    if (isDisposed) {
                        log.w("WebRTCManager is disposed, skipping CONNECTED State stats.")
                        return
                    }
                    log.d(invite.getDialingStats(gatheredCandidates))
                    ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                        try {
                            val rtcListener = if (listener is RTCListener) {
                                listener.onIceReConnect(invite.callerInfo, iceConnectionState.name)
                            } else {
                                return@forEach
                            }
                        } catch (e: Exception) {
                            log.e(e)
                        }
                    }

                    // All three waits are released, so any ICE restart or local-description await
                    // still pending ends as successful.
                    safeComplete(retryIceTimeOut, "retryIceTimeOut")
                    safeComplete(iceGatheringComplete, "iceGatheringComplete")
                    retryCount = 0
                    safeComplete(waitForPeerReconnect, "waitForPeerReconnect")
                }
            }

            ZIceConnectionState.FAILED -> {
                log.e("ICE connection FAILED")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", iceConnectionState.name))
                // FAILED skips the debounce and goes straight to a counted retry.
                performRetryLogic()
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        val rtcListener = if (listener is RTCListener) {
                            listener.onIceReConnect(invite.callerInfo, iceConnectionState.name)

                        } else {
                            return@forEach
                        }
                    } catch (e: Exception) {
                        log.e(e)
                    }
                }
            }

            ZIceConnectionState.CHECKING -> {
                log.d("ICE connection CHECKING")
                isReconnecting = true
                // The flag ensureMicEnabled reads to skip a forced retry while checks run.
                isIceCheckRunning = true
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", iceConnectionState.name))
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        val rtcListener = if (listener is RTCListener) {
                            listener.onIceReConnect(invite.callerInfo, iceConnectionState.name)

                        } else {
                            return@forEach
                        }
                    } catch (e: Exception) {
                        log.e(e)
                    }
                }
            }

            ZIceConnectionState.NEW -> {
                log.d("ICE connection NEW")
            }
            // COMPLETED was already mapped to CONNECTED above, so it cannot reach this branch;
            // COUNT is ignored.
            ZIceConnectionState.COMPLETED, ZIceConnectionState.COUNT -> {
            }
        }
    }

    internal fun mute(mute: Boolean) {
        log.d("Setting microphone mute state: $mute")
        // The wrapper takes "microphone on", so mute(true) passes false.
        webrtc?.setMicrophone(!mute)
    }

    /** The ICE restart with the mic re-enabled, on the manager's scope (as the inviter starts it after a re-INVITE's answer). */
    internal fun ensureMicEnabled(): Job = scope.ensureMicEnabled()

    /**
     * Mutes the mic, waits 1 s, and starts restartIce, which runs on its own. It then waits for
     * ICE, up to 4000 ms when enableMic is true and 2000 ms otherwise. If the wait ends in time,
     * the mic is unmuted and the ICE state decides what follows; on timeout, a forced full retry
     * runs. iceRestartInProgress is cleared on every path out.
     */
    internal fun CoroutineScope.ensureMicEnabled(
        timeoutFirstCheck: Long = 2000,
        timeout: Long = 4000,
        enableMic: Boolean = sipOptions.voiceProfile.iceRestartWithIncompleteEnabled
    ): Job = launch {
        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "ensureMicEnabled: $enableMic"))
        // After dispose the mic and restart steps are skipped, but the wait and the flag reset
        // below still run.
        if (isDisposed) {
            // Don't return - still need to set iceRestartInProgress = false
            // but skip disableMicForcefully() and restartIce() calls below
        } else {
            disableMicForcefully()
            delay(1000)
            restartIce()
        }

        val timeoutStatus = if (enableMic) {
            withTimeoutOrNull(timeout) {
                waitForIceToCheck()
            }

        } else {
            withTimeoutOrNull(timeoutFirstCheck) {
                waitForIceToCheck()
            }
        }

        if (timeoutStatus != null) {
            // isRetry = true keeps setMicrophone from launching another ensureMicEnabled.
            setMicrophone(true, true)
            val connectionState = when (connectionState) {
                ZPeerConnectionState.NEW -> "NEW"
                ZPeerConnectionState.CONNECTING -> "CONNECTING"
                ZPeerConnectionState.CONNECTED -> "CONNECTED"
                ZPeerConnectionState.DISCONNECTED -> "DISCONNECTED"
                ZPeerConnectionState.FAILED -> "FAILED"
                ZPeerConnectionState.CLOSED -> "CLOSED"
            }
            log.w { "restartIce: newState=$connectionState, newIceState=$iceConnectionState, isIceCheckRunning=$isIceCheckRunning ICE_CHECKING = ${ZIceConnectionState.CHECKING.name} iceState $iceConnectionState enableMic $enableMic " }
            // DISCONNECTED, CONNECTED or COMPLETED goes to checkIceState; FAILED or CLOSED goes to
            // a full rebuild; NEW or CHECKING does nothing more. The state can differ from the one
            // that ended the wait, because time passes between the two.
            if (iceConnectionState.name != ZIceConnectionState.CHECKING.name && (iceConnectionState == ZIceConnectionState.DISCONNECTED || iceConnectionState == ZIceConnectionState.CONNECTED || iceConnectionState.name == "COMPLETED")){
                checkIceState(isDisposed)
            } else if (iceConnectionState == ZIceConnectionState.FAILED || iceConnectionState == ZIceConnectionState.CLOSED) {
                reInitPeer()
            }
        } else {
            log.d { "restartIce: Proceeding despite ICE not transitioning to CHECKING, iceconnectionState = $iceConnectionState " }
            // Fixed value, used only in the log line below.
            val iceStatus = ZIceConnectionState.FAILED
            // A new deferred, so that awaits from the failed attempt are not released by the next
            // one.
            iceGatheringComplete = CompletableDeferred() // Reset for next attempt
            iceCandidateWaitSch?.cancel()
            iceCandidateWaitSch = null
            webrtc?.let {
                log.w { "restartIce: iceState =$iceStatus, latestIceState : $iceConnectionState" }
                if(isIceCheckRunning){
                    log.i("retryPeerConnection ignored, ICE/WebRTC check already running.")
                    // Returning here skips the rest of this job, so iceRestartInProgress is
                    // cleared first.
                    iceRestartInProgress = false
                    return@launch
                }
                // Forced, so retryCount is unchanged. It runs only while a peer exists.
                retryPeerConnection(true)
            }


        }

        // Reached on every path except the early return above, which clears the flag itself.
        iceRestartInProgress = false
    }

    /**
     * Returns once ICE is CHECKING with gathering complete, or as soon as it is DISCONNECTED or
     * CONNECTED. COMPLETED, FAILED and CLOSED keep it polling every 300 ms, and it has no timeout
     * of its own, so callers wrap it in withTimeoutOrNull.
     */
    internal suspend fun waitForIceToCheck() {
        while (iceConnectionState != ZIceConnectionState.CHECKING || !iceGatherComplete) {
            if (iceConnectionState == ZIceConnectionState.DISCONNECTED || iceConnectionState == ZIceConnectionState.CONNECTED){
                log.d("Ice Completed serverside , so no need to restart ice")
                break
            }
            log.d("Waiting for ice to check .. isCheckRunning: $isIceCheckRunning iceState: ${iceConnectionState.name}")
            delay(300)
        }
    }

    internal fun disableMicForcefully() {
        log.d("Force disabling mic before ICE restart")
        // Asynchronous: the result is only logged, and the fixed 1 s delay in ensureMicEnabled is
        // what follows it, not its completion.
        webrtc?.impl()?.setMicrophoneMuteOnly(true)?.then(
            onSuccess = {
                log.d("Mic fully disabled ")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Mic fully disabled Before Ice Restart"))

            },
            onError = {
                log.e("Failed to disable mic before ICE restart")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Failed to disable mic Before Ice Restart"))

            }
        )
    }

    internal fun setMicrophone(enable: Boolean, isRetry: Boolean) {
        // On success with isRetry false, a new ensureMicEnabled with the longer 4000 ms wait is
        // launched. Callers inside that flow pass true to avoid starting another round.
        webrtc?.impl()?.setMicrophone(enable)?.then(
            onSuccess = {
                log.d("Setting microphone state successfully")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Setting microphone state $enable Successfully"))
                if (!isRetry) {
                    scope.launch {
                        ensureMicEnabled(enableMic = true)
                    }
                }
            },
            onError = {
                log.e("Setting microphone state failed")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Failed to set microphone State $enable"))

            }
        )
    }

    /**
     * Chain: offer from remoteSDP, set it as local, reset the three deferreds, apply remoteSDP
     * again, then watch for CHECKING followed by CONNECTED/COMPLETED for up to 2 s. On timeout the
     * restart is rolled back. It runs on new MainScope instances, so cancelling scope in dispose
     * does not stop it.
     */
    internal fun restartIce() {
        kotlinx.coroutines.MainScope().launch {
            webrtc?.createOffer(remoteSDP)
                ?.then({ offer ->
                    webrtc?.setLocalDescription(sdp = offer)?.then({ res ->
                        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Ice Restart successfully"))

                        kotlinx.coroutines.MainScope().launch {
                            // The deferreds are reset only after the local description is set, so
                            // completions from before the restart do not count.
                            retryIceTimeOut = CompletableDeferred()
                            iceGatheringComplete = CompletableDeferred()
                            waitForPeerReconnect = CompletableDeferred()

                            setRemoteDescription(remoteSDP!!)?.then({
                                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "PC SetRemote after Ice restart Sucsess"))

                                var iceCheckingReceived = false

                                // Temporary listener that needs CHECKING first, so a CONNECTED
                                // left over from before the restart cannot complete the wait.
                                val callback = object : Events {
                                    override fun onConnectionStateChange(newState: String, iceConnectionState: String, callRequestId: String) {
                                        if (iceConnectionState == "CHECKING" && !iceCheckingReceived) {
                                            iceCheckingReceived = true
                                        } else if ((iceConnectionState == "CONNECTED" || iceConnectionState == "COMPLETED") && iceCheckingReceived && !waitForPeerReconnect.isCompleted) {
                                            waitForPeerReconnect.complete(Unit)
                                        }
                                    }

                                    override fun onIceCandidateReceived(candidate: ZRtcIceCandidate) {}
                                    override fun onIceGatheringStarted() {}
                                    override fun onIceGatheringComplete() {}
                                    override fun onChannelOpen(channel: String) {}
                                    override fun onChannelClose(channel: String, reason: String) {}
                                    override fun onMessage(message: String, channel: String) {}
                                }

                                webrtc?.addListener(callback)

                                kotlinx.coroutines.MainScope().launch {
                                    val iceResult = withTimeoutOrNull(2000) {
                                        waitForPeerReconnect.await()
                                    }
                                    // Removed whether the wait succeeded or timed out.
                                    webrtc?.removeListener(callback)
                                    if (iceResult == null) {
                                        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "PeerConnection State not changed with ICE Restart"))
                                        //rollback->
                                        safeComplete(retryIceTimeOut, "retryIceTimeOut")
                                        // Both outcomes of the rollback do the same four steps:
                                        // unmute without another round, start a 2000 ms ICE wait,
                                        // mark gathering complete, and hand the collected
                                        // candidates back to webrtc.
                                        setRemoteDescription(remoteSDP!!)?.then({
                                            invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "PC SetRemote as rollback Sucsessed"))
                                            setMicrophone(enable = true, isRetry = true)
                                            ensureMicEnabled(enableMic = false)
                                            iceGatherComplete = true
                                            webrtc?.onIceCandidate(gatheredCandidates)
                                        })?.onError {
                                            invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "PC SetRemote as rollback failed $it"))
                                            setMicrophone(enable = true, isRetry = true)
                                            ensureMicEnabled(enableMic = false)
                                            iceGatherComplete = true
                                            webrtc?.onIceCandidate(gatheredCandidates)
                                        }
                                    }
                                }

                            })?.onError {
                                // Failures in the chain are only logged; none of them starts
                                // another retry here.
                                try {
                                    invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "setRemote after Ice restart failed $it"))

                                    log.i("${it.message}, creating re-try fail fallback")
                                } catch (e: Exception) {
                                    log.e(e)
                                }
                            }
                        }
                    })?.onError {
                        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "setLocal after Ice restart failed $it"))

                        log.i("${it.message}, creating re-try local fail fallback")
                    }
                })
                ?.onError {
                    invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Create offer with Ice restart failed $it"))

                    log.i("${it.message}, creating re-try offer fail fallback")
                }
        }
    }

    /**
     * The caller passes its own disposed snapshot. true rejects with PEER_DISPOSED; otherwise the
     * promise resolves at once, and the states are only logged.
     */
    internal fun checkIceState(disposed: Boolean): Promise<Unit, Throwable> {
        log.d("checkIceState ice $iceConnectionState peer $connectionState")
        return Promise.create<Unit> { resolve, reject ->
            if (disposed) {
                reject(ZError("WebRTCManager is disposed", ErrorCode.PEER_DISPOSED))
                return@create Unit
            }
            resolve(Unit)
        }
    }

    /**
     * isDisposed is set first so that handlers already running stop at their next check. Then the
     * connection and stats are closed, gathering state is cleared, two deferreds and all jobs are
     * cancelled, scope is cancelled, and the listeners are unregistered. initialize undoes all of
     * it.
     */
    internal fun dispose() {
        log.d("Disposing WebRTCManager")
        isDisposed = true

        invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "WebRTCManager Disposed"))

        webrtcStats?.stop()

        (webrtc as? Webrtc)?.requireImpl()?.close()

        webrtc = null
        iceGatherComplete = false
        iceGatheringReportedComplete = false
        candidateTimerJob?.cancel()
        candidateTimerJob = null
        iceCandidateWaitSch?.cancel()
        iceCandidateWaitSch = null
        gatheredCandidates.clear()
        // Cancelling makes pending awaits throw CancellationException instead of hanging on a
        // closed connection.
        iceGatheringComplete.cancel()
        retryIceTimeOut.cancel()
        isIceCheckRunning = false
        iceRestartInProgress = false
        isReconnecting = false

        retryTaskHandle?.cancel()
        retryTaskHandle = null

        checkAudioJob?.cancel()

        // scope ignores new launches from here on until initialize replaces it. Coroutines on
        // separate MainScope instances and the IO stats poller keep running.
        scope.cancel()

        ZohoVoiceSDK.instance?.removeListener(callkitListener, "callkit")
        ZohoVoiceSDK.instance?.removeListener(audioRouteListener, "audioroute")

        log.d("WebRTCManager disposed")
    }

    /**
     * Reads the first stats entries of type inbound-rtp, outbound-rtp and media-source. A missing
     * entry or a non-number value counts as 0. Returns (bytesSent > 0, bytesRecv > 0). Example:
     * sent 1200, received 0 → (true, false), recorded as "No audio flow".
     */
    internal suspend fun hasAudioData(remarks: String): Pair<Boolean, Boolean> {
        val report = webrtc?.getStats() as? ZRtcStatsReport
        val stats = report?.stats

        val inbound = stats?.values?.find { it.type == "inbound-rtp" }?.members
        val outbound = stats?.values?.find { it.type == "outbound-rtp" }?.members
        val source = stats?.values?.find { it.type == "media-source" }?.members

        val audioLevel = (source?.get("audioLevel") as? Number)?.toDouble() ?: 0.0
        // Raw value, used only in the log text.
        val totalSamplesSent = source?.get("totalSamplesSent") ?: 0

        val bytesSent = (outbound?.get("bytesSent") as? Number)?.toDouble() ?: 0.0
        val bytesRecv = (inbound?.get("bytesReceived") as? Number)?.toDouble() ?: 0.0

        // "Flowing" needs both directions; it only chooses which message is recorded.
        val audioFlowing = bytesSent > 0 && bytesRecv > 0

        if (audioFlowing) {
            log.d("$remarks: Audio flow OK bytesSent =$bytesSent bytesRecv=$bytesRecv totalSamples=$totalSamplesSent level=$audioLevel")
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "$remarks: Audio flow OK bytesSent=$bytesSent bytesRecv=$bytesRecv totalSamples=$totalSamplesSent level=$audioLevel"
                )
            )
        } else {
            log.w("$remarks: No audio flow bytesSent =$bytesSent bytesRecv=$bytesRecv totalSamples=$totalSamplesSent level=$audioLevel")
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "$remarks: No audio flow bytesSent=$bytesSent bytesRecv=$bytesRecv totalSamples=$totalSamplesSent level=$audioLevel"
                )
            )

        }

        // The returned pair reports each direction on its own, whatever audioFlowing was.
        return audioFlowing.let { Pair(bytesSent > 0, bytesRecv > 0) }
    }

    internal fun insertDtmf(tone: String, duration: Int) {
        webrtc?.let { webrtc ->
            val webrtcSession = webrtc.requireImpl()
            val peerConnection = webrtcSession.peerConnection
            // The first sender carrying an audio track sends the tones. With no peer connection or
            // no audio sender, nothing is sent.
            val dtmfSender = peerConnection?.senders
                ?.firstOrNull { sender -> sender.track()?.kind() == "audio" }
                ?.dtmf()

            // Arguments follow the WebRTC DtmfSender: tones, duration in ms per tone, then a 50 ms
            // gap between tones.
            dtmfSender?.insertDtmf(tone, duration, 50)
        }
    }


    // The peer connection's callbacks (RtcListener), handed to the call's peer listener.

    internal fun onIceConnectionChange(state: ZIceConnectionState) {
        // Pairs the new ICE state with the last known peer state. It goes to peerListener and to
        // each listener attached to webrtc, such as restartIce's temporary one.
        peerListener.onConnectionStateChange(connectionState.name, state.name, invite.callId)
        webrtc?.forEachListener { it.onConnectionStateChange(connectionState.name, state.name, invite.callId) }
    }

    internal fun onStandardizedIceConnectionChange(state: ZIceConnectionState) {
        // Only logged; the standard callback above drives all handling.
        log.d { "standardized ICE state $state" }
    }

    internal fun onConnectionChange(state: ZPeerConnectionState) {
        // Pairs the new peer state with the stored ICE state. This lets a call whose ICE connected
        // first be completed once the peer reaches CONNECTED.
        peerListener.onConnectionStateChange(state.name, iceConnectionState.name, invite.callId)
        webrtc?.forEachListener { it.onConnectionStateChange(state.name, iceConnectionState.name, invite.callId) }
    }

    internal fun onIceGatheringChange(state: ZIceGatheringState) {
        // Only GATHERING and COMPLETE are forwarded; other gathering states are ignored.
        when (state) {
            ZIceGatheringState.GATHERING -> peerListener.onIceGatheringStarted()
            ZIceGatheringState.COMPLETE -> peerListener.onIceGatheringComplete()
            else -> {}
        }
    }

    internal fun onIceCandidate(candidate: ZRtcIceCandidate) = peerListener.onIceCandidateReceived(candidate)

    internal fun onIceCandidatesRemoved(candidates: List<ZRtcIceCandidate>) {
        // Only logged; gatheredCandidates keeps the removed entries.
        log.d { "${candidates.size} candidates removed" }
    }

    /**
     * A null trackId falls back to the stream id, and the index is always 0.
     */
    internal fun onAddTrack(trackId: String?, streamId: String) = peerListener.onAudioTrackAdded(trackId ?: streamId, 0)

    internal fun onRenegotiationNeeded() {
        log.d("renegotiation needed")
    }

    internal fun onSelectedCandidatePairChanged(local: ZRtcIceCandidate?, remote: ZRtcIceCandidate?) {
        // Stores only the local side of the pair.
        connectedNetwork = local?.candidate ?: ""
    }
}
