package com.zoho.voicesdk.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo

/** The UI SDK's call notifications. */
class NotificationHelper private constructor() {

    companion object {
        private val helper by lazy { NotificationHelper() }

        fun getInstance() = helper
    }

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
