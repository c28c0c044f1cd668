package com.zoho.zvoicesdk.network

import java.net.URLEncoder

/**
 * Where and how a WebSocketManager connects: the server URLs (tried in turn), the handshake
 * headers, the query parameters appended to every URL, and the timings of its connect, heartbeat,
 * watchdog and reconnect loops.
 */
data class WebSocketConfig(
    val serverUrls: List<String> = emptyList(),
    val headers: Map<String, String> = emptyMap(),
    val queryParams: Map<String, String> = emptyMap(),
    val reconnectDelays: List<Long> = listOf(1000L),
    val connectionTimeoutMs: Long = 10_000L,
    val maxReconnectAttempts: Int = 5,
    val maxServerFailures: Int = 3,
    val watchdogTimeoutMs: Long = 30_000L,
    val resumeConnectionTestTimeoutMs: Long = 5_000L,
    val heartbeatIntervalMs: Long = 25_000L,
    val heartbeatTimeoutMs: Long = 5_000L,
    val keepAliveIntervalMs: Long = 25_000L,
) {
    init {
        require(serverUrls.all { it.startsWith("wss://") || it.startsWith("ws://") }) {
            "WebSocket server URLs must start with ws:// or wss://: $serverUrls"
        }
    }

    /** The base delay of the reconnect backoff: the longest of the configured delays. */
    val reconnectDelayMs: Long get() = reconnectDelays.maxOrNull()?.takeIf { it > 0 } ?: 1000L

    /** The server URLs with the query parameters appended, each key and value URL-encoded. */
    val processedServerUrls: List<String> = serverUrls.map { url ->
        if (queryParams.isEmpty()) url
        else url + (if (url.contains('?')) "&" else "?") +
                queryParams.entries.joinToString("&") { encodeUrl(it.key) + "=" + encodeUrl(it.value) }
    }

    companion object {
        /**
         * Uses form encoding, so a space becomes "+", not "%20". For example, "a b&c" becomes
         * "a+b%26c".
         */
        fun encodeUrl(value: String): String = URLEncoder.encode(value, "UTF-8")
    }
}
