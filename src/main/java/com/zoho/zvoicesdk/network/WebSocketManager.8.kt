package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import java.io.EOFException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages WebSocket connections.
 *
 * @property listener The listener to notify about connection events.
 */
internal class WebSocketManager(
    val listener: WebSocketListener?
 ) {
    private var session: DefaultClientWebSocketSession? = null
      var reconnectAttempts = ZVoiceConstant.INT_ZERO
    private var lastReconnectTime = ZVoiceConstant.LONG_ZERO

    private val _state = PlatformUtils.createStateFlow(WebSocketState.DISCONNECTED)

    /** The current state of the WebSocket connection. */
    val state = _state.asStateFlow()
    private var isConnectionInProgress = false
    private var isForceReconnectInProgress = false // Prevents multiple force reconnect attempts
    private var lastConnectionAttemptTime = ZVoiceConstant.LONG_ZERO


    private var lastActivityTime = ZVoiceConstant.LONG_ZERO
  private val messageQueue = mutableListOf<WebSocketMessage>()
    // Background handling properties
     var isAppBackgrounded = false
      private var lastHeartbeatTime = ZVoiceConstant.LONG_ZERO


    // Suspension tracking properties
    private var suspensionTime = ZVoiceConstant.LONG_ZERO
    private var wasSuspended = false

    /**
     * Starts receiving messages from the WebSocket connection.
     *
     * Handles incoming messages, SIP keep-alive pings and WebSocket ping/pong frames.
     */
    private suspend fun receiveMessages() {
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

}
