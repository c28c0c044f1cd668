package com.zoho.zvoicesdk

import android.app.Notification
import androidx.core.app.NotificationManagerCompat

/**
 * The device's call entry of a push call: the session cancels its incoming-call notification (id 1500, as the
 * call services post it) once the call's media starts, and posts a rejected call's history notification.
 */
internal object nativeCall {
    private const val INCOMING_CALL_NOTIFICATION_ID = 1500

    fun cancelCall() {
        // Does nothing before the SDK has an instance with a context.
        val context = ZohoVoiceSDK.instance?.configurations?.context ?: return
        NotificationManagerCompat.from(context).cancel(INCOMING_CALL_NOTIFICATION_ID)
    }

    @Suppress("MissingPermission")
    fun startCallHistoryNotification() {
        val context = ZohoVoiceSDK.instance?.configurations?.context ?: return
        // Posted under the incoming-call id, so it replaces that notification instead of adding a
        // second one.
        val notification = ZohoVoiceSDK.rejectedNotification as? Notification ?: return
        NotificationManagerCompat.from(context).notify(INCOMING_CALL_NOTIFICATION_ID, notification)
    }
}
