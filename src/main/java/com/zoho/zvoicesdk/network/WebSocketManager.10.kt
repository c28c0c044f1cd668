package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WebSocketManager(
    private val config: WebSocketConfig
) {
    private lateinit var log: Logger
    private val connectionTestMutex = Mutex()
    private var isConnectionTestInProgress = false
    private lateinit var _state: MutableStateFlow<WebSocketState>
    private var session: DefaultClientWebSocketSession? = null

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
                 WebSocketState.CLOSED -> {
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
