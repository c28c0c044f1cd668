/*
 * Keeps a foreground service with an on-call notification running for one tracked call, and ends
 * it once no call is left. An "init" start command records the call id and shows the notification,
 * built from the SDK's live call or from intent extras. It then promotes the service to
 * foreground, registers a call listener and a UI listener, and starts a repeating live-call check.
 * Peer actions for the tracked call either re-arm that check or schedule a delayed stop, and the
 * check forces a stop after two misses in a row. Both the delayed stop and the check end in
 * stopService, whose isStarted flag limits teardown to one pass until the next init.
 */
package com.zoho.voicesdk.services

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.zoho.voicesdk.BuildConfig
import com.zoho.voicesdk.utils.NotificationHelper
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.PeerCallAction
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.sessions.SessionCallListener

class ZVInCallService : Service() {

    private val log = Logger("ZVInCallService")
    /**
     * Set true by init and false by stopService; the listeners and checkNoCall ignore everything
     * while it is false.
     */
    @Volatile private var isStarted = false
    /**
     * Only peer actions whose callId equals this value are handled; it falls back to an empty
     * string when init has no callId extra.
     */
    @Volatile private var serviceCallId = ""
    // Counts consecutive no-call checks (≥2) before forcing stopService,
    // so a missed Bye doesn't leave the notification behind.
    @Volatile private var noCallMisses = 0
    /**
     * Handle of the single pending live-call check; every reschedule cancels the previous handle
     * first, so checks never stack.
     */
    @Volatile private var noCallCheckTask: TaskHandle? = null
    /**
     * Pending delayed stop after the tracked call ends; a later progress action or a new init
     * cancels it.
     */
    @Volatile private var endCallStopTask: TaskHandle? = null

    private val callListener = object : SessionCallListener() {
        override fun onPeerCallAction(callAction: PeerCallAction, statusMsg: String?, callId: String) {
            // Events for other calls, or events that arrive before init or after a stop, are
            // dropped.
            if (!isStarted || callId != serviceCallId) return
            log.d { "onPeerCallAction $callAction for $callId" }
            when (callAction) {
                PeerCallAction.advance,
                PeerCallAction.alert,
                PeerCallAction.SingleStepConferenceComplete,
                PeerCallAction.ConsultativeTransferComplete -> {
                    // The call is still in progress or has been merged or transferred, so any
                    // pending end-of-call stop is cancelled and the 5 s check is restarted.
                    endCallStopTask?.cancel()
                    endCallStopTask = null
                    noCallCheckTask?.cancel()
                    noCallCheckTask = Scheduler.scheduleTask(
                        "InCallNoCallCheck", 5_000L,
                        onComplete = { checkNoCall() },
                        onError = { checkNoCall() },
                    )
                }
                PeerCallAction.bye,
                PeerCallAction.Cancelled,
                PeerCallAction.Failed,
                PeerCallAction.BlindTransferSuccess -> {
                    // The check keeps running while the stop is pending, so a missed stop still
                    // ends in a forced stop through the miss counter.
                    noCallCheckTask?.cancel()
                    noCallCheckTask = Scheduler.scheduleTask(
                        "InCallNoCallCheck", 5_000L,
                        onComplete = { checkNoCall() },
                        onError = { checkNoCall() },
                    )
                    endCallStopTask?.cancel()
                    // In debug builds the delay is 3 s; otherwise it is the helper's call-ended
                    // timeout plus 600 ms.
                    endCallStopTask = Scheduler.scheduleTask(
                        "InCallEndedDelayed",
                        if (BuildConfig.DEBUG) 3_000L else NotificationHelper.ON_CALL_ENDED_TIMEOUT_MS + 600L,
                        onComplete = {
                            endCallStopTask = null
                            if (isAnotherCallLive()) {
                                log.d { "endCall stop skipped, another call is still live" }
                            } else {
                                stopService()
                            }
                        },
                        onError = {
                            endCallStopTask = null
                            // Keep the service while any other call is not terminating/terminated.
                            val anotherCallLive = try {
                                // Uses the same rule as isAnotherCallLive: an exception while
                                // reading the call list counts as no live call, so the service
                                // stops.
                                ZohoVoiceSDK.getInstance()?.callList()?.values?.any { call ->
                                    call.state != InviteState.Terminating && call.state != InviteState.Terminated
                                } == true
                            } catch (e: Exception) {
                                false
                            }
                            if (anotherCallLive) {
                                log.d { "endCall stop skipped, another call is still live" }
                            } else {
                                stopService()
                            }
                        },
                    )
                }
                else -> { /* ignore other call actions */ }
            }
        }
    }

    private val uiListener = object : UIListener() {
        override fun onCallerInfo(callerInfo: CallerInfo) {
            if (!isStarted) return

            // Outgoing and second calls never update the on-call notification.
            if (callerInfo.isOutgoing || callerInfo.isSecondCall) return

            NotificationHelper.getInstance().updateNotification(callerInfo)
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        log.d { "onCreate " }
        // The channel must exist before init posts the on-call notification.
        NotificationHelper.getInstance().createNotificationChannel(this)
    }

    override fun onDestroy() {
        log.d { "onDestroy" }
        super.onDestroy()
        noCallCheckTask?.cancel()
        noCallCheckTask = null
        // Removing both listeners stops SDK callbacks from reaching a destroyed instance.
        ZohoVoiceSDK.getInstance()?.removeListener(callListener, "call")
        ZohoVoiceSDK.getInstance()?.removeListener(uiListener, "ui")

        NotificationHelper.getInstance().removeOnCallNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.d { "onStartCommand" }
        if (intent != null) {
            val action = intent.getStringExtra("action")
            log.d { "onStartCommand with action: $action" }
            when (action) {
                "init" -> {
                    isStarted = true
                    // Capture callId FIRST (used by listeners and safety check)
                    val callId = intent.getStringExtra("callId") ?: ""
                    serviceCallId = callId
                    noCallMisses = 0
                    // A new init cancels a stop scheduled by an earlier call's end, so that stop
                    // cannot tear down the new call's notification.
                    endCallStopTask?.cancel()
                    endCallStopTask = null

                    // Prefer the SDK's live call; otherwise build one from the intent extras.
                    val liveInfo = ZohoVoiceSDK.getInstance()?.getCallById(callId, false)
                    // The fallback info takes number, name, DID and flag extras, with missing
                    // strings as empty and missing flags as false.
                    val info = liveInfo ?: CallerInfo(
                        callerDetails = CallOptions(
                            intent.getStringExtra("number") ?: "",
                            intent.getStringExtra("name") ?: "",
                        ),
                        callId = callId,
                        department = intent.getStringExtra("didNumber") ?: "",
                        departmentName = intent.getStringExtra("didName") ?: "",
                        isOutgoing = intent.getBooleanExtra("isOutgoing", false),
                        isConnected = intent.getBooleanExtra("isConnected", false),
                    )

                    val notification = NotificationHelper.getInstance()
                        .showOnCallNotification(this, info)

                    // Promote to foreground FIRST — before any SDK calls that may block or throw
                    try {
                        // API 34+ starts through the helper's microphone-type call, API 26–33 uses
                        // startForeground with id 1500, and older versions skip promotion.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            NotificationHelper.getInstance()
                                .startForegroundMicrophone(this, notification)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForeground(1500, notification)
                        }
                    } catch (e: SecurityException) {
                        // Only API 34+ retries through the helper's fallback; if that also throws,
                        // the error is only logged and the service keeps running.
                        log.e { "FGS start with microphone type failed due to security restrictions: ${e.localizedMessage}" }
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                NotificationHelper.getInstance()
                                    .startForegroundFallback(this, notification)
                            }
                        } catch (e2: SecurityException) {
                            log.e { "FGS fallback start also failed: ${e2.localizedMessage}" }
                        }
                    }

                    // Register listeners (safe — notification already visible)
                    ZohoVoiceSDK.getInstance()?.addListener(callListener, "call")
                    ZohoVoiceSDK.getInstance()?.addListener(uiListener, "ui")

                    // With a live call, the first check runs after 5 s. Without one, this counts
                    // as miss 1 and the check runs after 1.5 s. If that check also misses, the
                    // count reaches 2 and the service stops about 1.5 s after init.
                    val hasCall = ZohoVoiceSDK.getInstance()?.hasLiveCall() == true
                    if (hasCall) {
                        noCallCheckTask?.cancel()
                        noCallCheckTask = Scheduler.scheduleTask(
                            "InCallNoCallCheck", 5_000L,
                            onComplete = { checkNoCall() },
                            onError = { checkNoCall() },
                        )
                    } else {
                        log.w { "Service started but SDK has no live call for $callId, re-checking" }
                        // Grace period: count this as the first miss and re-check in 1.5s.
                        noCallMisses = 1
                        noCallCheckTask?.cancel()
                        noCallCheckTask = Scheduler.scheduleTask(
                            "InCallNoCallCheck", 1_500L,
                            onComplete = { checkNoCall() },
                            onError = { checkNoCall() },
                        )
                    }
                }
                "close" -> {}
            }
        } else {
            // START_STICKY recreation delivers a null intent; no call id is kept across that, so
            // the stale notification is removed and the service stops.
            log.d { "Intent is null - no call state to recover after restart, clearing stale notification" }
            NotificationHelper.getInstance().removeOnCallNotification()
            stopSelf()
        }
        // Asks the system to recreate the service after it is killed, which leads to the
        // null-intent branch above.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        log.d { "onTaskRemoved" }
        super.onTaskRemoved(rootIntent)
    }

    override fun startService(service: Intent?): ComponentName? {
        log.d { "startService $service" }
        return super.startService(service)
    }

    /**
     * True when any call in the SDK's list is neither Terminating nor Terminated, which includes
     * the tracked call if it is still active. A missing SDK instance or an exception yields false.
     */
    private fun isAnotherCallLive(): Boolean = try {
        ZohoVoiceSDK.getInstance()?.callList()?.values?.any { call ->
            call.state != InviteState.Terminating && call.state != InviteState.Terminated
        } == true
    } catch (e: Exception) {
        false
    }

    /**
     * Each run resets the miss count when the SDK reports a live call and increments it otherwise.
     * With checks every 5 s, a call that vanishes at t is seen missing at t+5 s (miss 1) and again
     * at t+10 s (miss 2), which forces stopService.
     */
    fun checkNoCall() {
        if (!isStarted) return
        val hasCall = ZohoVoiceSDK.getInstance()?.hasLiveCall() == true
        if (hasCall) {
            noCallMisses = 0
        } else {
            noCallMisses++
            if (noCallMisses >= 2) {
                log.w { "No live call left for on-call notification $serviceCallId, bye was missed. Forcing stopService." }
                stopService()
                return
            }
            log.d { "No live call for $serviceCallId (miss $noCallMisses), re-checking" }
        }
        // stopService may have run on another thread during this check; without this guard a new
        // check would be scheduled for a stopped service.
        if (!isStarted) return
        noCallCheckTask?.cancel()
        noCallCheckTask = Scheduler.scheduleTask(
            "InCallNoCallCheck", 5_000L,
            onComplete = { checkNoCall() },
            onError = { checkNoCall() },
        )
    }

    /**
     * Cancels the no-call check and, if started, removes the on-call
     * notification and stops the service.
     */
    fun stopService() {
        log.d { "StopService..... $isStarted" }
        noCallCheckTask?.cancel()
        noCallCheckTask = null
        try {
            // After the first stop, later calls only cancel the check and return, so repeated end
            // events do nothing more.
            if (!isStarted) {
                log.w { "stopService not started" }
                return
            }
            isStarted = false
            NotificationHelper.getInstance().removeOnCallNotification()
            // STOP_FOREGROUND_REMOVE drops foreground status along with its notification; any
            // exception from this teardown is logged, not rethrown.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        } catch (e: Exception) {
            log.e { "stopService Error ${e.message}" }
        }
    }
}
