/*
 * Runs one reconnection attempt for a WebSocketManager, using backoff with jitter. run waits out
 * the delay and times the wait to spot a suspended process. It then checks the network, the app's
 * background state, active calls and the connection state again before it connects. It reads and
 * writes the manager's shared state, attempt counter, last reconnect time and suspension time. A
 * failed connect, or a job that ends while still RECONNECTING, leaves the state at ERROR. A
 * cancelled attempt turns ERROR into DISCONNECTED.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.model.Severity
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * Reconnection logic with exponential backoff.
 */
class ScheduleReconnectBlock(private val manager: WebSocketManager) {
    suspend fun run() {
        val logger = manager.log
        try {
            val min = manager.config.reconnectDelayMs
            // With a 1000 ms base, attempts 0, 1, 2 and 3 give 1000, 2000, 4000 and 8000 ms. From
            // attempt 4 on, the delay is capped at 10000 ms; up to one base delay of jitter is added.
            val exponentialDelay = minOf(min * (1L shl manager.reconnectAttempts), 10L * min)
            // The jitter is drawn from zero up to but not including min; nextLong throws if min is
            // not positive, and the catch below then logs that and no reconnect happens.
            val jitter = Random.nextLong(0L, min)
            val delayMs = exponentialDelay + jitter

            val activeCall = WebSocketManager.hasActiveCall()
            logger.d(reconnectDelayLog(delayMs, manager, activeCall))

            val startMs = utils.getTimestamp()
            delay(delayMs)
            val elapsedMs = utils.getTimestamp() - startMs
            // The wait counts as suspended when it took over twice the requested time; for
            // example, a 2000 ms delay that took 4500 ms is flagged, and past 60000 ms the backoff
            // restarts from the base delay.
            val suspended = elapsedMs > delayMs * 2
            if (suspended) {
                logger.w(delayWarningLog(delayMs, elapsedMs))
                if (elapsedMs > 60000) {
                    logger.platformLog(Severity.Warn, "Extended suspension detected during reconnection, resetting attempts")
                    manager.reconnectAttempts = 0
                }
            }

            val calls = WebSocketManager.hasActiveCall()
            val online = networkListener.isOnline()
            val current = manager._state.value
            // This is true only after a detected suspension, and only within 10 seconds of the
            // manager's recorded suspension time; it lets the reconnect go ahead even while the
            // app is in the background.
            val recentlyResumed = suspended && (System.currentTimeMillis() - manager.suspensionTime) < 10_000
            // For example, online, backgrounded, with no call and not recently resumed gives
            // false, and so does any state that is already CONNECTED or CONNECTING.
            val canReconnect = online &&
                    (!PlatformUtils.isAppInBackground() || calls || recentlyResumed) &&
                    current != WebSocketState.CONNECTED &&
                    current != WebSocketState.CONNECTING

            logger.d(
                reconnectCheckLog(online, calls, recentlyResumed, current, canReconnect)
            )

            if (canReconnect) {
                logger.d(reconnectingLog(manager))
                manager._state.value = WebSocketState.RECONNECTING
                // The counter is raised before the listener is called, so onReconnecting receives
                // the number of this attempt; that matches the plus-one shown in the log just
                // above.
                manager.reconnectAttempts++
                manager.lastReconnectTime = System.currentTimeMillis()
                try {
                    manager.listener?.onReconnecting(manager.reconnectAttempts)
                } catch (e: Exception) {
                    logger.e(listenerErrorLog(e))
                }
                val connected = manager.connect()
                // The state drops to ERROR only if it is still RECONNECTING, so a state that
                // connect set itself is not overwritten.
                if (!connected && manager._state.value == WebSocketState.RECONNECTING) {
                    logger.platformLog(Severity.Warn, "Connection attempt failed, resetting RECONNECTING state to ERROR")
                    manager._state.value = WebSocketState.ERROR
                }
            } else {
                if (!online) {
                    logger.platformLog(Severity.Debug, "Reconnection cancelled - network unavailable")
                } else {
                    logger.platformLog(Severity.Debug, "Reconnection cancelled - conditions changed during delay")
                }
                // Only ERROR is moved to DISCONNECTED; any other state is left as it was.
                if (manager._state.value == WebSocketState.ERROR) {
                    manager._state.value = WebSocketState.DISCONNECTED
                }
            }
        } catch (e: Exception) {
            // Failures from the delay, the checks or connect are logged with their full stack, and
            // the finally block still runs after them.
            logger.e(reconnectionErrorLog(e))
            logger.e(stackTraceLog(e))
        } finally {
            // A job that ends while still RECONNECTING must not leave that state behind
            if (manager._state.value == WebSocketState.RECONNECTING) {
                manager._state.value = WebSocketState.ERROR
                logger.platformLog(Severity.Debug, "Reconnection job completed, resetting state to ERROR")
            }
        }
    }
}

// The reconnection's log texts.
private fun reconnectDelayLog(delayMs: Long, manager: WebSocketManager, activeCall: Boolean) =
    "Reconnect scheduled in ${delayMs}ms (attempt ${manager.reconnectAttempts + 1}, activeCall=$activeCall)"

private fun delayWarningLog(delayMs: Long, elapsedMs: Long) =
    "Reconnect delay of ${delayMs}ms took ${elapsedMs}ms, the process was likely suspended"

private fun reconnectCheckLog(online: Boolean, calls: Boolean, recentlyResumed: Boolean, current: WebSocketState, canReconnect: Boolean) =
    "Reconnect check online=$online activeCall=$calls recentlyResumed=$recentlyResumed state=$current canReconnect=$canReconnect"

/**
 * It prints attempts plus one, so it shows the upcoming attempt number only when it is called
 * before the counter is raised.
 */
private fun reconnectingLog(manager: WebSocketManager) = "Reconnecting, attempt ${manager.reconnectAttempts + 1}"

private fun listenerErrorLog(e: Exception) = "Error invoking listener onReconnecting: ${e.message}"

private fun reconnectionErrorLog(e: Exception) = "Reconnection error: ${e.message}"

private fun stackTraceLog(e: Exception) = "Full stack: ${e.stackTraceToString()}"
