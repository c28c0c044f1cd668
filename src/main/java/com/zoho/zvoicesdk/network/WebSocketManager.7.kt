package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class WebSocketManager(
    private val serverManager: ServerManager,
    private val listener: WebSocketListener?,
    private val config: WebSocketConfig = WebSocketConfig()
) {
    private val log = Logger.getLogger<WebSocketManager>()
    private var session: DefaultClientWebSocketSession? = null
    private var reconnectAttempts = 0

    private val _state =
        MutableStateFlow(WebSocketState.DISCONNECTED)
    val state: StateFlow<WebSocketState> = _state.asStateFlow()

    /**
     * State Flow to track network availability
     */
    private val _networkAvailable = MutableStateFlow(true)

    /**
     * Last network state for network change detection
     */
    private var lastNetworkState: Boolean = true

    /**
     * Time at which the network was last recovered
     */
    private var networkRecoveryTime: Long = 0L

    /**
     * Last connection attempt time to prevent rapid retry loops
     */
    private var lastConnectionAttemptTime: Long = 0

    /**
     * Last heartbeat time for zombie detection
     */
    private var lastHeartbeatTime: Long = 0

    /**
     * Platform watchdog instance for connection health monitoring
     */
    private var platformWatchdog: PlatformWatchdog? = null

    /**
     * Flag to track if app is in background
     */
    private var isAppBackgrounded = false

    /**
     * Last lifecycle state change time to detect rapid changes
     */
    private var lastLifecycleChangeTime = 0L

    /**
     * Debounce job for lifecycle changes
     */
    private var lifecycleDebounceJob: Job? = null

    /**
     * Pending disconnection job for grace period
     */
    private var pendingDisconnectJob: Job? = null

    /**
     * Last activity time to track connection health
     */
    private var lastActivityTime = 0L


    /**
     * Mutex to ensure only one error handler runs at a time
     * Prevents race conditions when multiple threads detect errors simultaneously
     */
    private val errorHandlingMutex = Mutex()

    /**
     * Flag to track if error handling is currently in progress
     * Provides additional protection against duplicate error handling
     */
    private var isErrorHandlingInProgress = false

    /**
     * Coroutine scope for WebSocket operations
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Handles ping-pong failures by triggering immediate reconnection
     */
    fun handlePingPongFailure(exceptionMessage: String, pingPongFailureState: String) {

        /**
         * Log ping failure and log message
         */
        log.w { "Ping failed: $pingPongFailureState, exception: $exceptionMessage" }

        /**
         * Only handle if currently connected
         */
        if (_state.value == WebSocketState.CONNECTED) {
            
            /**
             * Log about connection issue and handling
             */
            log.w { "Connection appears dead (ping-pong failed), triggering reconnection" }
            // ERROR is set before handleConnectionError runs, so a second ping failure arriving
            // meanwhile fails the CONNECTED check above and does nothing.
            _state.updateState(WebSocketState.ERROR)
            
            /**
             * Reset connection attempt time to allow immediate reconnection
             */
            lastConnectionAttemptTime = 0L
            
            /**
             * Launch reconnection in a separate IO coroutine scope
             */
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                // Runs in a new standalone scope rather than the shared one, so cancelling the
                // shared scope during cleanup does not cancel this handler.
                handleConnectionError(Exception(exceptionMessage))
            }
        } else {
            
            /**
             * Log about skipping reconnection if not connected
             */
            log.d { "Ping failed but not connected, skipping reconnection" }
        }
    }

    /**
     * Handles zombie connection detection
     */
    fun handleZombieConnection() {

        /**
         * Collect connection details for the log
         */
        val isSessionNull = session == null
        // If no heartbeat or activity has been recorded the stored time is 0, so the logged age
        // equals the whole current clock value.
        val heartbeatAge = utils.getCurrentTimeMillis() - lastHeartbeatTime
        val activityAge = utils.getCurrentTimeMillis() - lastActivityTime

        /**
         * Log zombie detection and connection details
         */
        log.w {
            """
                ðŸ§Ÿ Zombie connection detected!
                Session: $isSessionNull
                Last heartbeat: ${heartbeatAge}ms ago
                Last activity: ${activityAge}ms ago
            """.trimIndent()
        }
        
        /**
         * Clean up dead connection state
         */
        _state.updateState(WebSocketState.ERROR)
        // Lets a following connect attempt start at once instead of waiting out the retry spacing.
        lastConnectionAttemptTime = 0L
        
        /**
         * Clean up the dead connection in the background
        */
        scope.launch {
            // Cleanup runs asynchronously, so state is already ERROR before the session is
            // released.
            cleanup()
        }
    }

    /**
     * Handles network state changes
     */
    fun handleNetworkChange(isNetworkAvailable: Boolean) {

        /**
         * Previously known network availability
         */
        val wasNetworkAvailable = _networkAvailable.value
        // The branch below also fires when availability is unchanged but true and the socket is
        // DISCONNECTED or ERROR, so repeated online events keep retrying a dead connection.
        log.d {
            """
                Network availability changed:
                Previous state: $wasNetworkAvailable
                Current state: ${isNetworkAvailable}
                Connection state: ${state.value}
            """.trimIndent()
        }

        /**
         * Update network state based on availability
         */
        when {
            /**
             * Check if network availability is changing from previous state
             * If network becomes available after being unavailable, or vice versa
             * Always update the state when network is available and the connection is down
            */
            isNetworkAvailable != wasNetworkAvailable || (isNetworkAvailable && (state.value == WebSocketState.DISCONNECTED || state.value == WebSocketState.ERROR)) -> {
                /**
                 * Update the network availability state
                 */
                _networkAvailable.updateState(isNetworkAvailable)

                /**
                 * Check if network was restored after being unavailable
                 * If network was unavailable and now is available, log recovery
                 */
                if (isNetworkAvailable && !this.lastNetworkState) {
                    // This stores a clock timestamp, not a duration, so the log below prints the
                    // recovery moment in milliseconds.
                    networkRecoveryTime = utils.getCurrentTimeMillis()
                    log.d { "ðŸŒ Network recovered after ${networkRecoveryTime}ms" }
                }

                /**
                 * Update the last network state for next comparison
                 */
                this.lastNetworkState = isNetworkAvailable

                /**
                 * Handle reconnection when network becomes available
                 * If network is available, try to reconnect
                */
                if (isNetworkAvailable) {
                    log.d { "Network recovered - will retry connection" }

                    /**
                     * Try to reconnect after a short delay to allow network to stabilize
                     * Launch in our scope for proper lifecycle management
                     */
                    scope.launch {
                        // Each qualifying event launches its own delayed connect; several events
                        // within one second lead to several connect calls.
                        try {
                            /**
                             * Wait for network to stabilize after recovery
                             */
                            delay(1000)

                            /**
                             * Try to establish connection
                             */
                            connect()
                        } catch (e: Exception) {
                            /**
                             * Handle any exceptions during connection attempt
                             */
                            log.e { "Error during network recovery reconnection: ${e.message}" }
                        }
                    }
                } else {
                    log.d { "Network became unavailable" }
                }
            }
            else -> {}
        }
    }

    suspend fun handleConnectionError(error: Exception) {

        /**
         * ðŸ”’ CRITICAL: Use mutex to prevent race conditions when multiple threads
         * detect errors simultaneously. This ensures only one thread performs
         * error handling at a time.
         */
        errorHandlingMutex.withLock {

            /**
             * Gracefully handle cancellation
             */
            if (error is CancellationException) {
                // Cancellation is expected during disconnect, so it returns before the in-progress
                // flag or state is touched and never reaches the listener.
                log.d { "WebSocket cancelled normally during disconnect" }
                return
            }
            
            /**
             * ðŸ”’ Additional protection: Check if error handling is already in progress
             * This provides a secondary check even within the mutex
             */
            if (isErrorHandlingInProgress) {
                log.d { "Error handling already in progress, skipping duplicate call" }
                return
            }
            
            /**
             * Log the error details
             */
            log.e {
                """
                    Connection error detected!
                    Error: ${error.message}
                    Connection State: ${_state.value}
                """.trimIndent()
            }
            
            /**
             * ðŸ”’ Check if already in error state to prevent duplicate handling
             */
            if (_state.value == WebSocketState.ERROR) {
                // This guard also swallows calls made after the ping-pong, zombie and channel
                // handlers, since they set ERROR before launching this method; in that case no
                // cleanup, listener callback or reconnect happens here.
                log.d { "Already in ERROR state, skipping duplicate error handling" }
                return
            }
            
            /**
             * ðŸ”’ Mark error handling as in progress
             */
            isErrorHandlingInProgress = true
            
            // The in-progress flag is cleared in finally, so an exception from cleanup or the
            // server manager cannot leave later errors skipped for good.
            try {
                /**
                 * Notify listener about the error
                 */
                try {
                    // Listener failures are logged and swallowed so a faulty callback cannot stop
                    // cleanup or reconnection.
                    listener?.onError(error)
                } catch (e: Exception) {
                    log.e { "Error in listener.onError: ${e.message}" }
                }

                // -----------CLEANUP------------

                /**
                 * Clean up the connection
                 */
                cleanup()

                /**
                 * Update state to ERROR
                 */ 
                _state.updateState(WebSocketState.ERROR)

                /**
                 * Notify listener about disconnection
                 */ 
                try {
                    listener?.onDisconnected()
                } catch (e: Exception) {
                    log.e { "Error in listener.onDisconnected: ${e.message}" }
                }

                // -----------Error Handling------------

                /**
                 * Check if current server is exhausted and try next server
                 */
                if (serverManager.shouldTryDifferentServer()) {
                    log.d { "Current server exhausted, trying different server" }
                    // A null next server falls through to the ordinary retry check on the current
                    // server instead of giving up.
                    val nextServerUrl = serverManager.getNextServerUrl()
                    if (nextServerUrl != null) {
                        log.d { "Switching to next server: $nextServerUrl" }

                        /**
                         * Reset attempts for the new server
                         */
                        reconnectAttempts = 0

                        /**
                         * Schedule reconnection to new server
                         */
                        scheduleReconnect()
                        return
                    }
                }

                // Check if network is available and we should try to reconnect
                val hasActiveCall = hasActiveCall()
                val isNetworkReachable = networkListener.isOnline()

                // Reconnect only while under the attempt limit and online; in background it is
                // allowed only with an active call. For example, with a limit of 5 and 5 attempts
                // made, no retry is scheduled even on a good network.
                val shouldReconnect =
                    reconnectAttempts < config.maxReconnectAttempts && isNetworkReachable && !(PlatformUtils.isAppInBackground() && !hasActiveCall)

                log.d {
                    """
                        Connection failed but evaluating reconnection eligibility
                        isNetworkReachable: $isNetworkReachable
                        isAppInBackground: ${PlatformUtils.isAppInBackground()}
                        hasActiveCall: $hasActiveCall
                        shouldReconnect: $shouldReconnect
                    """.trimIndent()
                }

                // When no retry is scheduled the state ends as DISCONNECTED rather than ERROR, and
                // the counter resets so a later connect gets the full attempt budget.
                if (
                    /**
                     * If we should reconnect, try again
                     */
                    shouldReconnect
                ) {
                    log.d { "âœ… All conditions met - checking WebSocket state before scheduling" }

                    /**
                     * GUARD: Don't schedule multiple reconnections
                     * Check if we're already in reconnection state
                     */
                    if (_state.value == WebSocketState.RECONNECTING) {
                        log.d { "Already reconnecting, skipping duplicate scheduleReconnect call" }
                    } else {
                        scheduleReconnect()
                    }
                } else {
                    /**
                     * Log the reason why we're not reconnecting
                     */
                    when {

                        /**
                         * If we should not reconnect due to network connectivity
                         */
                        !isNetworkReachable -> {

                            /**
                             * Log network connectivity issue as warning
                             */
                            log.w { "Network unavailable, skipping reconnection attempts" }
                        }

                        /**
                         * Otherwise max attempts were reached or the app is in background without an active call
                         */
                        else -> {

                            /**
                             * Log the issue as warning
                             */
                            log.w { "Max reconnection attempts reached or app in background without active call" }
                        }
                    }

                    /**
                     * Update state to DISCONNECTED
                     */
                    _state.updateState(WebSocketState.DISCONNECTED)

                    /**
                     * Reset reconnect attempts
                     */
                    reconnectAttempts = 0
                }
            } finally {
                /**
                 * ðŸ”’ ALWAYS reset the flag, even if an exception occurs
                 * This ensures the flag doesn't get stuck at true
                 */
                isErrorHandlingInProgress = false
            }
        }
    }

    /**
     * Matching is by message substring, so a null message never matches, and wording changes in
     * the socket library change the result.
     */
    fun isChannelCancellation(e: Exception): Boolean {
        val isClosedChannel = when {
            /**
             * Check if the exception message contains keywords related to channel cancellation
            */
            e.message?.contains("Channel was cancelled") == true -> true

            /**
             * Check if the exception message contains keywords related to closed channel
             */
            e.message?.contains("Channel is closed") == true -> true

            /**
             * Check if the exception message contains keywords related to connection closure
             */
            e.message?.contains("Connection was closed") == true -> true

            /**
             * Check if the exception message contains keywords related to WebSocket closure
             */
            e.message?.contains("WebSocket is closed") == true -> true

            /**
             * Return false if the exception message does not match any cancellation keywords
            */
            else -> false
        }

        /**
         * Parent job cancellation takes precedence over the checks above.
         * This exception indicates the coroutine scope is being cancelled (normal during disconnect)
         * 
         * If we're already in ERROR state or have no session, it means:
         * 1. We're in the middle of a disconnect operation
         * 2. The coroutine scope is being cancelled
         * 3. This is NOT a new error requiring new error handling
         */
        if (e.message?.contains("Parent job is Cancelling") == true) {
            // A "Parent job is Cancelling" message counts as cancellation only when state is ERROR
            // or the session is null, meaning a teardown is already under way; while a session is
            // live it is treated as a new failure even if the message also names a closed channel.
            return if (_state.value == WebSocketState.ERROR || session == null) {
                true
            } else {
                false
            }
        }
        return isClosedChannel
    }

    /**
     * Handles channel cancellation exceptions
     */
    fun handleChannelCancellation(source: String, exception: Exception) {

        /**
         * Log about channel cancellation exception
         */
        log.w { "Channel cancellation in $source: ${exception.message}" }
        
        /**
         * Only handle if currently connected
         */
        if (_state.value == WebSocketState.CONNECTED) {

            /**
             * Update state to ERROR to trigger reconnection
             */
            _state.updateState(WebSocketState.ERROR)

            /**
             * Log about state change
             */
            log.w { "Updated state from CONNECTED to ERROR due to channel cancellation from $source" }

            /**
             * Reset connection attempt time to allow immediate reconnection
             */
            lastConnectionAttemptTime = 0L

            /**
             * Launch reconnection in a separate IO coroutine scope
             */
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                // Uses a standalone scope for the same reason as the ping-pong path, so
                // shared-scope cancellation cannot cut the error handling short.
                handleConnectionError(Exception("Channel cancellation from $source"))
            }
        }
    }

    /**
     * Handles app going to background
     */
    fun onAppBackground() {
        /**
         * Log app background event
         */
        log.d { "ðŸ“± App going to background" }

        /**
         * Cancel previous lifecycle job if pending
         */
        lifecycleDebounceJob?.cancel()

        /**
         * Update lifecycle change time
         */
        lastLifecycleChangeTime = utils.getCurrentTimeMillis()

        /**
         * Check if there's an active call before cleanup
         * If there's an active call, keep WebSocket connection alive
         */
        val hasActiveCall = hasActiveCall()

        /**
         * Log action being taken
         */
        if (hasActiveCall) {

            /**
             * Log active call detected
             */
            log.d { "App backgrounded but active call detected - keeping WebSocket connection alive" }
            
            /**
             * Not treated as backgrounded while a call is active
             */
            isAppBackgrounded = false
            // While a call is active the watchdog and connection are left running and any earlier
            // pending disconnect is kept scheduled; the delayed check then stops it because there
            // is still a call or the flag is false.
            return
        }

        /**
         * Mark as backgrounded for tracking
         */
        isAppBackgrounded = true

        /**
         * Stop watchdog
         */
        platformWatchdog?.cancel()

        /**
         * Cancel any pending disconnect job
         */
        pendingDisconnectJob?.cancel()

        /**
         * No active call, safe to cleanup after grace period
         * Use a delay to avoid disconnecting on transient background events
         */
        pendingDisconnectJob = scope.launch {

            /**
             * Grace period before disconnecting
             */
            delay(Constants.LIFECYCLE_DEBOUNCE_DELAY_MS)

            /**
             * Check again after grace period (user might have come back)
             */
            if (isAppBackgrounded && !hasActiveCall()) {

                /**
                 * Cleanup connection
                 */
                cleanup()
                // The delayed check uses the latest flag and call status, so returning to the
                // foreground or starting a call within the grace period keeps the connection.
                _state.updateState(WebSocketState.DISCONNECTED)
            }
        }
    }
}
