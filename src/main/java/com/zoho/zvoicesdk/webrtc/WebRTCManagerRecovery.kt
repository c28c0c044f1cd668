/*
 * Decides how to recover a peer connection, either by checking its ICE state or by retrying it.
 * Work is skipped while the manager is disposed, already busy or offline. Otherwise a delayed
 * retry is scheduled, or the call is ended once the retry limit is reached. The ICE check reads
 * connectionState and then records a still-connected state, hands off to retryPeerConnection when
 * the SDK is registered, or re-initializes the peer. The retry path schedules
 * runPeerConnectionRetry through Scheduler after a delay that depends on the state. Both paths
 * share the manager's isIceCheckRunning, isReconnecting, retryCount and retryTaskHandle, and many
 * steps append a timestamped line to the invite's messageArr.
 */
package com.zoho.zvoicesdk.webrtc

import android.util.Log

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import com.zoho.zvoicesdk.sip.sessions.SessionRtcListener
import com.zoho.zvoicesdk.utils.Utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Debug output to logcat and to the SDK log writer, honouring the configured severity
private fun debugLog(tag: String, message: String) {
    // Nothing is written unless Debug is at or above the minimum severity; isLoggable gates only
    // the logcat copy, and the SDK log writer still receives the message.
    if (LogConfig.config.minSeverity <= Severity.Debug) {
        if (LogConfig.config.isLoggable) {
            Log.d(tag, message)
        }
        Logger.writeLog("Debug", tag, message)
    }
}

/**
 * Promise bodies of the peer connection recovery:
 * kind 0 checks the ICE state, any other kind retries the peer connection.
 */
class WebRTCManagerRecovery(
    private val manager: WebRTCManager,
    private val reInvite: Boolean,
    private val kind: Int,
) : Function2<(Unit) -> Unit, (Throwable) -> Unit, Unit> {
    override fun invoke(resolve: (Unit) -> Unit, reject: (Throwable) -> Unit) {
        when (kind) {
            0 -> {
                val messageArr = manager.invite.messageArr
                val log = manager.log
                // Each guard resolves rather than rejects, so a skipped check looks to the caller
                // like a completed one.
                if (manager.isDisposed) {
                    log.w("checkIceState ignored, WebRTCManager already disposed.")
                    resolve(Unit)
                } else if (manager.isIceCheckRunning) {
                    // Prevent concurrent execution
                    log.w("checkIceState already running, skipping this check.")
                    resolve(Unit)
                } else if (manager.isReconnecting) {
                    log.w("ReInit Peer isRunning skipping this check.")
                    resolve(Unit)
                } else {
                    // Set before the state switch and cleared on every branch. In the CONNECTED
                    // branch it is cleared only after the 1 s delay, so checks arriving within
                    // that second are skipped.
                    manager.isIceCheckRunning = true
                    when (manager.connectionState) {
                        ZPeerConnectionState.CONNECTED -> {
                            manager.scope.launch {
                                delay(1000L) // Give it 1 second more
                                messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC",
                                    "PC ${manager.connectionState} - Peer connection not disconnected"))
                                manager.isIceCheckRunning = false
                                resolve(Unit)
                            }
                        }
                        ZPeerConnectionState.DISCONNECTED,
                        ZPeerConnectionState.FAILED,
                        ZPeerConnectionState.CLOSED -> {
                            val isReg = ZohoVoiceSDK.instance?.session?.isRegistered()
                            log.d("checkIceState PeerConnection is ${manager.connectionState}, re-initializing. isReg $isReg")
                            // A retry starts only when the session reports registered; a missing
                            // SDK instance gives null and counts as not registered, so only a note
                            // is recorded. The retry passes false, so the connected, in-progress
                            // and retry-limit guards of the retry path all apply.
                            if (isReg == true) {
                                manager.retryPeerConnection(false)
                            } else {
                                messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC",
                                    "checkIceState PC ${manager.connectionState} - checkState Not Reg. waiting for reg"))
                                log.d("checkIceState ZohoVoiceSDK is not registered, wait for registration.")
                            }
                            manager.isIceCheckRunning = false
                        }
                        else -> {
                            log.d("checkIceState PeerConnection is ${manager.connectionState}, needs to handle.")
                            val tag = log.tag
                            messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC",
                                "checkIceState PC ${manager.connectionState} - Needs to handle"))
                            // reInvite decides whether this check re-initializes the peer itself
                            // or leaves the restart to registration handling.
                            if (!reInvite) {
                                debugLog(tag, "Requesting ICE restart")
                                manager.scope.launch {
                                    manager.reInitPeer(true)
                                }
                            } else {
                                debugLog(tag, "Re-invite required, not requesting ICE restart. let on register do that.")
                            }
                            manager.isIceCheckRunning = false
                        }
                    }
                }
            }
            else -> {
                val maxRetryCount = manager.maxRetryCount
                val invite = manager.invite
                val messageArr = invite.messageArr
                val log = manager.log
                if (manager.isDisposed) {
                    log.w("retryPeerConnection ignored, WebRTCManager already disposed.")
                    reject(Error("WebRTCManager already disposed."))
                } else if (!networkListener.isOnline()) {
                    debugLog(log.tag, "retryPeerConnection ignored. Network is offline, waiting for online.")
                    reject(Error("Network is offline, wait for online to retry."))
                    manager.isReconnecting = false
                } else {
                    val connectionState = manager.connectionState
                    // reInvite acts as force. It bypasses the connected, in-progress and
                    // retry-limit guards, but not the disposed or offline ones.
                    val force = reInvite
                    if (connectionState == ZPeerConnectionState.CONNECTED && !force) {
                        debugLog(log.tag, "retryPeerConnection ignored. PeerConnection is already connected.")
                        messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC",
                            "PC ${manager.connectionState} - Already connected, no retry needed"))
                        resolve(Unit)
                    } else if (manager.isReconnecting && !force) {
                        reject(Error("Retry already in progress"))
                    } else if (manager.retryCount >= maxRetryCount && !force) {
                        log.w(WebRTCManagerLogMessage(manager, 0))
                        reject(Error("Max retry count ($maxRetryCount) exceeded. Use force=true to override."))
                        manager.isReconnecting = false
                        ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                            try {
                                (listener as? SessionRtcListener)?.onIceReConnect(invite.callerInfo, "failed")
                            } catch (e: Exception) {
                                log.e { "onIceReConnect failed: ${e.message}" }
                            }
                        }
                        messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC",
                            "PC ${manager.connectionState} - Max retries exceeded"))
                        val reason = TerminateReason("Failed", "Max retry count exceeded for peer connection")
                        invite.terminate(reason)
                    } else {
                        // A DISCONNECTED connection waits 3000 ms before retrying; FAILED, CLOSED
                        // and any other state wait 1000 ms.
                        val delayMs = if (connectionState == ZPeerConnectionState.DISCONNECTED) 3000L else 1000L
                        // Cancelling the previous handle before storing the new one leaves one
                        // pending retry task, so a forced retry replaces one already waiting.
                        manager.retryTaskHandle?.cancel()
                        manager.isReconnecting = true
                        log.d(WebRTCManagerLogMessage(manager, 1))
                        // resolve and reject are handed to runPeerConnectionRetry; this branch
                        // does not settle the promise itself, and isReconnecting stays true here.
                        manager.retryTaskHandle = Scheduler.scheduleTask("AutoRetryPeerConnection", delayMs, null) {
                            manager.runPeerConnectionRetry(force, resolve, reject)
                        }
                    }
                }
            }
        }
    }
}
