/*
 * Keeps a connected socket alive by sending a CRLF text frame and then looping: wait, ping, and
 * restart the watchdog on each reply. The loop runs while the state is CONNECTED and the app is
 * foregrounded or has an active call.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.utils.Utils

import io.ktor.websocket.Frame

import java.util.concurrent.CancellationException

internal suspend fun WebSocketManager.heartbeatLoop() {
    val hbLog = log
    try {
        val currentConfig = config
        // Background values override the config and are fixed when the loop starts. For example,
        // Android in the background pings every 30 s with a 5 s timeout.
        val hbInterval = when {
            Utils.isiOS() && PlatformUtils.isAppInBackground() -> 5_000L
            Utils.isAndroid() && PlatformUtils.isAppInBackground() -> 30_000L
            else -> currentConfig.heartbeatIntervalMs
        }
        val timeoutMs = when {
            Utils.isiOS() && PlatformUtils.isAppInBackground() -> 3_000L
            Utils.isAndroid() && PlatformUtils.isAppInBackground() -> 5_000L
            else -> currentConfig.heartbeatTimeoutMs
        }

        // Returns without any error handling, so no heartbeat runs while offline.
        if (!networkListener.isOnline()) {
            hbLog.w("Network not available, deferring heartbeat start")
            return
        }

        // Send initial heartbeat with CRLF
        try {
            // If session is null, the send is skipped but lastHeartbeatTime is still set.
            session?.send(Frame.Text(CRLF))
            lastHeartbeatTime = utils.currentTimeMillis()
        } catch (e: Exception) {
            hbLog.e { "Initial heartbeat failed: ${e.message}" }
            // The failure is escalated only while CONNECTED, so an already closing connection is
            // not reported again.
            if (_state.value == WebSocketState.CONNECTED) {
                handleConnectionError(e)
            }
            return
        }
        
        // Checked only between iterations, so backgrounding without a call ends the loop after the
        // current ping.
        while (_state.value == WebSocketState.CONNECTED && (!isAppBackgrounded || hasActiveCall())) {
            try {
                kotlinx.coroutines.delay(hbInterval)

                // The state may change during the delay, so it is checked again before pinging.
                if (_state.value != WebSocketState.CONNECTED) {
                    hbLog.d { "Connection no longer active (state=${_state.value}), stopping heartbeat" }
                    return
                }

                utils.currentTimeMillis()

                // Use centralized ping call for each heartbeat
                val ok = sendPingAndWaitForResponse(timeoutMs, 200, "heartbeat")
                // A timeout only ends the loop and, unlike an exception, does not call
                // handleConnectionError.
                if (!ok) {
                    hbLog.w { "Heartbeat ping timed out after ${timeoutMs}ms" }
                    hbLog.w("No heartbeat response received from server - connection may be dead")
                    return
                }

                // Response received, restart the connection watchdog
                startWatchdog()
            } catch (e: CancellationException) {
                // Rethrown so the generic catch below does not treat cancellation as a connection
                // failure.
                throw e
            } catch (e: Exception) {
                hbLog.e { "Heartbeat failed: ${e.message}" }
                if (_state.value == WebSocketState.CONNECTED) {
                    handleConnectionError(e)
                }
                return
            }
        }
    } catch (e: CancellationException) {
        // Cancellation ends the loop quietly, with a debug log only.
        hbLog.d { "Heartbeat loop cancelled: ${e.message}" }
    } catch (e: Exception) {
        hbLog.e { "Heartbeat loop error: ${e.message}" }
        if (_state.value == WebSocketState.CONNECTED) {
            handleConnectionError(e)
        }
    }
}
