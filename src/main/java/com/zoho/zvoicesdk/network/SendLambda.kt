package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger

/**
 * Writes [message] as a text frame and settles the pending promise with the outcome.
 */
internal suspend fun SipWSManager.sendText(
    message: String,
    resolve: (Unit) -> Unit,
    reject: (Exception) -> Unit
) {
    // A missing socket leaves sent null. That rejects exactly as a write returning false does.
    val sent = (websocket as WebSocketManager?)?.sendMessage(WebSocketMessage(0L, "text/plain", message))
    val logger = log as Logger
    if (sent == true) {
        logger.d { "SipWSManager Sent with OpCode : 1: $message" }
        // Resolves only when sendMessage returned true. null and false both reject.
        resolve(Unit)
    } else {
        logger.e { "SipWSManager: Failed to send message: $message" }
        reject(Exception("Failed to send message (WebSocket state issue)"))
    }
}
