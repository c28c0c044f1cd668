package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WebSocketManager () {
    var session: DefaultClientWebSocketSession? = null
    val connectionCheckMutex = Mutex()
    var isConnectionCheckInProgress = false

    val log = Logger.getLogger(this::class.java)

    val _state = MutableStateFlow<WebSocketState>(WebSocketState.DISCONNECTED)

    var reconnectJob: Job? = null
    var reconnectAttempts = 0
    var lastReconnectTime = 0L
    var lastActivityTime = 0L
    var wasSuspended = false
    var suspensionTime = 0L

    /**
     * Serialises connection checks behind connectionCheckMutex; a second caller that finds a check
     * running gets false at once rather than waiting, so false can mean "skipped" as well as
     * "failed".
     */
    suspend fun checkAndRetryConnection(): Boolean {
        return connectionCheckMutex.withLock {
            if (isConnectionCheckInProgress) {
                log.d { "Connection check already in progress, skipping duplicate call" }
                return@withLock false
            }
            log.d { "checkAndRetryConnection: connection check, state: ${_state.value}" }
            isConnectionCheckInProgress = true
            try {
                when {
                    // If we're in a reconnecting state, don't interfere
                    _state.value == WebSocketState.RECONNECTING -> {
                        // A lastReconnectTime of 0 makes this difference the full epoch time, so a
                        // RECONNECTING state with no recorded start is treated as stuck and reset.
                        val timeSinceLastReconnect = System.currentTimeMillis() - lastReconnectTime
                        // If reconnecting for more than 90 seconds, force reset
                        if (timeSinceLastReconnect > 90000) {
                            log.w { "Reconnection stuck for ${timeSinceLastReconnect}ms, forcing reset" }
                            // State moves to ERROR and the reconnect job is cancelled before
                            // connect(), so the old auto-reconnect cannot race the fresh attempt.
                            _state.value = WebSocketState.ERROR
                            reconnectAttempts = 0
                            reconnectJob?.cancel()
                            // Try to establish a fresh connection
                            return@withLock connect()
                        }
                        log.d { "Reconnection in progress for ${timeSinceLastReconnect}ms, letting auto-reconnect handle it" }
                        return@withLock true
                    }

                    // If marked as connected with a session, verify it with a ping
                    _state.value == WebSocketState.CONNECTED && session != null -> {
                        log.d { "WebSocket appears connected, testing with ping to verify" }
                        val pingSuccess = testConnectionAfterResume()
                        if (pingSuccess) {
                            log.d { "WebSocket is confirmed connected and responding" }
                            return@withLock true
                        } else {
                            log.w { "WebSocket state shows connected but ping test failed - connection is dead" }
                            handleZombieConnection()
                            return@withLock false
                        }
                    }

                    // Handle other states normally
                    else -> {
                        when (_state.value) {
                            WebSocketState.DISCONNECTED -> {
                                log.d { "Disconnected, attempting to connect" }
                                return@withLock connect()
                            }

                            WebSocketState.CONNECTING -> {
                                log.d { "Connection already in progress, waiting for completion" }
                                // Waits up to 10 seconds for the in-flight connect while still
                                // holding the mutex, so concurrent checks are rejected for that
                                // whole time.
                                return@withLock waitForConnectionCompletion(timeoutMs = 10_000)
                            }

                            WebSocketState.CONNECTED -> {
                                log.w { "State is CONNECTED but session is null, forcing reconnect" }
                                return@withLock forceReconnect()
                            }

                            // Reached only in theory, since RECONNECTING is caught by the first
                            // branch; kept so the when over WebSocketState stays exhaustive.
                            WebSocketState.RECONNECTING -> {
                                log.d { "Reconnection already in progress, proceeding with connection attempt" }
                                return@withLock true
                            }

                            WebSocketState.ERROR -> {
                                log.d { "In error state, attempting to recover" }
                                return@withLock connect()
                            }
                        }
                    }
                }
            } finally {
                // Cleared in finally so an exception from connect() or the ping test cannot leave
                // the flag set and make every later check return false.
                isConnectionCheckInProgress = false
            }
        }
    }

    /**
     * Returns false at once when no suspension was recorded; otherwise true only when the existing
     * connection is kept.
     */
    suspend fun checkSuspensionRecovery(): Boolean {
        if (!wasSuspended) return false

        val currentTime = System.currentTimeMillis()
        val suspensionDuration = currentTime - suspensionTime
        log.d { "Checking suspension recovery, suspended for ${suspensionDuration}ms" }

        // Reset suspension flags
        wasSuspended = false
        suspensionTime = 0L

        // For short suspensions (up to 5 seconds), keep a connection that still looks alive
        if (suspensionDuration <= 5_000) {
            if (_state.value == WebSocketState.CONNECTED && session != null) {
                // Activity time is refreshed before the watchdog starts so the sleep period is not
                // counted as idle time.
                lastActivityTime = System.currentTimeMillis()
                startWatchdog()
                return true
            }
            log.w { "Connection appears dead after short suspension, resetting" }
            resetConnectionState()
            return false
        }

        // For longer suspensions, test connection silently FIRST
        log.w { "App was suspended for extended period, testing connection before reset" }

        // Test connection using ping
        val connectionAlive = testConnectionAfterResume()
        if (connectionAlive) {
            lastActivityTime = System.currentTimeMillis()
            startWatchdog()
            return true
        }
        log.w { "Connection test failed - proceeding with connection state reset" }
        // Only reset connection state if ping actually failed
        resetConnectionState()
        return false
    }
}
