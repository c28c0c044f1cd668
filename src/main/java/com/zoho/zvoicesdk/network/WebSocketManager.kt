package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.network.WebSocketState.CONNECTED
import com.zoho.zvoicesdk.network.WebSocketState.DISCONNECTED
import com.zoho.zvoicesdk.network.WebSocketState.ERROR
import com.zoho.zvoicesdk.network.WebSocketState.RECONNECTING
import com.zoho.zvoicesdk.utils.Utils
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import io.ktor.websocket.send
import java.io.EOFException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

class WebSocketManager(
    internal val config: WebSocketConfig,
    internal val listener: WebSocketListener,
    instanceId: String = generateInstanceId()
) {
    internal val instanceLog = Logger.withTag(instanceId)

    /**
     * One HttpClient is shared under the "engine" cache key, so every manager reuses the same CIO
     * client instead of building its own.
     */
    internal val httpClient: HttpClient = InMemoryCache.retrieve("engine")
            ?: InMemoryCache.getOrCreate("engine") { HttpClient(CIO) { install(WebSockets) } }

    internal val _state = MutableStateFlow(WebSocketState.DISCONNECTED)
    val state = _state.asStateFlow()
    internal val _networkAvailable = MutableStateFlow(networkListener.isOnline())
    internal var session: DefaultClientWebSocketSession? = null
    var CRLF = "\r\n"
    internal var reconnectAttempts = 0
    internal var connectionJob: Job? = null
    internal var heartbeatJob: Job? = null
    internal var reconnectJob: Job? = null
    internal var pendingDisconnectJob: Job? = null
    internal var watchdogJob: Job? = null
    internal var lifecycleDebounceJob: Job? = null
    internal val serverManager = ServerManager(config.maxServerFailures, config.processedServerUrls)
    internal val networkPerformanceTracker = NetworkPerformanceTracker()

    internal var lastActivityTime = 0L
    internal var lastHeartbeatTime = 0L
    internal var lastConnectionAttemptTime = 0L
    internal var wasSuspended = false
    internal var suspensionTime = 0L
    internal var networkRecoveryTime = 0L
    internal var lastLifecycleChangeTime = 0L
    internal var lastResumeTime = 0L
    internal var lastNetworkState = false
    internal var lastReconnectTime = 0L
    internal var isAppBackgrounded = false
    internal var isConnectionInProgress = false
    internal var isForceReconnectInProgress = false

    internal val connectionMutex = Mutex()
    internal val messageMutex = Mutex()
    internal val messageHandlers = mutableMapOf<String, (JsonObject) -> Unit>()
    internal val messageQueue = mutableListOf<Any>()

    /**
     * SupervisorJob keeps one failed child (watchdog, startup, reconnect) from cancelling the
     * others launched in this scope.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal var networkChangeTask: TaskHandle? = null

    internal val connectionTestMutex = Mutex()

    internal val connectionCheckMutex = Mutex()

    internal var isConnectionCheckInProgress = false

    internal var isConnectionTestInProgress = false


    internal val connectionTimeoutMs = 10000L


    internal var platformWatchdog: PlatformWatchdog? = null

    internal val errorHandlingMutex = Mutex()

    internal var isErrorHandlingInProgress = false


    internal val isDisposed = AtomicBoolean(false)

    internal var networkChangeListener: WebSocketManagerNetworkListener? = null
    internal var appCycleListener: WebSocketManagerAppCycleListener? = null

    internal var lastCallState = false

    /**
     * The listeners are registered and the call state is captured before the watchdog and startup
     * coroutines are launched on the IO scope.
     */
    init {
        instanceLog.d { "Initializing WebSocketManager" }

        // Initialize platform-specific monitoring
        PlatformUtils.setupNetworkMonitoring()

        // Setup app cycle
        listenAppCycleChanges()

        // Setup network listener
        listenNetworkChanges()

        // Setup call state monitoring
        lastCallState = hasActiveCall()

        // Setup watchdog loop
        this.scope.launch { startWatchdog() }

        // Setup app lifecycle monitoring
        this.scope.launch { initializeOnAppStart() }
    }

    internal fun listenNetworkChanges() {
        networkChangeListener = WebSocketManagerNetworkListener(this)
        ZohoVoiceSDK.instance?.addListener(networkChangeListener, "network")
    }

    internal fun listenAppCycleChanges() {
        appCycleListener = WebSocketManagerAppCycleListener(this)
        ZohoVoiceSDK.instance?.addListener(appCycleListener, "applifecycle")
    }

    /**
     * This relies on the listeners assigned in init. Both lateinit fields are always set there
     * before this can run.
     */
    fun stopMonitoring() {
        ZohoVoiceSDK.instance?.removeListener("applifecycle", appCycleListener)
        ZohoVoiceSDK.instance?.removeListener("network", networkChangeListener)
    }

    /**
     * Simple initialization for app start
     */
    internal suspend fun initializeOnAppStart() {
        log.d { "Initializing WebSocket on app start" }

        // Simple initial connection check
        if (networkListener.isOnline()) {
            connect()
        } else {
            log.i { "No network on app start, will connect when network available" }
            // When offline at start, the state is set to RECONNECTING rather than left at
            // DISCONNECTED, so observers see a pending connection.
            _state.value = RECONNECTING // Show reconnecting state
        }
    }


    internal fun stopHeartbeat() {
        heartbeatJob?.cancel()
    }

    internal fun closeSession() {
        try {
            session?.let { currentSession ->
                kotlinx.coroutines.runBlocking {
                    currentSession.close()
                }
            }
        } catch (e: Exception) {
            log.e { "Error closing session: $e" }
        } finally {
            // The session is cleared even when close throws, so a failed close never leaves a
            // stale reference behind.
            session = null
        }
    }

    internal fun getCurrentTime() =
        System.currentTimeMillis()



    internal val log: Logger get() = WebSocketManager.log

    internal fun hasActiveCall() = WebSocketManager.hasActiveCall()

    internal val keepAliveIntervalMs get() = config.keepAliveIntervalMs

    internal fun updateState(state: WebSocketState) = _state.updateState(state)

    internal fun <T> MutableStateFlow<T>.updateState(value: T) {
        this.value = value
    }

    internal fun onStateChanged(state: WebSocketState) {
        listener?.onStateChanged(state)
    }

    internal suspend fun connectSession(serverUrl: String) = PingPongFailureRecovery(this, serverUrl).openSession()

    internal suspend fun connectWithRetry() = WebSocketManagerWork(this).attemptConnection()

    internal suspend fun reconnectLoop() = ScheduleReconnectBlock(this).run()

    internal fun startReconnectionProcess() = scheduleReconnect()

    internal suspend fun handleUnexpectedException(context: String, error: Exception, type: ErrorType) {
        log.e { "$context ($type): ${error.message}" }
        handleConnectionError(error)
    }

    internal fun CoroutineScope.launchOnIo(block: suspend CoroutineScope.() -> Unit) = launch(Dispatchers.IO, block = block)

    /** A send either goes out at once or waits in the queue; [Error] carries why a send failed. */
    sealed class Result<out T> {
        data class Success<T>(val data: T) : Result<T>()
        data class Error(val message: String, val exception: Exception?, val type: ErrorType) : Result<Nothing>()
    }

    companion object {
        internal val log = Logger.withTag("WebSocketManager")

        private fun generateInstanceId() = "WebSocketManager-${System.nanoTime()}"

        fun hasActiveCall(): Boolean {
            // With no SDK instance, no call is reported as active.
            return ZohoVoiceSDK.instance?.hasActiveCall() ?: false
        }
    }



    /**
     * Enhanced ping with connection verification
     */
    internal suspend fun sendPingMessage() {
        log.d { "Sending ping message" }

        try {
            // sendMessage reports send failures as Result.Error rather than throwing. The catch
            // below only sees other exceptions.
            when (val result = sendMessage("ping")) {
                is Result.Success -> {
                    log.d { "Ping sent successfully" }
                }

                is Result.Error -> {
                    log.w { "Ping failed: ${result.message}" }
                    // Don't trigger reconnection here - let watchdog handle it
                }
            }
        } catch (e: Exception) {
            handleUnexpectedException("Ping failed", e, ErrorType.MESSAGE_SEND_FAILED)
        }
    }

    /**
     * Sends the message right away when connected, otherwise queues it
     */
    suspend fun sendMessage(message: String): Result<Unit> {
        // Check if we can send immediately
        if (_state.value == CONNECTED && session?.isActive == true) {
            return try {
                session?.send(Frame.Text(message))
                log.d { "Message sent immediately" }
                Result.Success(Unit)
            } catch (e: Exception) {
                handleSendError("Failed to send message", e)
            }
        }

        // Queue the message instead of recursive call
        return messageMutex.withLock {
            messageQueue.add(message)
            log.d { "Message queued - Queue size: ${messageQueue.size}" }

            // Don't immediately try to flush here
            // Let the WebSocket lifecycle handle this
            // For Wi-Fi disconnection, the flushMessageQueue will be called
            // after successful reconnection

            Result.Success(Unit)
        }
    }

    /**
     * Enhanced message listening with better error handling
     */
    internal suspend fun listenMessages() {
        try {
            session?.let { webSocket ->
                log.d { "Started listening for messages" }
                webSocket.incoming.consumeEach { frame ->
                    when (frame) {
                        is Frame.Text -> {
                            try {
                                val text = frame.readText()
                                lastActivityTime = getCurrentTime()
                                log.d { "Message received: $text" }

                                // jsonObject throws for valid JSON that is not an object, such as
                                // an array or a number. That input is wrapped too. For example,
                                // "hello" becomes {"type":"text","data":"hello"}.
                                val json: JsonObject = try {
                                    withContext(Dispatchers.IO) {
                                        Json.parseToJsonElement(text).jsonObject
                                    }
                                } catch (e: Exception) {
                                    log.w { "Failed to parse JSON, wrapping raw message: ${e.message}" }
                                    // Wrap non-JSON text into a simple JSON object
                                    buildJsonObject {
                                        put("type", JsonPrimitive("text"))
                                        put("data", JsonPrimitive(text))
                                    }
                                }

                                listener.onMessageReceived(json)
                            } catch (e: Exception) {
                                log.e { "Error processing received message: $e" }
                                handleWebSocketError("Message processing error", e)
                            }
                        }

                        is Frame.Close -> {
                            log.d { "WebSocket close frame received" }
                            handleConnectionClosed()
                        }

                        is Frame.Ping -> {
                            log.d { "Ping received from server" }
                            lastActivityTime = getCurrentTime()
                        }

                        is Frame.Pong -> {
                            log.d { "Pong received from server" }
                            lastActivityTime = getCurrentTime()
                        }

                        is Frame.Binary -> {
                            log.d { "Binary frame received" }
                        }

                        else -> {
                            log.d { "Received frame: ${frame::class.simpleName}" }
                        }
                    }
                }
            }
        } catch (e: ClosedReceiveChannelException) {
            log.d { "WebSocket channel closed normally" }
            handleConnectionClosed()
        } catch (e: Exception) {
            handleUnexpectedException("Message listening error", e, ErrorType.WEBSOCKET_ERROR)
        }
    }

    /**
     * Enhanced message queue flushing
     */
    internal suspend fun flushMessageQueue() {
        // This emptiness check runs without messageMutex and only serves as a fast exit. The real
        // iteration happens under the lock.
        if (messageQueue.isEmpty()) {
            return
        }

        log.d { "Flushing ${messageQueue.size} queued messages" }

        messageMutex.withLock {
            val iterator = messageQueue.iterator()
            // Sending stops as soon as the state leaves CONNECTED, and the remaining messages stay
            // queued for the next flush.
            while (iterator.hasNext() && _state.value == CONNECTED) {
                val message = iterator.next()
                try {
                    session?.send(Frame.Text((message as? WebSocketMessage)?.data ?: message.toString()))
                    // A message is removed only after its send returns. On failure it stays at the
                    // head of the queue and the loop breaks, so the original order is kept for the
                    // retry.
                    iterator.remove()
                    log.d { "Flushed message: $message" }
                } catch (e: Exception) {
                    log.e { "Failed to flush message: $message - ${e.message}" }
                    break
                }
            }
        }

        log.d { "Queue flush completed. Remaining messages: ${messageQueue.size}" }
    }

    /**
     * Built-in error handling
     */
    internal suspend fun handleWebSocketError(context: String, error: Exception) {
        // Serializes concurrent error reports so updateState and startReconnectionProcess do not
        // interleave between callers.
        errorHandlingMutex.withLock {
                log.e { "handleWebSocketError($context): ${error.message}" }

                updateState(ERROR)
                listener.onError(ErrorType.WEBSOCKET_ERROR,
                    "$context: ${error.message ?: "Unknown error"}")

                // Always attempt reconnection for WebSocket errors
                startReconnectionProcess()
        }
    }

    /**
     * This only builds the error result. It neither changes the state nor starts reconnection.
     */
    internal fun handleSendError(context: String, error: Exception): Result.Error {
        log.e { "$context: ${error.message}" }
        return Result.Error(
            "$context: ${error.message ?: "Unknown error"}",
            error,
            ErrorType.MESSAGE_SEND_FAILED
        )
    }

    internal fun handleConnectionClosed() {
        log.d { "handleConnectionClosed called" }
        // handleConnectionClosed is not suspending, so reconnection is launched on the manager's
        // scope and the caller does not wait for it.
        scope.launchOnIo {
            startReconnectionProcess()
        }
    }

    internal fun getPlatformSystemTime(): Long = System.currentTimeMillis()

    /**
     * Connects to the current server, then starts heartbeat, watchdog and message processing.
     */
    internal suspend fun establishConnection() {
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

    internal fun performLifecycleCheck() {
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

    /**
     * Handles the app resuming from the background: checks the connection state and either
     * keeps the heartbeat and watchdog running, waits on an ongoing connection, or reconnects.
     */
    internal suspend fun processAppResume() {
        // --- App Lifecycle ---
        val isInBackground = PlatformUtils.isAppInBackground()
        val isCallActive = hasActiveCall()
        // Resume handling runs only when the app was marked backgrounded and suspension recovery
        // did not already handle it; the flag is cleared first so a repeated resume does nothing.
        if (!checkSuspensionRecovery() && isAppBackgrounded) {
            val currentState = _state.value
            log.d("App was backgrounded, now checking if should resume")
            isAppBackgrounded = false

            // Activity time from before the resume, used to detect a stuck connection
            val lastActivityBeforeResume = lastActivityTime
            // Activity time is reset before the state check, so the Connecting branch must measure
            // staleness from the saved pre-resume value; using lastActivityTime would always give
            // a near-zero gap.
            lastActivityTime = System.currentTimeMillis()

            when (currentState) {
                WebSocketState.ERROR -> {
                    log.d("In error state, attempting to recover")
                    forceReconnect()
                }

                WebSocketState.CONNECTING -> {
                    log.d("Connection in progress, checking if stuck")
                    // Check if we're stuck in connecting state
                    val timeSinceLastActivity = System.currentTimeMillis() - lastActivityBeforeResume
                    // Example: with a 30000 ms watchdog timeout and the last activity 45000 ms
                    // before resume, the connection counts as stuck and is rebuilt; at 10000 ms it
                    // is left to finish under the watchdog.
                    if (timeSinceLastActivity > config.watchdogTimeoutMs) {
                        log.w("Connection appears stuck, forcing reconnect")
                        forceReconnect()
                    } else {
                        // Ensure watchdog is running
                        startWatchdog()
                    }
                }

                // An ongoing reconnect is left alone so a second connection attempt is not started
                // alongside it.
                WebSocketState.RECONNECTING -> {
                    log.d("Reconnection in progress, continuing process")
                }

                WebSocketState.DISCONNECTED -> {
                    log.d("Disconnected, attempting to connect")
                    connect()
                }

                WebSocketState.CONNECTED -> {
                    log.d("Network available and already connected - ensuring heartbeat and watchdog are active")
                    if (heartbeatJob?.isActive == true) {
                        log.d("Heartbeat is already active")
                    } else {
                        // This is the safety net. If the heartbeat is not running for any reason,
                        // restart it.
                        log.d("Heartbeat not active, restarting heartbeat mechanism")
                        startHeartbeat()
                    }
                    // The watchdog is started even when the heartbeat was already active, so both
                    // are running after any resume while connected.
                    startWatchdog()
                    lastActivityTime = System.currentTimeMillis()
                    scope.launch {
                        delay(keepAliveIntervalMs)
                        log.d("${coroutineContext[CoroutineName]?.name} started after delay of $keepAliveIntervalMs ms")
                    }
                }
            }
        }
    }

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

    /**
     * Jobs are cancelled before the session is closed so heartbeat or reconnect work cannot use or
     * reopen the session while it shuts down. Each step is isolated so one failure does not stop
     * the rest.
     */
    suspend fun cleanup() {
        log.d { "Cleaning up resources" }
        // Cancel all jobs
        try { connectionJob?.cancel() } catch (e: Exception) { log.w { "Error cancelling connection job: $e" } }
        try { heartbeatJob?.cancel() } catch (e: Exception) { log.w { "Error cancelling heartbeat job: $e" } }
        try { watchdogJob?.cancel() } catch (e: Exception) { log.w { "Error cancelling watchdog job: $e" } }
        try { platformWatchdog?.cancel() } catch (e: Exception) { log.w { "Error cancelling platform watchdog: $e" } }
        try { reconnectJob?.cancel() } catch (e: Exception) { log.w { "Error cancelling reconnect job: $e" } }
        try { pendingDisconnectJob?.cancel() } catch (e: Exception) { log.w { "Error cancelling pending disconnect job: $e" } }
        try { lifecycleDebounceJob?.cancel() } catch (e: Exception) { log.w { "Error cancelling lifecycle debounce job: $e" } }

        // Close session, logging any failure
        try {
            session?.close(CloseReason(CloseReason.Codes.NORMAL, "Cleanup"))
        } catch (error: Exception) {
            log.w { "Error closing session: $error" }
        }

        // Reset session and job references
        session = null
        pendingDisconnectJob = null
        lifecycleDebounceJob = null
        log.d { "Cleanup completed" }
    }

    /**
     * Returns true once a connection job has been launched or the socket is already CONNECTED, not
     * when the handshake completes. Returns false whenever the attempt is skipped, and the waiting
     * result while another attempt is CONNECTING.
     */
    suspend fun connect(): Boolean {
        return connectionMutex.withLock {
            // Prevent multiple concurrent connection attempts
            if (isConnectionInProgress) {
                log.d { "Connection already in progress, skipping duplicate call" }
                return false
            }

            // Check if a force reconnection is already in progress
            if (isForceReconnectInProgress) {
                log.d { "Force reconnect in progress, skipping regular connect call" }
                return false
            }

            // Add a debounce mechanism to prevent rapid successive calls
            val timeSinceLastAttempt = utils.currentTimeMillis() - lastConnectionAttemptTime

            // Check if we need to bypass the debounce for important scenarios
            val bypassForSuspension = wasSuspended && timeSinceLastAttempt < 5000L
            // A networkRecoveryTime of 0 means no recovery is recorded. Otherwise calls within
            // 2000 ms of recovery skip the debounce.
            val isNetworkRecovery = networkRecoveryTime > 0 && (utils.currentTimeMillis() - networkRecoveryTime) < 2000L

            // lastConnectionAttemptTime starts at 0, so the first call always passes. For example,
            // with the last attempt 600 ms ago, no suspension and no recent recovery, the call is
            // skipped; at 1000 ms it proceeds.
            if (timeSinceLastAttempt < 1000L && !bypassForSuspension && !isNetworkRecovery) {
                log.d { "Connection attempt too soon (${timeSinceLastAttempt}ms ago), skipping" }
                return false
            }

            // Check if already connected or connecting
            when (_state.value) {
                WebSocketState.DISCONNECTED -> {
                    log.d("DISCONNECTED, attempting to reconnect")
                }
                WebSocketState.CONNECTING -> {
                    log.d { "Already connecting, waiting for completion" }
                    // Returns inside withLock, so the mutex stays held while waiting. Other
                    // connect calls queue behind it for up to connectionTimeoutMs.
                    return waitForConnectionCompletion(connectionTimeoutMs)
                }
                WebSocketState.CONNECTED -> {
                    log.d { "Already connected" }
                    return true
                }
                WebSocketState.RECONNECTING -> {
                    log.d { "Already reconnecting, proceeding with connection attempt" }
                    // Don't return here - let it proceed to attempt the connection
                }
                WebSocketState.ERROR -> {
                    // Previous error state, attempt to recover
                    log.d { "Previous error state, attempting to recover" }
                }
            }

            // Check if network is available
            val isOnline = networkListener.isOnline()
            if (!isOnline) {
                log.w { "No network available - skipping connection attempt" }
                // Going offline is reported as ERROR rather than DISCONNECTED, so the next connect
                // takes the recovery branch.
                _state.value = WebSocketState.ERROR
                return false
            }

            // Check if app is in background and if it's safe to reconnect
            val hasActiveCall = hasActiveCall()
            // When the SDK instance is null, the app is treated as foreground and connecting is
            // allowed.
            val isAppInBackground = ZohoVoiceSDK.instance?.isForeground == false

            // Check if app was recently suspended (which might indicate it was in background)
            val isRecentlySuspended = wasSuspended && (utils.currentTimeMillis() - suspensionTime) < 10000L // 10 seconds

            // A recent suspension, within 10000 ms of suspensionTime, overrides the background
            // check, as does an active call.
            if (isAppInBackground && !hasActiveCall && !isRecentlySuspended) {
                log.d { "App in background and no active call - deferring connection" }
                // Don't attempt reconnection while in background without active call
                // But clear any stuck RECONNECTING state
                if (_state.value == WebSocketState.RECONNECTING) {
                    // Leaving RECONNECTING here would make later callers believe an attempt is
                    // still running.
                    _state.value = WebSocketState.ERROR
                    log.d { "Reset RECONNECTING state to ERROR due to background deferral" }
                }
                return false
            }

            if (isRecentlySuspended) {
                log.d { "App was recently suspended, allowing connection despite background state" }
            }

            // Mark connection as in progress and update attempt time
            return try {
                // The flag is set and cleared inside the mutex, and launch returns at once. It
                // therefore guards only the launch step, not the whole connectWithRetry run, which
                // is tracked by state CONNECTING instead.
                isConnectionInProgress = true
                lastConnectionAttemptTime = utils.currentTimeMillis()
                
                // Cancelling before relaunching keeps at most one connectWithRetry coroutine alive
                // per manager.
                connectionJob?.cancel() // Cancel any existing connection job
                // State moves to CONNECTING before the launch, so a concurrent caller sees it and
                // waits instead of starting a second job.
                _state.value = WebSocketState.CONNECTING
                connectionJob = scope.launch { connectWithRetry() }
                true
            } catch (e: Exception) {
                log.e { "Error starting connection: $e" }
                _state.value = WebSocketState.ERROR
                false
            } finally {
                isConnectionInProgress = false
            }
        }
    }

    /**
     * Disconnect from WebSocket with lock protection to prevent concurrent disconnects
     */
    suspend fun disconnect() {
        // Both disconnect and forceReconnect take this mutex, so a disconnect can never run in the
        // middle of a force-reconnect reset.
        connectionMutex.withLock {
            log.d { "disconnect: attempting to acquire connection lock" }
            when (_state.value) {
                WebSocketState.DISCONNECTED -> {
                    log.d { "Already disconnected" }
                    // Returning here skips cleanup and the listener call, so onDisconnected is
                    // never raised twice for one disconnect.
                    return
                }
                WebSocketState.CONNECTING -> {
                    log.d { "Connection in progress, cancelling and disconnecting" }
                }
                WebSocketState.CONNECTED -> {
                    log.d { "Connected, performing normal disconnect" }
                }
                WebSocketState.RECONNECTING -> {
                    log.d { "Reconnection in progress, cancelling and disconnecting" }
                }
                WebSocketState.ERROR -> {
                    log.d { "In error state, performing cleanup disconnect" }
                }
            }
            // For every non-disconnected state the same cleanup runs; the branches above only
            // change what is logged.
            cleanup()
            _state.value = WebSocketState.DISCONNECTED
            try {
                listener?.onDisconnected()
            } catch (e: Exception) {
                log.e { "Error notifying listener of disconnection: ${e.message}" }
            }
        }
    }

    /**
     * Dispose of the WebSocket manager and clean up all resources
     * This should be called when the manager is no longer needed and should never be used again
     * This synchronous version can be called from any context including finally blocks
     */
    fun dispose() {
        // compareAndSet makes dispose run at most once even when called from several threads at
        // once; every later call returns here without touching jobs or the scope.
        if (!isDisposed.compareAndSet(false, true)) {
            log.d { "dispose ignored: already disposed" }
            return
        }
        log.d { "Disposing WebSocket manager" }
        try {
            // Run disconnect on a dedicated daemon thread and block until it finishes
            val threadPool: ExecutorService =
                Executors.unconfigurableExecutorService(Executors.newScheduledThreadPool(1) { runnable ->
                    Thread(runnable, "WebSocketManager-dispose").apply { isDaemon = true }
                })
            val dispatcher: ExecutorCoroutineDispatcher = threadPool.asCoroutineDispatcher()
            try {
                // runBlocking on a dedicated single daemon thread lets dispose wait for the
                // suspend disconnect from non-suspending code, and the daemon flag keeps that
                // thread from holding the process open.
                runBlocking(dispatcher) {
                    disconnect()
                }
            } finally {
                // Closing the dispatcher shuts down its one-thread pool, so each dispose call
                // leaves no thread behind even when disconnect throws.
                dispatcher.close()
            }
        } catch (e: Exception) {
            log.e { "disconnect during dispose: ${e.message}" }
        }
        // Cancel all jobs synchronously
        try { connectionJob?.cancel() } catch (e: Exception) { log.e { "cancelling connection job during dispose: ${e.message}" } }
        try { heartbeatJob?.cancel() } catch (e: Exception) { log.e { "cancelling heartbeat job during dispose: ${e.message}" } }
        try { watchdogJob?.cancel() } catch (e: Exception) { log.e { "cancelling watchdog job during dispose: ${e.message}" } }
        try { platformWatchdog?.cancel() } catch (e: Exception) { log.e { "cancelling platform watchdog during dispose: ${e.message}" } }
        try { reconnectJob?.cancel() } catch (e: Exception) { log.e { "cancelling reconnect job during dispose: ${e.message}" } }
        try { pendingDisconnectJob?.cancel() } catch (e: Exception) { log.e { "cancelling pending disconnect job during dispose: ${e.message}" } }
        try { lifecycleDebounceJob?.cancel() } catch (e: Exception) { log.e { "cancelling lifecycle debounce job during dispose: ${e.message}" } }
        // Clear collections synchronously
        try { messageQueue.clear() } catch (e: Exception) { log.e { "clearing message queue during dispose: ${e.message}" } }
        try { messageHandlers.clear() } catch (e: Exception) { log.e { "clearing message handlers during dispose: ${e.message}" } }
        // Clean up platform resources
        try { PlatformUtils.cleanup() } catch (e: Exception) { log.e { "cleaning up platform utils during dispose: ${e.message}" } }
        // The HTTP client is the one shared under "engine"; it stays open for the other and later managers.
        // Cancel the scope (this will cancel all remaining coroutines)
        try { scope.cancel() } catch (e: Exception) { log.e { "cancelling scope during dispose: ${e.message}" } }
        // Unregister lifecycle and network listeners
        ZohoVoiceSDK.instance?.removeListener(appCycleListener, "applifecycle")
        ZohoVoiceSDK.instance?.removeListener(networkChangeListener, "network")
        networkChangeListener = null
        appCycleListener = null
        log.d { "WebSocket manager disposed successfully" }
    }

    /**
     * Force reconnect with server rotation
     * This will reset all connection state and retry starting from the first server
     */
    suspend fun forceReconnect(): Boolean {
        log.d { "forceReconnect: attempting to acquire connection lock" }
        // withLock returns the block's value; false means another connect or force-reconnect
        // already owns the transition and nothing was reset.
        val shouldProceed = connectionMutex.withLock {
            log.d { "forceReconnect: acquired connection lock" }
            // Check if already in a reconnection process
            if (isForceReconnectInProgress) {
                log.d { "Force reconnect already in progress, skipping duplicate call" }
                return@withLock false
            }
            // Check if connection is already in progress
            if (isConnectionInProgress) {
                log.d { "Connection already in progress, skipping forceReconnect" }
                return@withLock false
            }
            // Mark force reconnect as in progress
            isForceReconnectInProgress = true
            // The finally clears the in-progress flag even if a reset step throws, so a failed
            // reset never blocks later force-reconnects.
            try {
                // Tear down the current connection
                cleanup()
                // Reset connection state
                reconnectAttempts = 0
                lastReconnectTime = 0L
                lastActivityTime = 0L
                lastHeartbeatTime = 0L
                lastConnectionAttemptTime = 0L
                isAppBackgrounded = false
                wasSuspended = false
                suspensionTime = 0L
                // Reset all failure tracking
                serverManager.setCurrentServerIndex()
                serverManager.resetAllServerFailures()
                // Reset network performance tracking
                networkPerformanceTracker.reset()
                // Clear message queue
                messageQueue.clear()
                // Reset state to disconnected to ensure clean transition
                _state.value = WebSocketState.DISCONNECTED
                log.d { "State reset complete, will attempt new connection to first server" }
                true // Indicate we should proceed with connection
            } finally {
                isForceReconnectInProgress = false
            }
        }
        // If the reconnect was skipped, return false
        if (!shouldProceed) {
            return false
        }

        // Now that state is clean and lock is released, attempt connection
        return connect()
    }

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
            // The state is left for handleConnectionError to set: a second ping failure arriving
            // meanwhile waits on its mutex and is then skipped by its ERROR check.
            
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
                // This guard also swallows calls made after the zombie handler has set ERROR; in
                // that case no cleanup, listener callback or reconnect happens here.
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
             * The state is left for handleConnectionError to set, so its ERROR check does not skip this call
             */

            /**
             * Log about connection loss
             */
            log.w { "Connection lost due to channel cancellation from $source, triggering error handling" }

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

    /**
     * Starts receiving messages from the WebSocket connection.
     *
     * Handles incoming messages, SIP keep-alive pings and WebSocket ping/pong frames.
     */
    internal suspend fun receiveMessages() {
        try {
            val currentSession = session ?: return
            for (frame in currentSession.incoming) {
                try {
                    // The state is checked on every frame, so a disconnect elsewhere ends the loop
                    // on the next frame even if the channel stays open.
                    if (_state.value != WebSocketState.CONNECTED) {
                        log.d { "Connection state changed during message receiving, stopping loop" }
                        break
                    }
                    when (frame) {
                        is Frame.Text -> {
                            val messageText = frame.readText()

                            // CRLF or empty messages are SIP keep-alive pings
                            if (messageText.trim() == CRLF || messageText.trim().isEmpty()) {
                                lastHeartbeatTime = utils.getCurrentTimeMillis()
                                lastActivityTime = utils.getCurrentTimeMillis()
                                // The watchdog is restarted on each keep-alive, so steady pings
                                // keep the connection from being treated as idle.
                                startWatchdog()
                                continue
                            }

                            // Every real message also counts as activity, so normal traffic keeps
                            // the watchdog alive without keep-alives.
                            lastActivityTime = utils.getCurrentTimeMillis()
                            startWatchdog()

                            listener?.let { l ->
                                try {
                                    val wsMessage = WebSocketMessage(utils.getCurrentTimeMillis(), "raw_message", messageText)
                                    l.onMessageReceived(wsMessage)
                                } catch (e: Exception) {
                                    log.e { "Failed to deliver message to listener: ${e.message}" }
                                }
                            }
                        }
                        is Frame.Close -> {
                            val reason = frame.readReason()
                            log.d { "Received close frame: $reason" }
                        }
                        is Frame.Ping -> {
                            log.d { "Received WebSocket ping (not used for SIP heartbeat)" }
                            // Respond with pong for WebSocket heartbeat (not device suspension detection)
                            try {
                                // The pong carries an empty payload. Sending it does not touch
                                // lastActivityTime or lastHeartbeatTime.
                                val pongFrame = Frame.Pong(ByteArray(0))
                                currentSession.send(pongFrame)
                            } catch (e: Exception) {
                                log.e { "Failed to send pong response: ${e.message}" }
                            }
                        }
                        is Frame.Pong -> {
                            log.d { "Received WebSocket pong (not used for SIP heartbeat)" }
                            // Pong received - connection is alive but we don't use this for device suspension detection
                        }
                        else -> {
                            log.d { "Received unknown frame type: ${frame.frameType}" }
                        }
                    }
                } catch (_: EOFException) {
                    log.d { "End of stream reached, connection closing" }
                    // Connection is closing - notify listener directly without additional state checks
                    listener?.onDisconnected()
                    break
                } catch (e: Exception) {
                    log.e { "Error receiving message: ${e.message}" }
                }
            }
            
            // Message loop ended
            if (_state.value == WebSocketState.CONNECTED) {
                log.d { "Message receiving loop ended while still connected - this is normal if no messages are received" }
                // Don't immediately reconnect - let the connection prove it's broken
                log.d { "Connection health will be monitored by heartbeat mechanism" }
            } else {
                log.d { "Message receiving loop ended and connection is not connected - normal termination" }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Top-level boundary for cancellation handling
            log.d { "CancellationException caught at top-level boundary in receiveMessages" }
            // When this coroutine itself is cancelled (for example by disconnect), pass it on.
            if (!currentCoroutineContext().isActive) throw e
            
            // Handle cancellation appropriately
            if (isChannelCancellation(e)) {
                log.w { "Channel cancellation detected in message receiving loop - handling gracefully" }
                handleChannelCancellation("message receiving", e)
            } else {
                log.d { "General cancellation in message receiving loop - checking connection state" }
                // Test connection health when message receiving is cancelled
                val isConnectionHealthy = testConnectionAfterResume()
                if (isConnectionHealthy) {
                    log.d { "Connection test successful after message receiving loop cancellation" }
                } else {
                    log.w { "Connection test failed after message receiving loop cancellation - connection may be stale" }
                }
            }
        } catch (e: Exception) {
            log.e { "Message receiving failed: ${e.message}" }
            // If we're still connected when an exception occurs,
            // it might indicate a connection issue that needs attention
            if (_state.value == WebSocketState.CONNECTED) {
                handleConnectionError(e)
            }
        }
    }

    /**
     * Cleans up the current WebSocket connection state and resources, then reconnects if allowed.
     */
    suspend fun resetConnectionState() {
        this.log.d { "Resetting connection state" }
        cleanup()
        // The short pause lets cleanup settle before the state is forced back to DISCONNECTED.
        kotlinx.coroutines.delay(100L)
        // The state is set only after cleanup, so the guard before connect() below sees
        // DISCONNECTED.
        _state.value = WebSocketState.DISCONNECTED
        // Zeroing attempts and timestamps lets the next connection start as a fresh one, with no
        // backoff carried over from the old session.
        reconnectAttempts = 0
        lastReconnectTime = ZVoiceConstant.LONG_ZERO
        lastActivityTime = ZVoiceConstant.LONG_ZERO
        lastHeartbeatTime = ZVoiceConstant.LONG_ZERO
        isAppBackgrounded = false
        wasSuspended = false
        suspensionTime = ZVoiceConstant.LONG_ZERO
        this.serverManager.setCurrentServerIndex()
        this.serverManager.resetAllServerFailures()
        // Queued messages from the old session are dropped, not replayed.
        messageQueue.clear()
        log.d { "Connection state reset complete" }

        // Skip reconnection only when the app is in background without an active call
        val isCallActive = hasActiveCall()
        // In the foreground this always reconnects. In the background it reconnects only while a
        // call is active.
        val shouldReconnect = !PlatformUtils.isAppInBackground() || isCallActive
        if (shouldReconnect) {
            log.d { "Attempting to reconnect after suspension (bypassing reconnection delay)" }
            
            // Clearing the attempt time bypasses the reconnection delay
            lastConnectionAttemptTime = ZVoiceConstant.LONG_ZERO
            
            // Add a small delay to ensure cleanup is complete
            kotlinx.coroutines.delay(200)
            // Connect only when nothing else is connecting or force-reconnecting and the state is
            // still DISCONNECTED after the delays. Otherwise a parallel attempt could open a
            // second session.
            if (!isConnectionInProgress && !isForceReconnectInProgress && _state.value == WebSocketState.DISCONNECTED) {
                // Offline means no connect call here, and the code falls through to the "should
                // not attempt" log.
                if (networkListener.isOnline()) {
                    connect()
                    return
                }
            }
            log.d { "Should not attempt reconnect" }
        }
    }

    suspend fun sendMessage(message: WebSocketMessage): Boolean {
        // The lock serializes sends and guards messageQueue, which is a plain ArrayList with no
        // synchronization of its own.
        return messageMutex.withLock {
            if (_state.value == WebSocketState.CONNECTED) {
                try {
                    session?.send(Frame.Text(message.data))
                    lastActivityTime = utils.currentTimeMillis()
                    true
                } catch (e: Exception) {
                    log.e { "Failed to send message: ${e.message}" }
                    // When full, the oldest entry is removed before adding, so the queue holds at
                    // most 100 messages and the newest is always kept.
                    if (messageQueue.size >= 100) {
                        log.w { "Message queue full (100 messages), dropping oldest message" }
                        messageQueue.removeAt(0)
                    }
                    messageQueue.add(message)
                    false
                }
            } else {
                log.w { "Cannot send message, not connected" }
                if (messageQueue.size >= 100) {
                    log.w { "Message queue full (100 messages), dropping oldest message" }
                    messageQueue.removeAt(0)
                }
                messageQueue.add(message)
                false
            }
        }
    }

    suspend fun sendPingAndWaitForResponse(
        timeoutMs: Long,
        pollIntervalMs: Long,
        tag: String
    ): Boolean {
        return try {
            if (!networkListener.isOnline()) {
                log.w { "[$tag] Network offline, skipping ping" }
                return false
            }

            if (session == null) {
                log.w { "[$tag] No session, skipping ping" }
                return false
            }

            if (_state.value != WebSocketState.CONNECTED) {
                log.w { "[$tag] Not connected (state=${_state.value}), skipping ping" }
                return false
            }
            val startTime = utils.currentTimeMillis()
            // Captured before sending so that a heartbeat recorded during the send still counts as
            // newer.
            val initialHeartbeatTime = lastHeartbeatTime

            try {
                session?.send(CRLF)
            } catch (e: Exception) {
                log.e { "[$tag] Failed to send ping: ${e.message}" }
                handlePingPongFailure(tag, "Failed to send ping: ${e.message}")
                return false
            }

            // The deadline is checked only after each delay, so the wait can overrun timeoutMs by
            // up to one pollIntervalMs; with 5000 and 100 the loop ends after roughly 5000 to 5100
            // ms.
            val deadline = startTime + timeoutMs
            var responseReceived = false

            // A heartbeat newer than the one seen before the ping counts as the response.
            while (utils.currentTimeMillis() < deadline) {
                delay(pollIntervalMs)

                // lastHeartbeatTime is only compared with the value captured before the ping, so
                // any later update counts as the reply, even one that arrived for another reason
                // while polling.
                if (lastHeartbeatTime > initialHeartbeatTime) {
                    responseReceived = true
                    break
                }

                if (_state.value != WebSocketState.CONNECTED) {
                    log.w { "[$tag] Connection lost while waiting for response (state=${_state.value})" }
                    return false
                }
            }

            val elapsed = utils.currentTimeMillis() - startTime

            if (responseReceived) {
                true
            } else {
                log.w { "[$tag] No response within ${timeoutMs}ms after ${elapsed}ms" }
                handlePingPongFailure(tag, "No response within ${timeoutMs}ms")
                false
            }
        } catch (e: Exception) {
            log.e { "[$tag] Ping failed: ${e.message}" }
            handlePingPongFailure(tag, "Exception: ${e.message}")
            false
        }
    }


    fun startHeartbeat() {
        // Cancelling first keeps only one heartbeat loop running per manager.
        heartbeatJob?.cancel()
        heartbeatJob = scope.launch {
            // The loop ends on the first failed ping or once the state leaves CONNECTED; it is
            // restarted only by another call to startHeartbeat.
            while (isActive && _state.value == WebSocketState.CONNECTED) {
                // With a 25000 ms interval and a 5000 ms timeout, a dead connection is noticed
                // within about 30 seconds.
                val interval = 25000L
                delay(interval)
                if (_state.value == WebSocketState.CONNECTED) {
                    val success = sendPingAndWaitForResponse(
                        timeoutMs = 5000,
                        pollIntervalMs = 100,
                        "heartBeat PING-PONG"
                    )
                    if (!success) {
                        break
                    }
                }
            }
        }
    }

    fun startWatchdog() {
        watchdogJob?.cancel()
        platformWatchdog?.cancel()

        // No watchdog runs during an active call or while not connected; both existing watchdogs
        // have already been cancelled above, so this return leaves none.
        if (hasActiveCall() || _state.value != WebSocketState.CONNECTED) {
            return
        }
        if (isAppBackgrounded && !hasActiveCall()) {
            return
        }

        val timeoutMs = when {
            // In the background, iOS uses an 8000 ms timeout and Android 30000 ms; in the
            // foreground the configured value applies.
            Utils.isiOS() && PlatformUtils.isAppInBackground() -> 8000L
            Utils.isAndroid() && PlatformUtils.isAppInBackground() -> 30_000L
            else -> config.watchdogTimeoutMs
        }

        try {
            platformWatchdog = PlatformWatchdog.schedule(timeoutMs) {
                log.w { "Watchdog timeout reached!" }
                // Resetting to 0 makes any heartbeat recorded afterwards newer than a captured
                // initialHeartbeatTime of 0.
                lastHeartbeatTime = 0L
            }
        } catch (e: Exception) {
            log.e { "Watchdog failed: ${e.message}" }
            // Fall back to a coroutine-based watchdog.
            watchdogJob = scope.launch {
                while (isActive && _state.value == WebSocketState.CONNECTED) {
                    // With lastHeartbeatTime still 0 this difference is the whole current clock
                    // value, so the loop stops on its first check.
                    val timeSinceHeartbeat = utils.currentTimeMillis() - lastHeartbeatTime
                    if (timeSinceHeartbeat > timeoutMs) {
                        break
                    }
                    delay(5000)
                }
            }
        }
    }

    fun scheduleReconnect() {
        // A job that is still running is left alone, so repeated calls do not start parallel
        // reconnect loops.
        val isActive = reconnectJob?.isActive == true
        if (isActive) {
            log.d { "Reconnection job already active, skipping duplicate scheduling" }
            return
        }

        // Only a finished or cancelled job reaches here, so this cancel does not stop a running
        // reconnect.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            reconnectLoop()
        }
    }

     /**
      * Polls the state every 200 ms until CONNECTED (true), ERROR or CLOSED (false), or until
      * timeoutMs elapses (false). A timeoutMs of zero or less returns false without reading the
      * state in the loop.
      */
     suspend fun waitForConnectionCompletion(timeoutMs: Long): Boolean {
         log.d { "Waiting for connection completion (timeout: ${timeoutMs}ms)" }
         val startTime = System.currentTimeMillis()
         var lastState = _state.value

         // Elapsed time comes from the wall clock, so a clock change during the wait can shorten
         // or lengthen it.
         while (System.currentTimeMillis() - startTime < timeoutMs) {
             when (val state = _state.value) {
                 lastState -> {}
                 else -> {
                     log.d { "Connection state changed from $lastState to $state" }
                     lastState = state
                 }
             }
             // Checked on every pass, including the first, so a state that is already final
             // returns at once without delaying.
             when (lastState) {
                 WebSocketState.CONNECTED -> {
                     log.d { "Connection completed successfully" }
                     return true
                 }
                 WebSocketState.ERROR -> {
                     log.w { "Connection failed with error state" }
                     return false
                 }
                 WebSocketState.DISCONNECTED -> {
                     log.w { "Connection was cancelled/disconnected" }
                     return false
                 }
                 WebSocketState.CONNECTING, WebSocketState.RECONNECTING -> {
                     delay(200)
                 }
             }
         }

         log.w { "Timed out waiting for connection completion after ${timeoutMs}ms" }
         return false
     }

     /**
      * Tests the connection after resume using a ping-pong test.
      * Includes concurrency protection to prevent duplicate calls.
      *
      * @return true if ping-pong test succeeds, false otherwise
      */
     suspend fun testConnectionAfterResume(): Boolean {
         // The flag is set and read only while the mutex is held, and the mutex stays held for the
         // whole ping, so a second caller waits for the lock and then sees the flag already
         // cleared.
         return connectionTestMutex.withLock {
             // Prevent concurrent connection test calls with synchronized access
             if (isConnectionTestInProgress) {
                 log.d { "Connection test already in progress, skipping duplicate call" }
                 return false
             }

             // Reads state and session together once, so the check uses one consistent pair. The
             // log line re-reads both, so it may show newer values.
             val (currentState, sessionSnapshot) = _state.value to session
             if (currentState != WebSocketState.CONNECTED || sessionSnapshot == null) {
                 log.d { "Skipping connection test - state: ${_state.value}, session available: ${session != null}" }
                 return false
             }

             return try {
                 isConnectionTestInProgress = true
                 log.d { "Testing connection with ping-pong (timeout: ${config.resumeConnectionTestTimeoutMs}ms)" }
                 sendPingAndWaitForResponse(
                     config.resumeConnectionTestTimeoutMs,
                     200L,
                     "connection test"
                 ).also { success ->
                     when(success) {
                         true -> log.d { "Connection test successful - ping-pong working properly" }
                         false -> log.w { "Connection test failed - ping-pong not responding" }
                     }
                 }

             } finally {
                 isConnectionTestInProgress = false
             }
         }
     }
}
