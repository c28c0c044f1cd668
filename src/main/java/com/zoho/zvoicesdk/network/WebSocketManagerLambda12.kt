/*
 * Builds one of two log lines about the WebSocket manager's network and reconnection handling,
 * chosen by which public constructor was called.
 */
package com.zoho.zvoicesdk.network

class WebSocketManagerLambda12 private constructor(val manager: WebSocketManager,private val wasOnline: Boolean,private val isOnline: Boolean,private val shouldReconnect: Boolean,private val classId: Int) : () -> Any? {
    /**
     * Taking manager first sets classId 1, the reconnection-decision text; the constructor below
     * takes manager last and sets classId 0.
     */
    constructor(
        manager: WebSocketManager,
        wasOnline: Boolean,
        isOnline: Boolean,
        shouldReconnect: Boolean
    ) : this(manager, wasOnline, isOnline, shouldReconnect, 1)
    constructor(
        wasOnline: Boolean,
        isOnline: Boolean,
        shouldReconnect: Boolean,
        manager: WebSocketManager
    ) : this(manager, wasOnline, isOnline, shouldReconnect, 0)
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                "Network state changed from $wasOnline to $isOnline isOnline = $shouldReconnect ${manager.state.value}"
            }

            else -> {
                // In this branch wasOnline is printed as networkAvailable and isOnline as
                // hasActiveCall, while attempts, the limit and the background state are read live
                // when invoke runs.
                val attempts = manager.reconnectAttempts
                val maxAttempts = manager.config.maxReconnectAttempts
                val networkAvailable = wasOnline
                val backgrounded = PlatformUtils.isAppInBackground()
                val hasActiveCall = isOnline
                "Reconnection decision: attempts=$attempts/$maxAttempts, networkAvailable=$networkAvailable, " + "backgrounded=$backgrounded, hasActiveCall=$hasActiveCall, shouldReconnect=$shouldReconnect"
            }
        }
    }
}
