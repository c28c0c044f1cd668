/*
 * Builds log text for expected coroutine cancellations in the WebSocket manager. classId 0 to 3
 * pick fixed texts, and any other value gives the heartbeat-job text.
 */
package com.zoho.zvoicesdk.network

import java.util.concurrent.CancellationException

/**
 * On the JVM, Kotlin's CancellationException is this same java.util.concurrent type, so coroutine
 * cancellations can be passed in directly.
 */
class WebSocketManagerLambda19(private val exception: CancellationException, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                "Connection cancelled (expected): ${exception.message}"
            }

            1 -> {
                "Message receiving loop cancelled (expected during cleanup): ${exception.message}"
            }

            2 -> {
                "Channel cancellation detected from message receiving: ${exception.message}"
            }

            3 -> {
                "Normal coroutine cancellation (not a WebSocket disconnect): ${exception.message}"
            }

            else -> {
                "Single CRLF heartbeat job cancelled (expected during cleanup): ${exception.message}"
            }
        }
    }
}
