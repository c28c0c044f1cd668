package com.zoho.zvoicesdk.network;

/**
 * Platform-agnostic cancellable timer.
 */

public interface PlatformWatchdog {

    /**
     * Stops the timer; callers use it to drop a pending timeout.
     */
    void cancel();
}
