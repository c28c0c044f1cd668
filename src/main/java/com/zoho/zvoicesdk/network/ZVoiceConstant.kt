package com.zoho.zvoicesdk.network

/** Zero values the connection state starts from and is reset to. */
object ZVoiceConstant {
    const val INT_ZERO = 0
    const val LONG_ZERO = 0L
}

/** Timings of the socket's app-lifecycle handling. */
object Constants {
    /** Grace period before a backgrounded app without a call drops its socket. */
    const val LIFECYCLE_DEBOUNCE_DELAY_MS = 5_000L
}
