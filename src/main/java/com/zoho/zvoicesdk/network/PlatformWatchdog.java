package com.zoho.zvoicesdk.network;

/**
 * Platform-agnostic cancellable timer.
 */

public interface PlatformWatchdog {

    /**
     * Stops the timer; callers use it to drop a pending timeout.
     */
    void cancel();

    /**
     * Runs onTimeout once, timeoutMs from now, on a daemon timer thread, unless cancelled first.
     */
    static PlatformWatchdog schedule(long timeoutMs, kotlin.jvm.functions.Function0<kotlin.Unit> onTimeout) {
        java.util.Timer timer = new java.util.Timer("PlatformWatchdog", true);
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                onTimeout.invoke();
            }
        }, timeoutMs);
        return timer::cancel;
    }
}
