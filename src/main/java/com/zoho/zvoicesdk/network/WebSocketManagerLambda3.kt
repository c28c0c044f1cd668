/*
 * Builds log text about the WebSocket manager's connection lifecycle, with classId picking the
 * message. Each branch reads the manager's fields at the moment invoke runs. The logged state,
 * counters and timeouts are therefore those current when the text is built, not when the instance
 * was created.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.networkListener

class WebSocketManagerLambda3 (private val  manager: WebSocketManager,private val classId: Int) : () -> Any {
    override fun invoke(): Any {
        // Ids 0 to 19 each have their own text; any other value reports a state change during the
        // Single CRLF heartbeat.
        return when (classId) {
            0 -> {
                "App resumed, checking connection state: ${manager._state.value}"
            }

            1 -> {
                "Network became available at ${manager.networkRecoveryTime}"
            }

            // forceReconnect is fixed text here and always prints false.
            2 -> {
                "Checking connection status: ${manager._state.value}, forceReconnect: false"
            }

            3 -> {
                "Network became available, checking connection state: ${manager._state.value}"
            }

            // Prints the attempt about to run: with reconnectAttempts 2 and maxReconnectAttempts
            // 5, the text reads 3/5. The counter itself is not changed.
            4 -> {
                "Scheduling reconnection attempt ${manager.reconnectAttempts + 1}/${manager.config.maxReconnectAttempts}"
            }

            // The session is reported only as the result of a null check; the session itself is
            // not printed.
            5 -> {
                "Connection test skipped - state ${manager._state.value} or isSessionNull = ${manager.session == null}"
            }

            6 -> {
                "Testing connection with ping-pong after resume (timeout: ${manager.config.resumeConnectionTestTimeoutMs}ms)"
            }

            7 -> {
                "Connection state changed during establishment, aborting. Current state: ${manager._state.value}"
            }

            8 -> {
                // The adaptive timeout is recalculated from the configured base on each invoke, so
                // repeated logs can show different values if the tracker changes between calls.
                val currentAdaptiveTimeout =
                    manager.networkPerformanceTracker.calculateAdaptiveTimeout(manager.config.connectionTimeoutMs)
                "  - Adaptive timeout: ${currentAdaptiveTimeout}ms"
            }

            9 -> {
                val tracker = manager.networkPerformanceTracker
                val baseTimeout = manager.config.connectionTimeoutMs
                // Snapshot of the tracker's performance figures
                val stats = mapOf(
                    "adaptiveTimeoutEnabled" to tracker.adaptiveTimeoutEnabled,
                    "connectionHistorySize" to tracker.connectionTimeHistory.size,
                    "averageConnectionTime" to tracker.averageConnectionTime,
                    "maxConnectionTime" to tracker.maxConnectionTime,
                    "baseTimeout" to baseTimeout,
                    "currentAdaptiveTimeout" to tracker.calculateAdaptiveTimeout(baseTimeout),
                    "recentConnectionTimes" to tracker.connectionTimeHistory.toList()
                )
                // Map lookup returns Any?, but the key is set just above, so it is always present
                // and prints the tracker's average.
                val avgConnectionTime = stats["averageConnectionTime"]
                "  - Average connection time: ${avgConnectionTime}ms"
            }

            10 -> {
                "Resetting connection state after suspension from state: ${manager._state.value}"
            }

            11 -> {
                "Message receiving loop ended, connection state changed to: ${manager._state.value}"
            }

            12 -> {
                "Cleaning up WebSocket resources from state: ${manager._state.value}"
            }

            13 -> {
                "Disconnecting WebSocket from state: ${manager._state.value}"
            }

            14 -> {
                "App suspended by OS from state: ${manager._state.value}"
            }

            // Network status comes from a live networkListener.isOnline() call, not from a stored
            // manager field.
            15 -> {
                "Cannot ensure heartbeat - state: ${manager._state.value}, network: ${networkListener.isOnline()}"
            }

            16 -> {
                "Disposing WebSocket manager from state: ${manager._state.value}"
            }

            17 -> {
                "App backgrounded from state: ${manager._state.value}"
            }

            // Reads the manager's wasSuspended and isAppBackgrounded flags as they stand when the
            // text is built.
            18 -> {
                "Skipping disconnect - suspended: ${manager.wasSuspended}, backgrounded: ${manager.isAppBackgrounded}, state: ${manager._state.value}"
            }

            19 -> {
                "Starting reconnection attempt ${manager.reconnectAttempts + 1}"
            }

            else -> {
                "Connection state changed during Single CRLF heartbeat to: ${manager._state.value}, stopping heartbeat"
            }
        }
    }
}
