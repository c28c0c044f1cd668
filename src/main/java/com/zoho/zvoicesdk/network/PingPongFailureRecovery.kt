package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.networkListener

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

/**
 * Recovery helper bound to one manager; source appears in every log line to show which path
 * triggered recovery, and openSession also uses it as the connection URL.
 */
internal class PingPongFailureRecovery(
    private val manager: WebSocketManager,
    private val source: String
) {
    
    /**
     * Recover from ping-pong failure
     */
    suspend fun recoverFromPingPongFailure() {
        val log = manager.log
        try {
            // Network check at function start - exit if no network
            if (!networkListener.isOnline()) {
                log.w { "No network - skipping ping-pong failure recovery (triggered by $source)" }
                return
            }
            
            log.d { "Recovering from ping-pong failure - triggering reconnection (triggered by $source)" }
            
            // Check if force reconnection is already in progress
            if (!manager.isForceReconnectInProgress) {
                manager.forceReconnect()
            } else {
                log.d { "Force reconnect already in progress, skipping ping-pong failure recovery" }
            }
        } catch (e: Exception) {
            log.e { "Error during ping-pong failure recovery (triggered by $source): ${e.message}" }
            // Errors are logged, not rethrown
        }
    }
    
    /**
     * Open a WebSocket session to the source URL and return it
     */
    suspend fun openSession(): DefaultClientWebSocketSession {
        val client = manager.httpClient
        
        // Each call opens a new session; closing it is left to the caller.
        return client.webSocketSession {
            url(source)
            method = HttpMethod.Get
            
            // Add headers
            manager.config.headers.forEach { (key, value) ->
                header(key, value)
            }
        }
    }
    
    /**
     * Recover from channel cancellation
     */
    suspend fun recoverFromChannelCancellation() {
        val log = manager.log
        try {
            // Network check at function start - exit if no network
            if (!networkListener.isOnline()) {
                log.w { "Network not available, skipping reconnection after channel cancellation from $source" }
                return
            }
            
            log.d { "Triggering immediate reconnection due to channel cancellation from $source" }
            
            // Same guard and error handling as ping-pong recovery; only the log text differs.
            if (!manager.isForceReconnectInProgress) {
                manager.forceReconnect()
            } else {
                log.d { "Force reconnect already in progress, skipping channel cancellation recovery" }
            }
        } catch (e: Exception) {
            log.e { "Error during channel cancellation recovery from $source: ${e.message}" }
            // Errors are logged, not rethrown
        }
    }
}
