/*
 * Builds log text for a named operation that needs the CONNECTED state. classId 0 means the
 * operation was skipped, 1 means it was interrupted, and any other value means a ping-pong failure
 * that skips reconnection.
 */
package com.zoho.zvoicesdk.network

class WebSocketManagerLambda62 (private val operation: String,private val manager: WebSocketManager,private val classId: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                "$operation skipped - not in CONNECTED state (current: ${manager._state.value})"
            }

            1 -> {
                "$operation interrupted - connection state changed to ${manager._state.value}"
            }

            else -> {
                "Ping-pong failure from $operation but not in CONNECTED state (${manager._state.value}), skipping reconnection"
            }
        }
    }
}
