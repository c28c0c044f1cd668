/*
 * Handles network online and offline events for a WebSocketManager (classId 0) or a Session
 * (otherwise). On online, each path cancels and replaces its stored networkChangeTask from
 * Scheduler, so a burst of events collapses into the last one: 200ms for the manager, 400ms for
 * the session. The manager's task reconnects a closed socket or reregisters an open one. The
 * session's task polls the socket state up to 10 times, then refreshes media and signaling, or
 * falls back to forcing a manager reconnect. On offline, the manager flags the drop, and each
 * session invite gets an Offline record.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.utils.Utils

import kotlinx.coroutines.delay

internal class NetworkChangeListener(
    private val classId: Int,
    private val target: Any
) {
    fun onOnline() {
        when (classId) {
            0 -> with(target as WebSocketManager) {
                // Double debouncing: WebSocketManager 200ms + Session 400ms

                // Clean up existing task and reset state
                networkChangeTask?.cancel()
                networkChangeTask = null

                // Clears the flag that onOffline sets. Nothing further happens when webSocket is
                // null, because only an existing socket is reconnected or reregistered here.
                networkChangeTask = Scheduler.scheduleTask("networkChangeTask", 200L, null) {
                    log.i("onlineTask")
                    networkChangeListener = false

                    if (webSocket != null) {
                        isUnintentionalDisconnect = true
                        reinviteAttempt = 0

                        try {
                            // Check if WebSocket needs reconnection (cleaned up)
                            if (webSocket?.state == null || webSocket?.state == Request.State.CLOSED) {
                                log.d("onlineTask webSocket closed/cleaned - reconnecting")
                                connect()
                            } else {
                                log.d("onlineTask webSocket is open - reregistering")
                                reRegister()
                            }
                        } catch (e: Exception) {
                            log.e("onlineTask webSocket error: ${e.message}")
                        }
                    }
                }
            }

            else -> with(target as Session) {
                log.d("networkChangeListener ONLINE")
                // A shut-down session ignores online events entirely, and its old task is left as
                // is.
                if (!isShutdown) {
                    // Clean up existing task and reset state
                    networkChangeTask?.cancel()
                    networkChangeTask = null

                    networkChangeTask = Scheduler.scheduleTask("networkChange", 400L, null) {
                        log.i("Online task triggered")
                        networkChangeListener = false

                        // Brief delay to allow sessions to clean up
                        delay(200)

                        try {
                            // Wait for WebSocket to reconnect before SIP re-registration
                            var retryCount = 0
                            val maxRetries = 10
                            val retryDelayMs = 200L

                            // Timing: after the 400ms debounce and a 200ms pause, the loop checks
                            // up to 10 times. There is no delay after the last check, so it waits
                            // 9 times, 1800ms in all.
                            while (retryCount < maxRetries) {
                                val state = webSocketState
                                log.d("Online task WebSocket check attempt ${retryCount + 1}/$maxRetries, state: $state")

                                if (state == Request.State.OPEN) {
                                    log.i("Online task WebSocket is OPEN, proceeding with real media and signaling reRegistration")

                                    // Create new alternative media session for outbound call
                                    if (sessionDirection == SessionDirection.OUTBOUND) {
                                        createAlternateMedia()
                                    }

                                    if (probeInProgress) {
                                        stopProbeAndRestart()
                                    }
                                    signalingChange(SignalingState.RE_USE)

                                    // Inbound sessions stop after the signaling change. Only
                                    // isOutbound sessions reregister, and a failure there resets
                                    // reRegisterAttempt to 0. Either return ends the whole
                                    // scheduled task, not just the loop.
                                    if (!isOutbound) {
                                        return@scheduleTask
                                    }

                                    try {
                                        reRegistration()
                                    } catch (e: Exception) {
                                        log.e("Could not initiate Signaling reRegistration", e)
                                        reRegisterAttempt = 0
                                    }
                                    return@scheduleTask
                                }

                                retryCount++
                                if (retryCount < maxRetries) {
                                    delay(retryDelayMs)
                                }
                            }

                            // WebSocket never reopened after all retries
                            log.w("WebSocket did not reopen after $maxRetries attempts (${maxRetries * retryDelayMs}ms total), forcing WebSocket reconnect")

                            // Check if WebSocketManager is waiting for this network change callback
                            val hasPendingDisconnect = wsManager.pendingDisconnectJob?.isActive == true
                            wsManager.log.d { "onlineTask pendingDisconect: $hasPendingDisconnect" }

                            // Only reached when the socket never showed OPEN. An active
                            // pendingDisconnectJob on the manager suppresses the forced connect;
                            // otherwise wsManager.connect() runs.
                            if (hasPendingDisconnect) {
                                // WebSocketManager has a pending disconnect waiting for this callback
                                wsManager.log.d { "onlineTask pendingDisconnect is active,no need for forcing reconnection" }
                            } else {
                                wsManager.connect()
                            }
                        } catch (e: Exception) {
                            log.e("Signaling ReRegistration error: ${e.message}", e)
                        }
                    }
                }
            }
        }
    }

    fun onOffline() {
        when (classId) {
            0 -> with(target as WebSocketManager) {
                // WebSocket cleanup: just close for reconnection
                networkChangeTask = Scheduler.scheduleTask("networkChangeTask", 200L, null) {
                    networkChangeListener = true
                    isUnintentionalDisconnect = true
                }
            }

            else -> {
                with(target as Session) {
                    log.d("networkChangeListener OFFLINE")
                    // Each invite gets a timestamped Network/Offline MessagePost in its
                    // messageArr; no signaling or media is changed here.
                    for ((_, inviter) in invites) {
                        inviter.messageArr.add(
                            MessagePost(Utils.getCurrentTimestamp(), "Network", "Offline")
                        )
                    }
                }
            }
        }
    }
}
