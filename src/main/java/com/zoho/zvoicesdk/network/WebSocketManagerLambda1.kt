/*
 * Holds the log text for exceptions caught across the WebSocket manager, and builds it only when
 * invoke runs, not when the instance is created. Each instance pairs a caught exception with a
 * classId, and the when below maps that id to a fixed template. The template then appends either
 * the exception's message or its full stack trace.
 */
package com.zoho.zvoicesdk.network

class WebSocketManagerLambda1(private val exception: Exception, private val classId: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        // Ids 0 to 28 each have their own template. Any other value, negative included, gets the
        // reconnection-scheduling text, so a wrong id yields a plausible but misleading message
        // instead of an error.
        return when (classId) {
            // A null message is interpolated as the literal word null, so an exception without a
            // message still produces a line.
            0 -> {
                "Failed to start connection: ${exception.message}"
            }

            // Ids 1, 2, 4 and 6 produce identical stack-trace text, so the log line alone cannot
            // tell which listener failed.
            1 -> {
                "Listener exception: ${exception.stackTraceToString()}"
            }

            2 -> {
                "Listener exception: ${exception.stackTraceToString()}"
            }

            3 -> {
                "Error invoking transport listener onConnected: ${exception.message}"
            }

            4 -> {
                "Listener exception: ${exception.stackTraceToString()}"
            }

            5 -> {
                "Error invoking transport listener onReconnected: ${exception.message}"
            }

            6 -> {
                "Listener exception: ${exception.stackTraceToString()}"
            }

            7 -> {
                "WebSocket error: ${exception.message}"
            }

            8 -> {
                "Failed to send message: ${exception.message}"
            }

            9 -> {
                "Error in error listener: ${exception.message}"
            }

            10 -> {
                "Error in disconnected listener: ${exception.message}"
            }

            11 -> {
                "Failed to start platform watchdog: ${exception.message}"
            }

            12 -> {
                "Error in reconnected listener: ${exception.message}"
            }

            13 -> {
                "Error in connected listener: ${exception.message}"
            }

            // Ids 14 and 23 also share this same stack-trace text.
            14 -> {
                "Exception stack trace: ${exception.stackTraceToString()}"
            }

            // stackTraceToString includes the cause chain, so these entries can span many lines,
            // while the message-based ones stay on one.
            15 -> {
                "Error in message receiving loop: ${exception.stackTraceToString()}"
            }

            16 -> {
                "Error in message listener: ${exception.message}"
            }

            17 -> {
                "Failed to send WebSocket pong: ${exception.message}"
            }

            18 -> {
                "Error processing frame: ${exception.message}"
            }

            19 -> {
                "Error in disconnected listener: ${exception.message}"
            }

            20 -> {
                "Error in state flow collection: ${exception.message}"
            }

            21 -> {
                "Error in state change listener: ${exception.message}"
            }

            22 -> {
                "Connection attempt failed: ${exception.message}"
            }

            23 -> {
                "Exception stack trace: ${exception.stackTraceToString()}"
            }

            24 -> {
                "Error testing connection: ${exception.message}"
            }

            25 -> {
                "Error during zombie connection recovery from connection check: ${exception.message}"
            }

            26 -> {
                "Error in pending disconnect job: ${exception.message}"
            }

            27 -> {
                "Error in lifecycle debounce: ${exception.message}"
            }

            28 -> {
                "Error testing connection after network recovery: ${exception.message}"
            }

            else -> {
                "Error in reconnection scheduling: ${exception.message}"
            }
        }
    }
}
