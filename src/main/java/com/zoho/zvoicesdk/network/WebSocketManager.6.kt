package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger

import io.ktor.client.HttpClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock

class WebSocketManager internal constructor(
    private val httpClient: HttpClient,
    private val scope: CoroutineScope,
    private val serverManager: ServerManager,
    private val listener: WebSocketListener?,
) {
    private val log = Logger(this)
    // App lifecycle detection - Platform specific
    private var isAppBackgrounded = false
    private var appCycleListener: AppCycleListener? = null
    private var lifecycleDebounceJob: Job? = null
    // Network change listener
    private var networkChangeListener: NetworkChangeListener? = null
    // State management
    private val _state = MutableStateFlow(WebSocketState.DISCONNECTED)
    val state = _state.asStateFlow()
    private var wasSuspended = false
    private var suspensionTime = 0L
    private var connectionJob: Job? = null
    private var heartbeatJob: Job? = null
    private var watchdogJob: Job? = null
    private var platformWatchdog: PlatformWatchdog? = null // Platform-specific watchdog
    private var pendingDisconnectJob: Job? = null // Track pending disconnect for debounce
    private var reconnectJob: Job? = null
    // Message queue
    private val messageQueue = mutableListOf<Any>()
    // Registered message handlers
    private val messageHandlers = mutableMapOf<String, Any>()
    // Reconnection state
    private var reconnectAttempts = 0
    // Timing
    private var lastActivityTime = 0L
    private var lastHeartbeatTime = 0L
    private var lastReconnectTime = 0L
    private var lastConnectionAttemptTime = 0L
    // Network performance tracking
    private val networkPerformanceTracker = NetworkPerformanceTracker()
    // Mutex to prevent concurrent connection attempts
    private val connectionMutex = kotlinx.coroutines.sync.Mutex()
    private var isConnectionInProgress = false
    private var isForceReconnectInProgress = false
    private val isDisposed = AtomicBoolean(false)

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
                WebSocketState.CONNECTION -> {
                    log.d { "Connection in progress, cancelling and disconnecting" }
                }
                WebSocketState.CONNECTED -> {
                    log.d { "Connected, performing normal disconnect" }
                }
                WebSocketState.RECONNECTION -> {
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
        // once; every later call returns here without touching jobs, the client or the scope.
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
        // Close the HTTP client
        try { httpClient.close() } catch (e: Exception) { log.e { "closing HttpClient during dispose: ${e.message}" } }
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
}
