/*
 * Formats a single millisecond duration into one of fourteen connection or lifecycle log messages,
 * with classId picking the message. The same field carries a different meaning per id: an elapsed
 * time, a suspension length, a timeout or a delay.
 */
package com.zoho.zvoicesdk.network

class WebSocketManagerLambda2(private val elapsedMs: Long, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Ids above 12 or below 0 fall through to the fallback watchdog text.
        return when (classId) {
            0 -> {
                "Connection attempted too recently (${elapsedMs}ms ago), skipping"
            }

            1 -> {
                "Connection completion timeout after ${elapsedMs}ms"
            }

            // The 90000ms figure here and the 3000ms figure below are fixed wording; elapsedMs is
            // only printed beside them and never compared with them here.
            2 -> {
                "RECONNECTING state appears stuck (${elapsedMs}ms > 90000ms), forcing reset"
            }

            3 -> {
                "Reconnection in progress for ${elapsedMs}ms, waiting..."
            }

            4 -> {
                "App was suspended for ${elapsedMs}ms"
            }

            5 -> {
                "Slow connection detected: ${elapsedMs}ms (threshold: 3000ms)"
            }

            6 -> {
                "Rapid lifecycle change detected (${elapsedMs}ms), debouncing..."
            }

            // Here the value is the timeout being waited on, not time already spent.
            7 -> {
                "Waiting for connection completion (timeout: ${elapsedMs}ms)"
            }

            8 -> {
                "App background detected but was recently suspended (${elapsedMs}ms), skipping background handling"
            }

            9 -> {
                "Lifecycle monitoring was suspended for ${elapsedMs}ms"
            }

            10 -> {
                "Skipping lifecycle check due to suspension (delay: ${elapsedMs}ms)"
            }

            11 -> {
                "Single CRLF heartbeat timeout after ${elapsedMs}ms, reconnecting"
            }

            12 -> {
                "Watchdog timeout triggered after ${elapsedMs}ms"
            }

            else -> {
                "Fallback watchdog timeout triggered after ${elapsedMs}ms"
            }
        }
    }
}
