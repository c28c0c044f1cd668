package com.zoho.accounts.zohoaccounts

/**
 * The app's side of a token fetch.
 */
abstract class IAMTokenCallback {
    /**
     * Optional: only fetches that open the sign-in page call it.
     */
    open fun onTokenFetchInitiated() {}

    abstract fun onTokenFetchComplete(iamToken: IAMToken?)

    abstract fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?)
}

/** The SDK's own callbacks that ignore what they hear. */
abstract class TokenCallback : IAMTokenCallback()

/** The callback in place while the app has set none: it keeps only the last result. */
class TokenEvokedCallback : IAMTokenCallback() {
    var lastToken: IAMToken? = null
    var lastError: IAMErrorCodes? = null

    /**
     * Each result overwrites the last; a success does not clear lastError.
     */
    override fun onTokenFetchComplete(iamToken: IAMToken?) {
        lastToken = iamToken
    }

    override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
        lastError = iamErrorCodes
    }
}
