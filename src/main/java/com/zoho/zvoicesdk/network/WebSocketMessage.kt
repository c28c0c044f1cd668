package com.zoho.zvoicesdk.network

import kotlinx.serialization.Serializable

// WebSocket message model
@Serializable
    data class WebSocketMessage(
        val type: String,           // Message type identifier
        val data: String,           // Message data payload
        val timestamp: Long = 0     // Message timestamp
) {
    constructor(timestamp: Long, type: String, data: String) : this(type, data, timestamp)
}
