package com.zoho.zvoicesdk

/**
 * The app's callback passed as the third argument of Configurations; the SDK calls it with an
 * error (or null) to report to the app's log.
 */
fun interface GetToken {
    /**
     * The single abstract call. The no-argument invoke() passes null here, which reports no error.
     */
    fun invoke(error: Any?): Any?

    fun invoke(): Any? = invoke(null)
}
