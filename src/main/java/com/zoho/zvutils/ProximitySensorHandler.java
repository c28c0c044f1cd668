package com.zoho.zvutils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen off while the phone is held to the ear during a call (the proximity wake lock).
 */
public class ProximitySensorHandler {

    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public ProximitySensorHandler(Activity activity) {
        powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
    }

    public void start() {
        // The null check keeps a second start from acquiring again. Where the wake-lock level is
        // unsupported, start does nothing.
        if (wakeLock == null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zvutils:proximity");
            wakeLock.acquire();
        }
    }

    public void stop() {
        if (wakeLock != null) {
            // Releasing a lock that is not held throws, hence the isHeld check.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Cleared so a later start can acquire a new lock.
            wakeLock = null;
        }
    }
}
