package com.zoho.voicesdk

/** What the call listener hands the call service for a call announced by push: the service starts in the background. */
object IncomingCallService {
    /**
     * Passed as the push flag when the listener starts the service.
     */
    const val ACTION_PUSH = true
}
