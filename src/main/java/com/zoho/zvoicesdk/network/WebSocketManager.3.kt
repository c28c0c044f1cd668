package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WebSocketManager(private val config: WebSocketConfig = WebSocketConfig()) {
    private val log = Logger()
    private val _state = MutableStateFlow(WebSocketState.Disconnected)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var heartbeatJob: Job? = null
    private var isAppBackgrounded = false
    private var lastActivityTime = 0L

    /**
     * Handles the app resuming from the background: checks the connection state and either
     * keeps the heartbeat and watchdog running, waits on an ongoing connection, or reconnects.
     */
    private suspend fun processAppResume() {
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
                WebSocketState.Error -> {
                    log.d("In error state, attempting to recover")
                    forceReconnect()
                }

                WebSocketState.Connecting -> {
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
                WebSocketState.Reconnecting -> {
                    log.d("Reconnection in progress, continuing process")
                }

                WebSocketState.Disconnected -> {
                    log.d("Disconnected, attempting to connect")
                    connect()
                }

                WebSocketState.Connected -> {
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

    companion object {
        fun hasActiveCall(): Boolean {
            // With no SDK instance, no call is reported as active.
            return ZohoVoiceSDK.instance?.hasActiveCall() ?: false
        }
    }
}
