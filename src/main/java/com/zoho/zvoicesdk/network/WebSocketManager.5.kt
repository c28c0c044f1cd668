package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.close
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class WebSocketManager(
    private val scope: CoroutineScope,
    private val connectionTimeoutMs: Long
) {

    private var session: DefaultClientWebSocketSession? = null
    private val log = Logger()
    private val _state: MutableStateFlow<WebSocketState> = MutableStateFlow(WebSocketState.DISCONNECTED)
    private var heartbeatJob: Job? = null
    private var watchdogJob: Job? = null
    private var reconnectJob: Job? = null
    private var connectionJob: Job? = null // Track connection jobs to prevent duplicates
    private val connectionMutex = Mutex() // Synchronize connection attempts
    private var isConnectionInProgress = false // Track if connection is currently in progress
    private var lastConnectionAttemptTime = 0L // Track when the last connection attempt started
    private var platformWatchdog: PlatformWatchdog? = null
    private var wasSuspended = false // Track if app was recently suspended
    private var suspensionTime = 0L // Track when suspension occurred
    private var networkRecoveryTime = 0L // Track when network was recently recovered
    private var isForceReconnectInProgress = false // Track if force reconnection is in progress
    private var pendingDisconnectJob: Job? = null // Track pending disconnect jobs to cancel them
    private var lifecycleDebounceJob: Job? = null // Track lifecycle state change debouncing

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
    suspend fun connect(): Boolean? {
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

}
