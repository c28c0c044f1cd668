package com.zoho.zvoicesdk.network

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Separates WebSocket connection management work from the manager itself.
 *
 * This class handles connection attempts, state collection, network coordination,
 * and lifecycle handling for the owning manager.
 *
 * @see WebSocketManager
 */
internal class WebSocketManagerWork(private val manager: WebSocketManager) {

    private val logger = manager.log

    suspend fun collectState() {
        try {
            // Collection runs until the surrounding coroutine is cancelled. The cancellation
            // exception is caught here too and only logged.
            manager._state.collect { state ->
                manager.onStateChanged(state)
            }
        } catch (e: Exception) {
            logger.e { "Error in state collection: ${e.message}" }
        }
    }

    suspend fun attemptConnection() {
        try {
            manager.establishConnection()
        } catch (e: kotlinx.coroutines.TimeoutCancellationException) {
            logger.e { "Connection attempt timed out after adaptive timeout" }
            manager.handleConnectionError(Exception("Connection attempt timed out"))
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Don't log as error - cancellation is normal behavior when state changes
            logger.d { "Connection attempt cancelled (expected during cleanup or state changes)" }
        } catch (e: Exception) {
            logger.e { "Failed to establish connection: ${e.message}" }
            logger.e { "Exception type: ${e::class.simpleName}" }
            manager.handleConnectionError(e)
        }
    }

    suspend fun disconnectWithTimeout() {
        // withTimeoutOrNull gives null when the 3000 ms limit elapses, so the warning runs only on
        // timeout. It would also run if disconnect itself returned null. Dispose never waits
        // longer than three seconds for the socket to close.
        kotlinx.coroutines.withTimeoutOrNull(3000) { manager.disconnect() } ?: run {
            logger.w { "disconnect timed out during dispose" }
        }
    }

    suspend fun checkConnectionAfterResume() {
        try {
            // Test the connection
            val isConnected = manager.testConnectionAfterResume()
            if (isConnected) {
                logger.d { "Connection test successful - heartbeat should work properly" }
            } else {
                logger.w { "Connection test failed - connection may need attention" }
            }
        } catch (e: Exception) {
            logger.e { "Error testing connection after resume: ${e.message}" }
            // If the test failed due to channel cancellation, hand it to the cancellation handler
            if (manager.isChannelCancellation(e)) {
                manager.handleChannelCancellation("connection test", e)
            }
        }
    }
    
    /**
     * Handles network connectivity restoration by attempting to reconnect WebSocket.
     */
    suspend fun onNetworkAvailable() {
        val currentState = manager._state.value

        when (currentState) {
            WebSocketState.CONNECTED -> {
                logger.d { "Network available and already connected - ensuring heartbeat and watchdog are active" }

                // Double-check that we're actually connected and that the network is online
                if (manager._state.value != WebSocketState.CONNECTED ||
                    !com.zoho.zvoicesdk.common.networkListener.isOnline()) {
                    logger.d { "Network available but not connected or not online - skipping heartbeat restart (state: ${manager._state.value})" }
                    return
                }

                // Ensure heartbeat is active (in case it was stopped)
                logger.d { "Ensuring heartbeat is working for connected state with network available" }
                if (manager.heartbeatJob?.isActive != true) {
                    logger.d { "Heartbeat not active, starting heartbeat mechanism" }
                    manager.startHeartbeat()
                } else {
                    logger.d { "Heartbeat is already active" }
                }
                // Also ensure watchdog is running for dead-socket detection
                manager.startWatchdog()
                // Reset activity timestamp then trigger an immediate connection check
                manager.lastActivityTime = com.zoho.zvoicesdk.common.utils.currentTime()
                // The test runs in a separate coroutine on the manager scope, so this handler
                // returns without waiting for the round trip.
                manager.scope.launch { checkConnectionAfterResume() }
                return
            }

            WebSocketState.DISCONNECTED -> {
                onNetworkAvailableDisconnected()
                return
            }

            WebSocketState.ERROR -> {
                logger.d { "Network available, retrying connection from ERROR state" }
                manager.connect()
                return
            }

            WebSocketState.CONNECTING -> {
                logger.d { "Network available but already connecting - continuing" }
                return
            }

            WebSocketState.RECONNECTING -> {
                logger.d { "Network available but already reconnecting - continuing" }
                return
            }
        }
    }
    
    /**
     * Attempts immediate reconnection when zombie connection is detected from connection check.
     * This is called from the connection check when a zombie connection is detected.
     */
    suspend fun recoverZombieConnection() {
        try {
            logger.d { "Triggering immediate reconnection for zombie connection from connection check" }
            // Only trigger reconnection if we're not already in the process of force reconnecting
            if (!manager.isForceReconnectInProgress) {
                manager.forceReconnect()
            } else {
                logger.d { "Force reconnect already in progress, skipping zombie connection recovery" }
            }
        } catch (e: Exception) {
            logger.e { "Error in zombie connection recovery: ${e.message}" }
        }
    }

    /**
     * Handles network availability from DISCONNECTED state with background considerations.
     */
    suspend fun onNetworkAvailableDisconnected() {
        // Check if user has active call/communication
        val isOnCall = WebSocketManager.hasActiveCall()
        
        // The connection is deferred when the app is backgrounded without an active call. A call
        // keeps the socket wanted even while backgrounded.
        if (PlatformUtils.isAppInBackground() && !isOnCall) {
            logger.d { "Network available but app in background without active call - deferring connection" }
            return
        }
        
        logger.d { "Network available, attempting connection from DISCONNECTED state" }
        manager.connect()
    }
    
    /**
     * Disconnects WebSocket after the app has remained backgrounded for a short delay.
     */
    suspend fun disconnectAfterBackground() {
        try {
            delay(1000)
            
            // Only disconnect if app was backgrounded and not just suspended
            if (!manager.wasSuspended && manager.isAppBackgrounded && 
                manager._state.value != WebSocketState.DISCONNECTED) {
                logger.d { "Scheduling disconnect after background delay" }
                manager.disconnect()
            } else {
                logger.d { "Skipping disconnect - app not actually backgrounded" }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Job was cancelled - this is expected behavior when scheduling/canceling
            logger.d { "Pending disconnect job cancelled (expected during suspension)" }
        } catch (e: Exception) {
            logger.e { "Error in disconnectAfterBackground: ${e.message}" }
        }
    }
    
    /**
     * Debounces app resume actions to prevent rapid execution.
     */
    suspend fun debounceAppResume() {
        try {
            // Small delay to debounce rapid lifecycle changes
            delay(1000)
            
            // Check if we should actually execute the resume logic
            if (com.zoho.zvoicesdk.common.utils.currentTime() - 
                manager.lastLifecycleChangeTime >= 1000) {
                logger.d { "Debounce period completed, processing app resume" }
                manager.processAppResume()
            } else {
                logger.d { "More lifecycle changes during debounce, skipping" }
            }
        } catch (e: Exception) {
            logger.e { "Error in app resume debounce: ${e.message}" }
            // Execute immediately if debounce fails
            manager.processAppResume()
        }
    }
    
    /**
     * Processes the actual app resume logic after deciding it's appropriate to execute.
     */
    suspend fun processAppResume() {
        manager.processAppResume()
    }
    
    /**
     * Checks the connection status after network recovery.
     */
    suspend fun checkConnectionAfterNetworkRecovery() {
        try {
            // Test the connection
            val isConnected = manager.testConnectionAfterResume()
            if (isConnected) {
                logger.d { "Connection test successful after network recovery" }
            } else {
                logger.w { "Connection test failed after network recovery - connection may be stale" }
            }
        } catch (e: Exception) {
            logger.e { "Error testing connection after network recovery: ${e.message}" }
        }
    }
}
