package com.zoho.voicesdk.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zoho.voicesdk.CallScreen
import com.zoho.voicesdk.R
import com.zoho.voicesdk.receiver.CallActionReceiver
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo

/** The UI SDK's call notifications. */
class NotificationHelper private constructor() {
    val log = Logger("NotificationHelper")

    lateinit var notificationManager: NotificationManager

    // The incoming call notification's builder as ZVCallService built it (platform from O, compat below).
    var callNotificationBuilder: Notification.Builder? = null
    var callCompactNB: NotificationCompat.Builder? = null

    companion object {
        private val helper by lazy { NotificationHelper() }

        fun getInstance() = helper

        /** How long the ended call's notification stays before the in-call service stops. */
        const val ON_CALL_ENDED_TIMEOUT_MS = 2_000L

        /** Opens the call screen on the call; [mode] ("isBG" or "voip") says whether the app was in the background. */
        fun buildCallIntent(context: Context, callerInfo: CallerInfo, mode: String, requestCode: Int): PendingIntent {
            val intent = Intent(context, CallScreen::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                putExtra("action", mode)
                putExtra("callId", callerInfo.callId)
            }
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /** A broadcast to CallActionReceiver, which does [action] (accept, decline, ...) on the call [callId]. */
        fun buildCallActionIntent(context: Context, action: String, callId: String, requestCode: Int, intentAction: String): PendingIntent {
            val intent = Intent(context, CallActionReceiver::class.java).apply {
                this.action = intentAction
                putExtra("action", action)
                putExtra("callId", callId)
            }
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /** The caller as the notification names it: the name, or the number when there is none. */
        fun getCallerText(callerInfo: CallerInfo): String = callerInfo.callOptions.name.ifEmpty { callerInfo.callOptions.number }

        fun getPerson(callerInfo: CallerInfo): android.app.Person = android.app.Person.Builder().setName(getCallerText(callerInfo)).build()
    }

    fun createNotificationChannel(context: Context) {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val incoming = NotificationChannel("zv_incoming_channel_id", "Incoming Call Notification", NotificationManager.IMPORTANCE_HIGH)
        incoming.setSound(null, null)
        val ongoing = NotificationChannel("zv_ongoing_channel_id", "Ongoing Call Notification", NotificationManager.IMPORTANCE_DEFAULT)
        ongoing.setSound(null, null)
        notificationManager.createNotificationChannels(listOf(incoming, ongoing))
    }

    /** The ongoing call's notification (id 1500, as the services post it); a tap opens the call screen. */
    fun showOnCallNotification(context: Context, callerInfo: CallerInfo): Notification {
        if (!::notificationManager.isInitialized) createNotificationChannel(context)
        val open = Intent(context, CallScreen::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            putExtra("callId", callerInfo.callId)
        }
        val notification = NotificationCompat.Builder(context, "zv_ongoing_channel_id")
            .setSmallIcon(R.drawable.voice_logo_black)
            .setContentTitle(callerInfo.callOptions.name.ifEmpty { callerInfo.callOptions.number })
            .setContentText(callerInfo.callOptions.number)
            .setContentIntent(PendingIntent.getActivity(context, 501, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .addExtras(android.os.Bundle().apply { putString("callId", callerInfo.callId) })
            .build()
        notificationManager.notify(1500, notification)
        return notification
    }

    /** An action was taken on the incoming call: the ringing stops and its notification (id 1500) goes. */
    fun clearIncomingNotification() {
        AudioHelper.stopRingTone()
        callNotificationBuilder = null
        callCompactNB = null
        removeOnCallNotification()
    }

    fun removeOnCallNotification() {
        if (::notificationManager.isInitialized) notificationManager.cancel(1500)
    }

    fun startForegroundMicrophone(service: Service, notification: Notification) =
        service.startForeground(1500, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)

    fun startForegroundFallback(service: Service, notification: Notification) =
        service.startForeground(1500, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)

    /** Puts the caller's name on the call's notifications that are shown (those carrying its "callId"). */
    fun updateNotification(callerInfo: CallerInfo) {
        val context = ZohoVoiceSDK.instance?.getConfigurations()?.context ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = callerInfo.callOptions.name.ifEmpty { callerInfo.callOptions.number }
        manager.activeNotifications
            .filter { it.notification.extras.getString("callId") == callerInfo.callId }
            .forEach {
                val updated = Notification.Builder.recoverBuilder(context, it.notification).setContentTitle(name).build()
                manager.notify(it.tag, it.id, updated)
            }
    }
}
