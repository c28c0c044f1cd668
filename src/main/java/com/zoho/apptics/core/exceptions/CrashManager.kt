package com.zoho.apptics.core.exceptions

/** Limits of crash sending: a crash sent while the app dies gets this long (ms) for its request. */
object CrashManager {
    /**
     * This is used as both the connect timeout and the read timeout of the crash request.
     */
    const val TIMEOUT_DURATION = 5000L
}
