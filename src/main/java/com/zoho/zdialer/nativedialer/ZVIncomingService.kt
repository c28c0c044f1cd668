/*
 * Shows an incoming-call notification and keeps the service in the foreground while a call rings,
 * driven by the "action" extra of each start intent. An "init" intent reads the caller's details
 * and picks the tap, full-screen and answer targets according to whether the main activity is
 * active. It then builds a call-style or classic notification for the running API level, posts it
 * under id 1500 and promotes the service with that same notification. A later "stop" intent
 * cancels the notification, leaves the foreground and stops the service, but only if an "init" on
 * this instance has set isStarted.
 */
package com.zoho.zdialer.nativedialer

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.NativeCallData
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger

class ZVIncomingService : Service() {
    private val log = Logger("ZVIncomingService")
    /**
     * Set by an "init" start and cleared by "stop". It lives only in this instance, so a stop that
     * reaches a freshly created service finds it false and only logs a warning.
     */
    var isStarted = false
    /**
     * Binding is not supported, so callers reach this service only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Runs once per service instance, before any onStartCommand, so the helper's channel setup
        // happens before the first notify below.
        NotificationHelper.instance.createNotificationChannel(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.d { "onStartCommand" }
        // A null intent, as on a sticky restart, skips both branches. Any action other than "init"
        // or "stop" is ignored as well.
        intent?.let {
            val action: String? = intent.getStringExtra("action")
            log.d { "incoming service onStartCommand $action" }
            if (action == "init") {
                isStarted = true
                // toString() on a missing extra gives the text "null", not an empty string. The
                // name-or-number fallbacks below therefore switch to the number only when the name
                // extra is present but empty.
                val id: String = intent.getStringExtra("id").toString()
                val state: String = intent.getStringExtra("state").toString()
                val number: String = intent.getStringExtra("number").toString()
                val name: String = intent.getStringExtra("name").toString()
                val xHelper = NotificationHelper.instance
                val callData = NativeCallData(name, number, id, state, true)
                // With no MainActivity instance the call counts as background. Otherwise
                // background is the inverse of isActive; for example, an instance with isActive
                // false gives true.
                val isBackground =  MainActivity.instance?.isActive?.not() ?: true
                println("showIncomingCallNotification $isBackground")

                // One PendingIntent serves as both the tap target and the full-screen intent.
                // Between the two cases, only the mode string passed to the helper differs ("isBG"
                // or "voip").
                val fullScreenIntent = if (isBackground)
                    NotificationHelper.buildCallIntent(this@ZVIncomingService, callData, "isBG")
                else{
                    NotificationHelper.buildCallIntent(this@ZVIncomingService, callData, "voip")
                }
                // In the background, answering opens NativeCallActivity directly with the call's
                // details and action "accept". In the foreground, the helper builds the answer
                // action instead.
                val acceptIntent = if (isBackground) {
                    val activityIntent = Intent(this@ZVIncomingService, NativeCallActivity::class.java).apply {
                        // NEW_TASK is needed to start an activity from a service context.
                        // SINGLE_TOP reuses an instance that is already on top rather than
                        // stacking a second one.
                        addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        )
                        putExtra("type", "nativeCall")
                        putExtra("action", "accept")
                        putExtra("name", name)
                        putExtra("number", number)
                        putExtra("id", id)
                    }

                    // Request code 502 keeps this PendingIntent separate from the reject one
                    // (503). FLAG_UPDATE_CURRENT puts this call's extras into any earlier matching
                    // intent, and FLAG_IMMUTABLE stops receivers from altering them.
                    PendingIntent.getActivity(
                        this@ZVIncomingService,
                        502,
                        activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    NotificationHelper.buildCallActionIntent(this@ZVIncomingService, "accept", id, 502, "ACTION_ANSWER")
                }
                val rejectIntent = NotificationHelper.buildCallActionIntent(this@ZVIncomingService, "decline", id, 503, "ACTION_REJECT")

                // API 26 and later use the platform builder with an explicit channel. Older
                // versions use NotificationCompat, where channels do not exist and the channel id
                // is ignored.
                val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder(
                        this@ZVIncomingService,
                        xHelper.INCOMING_CHANNEL_ID
                    ).apply {
                        setSmallIcon(R.drawable.ic_zdialer)
                        setContentText("call from $name")
                        setWhen(System.currentTimeMillis())
                        setShowWhen(true)
                        setContentIntent(fullScreenIntent)
                        setFullScreenIntent(fullScreenIntent, true)
                        setCategory(Notification.CATEGORY_CALL)
                        setOngoing(true)
                        setVisibility(Notification.VISIBILITY_PUBLIC)
                        // From API 31, CallStyle supplies the caller name and the answer and
                        // decline buttons, and FOREGROUND_SERVICE_IMMEDIATE shows the notification
                        // without the usual foreground-service delay. Earlier versions get a title
                        // and two plain actions instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val caller = Person.Builder()
                                .setName(if (name.isNotEmpty()) name else number)
                                .build()
                            setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                            setStyle(Notification.CallStyle.forIncomingCall(caller, rejectIntent, acceptIntent))
                        } else {
                            setContentTitle(
                                "Incoming Call ${if (name.isNotEmpty()) name else number}"
                            )
                            // Decline is added before answer, so it appears first in the action
                            // row.
                            addAction(
                                Notification.Action.Builder(
                                    null,
                                    getString(R.string.decline),
                                    rejectIntent
                                ).build()
                            )
                            addAction(
                                Notification.Action.Builder(
                                    null,
                                    getString(R.string.answer_call),
                                    acceptIntent
                                ).build()
                            )
                        }
                    }.build()
                } else {
                    NotificationCompat.Builder(
                        this@ZVIncomingService,
                        xHelper.INCOMING_CHANNEL_ID
                    ).apply {
                        setSmallIcon(R.drawable.voice_logo_black)
                        setContentTitle(
                            "Incoming Call ${if (name.isNotEmpty()) name else number}"
                        )
                        setContentText("call from $name")
                        setWhen(System.currentTimeMillis())
                        setCategory(NotificationCompat.CATEGORY_CALL)
                        setOngoing(true)
                        setFullScreenIntent(fullScreenIntent, true)

                        addAction(
                            0,
                            getString(R.string.decline),
                            rejectIntent
                        )

                        addAction(
                            0,
                            getString(R.string.answer_call),
                            acceptIntent
                        )
                        // This builder is used only below API 26, where priority rather than
                        // channel importance decides whether the call pops up as heads-up.
                        priority = NotificationCompat.PRIORITY_MAX
                    }.build()
                }

                // On API 34 and later the full-screen intent can be refused. This is only logged;
                // the notification is still posted and the call relies on it alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (!xHelper.notificationManager.canUseFullScreenIntent()) {
                        log.v { "Fullscreen intent not available or permission denied." }
                    }
                }
                // The same id, 1500, is used for notify, for startForeground and for the cancel in
                // the stop branch, so all three address one notification.
                xHelper.notificationManager.notify(1500, notification)
                // Android 14+ requires the foreground service type to be passed explicitly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(1500, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
                } else {
                    startForeground(1500, notification)
                }
            } else if (action == "stop") {
                log.d { "stopService $isStarted" }
                try {
                    // Guards against a stop with no matching init. The flag is cleared first, so a
                    // repeated stop only logs a warning.
                    if (isStarted) {
                        isStarted = false
                        NotificationHelper.instance.notificationManager(this).cancel(1500)
                        // STOP_FOREGROUND_REMOVE also drops the foreground notification, and
                        // stopSelf then ends the service. Any exception from these steps is logged
                        // rather than propagated.
                        stopForeground(STOP_FOREGROUND_REMOVE)
                        stopSelf()
                    } else {
                        log.w { "stopService not started" }
                    }
                } catch (e: Exception) {
                    log.e { "stopService Error ${e.message}" }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, redelivering a
        // null intent that the code above ignores.
        return START_STICKY
    }

    /**
     * Only logs before delegating. It covers services started from this service's own context, not
     * the start of this service itself.
     */
    override fun startService(service: Intent?): ComponentName? {
        log.d { "startService $service" }
        return super.startService(service)
    }

}
