/*
 * Runs the call lifecycle as a foreground service driven by start intents whose "action" extra is
 * "init" or "stop". For an outgoing or connected call, "init" promotes the service with the
 * on-call notification. For an incoming call, it builds an incoming-call notification with accept
 * and decline intents, may ring, and starts a repeating stale check. That check runs through
 * scheduleStaleCallCheck, then the Scheduler, then verifyCallStillActive, which either reschedules
 * or calls stopService. The volatile fields are the state shared between the start path and the
 * scheduled callback, and stopService only tears down once per init.
 */
package com.zoho.voicesdk.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.zoho.voicesdk.CallScreen
import com.zoho.voicesdk.R
import com.zoho.voicesdk.utils.NotificationHelper
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.sessions.SessionCallListener
import java.util.Objects

class ZVCallService : Service() {
    val log = Logger.withTag("ZVCallService")

    // True while the ringtone is held back because the call could not yet be confirmed active.
    @Volatile
    var ringtoneDeferred = false
    // Set when an init command starts the service; cleared by stopService() so it only stops once.
    @Volatile
    var isStarted = false
    // Periodic check that dismisses the incoming call notification once the call is no longer active.
    // Transient misses are tolerated by re-checking on a short interval before dismissing.
    @Volatile
    var staleCallCheckTask: TaskHandle? = null
    /**
     * Consecutive checks that found the call inactive; reaching 2 stops the service, and 0 means
     * the call was confirmed since the last miss.
     */
    @Volatile
    var staleMissCount = 0
    /**
     * Id of the call the stale check is tracking, empty when none; a check that fires for any
     * other id does nothing.
     */
    @Volatile
    var ringingCallId = ""
    /**
     * Both listeners are registered with the SDK on every init and removed in onDestroy.
     */
    val uiListener = ZVCallServiceUiListener()
    val callListener = SessionCallListener(1, this@ZVCallService)
    /**
     * Started-only service: binding is refused by returning null.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    override fun onCreate() {
        super.onCreate()
        log.d {"onCreate "}
        // The channel is created here because onCreate runs before the first onStartCommand posts
        // a notification on it.
        NotificationHelper.getInstance().createNotificationChannel(this)
    }
    override fun onDestroy() {
        log.d {"onDestroy"}
        super.onDestroy()
        // Cancel staleCallCheckTask regardless of isStarted so the pending check can't fire after teardown.
        staleCallCheckTask?.cancel()
        staleCallCheckTask = null
        // Emptying the id makes any check that still fires return at its first guard.
        ringingCallId = ""
        NotificationHelper.getInstance()
        NotificationHelper.getInstance().removeOnCallNotification()
        // Unregistering stops the SDK from calling back into a destroyed service.
        ZohoVoiceSDK.instance?.removeListener(callListener, "call")
        ZohoVoiceSDK.instance?.removeListener(uiListener, "ui")
    }
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        log.d {"onStartCommand"}
        NotificationHelper.getInstance()
        val action: String? = intent?.getStringExtra(
            "action")

        if (intent != null) {
            log.d { "onStartCommand action = $action" }
            if (action == "init") {
                // Set first so stopService and verifyCallStillActive treat the service as running.
                isStarted = true
                val callId = intent.getStringExtra(
                    "callId") ?: ""
                // If the SDK does not know this call, the CallerInfo is rebuilt from the intent
                // extras, with missing strings becoming "" and missing flags false.
                var callInfo = ZohoVoiceSDK.instance?.getCallById(callId, false)
                val isInForeground = ZohoVoiceSDK.instance?.isForeground == true
                if (callInfo == null) {
                    callInfo = CallerInfo(
                        callOptions = CallOptions(number = intent.getStringExtra(
                            "number") ?: "", name = intent.getStringExtra(
                            "name") ?: ""),
                        didNumber = intent.getStringExtra(
                            "didNumber") ?: "",
                        didName = intent.getStringExtra(
                            "didName") ?: "",
                        queueId = intent.getStringExtra(
                            "queueId") ?: "",
                        queueName = intent.getStringExtra(
                            "queueName") ?: "",
                        isOutgoing = intent.getBooleanExtra(
                            "isOutgoing",
                            false
                        ),
                        isConnected = intent.getBooleanExtra(
                            "isConnected",
                            false
                        ),
                        isSecondCall = intent.getBooleanExtra(
                            "isSecondCall",
                            false
                        ),
                        callId = callId
                    )
                }
                // Outgoing or connected calls drop any incoming stale check and show the on-call
                // notification under id 1500, the same id the incoming notification uses.
                if (callInfo!!.isOutgoing || callInfo!!.isConnected) {
                    staleCallCheckTask?.cancel()
                    staleCallCheckTask = null
                    ringingCallId = ""
                    log.v("App is from foreground service..... and connected")
                    val notification =
                        NotificationHelper.getInstance().showOnCallNotification(this, callInfo!!)
                    try {
                        // On Android 14+ the microphone type is tried first; if that throws
                        // SecurityException, the catch retries with the media playback type, and
                        // that retry happens on 14+ only.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            startForeground(
                                1500,
                                notification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                            )
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(
                                1500,
                                notification
                            )
                        }
                    } catch (e: SecurityException) {
                        log.e("FGS start with microphone type failed due to security restrictions: ${e.localizedMessage}")
                        // Retry the foreground start with a different service type
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                startForeground(
                                    1500, notification,
                                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                                )
                            }
                        } catch (fallbackException: SecurityException) {
                            log.e("FGS fallback start also failed: ${fallbackException.localizedMessage}")
                        }
                    }
                } else {
                    // Play the ringtone only when the call is confirmed active; otherwise hold it
                    // back (ringtoneDeferred) and confirm with a stale check.
                    val callActive = ZohoVoiceSDK.instance
                        ?.isIncomingCallActive(callInfo!!.callId) == true
                    // Example: when the SDK reports the call inactive, the ringtone is not started
                    // and ringtoneDeferred is true until a later check confirms the call.
                    ringtoneDeferred = !callActive
                    if (callActive) {
                        AudioHelper.playRingTone(this)
                    } else {
                        log.w("Service started for already ended call ${callInfo!!.callId}, holding ringtone and confirming")
                    }
                    log.v("Incoming call showing incoming notification isForeground = $isInForeground")

                    val notificationHelper = NotificationHelper.getInstance()
                    val callOption: CallOptions? = callInfo?.callOptions
                    // The content and full-screen intent is tagged "isBG" when the app is not in
                    // the foreground and "voip" otherwise.
                    val acceptIntent: PendingIntent? = if (!isInForeground)
                        NotificationHelper.buildCallIntent(this, callInfo, "isBG", 501)
                    else NotificationHelper.buildCallIntent(this, callInfo, "voip", 501)
                    // In the background, answering opens CallScreen directly with action "accept";
                    // in the foreground it sends an action intent, "holdandaccept" when this is a
                    // second call.
                    val receiveIntent = if (!isInForeground) {
                        val intent = Intent(this, CallScreen::class.java).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            )
                            putExtra("action", "accept")
                            putExtra("callId", callInfo!!.callId)
                        }
                        // Request codes 501, 502 and 503 differ, so the three PendingIntents are
                        // distinct and do not replace one another.
                        PendingIntent.getActivity(this, 502, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        NotificationHelper.buildCallActionIntent(
                            this,
                            if (callInfo!!.isSecondCall) "holdandaccept" else "accept",
                            callInfo!!.logId,
                            502,
                            "RECEIVE_CALL"
                        )
                    }

                    val declineIntent = NotificationHelper.buildCallActionIntent(
                        this,
                        "decline",
                        callInfo!!.logId,
                        503,
                        "CANCEL_CALL"
                    )
                    val callerInfo = NotificationHelper.getCallerText(callInfo)
                    val notification: Notification
                    // On O+ the platform builder is used; on S+ a CallStyle supplies its own
                    // answer and decline buttons from the Person. Below S a title and two explicit
                    // actions are added instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val builder = Notification.Builder(this, "zv_incoming_channel_id")
                            .setSmallIcon(R.drawable.voice_logo_black)
                            .setContentText("call from $callerInfo")
                            .setWhen(System.currentTimeMillis())
                            .setShowWhen(true)
                            .setContentIntent(acceptIntent)
                            .setFullScreenIntent(acceptIntent, true)
                            .setCategory("call")
                            .setOngoing(true)
                            .setVisibility(Notification.VISIBILITY_PUBLIC)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val caller = NotificationHelper.getPerson(callInfo!!)
                            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                            builder.setStyle(
                                Notification.CallStyle.forIncomingCall(
                                    caller,
                                    declineIntent,
                                    receiveIntent
                                )
                            )
                        } else {
                            // Example: name "Ann" gives "Incoming Call Ann"; name "" with number
                            // "555" gives "Incoming Call 555".
                            builder.setContentTitle(
                                "Incoming Call " +
                                        if (callOption?.name?.isEmpty() == true) callOption.number else callOption?.name
                            )
                            builder.addAction(
                                Notification.Action.Builder(
                                    null,
                                    Objects.requireNonNull(getString(com.zoho.voicesdk.R.string.decline)),
                                    declineIntent
                                ).build()
                            )
                            builder.addAction(
                                Notification.Action.Builder(
                                    null,
                                    Objects.requireNonNull(getString(com.zoho.voicesdk.R.string.answer_call)),
                                    receiveIntent
                                ).build()
                            )
                        }
                        notificationHelper.callNotificationBuilder = builder
                        notification = builder.build()
                    } else {
                        val builder =
                            NotificationCompat.Builder(this, "zv_incoming_channel_id")
                                .setSmallIcon(R.drawable.voice_logo_black)
                                .setContentTitle(
                                    "Incoming Call " +
                                            if (callOption?.name?.isEmpty() == true) callOption.number else callOption?.name
                                )
                                .setContentText("call from $callerInfo")
                                .setWhen(System.currentTimeMillis())
                                .setCategory("call")
                                .setOngoing(true)
                                .setFullScreenIntent(acceptIntent, true)
                                .addAction(0, getString(com.zoho.voicesdk.R.string.decline), declineIntent)
                                .addAction(0, getString(com.zoho.voicesdk.R.string.answer_call), receiveIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                        notificationHelper.callCompactNB = builder
                        notification = builder.build()
                    }
                    // A missing full-screen permission is only logged; the notification is still
                    // posted, just without the guaranteed full-screen launch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        val nm = notificationHelper.notificationManager
                        if (!nm.canUseFullScreenIntent()) {
                            notificationHelper.log.v("Fullscreen intent not available or permission denied.")
                        }
                    }
                    // The notification is posted with id 1500 and then reused by startForeground
                    // with the same id, so the foreground notification is this incoming one.
                    notificationHelper.notificationManager.notify(
                        1500,
                        notification
                    )
                    // On 14+ the incoming call is promoted with the media playback type, not the
                    // microphone type used for connected calls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        startForeground(
                            1500,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        )
                    } else {
                        startForeground(
                            1500, notification
                        )
                    }
                    // A confirmed call gets the longer 6s check; an unconfirmed one starts
                    // with one miss and is re-checked after 1.5s.
                    if (callActive) {
                        scheduleStaleCallCheck(callInfo!!.callId, resetMisses = true, delayMillis = 6000)
                    } else {
                        staleMissCount = 1
                        scheduleStaleCallCheck(callInfo!!.callId, resetMisses = false, delayMillis = 1500)
                    }
                }
                // Listeners are added on both branches, after the notification is in place.
                ZohoVoiceSDK.instance?.addListener(callListener, "call")
                ZohoVoiceSDK.instance?.addListener(uiListener, "ui")
                // Close startup race: the call may have ended while the service was starting,
                // so confirm it with a short stale check.
                if (ringingCallId.isNotEmpty() && ringingCallId == callInfo!!.callId && staleMissCount == 0
                    && ZohoVoiceSDK.instance?.isIncomingCallActive(callInfo!!.callId) == false
                ) {
                    // This guard is reached only after the confirmed branch, since it alone resets
                    // misses to 0. It replaces the 6s check with a 1.5s check already at one miss,
                    // so one more miss stops the service.
                    log.w("Call ${callInfo!!.callId} ended while the service was starting, confirming")
                    staleMissCount = 1
                    scheduleStaleCallCheck(callInfo!!.callId, resetMisses = false, delayMillis = 1500)
                }
            } else if (action == "stop") {
                // Stops the service only if an init started it; otherwise stopService just logs.
                stopService()
            }
        } else {
            // A sticky restart delivers a null intent, and with no call data there is nothing to
            // show, so the leftover notification is cleared and the service stops.
            log.d {"Intent is null - no call state to recover after restart, clearing stale notification"}
            NotificationHelper.getInstance().removeOnCallNotification()
            stopSelf()
        }
        // START_STICKY asks the system to restart the service after it is killed, which leads to
        // the null-intent branch above.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        log.d {"onTaskRemoved"}
        NotificationHelper.getInstance()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Cancels any pending check first, so at most one check is outstanding, and records callId as
     * the tracked call. resetMisses=false keeps the current miss count. A failing check is only
     * logged and is not rescheduled.
     */
    fun scheduleStaleCallCheck(callId: String, resetMisses: Boolean, delayMillis: Long) {
        staleCallCheckTask?.cancel()
        staleCallCheckTask = null
        ringingCallId = callId
        if (resetMisses) staleMissCount = 0
        // The callback captures callId, so a check that fires after the tracked call changes sees
        // a mismatch and returns.
        staleCallCheckTask = Scheduler.scheduleTask("StaleIncomingCallCheck", delayMillis, onComplete = { verifyCallStillActive(callId) }, onError = { error -> log.e("Stale call check failed for $callId: ${error.message}") })
    }

    /**
     * Only adds logging before delegating to the platform.
     */
    override fun startService(service: Intent?): ComponentName? {
        log.d { "startService $service" }
        return super.startService(service)
    }

    /**
     * Stale-check state is cleared on every call, but notification removal and stopping happen
     * only while isStarted. A second call therefore only logs, and exceptions during teardown are
     * logged rather than thrown.
     */
    fun stopService() {
        log.d { "stopService isStarted = $isStarted" }
        ringtoneDeferred = false
        staleCallCheckTask?.cancel()
        staleCallCheckTask = null
        ringingCallId = ""
        try {
            if (isStarted) {
                isStarted = false
                NotificationHelper.getInstance().removeOnCallNotification()
                // STOP_FOREGROUND_REMOVE also removes the foreground notification.
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            } else {
                log.w {"stopService not started"}
            }
        } catch (e: Exception) {
            log.e("stopService Error ${e.message}")
        }
    }

    /**
     * Example, unconfirmed start: misses=1; the 1.5s check finds the call inactive, misses becomes
     * 2, and the service stops. If the call is active instead, misses reset to 0, the deferred
     * ringtone starts, and the next check is 6s later. Example, confirmed start: two inactive
     * checks 6s apart are needed, about 12s in total.
     */
    fun verifyCallStillActive(callId: String) {
        if (!isStarted || callId != ringingCallId) return
        val active = ZohoVoiceSDK.instance?.isIncomingCallActive(callId) == true
        if (active) {
            staleMissCount = 0
            // Call is still alive — start the ringtone that was held back.
            if (ringtoneDeferred) {
                ringtoneDeferred = false
                log.w { "Call $callId confirmed active, starting deferred ringtone" }
                // The ringtone is started through the main looper, since this check runs from the
                // Scheduler callback.
                Handler(Looper.getMainLooper()).post { AudioHelper.playRingTone(this@ZVCallService) }
            }
        } else {
            staleMissCount++
            if (staleMissCount >= 2) {
                log.w { "Call $callId no longer active, stopping service" }
                // The ringtone is stopped explicitly before teardown, since stopService does not
                // stop it.
                AudioHelper.stopRingTone()
                stopService()
                return
            }
            log.d { "Stale check: $callId not active (miss $staleMissCount), re-checking" }
        }
        // Schedule next check only if still running and still tracking the same call.
        if (isStarted && callId == ringingCallId) {
            scheduleStaleCallCheck(callId, resetMisses = false, delayMillis = 6000)
        }
    }
}
