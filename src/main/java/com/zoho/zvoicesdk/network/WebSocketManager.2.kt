package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeout

class WebSocketManager(private val listener: WebSocketListener?) {

    // WebSocket connection with StateFlow for reactive state management
    private val _state = MutableStateFlow(WebSocketState.DISCONNECTED)
    val state: StateFlow<WebSocketState> = _state.asStateFlow()
    var reconnectAttempts = 0
    private var isAppBackgrounded = false

    // Session and background processing
    var session: DefaultClientWebSocketSession? = null

    // Configuration and management
    private val config = WebSocketConfig()
    private val serverManager = ServerManager()
    private val log = Logger("WebSocketManager")
    private val networkPerformanceTracker = NetworkPerformanceTracker()
    private val connectionTimeoutMs = config.connectionTimeoutMs

    var lastActivityTime = 0L
    var lastHeartbeatTime = 0L

    private fun getPlatformSystemTime(): Long = System.currentTimeMillis()

    /**
     * Connects to the current server, then starts heartbeat, watchdog and message processing.
     */
    private suspend fun establishConnection() {
        // Starts at 0 so the catch blocks can log an index even if fetching the server URL throws
        // first.
        var currentServerIndex = 0
        try {
            val serverUrl = serverManager.getCurrentServerUrl()
            currentServerIndex = serverManager.getCurrentServerIndex()

            // Check if connection was cancelled before we even start
            if (_state.value != WebSocketState.CONNECTING && _state.value != WebSocketState.RECONNECTING) {
                log.w { "Connection establishment cancelled - state changed while preparing connection" }
                return
            }

            val startTime = getPlatformSystemTime()

            log.d { "Attempting connection to endpoint ${currentServerIndex + 1}: ${serverUrl.take(50)}${if (serverUrl.length > 50) "..." else ""}" }

            // Calculate adaptive timeout based on recent performance
            val baseTimeout = config.connectionTimeoutMs
            val adaptiveTimeout = networkPerformanceTracker.calculateAdaptiveTimeout(baseTimeout)

            // The timeout comes from the tracker, so recent slow connections can stretch or shrink
            // it from the configured base; expiry throws TimeoutCancellationException, caught
            // below before the general CancellationException.
            val newSession = withTimeout(adaptiveTimeout) {
                connectSession(serverUrl)
            }

            // Record successful connection timing
            val connectionDuration = getPlatformSystemTime() - startTime

            // Store timing metrics
            networkPerformanceTracker.recordConnectionTime(connectionDuration)

            // Log performance warnings
            if (connectionDuration > 3000L) {
                log.w { "Slow connection detected: ${connectionDuration}ms" }
                log.w("Network diagnostics:")
                log.w { "- Check network connectivity and signal strength" }
                log.w { "- Server may be under heavy load" }
                log.w { "- Consider switching to a faster network" }
                log.w { "- WebSocket URL: $serverUrl" }
                log.w { "- Recent sample size: ${networkPerformanceTracker.getConnectionTimesCount()}" }
                log.w { "- Connection time p90: ${networkPerformanceTracker.getPercentileConnectionTime(90)}ms" }
            }

            log.d("WebSocket connected in ${connectionDuration}ms to server ${currentServerIndex + 1}")

            // The session is stored before the state becomes CONNECTED, so anything reacting to
            // CONNECTED sees a session.
            session = newSession
            _state.value = WebSocketState.CONNECTED
            // Remember the attempts before resetting, to tell a reconnection from a first connection
            val currentAttempts = reconnectAttempts
            reconnectAttempts = 0
            lastActivityTime = getPlatformSystemTime()
            lastHeartbeatTime = getPlatformSystemTime()

            // Reset server manager on successful connection
            serverManager.resetServerFailures()

            // Notify listener of connection/reconnection
            val currentListener = listener
            if (currentAttempts > 0 && currentListener != null) {
                // A throwing listener is only logged, so it cannot send a live connection into the
                // error path.
                try {
                    currentListener.onReconnected()
                } catch (e: Exception) {
                    log.e { "Error in onReconnected callback: ${e.message}" }
                }
            } else if (currentListener != null) {
                try {
                    currentListener.onConnected()
                } catch (e: Exception) {
                    log.e { "Error in onConnected callback: ${e.message}" }
                }
            }

            // Start heartbeat and watchdog
            startHeartbeat()
            startWatchdog()

            // Start message processing in current coroutine
            receiveMessages()

        } catch (e: TimeoutCancellationException) {
            log.e { "Connection timeout after server: $currentServerIndex" }
            // Record failure for this server
            serverManager.recordServerFailure()
            handleConnectionError(Exception("Connection timeout: ${e.message}"))
        } catch (e: CancellationException) {
            // Connection was cancelled - this is normal during cleanup or state changes
            log.d("Connection establishment cancelled (expected during cleanup or state changes)")
            // Cancellation records no server failure and starts no error handling, so cleanup does
            // not trigger a reconnect.
            return
        } catch (e: Exception) {
            log.e { "WebSocket connection failed for server ${currentServerIndex + 1}: ${e.message}" }
            log.e { "WebSocket connection error: ${e.message}" }
            // Record failure for this server
            serverManager.recordServerFailure()
            handleConnectionError(e)
        }
    }

    private fun performLifecycleCheck() {
        val appInBackground = PlatformUtils.isAppInBackground()
        val hasCall = hasActiveCall()
        // A call in progress keeps the connection treated as foreground even when the app is in
        // the background.
        val shouldBeBackgrounded = appInBackground && !hasCall

        // Only handle state changes when call state actually changes
        if (hasCall != lastCallState) {
            log.d { "Call state changed: hasCall=$hasCall (was $lastCallState)" }
            lastCallState = hasCall

            if (!hasCall && appInBackground && !isAppBackgrounded) {
                // Call just ended while app is backgrounded - trigger background handling
                log.w("Call ended while app is backgrounded - triggering background handling")
                onAppBackground()
                // Returns so the fallback below does not call onAppBackground a second time in the
                // same check.
                return
            }
        }

        // Fallback: If platform says app is backgrounded but our internal state is different
        if (shouldBeBackgrounded && !isAppBackgrounded) {
            log.d("Platform detection indicates app should be backgrounded, updating internal state")
            onAppBackground()
        }
    }

    // Previous call state, used to detect when a call starts or ends
    private var lastCallState = false

}
