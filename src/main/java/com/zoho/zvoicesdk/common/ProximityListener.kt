package com.zoho.zvoicesdk.common

import android.content.Context
import android.os.PowerManager
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda0

/**
 * The proximity sensor during a call: the session starts it with the call's audio and stops it when its last
 * call ends; a held proximity wake lock turns the screen off while the phone is at the ear. A failure is logged,
 * never thrown.
 */
object ProximityListenerImpl {
    private val log = Logger("ProximityListener")
    private var wakeLock: PowerManager.WakeLock? = null

    fun starProximityMonitoring(context: Context) {
        if (wakeLock?.isHeld == true) return
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return
            wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zvoicesdk:proximity").apply { acquire() }
        } catch (e: Exception) {
            log.e(ZohoVoiceSDKLambda0(e, 8))
        }
    }

    fun stop() {
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }
}

/** The proximity monitor, as the session names it. */
val proximityListener: ProximityListenerImpl get() = ProximityListenerImpl
