package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.utils.Utils
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.send
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.ArrayList

class WebSocketManager(val config: WebSocketConfig) {
    val log = Logger.withTag("WebSocketManager")
    val _state = MutableStateFlow<WebSocketState>(WebSocketState.DISCONNECTED)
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

    // Payload sent as the ping frame.
    var CRLF = ""

    var session: DefaultClientWebSocketSession? = null
    val scope = CoroutineScope(Dispatchers.Default)
    var heartbeatJob: Job? = null
    var watchdogJob: Job? = null
    var reconnectJob: Job? = null
    var platformWatchdog: PlatformWatchdog? = null
    val messageQueue = ArrayList<WebSocketMessage>()
    val messageMutex = Mutex()
    var lastActivityTime = 0L
    var lastHeartbeatTime = 0L
    var isAppBackgrounded = false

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
            platformWatchdog = PlatformWatchdog.schedule(timeoutMs = timeoutMs) {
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
}
