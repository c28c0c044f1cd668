package com.zoho.zvoicesdk.common

/** State of the platform call-kit audio session (marked when its activation never arrived). */
object CallKitHealth {
    /**
     * Volatile, so a desync marked on one thread is seen by every other thread.
     */
    @Volatile
    var isDesynced = false

    fun markDesync() {
        isDesynced = true
    }
}
