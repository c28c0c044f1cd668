/*
 * Holds one lazily built helper that registers the two native call notification channels and
 * builds the pending intents those notifications fire. createNotificationChannel must run before
 * notificationManager is read, because that call is where the field is assigned. The companion's
 * builders need no instance: buildCallIntent brings MainActivity forward on its native call view,
 * and buildCallActionIntent sends a broadcast to CallActionReceiver carrying the action type and
 * the call id.
 */
package com.zoho.zdialer.nativedialer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.NativeCallData
import com.zoho.zvoicesdk.common.Logger

/**
 * Channels and pending intents of the native (SIM) call notifications posted by ZVIncomingService
 * and ZVOnCallService.
 */
class NotificationHelper private constructor() {
    @JvmField
    val log = Logger("NotificationHelper")

    @JvmField
    val INCOMING_CHANNEL_ID = "zv_incoming_channel_id"

    @JvmField
    val ONGOING_CHANNEL_ID = "zv_ongoing_channel_id"

    /**
     * Reading this before createNotificationChannel has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager

    fun notificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createNotificationChannel(context: Context) {
        notificationManager = notificationManager(context)
        // The manager is assigned before this return, so it is set below Android O too, where
        // channels do not exist and none are created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val incoming = NotificationChannel(INCOMING_CHANNEL_ID, "Incoming Call Notification", NotificationManager.IMPORTANCE_HIGH)
        // Both channels are created silent, so neither an incoming nor an ongoing call
        // notification plays a channel sound.
        incoming.setSound(null, null)
        val ongoing = NotificationChannel(ONGOING_CHANNEL_ID, "Ongoing Call Notification", NotificationManager.IMPORTANCE_DEFAULT)
        ongoing.setSound(null, null)
        notificationManager.createNotificationChannels(listOf(incoming, ongoing))
    }

    companion object {
        /**
         * The Kotlin lazy delegate is synchronized by default, so concurrent first calls still
         * build a single helper.
         */
        val instance: NotificationHelper by lazy { NotificationHelper() }

        @JvmName("instanceOf")
        fun getInstance(): NotificationHelper = instance

        /** Opens MainActivity on the native call view for the call. */
        @JvmStatic
        fun buildCallIntent(context: Context, callData: NativeCallData, type: String): PendingIntent {
            val intent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("type", "nativeCall")
                putExtra("action", type)
                putExtra("id", callData.id)
                putExtra("number", callData.number)
                putExtra("displayName", callData.name)
                putExtra("state", callData.state)
            }
            // Every call intent uses request code 501 and the same target, so Android treats them
            // as one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with those of the
            // latest call.
            return PendingIntent.getActivity(context, 501, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /** A broadcast to CallActionReceiver, which acts on the call [id]. */
        @JvmStatic
        fun buildCallActionIntent(context: Context, type: String, id: String, requestCode: Int, action: String): PendingIntent {
            val intent = Intent(context, CallActionReceiver::class.java).apply {
                this.action = action
                putExtra("type", type)
                putExtra("id", id)
            }
            // Broadcasts with different actions or request codes stay separate PendingIntents, so
            // one call's answer and decline buttons do not overwrite each other's extras.
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
