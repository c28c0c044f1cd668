/*
 * Captures the inputs of a reconnection check and builds the log text only when invoked.
 */
package com.zoho.zvoicesdk.network

internal class PostDelayReconnectCheckMessage(
    private val networkAvailable: Boolean,
    private val hasActiveCall: Boolean,
    private val wasRecentlySuspended: Boolean,
    private val state: WebSocketState,
    private val shouldReconnect: Boolean
) : () -> Any {
    /**
     * Background state is read at each call rather than stored at construction, so it may differ
     * from the captured fields.
     */
    override fun invoke(): Any {
        // Get app state at the time of message evaluation
        val appInBackground = PlatformUtils.isAppInBackground()
        return "Post-delay reconnection check: networkAvailable=$networkAvailable, " +
            "backgrounded=$appInBackground, hasActiveCall=$hasActiveCall, " +
            "wasRecentlySuspended=$wasRecentlySuspended, state=$state, shouldReconnect=$shouldReconnect"
    }
}
