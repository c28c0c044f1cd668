/*
 * Reacts to peer connection state changes. On DISCONNECTED it stores a fresh deferred in
 * waitForPeerReconnect and waits up to 6 seconds for it to complete; if it completes in time,
 * nothing further happens. On timeout it reads connectionState again to choose between retrying
 * the peer connection and checking ICE state. FAILED retries after a pause, and all other states
 * are ignored.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

internal suspend fun WebRTCManager.onConnectionChange(state: ZPeerConnectionState) {
    val log = this.log
    val invite = this.invite

    when (state) {
        ZPeerConnectionState.DISCONNECTED -> {
            try {
                // A new deferred is made each time, so one already completed for an earlier
                // disconnect cannot end this wait at once.
                waitForPeerReconnect = CompletableDeferred()
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Conn Disconnected, waiting for reconnect 5s"))
                withTimeout(6000L) {
                    waitForPeerReconnect?.await()
                }
            } catch (e: TimeoutCancellationException) {
                log.d("onConnectionChange: waitForPeerReconnect timed out: ${e.message}")
                if (connectionState == ZPeerConnectionState.DISCONNECTED) {
                    log.d("onConnectionChange: $state still disconnected after wait, retrying peer connection")
                    invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Wait for reconnect timed out, retrying peer connection"))
                    retryPeerConnection(false)
                } else {
                    log.d("onConnectionChange: $state connection state changed to $connectionState, no action needed")
                    invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Wait for reconnect timed out, but connection state changed to $connectionState"))
                    checkIceState(invite.isReInviteRequired)
                }
            } catch (e: CancellationException) {
                log.d("onConnectionChange: waitForPeerReconnect cancelled: ${e.message}")
            } catch (e: Exception) {
                log.d("onConnectionChange: waitForPeerReconnect error: ${e.message}")
                invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "Wait for reconnect error: ${e.message}"))
            }
        }

        ZPeerConnectionState.FAILED -> {
            // The pause suspends this coroutine, not the thread.
            delay(1500)
            log.d("onConnectionChange: $state retrying peer connection after delay")
            retryPeerConnection(false)
        }

        else -> { }
    }
}
