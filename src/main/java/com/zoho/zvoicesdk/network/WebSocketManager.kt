package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.network.WebSocketState.CONNECTED
import com.zoho.zvoicesdk.network.WebSocketState.DISCONNECTED
import com.zoho.zvoicesdk.network.WebSocketState.ERROR
import com.zoho.zvoicesdk.network.WebSocketState.RECONNECTING

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

class WebSocketManager(
    private val config: WebSocketConfig,
    private val listener: WebSocketListener,
    instanceId: String = generateInstanceId()
) {
    private val instanceLog = Logger.withTag(instanceId)

    /**
     * One HttpClient is shared under the "engine" cache key, so every manager reuses the same CIO
     * client instead of building its own.
     */
    private val httpClient = InMemoryCache.retrieve("engine")
            ?: InMemoryCache.getOrCreate("engine") { HttpClient(CIO) }

    private val _state = MutableStateFlow(WebSocketState.DISCONNECTED)
    val state = _state.asStateFlow()
    private val _networkAvailable = MutableStateFlow(networkListener.isOnline())
    private var session: DefaultClientWebSocketSession? = null
    private var CRLF = "\r\n"
    private var reconnectAttempts = 0
    private var connectionJob: Job? = null
    private var heartbeatJob: Job? = null
    private var reconnectJob: Job? = null
    private var pendingDisconnectJob: Job? = null
    private var watchdogJob: Job? = null
    private var lifecycleDebounceJob: Job? = null
    private val serverManager = ServerManager(config.maxServerFailures, config.processedServerUrls)
    private val networkPerformanceTracker = NetworkPerformanceTracker()

    private var lastActivityTime = 0L
    private var lastHeartbeatTime = 0L
    private var lastConnectionAttemptTime = 0L
    private var wasSuspended = false
    private var suspensionTime = 0L
    private var networkRecoveryTime = 0L
    private var lastLifecycleChangeTime = 0L
    private var lastResumeTime = 0L
    private var lastNetworkState = false
    private var lastReconnectTime = 0L
    private var isAppBackgrounded = false
    private var isConnectionInProgress = false
    private var isForceReconnectInProgress = false

    private val connectionMutex = Mutex()
    private val messageMutex = Mutex()
    private val messageHandlers = mutableMapOf<String, (JsonObject) -> Unit>()
    private val messageQueue = mutableListOf<String>()

    /**
     * SupervisorJob keeps one failed child (watchdog, startup, reconnect) from cancelling the
     * others launched in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var networkChangeTask: TaskHandle? = null

    private val connectionTestMutex = Mutex()

    private val connectionCheckMutex = Mutex()

    private var isConnectionCheckInProgress = false

    private var isConnectionTestInProgress = false


    private val connectionTimeoutMs = 10000L


    private var platformWatchdog: PlatformWatchdog? = null

    private val errorHandlingMutex = Mutex()

    private var isErrorHandlingInProgress = false


    private val isDisposed = AtomicBoolean(false)

    private lateinit var networkChangeListener: WebSocketManagerNetworkListener
    private lateinit var appCycleListener: WebSocketManagerAppCycleListener

    private var lastCallState = false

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

    private fun listenNetworkChanges() {
        networkChangeListener = WebSocketManagerNetworkListener(this)
        ZohoVoiceSDK.instance?.addListener(networkChangeListener, "network")
    }

    private fun listenAppCycleChanges() {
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
    private suspend fun initializeOnAppStart() {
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


    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
    }

    private fun closeSession() {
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

    private fun getCurrentTime() =
        System.currentTimeMillis()



    companion object {
        private val log = Logger.withTag("WebSocketManager")
    }



    /**
     * Enhanced connection management with better duplicate prevention
     */
    suspend fun connect() {
        // Both the tracked availability flag and a live isOnline check must report a network. If
        // either is false, listener.onError is called instead of connecting.
        if (_networkAvailable.value && networkListener.isOnline()) {
            connectSocket()
        } else {
            log.i { "No network available, skipping connection attempt" }
            listener.onError(ErrorType.CONNECTION_ERROR, "No network available")
        }
    }

    /**
     * Improved disconnect with better cleanup
     */
    suspend fun disconnect() {
        log.d { "Disconnecting WebSocket" }

        // Holding connectionMutex keeps this teardown from interleaving with other work that takes
        // the same lock.
        connectionMutex.withLock {
            // Cancel all jobs
            connectionJob?.cancel()
            heartbeatJob?.cancel()
            reconnectJob?.cancel()
            pendingDisconnectJob?.cancel()
            watchdogJob?.cancel()

            // Reset state
            isConnectionInProgress = false
            // Resetting the counter means a later connect starts its reconnect sequence from zero.
            reconnectAttempts = 0

            // Clear queues
            messageQueue.clear()
            // Registered handlers are removed too, so they must be added again after a disconnect.
            messageHandlers.clear()

            // Close session
            withContext(Dispatchers.IO) {
                session?.close()
            }
            // Nulling the session after close means sendMessage queues instead of sending while
            // disconnected.
            session = null

            // Update state
            updateState(DISCONNECTED)
        }
    }

    /**
     * Enhanced ping with connection verification
     */
    private suspend fun sendPingMessage() {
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
    private suspend fun listenMessages() {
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
    private suspend fun flushMessageQueue() {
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
                    session?.send(Frame.Text(message))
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
    private suspend fun handleWebSocketError(context: String, error: Exception) {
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
    private fun handleSendError(context: String, error: Exception): Result.Error {
        log.e { "$context: ${error.message}" }
        return Result.Error(
            "$context: ${error.message ?: "Unknown error"}",
            error,
            ErrorType.MESSAGE_SEND_FAILED
        )
    }

    private fun handleConnectionClosed() {
        log.d { "handleConnectionClosed called" }
        // handleConnectionClosed is not suspending, so reconnection is launched on the manager's
        // scope and the caller does not wait for it.
        scope.launchOnIo {
            startReconnectionProcess()
        }
    }


}
