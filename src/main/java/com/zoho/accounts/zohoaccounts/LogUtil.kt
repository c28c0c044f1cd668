package com.zoho.accounts.zohoaccounts

/** Logs a failure the SDK carries on after. */
fun Throwable.printErrorLog() {
    // The throwable's message may be null; the stack trace is logged along with it.
    android.util.Log.w("IAMOAuth2SDK", message, this)
}

fun logError(message: String) {
    android.util.Log.e("IAMOAuth2SDK", message)
}
