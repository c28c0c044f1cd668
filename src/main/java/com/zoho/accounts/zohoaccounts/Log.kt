package com.zoho.accounts.zohoaccounts

/**
 * The SDK's log of failures it recovers from.
 */
object Log {
    @JvmStatic
    fun logNonFatalToJanalytics(e: Throwable) {
        // Written only to logcat, as a warning under the SDK's tag.
        android.util.Log.w("IAMOAuth2SDK", "non-fatal", e)
    }
}
