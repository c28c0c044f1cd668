package com.zoho.apptics.core.exceptions

/**
 * AppticsCrashListener implements this and records the crash so it is sent on a later start.
 */
interface AppticsCrashCallback {
    /**
     * Called from the crash handler's coroutine while the crashing thread waits.
     */
    suspend fun onAppCrash(throwable: Throwable)
}
