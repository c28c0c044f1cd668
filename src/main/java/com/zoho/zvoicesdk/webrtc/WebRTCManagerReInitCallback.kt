/*
 * Continues a peer reconnection after each asynchronous step. It either rebuilds the peer
 * connection in a fresh main-thread scope, restarts ICE, reports a new offer to RTC listeners, or
 * tears down after an offer failure. Listeners come from the SDK's "rtc" content entries, and
 * entries that are not SessionRtcListener are skipped. An exception from one listener is logged,
 * and the loop goes on to the rest. Kind 2 and the failure kind always clear isReconnecting, while
 * kind 0 clears it only when the call has already ended.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.sessions.SessionRtcListener

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Callbacks of the peer re-initialization:
 * kind 0 and 1 run after the retry delay, kind 2 handles the new offer, any other kind its failure.
 */
class WebRTCManagerReInitCallback(
    private val manager: WebRTCManager,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val log = manager.log
                // If the call ended during the delay, the rebuild is skipped and the reconnect
                // flag is cleared, so the isReconnecting guard in the ICE check no longer skips
                // later checks.
                if (manager.callerInfo.isCallEnd) {
                    log.w("reInitPeer aborted, call ended during retry delay.")
                    manager.isReconnecting = false
                } else {
                    log.d("ReInit Peer connection created")
                    // A new MainScope replaces manager.scope and isDisposed is reset before the
                    // launch, so the rebuild runs outside the previous scope and the disposed
                    // guards pass again.
                    val newScope = MainScope()
                    manager.scope = newScope
                    manager.isDisposed = false
                    newScope.launch {
                        manager.recreatePeerConnection()
                    }
                }
            }
            1 -> {
                // The cast only asserts the argument type and throws on any other value; the
                // handle itself is not used.
                p1 as TaskHandle
                manager.scope.launch {
                    manager.restartIce()
                }
            }
            2 -> {
                val invite = manager.invite
                // A null description still reaches listeners, carrying an empty SDP string in the
                // Body.
                val description = p1 as ZRtcSessionDescription?
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        val rtcListener = listener as? SessionRtcListener
                        if (rtcListener != null) {
                            // Each listener gets the re-INVITE body first and then a "success"
                            // reconnect notice.
                            rtcListener.onReInvite(invite.callerInfo, Body(3, null, description?.sdp ?: ""))
                            rtcListener.onIceReConnect(invite.callerInfo, "success")
                        }
                    } catch (e: Exception) {
                        manager.log.e { "onReInvite failed: ${e.message}" }
                    }
                }
                manager.isReconnecting = false
            }
            else -> {
                // The manager is disposed and the reconnect flag cleared before any listener is
                // told "failed".
                val error = p1 as Throwable
                val log = manager.log
                log.e { "Failed to create offer: ${error.message}" }
                manager.dispose()
                manager.isReconnecting = false
                ZohoVoiceSDK.instance?.content?.get("rtc")?.forEach { listener ->
                    try {
                        (listener as? SessionRtcListener)?.onIceReConnect(manager.invite.callerInfo, "failed")
                    } catch (e: Exception) {
                        log.e { "onIceReConnect failed: ${e.message}" }
                    }
                }
            }
        }
    }
}
