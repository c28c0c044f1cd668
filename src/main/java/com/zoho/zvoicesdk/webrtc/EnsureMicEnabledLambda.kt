/*
 * Holds the suspending bodies that WebRTCManager launches to re-check audio, finish ICE candidate
 * gathering and drive ICE restarts. The class keeps no state of its own; each method reads and
 * writes the manager's shared jobs, deferreds, flags and the invite's message log. Both gathering
 * paths end by completing iceGatheringComplete through safeComplete. The restart path waits on
 * retryIceTimeOut, and on timeout or error it clears iceRestartInProgress and retries the peer
 * connection.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Coroutine bodies run by [WebRTCManager] for audio checks, ICE gathering completion and ICE restarts.
 */
class EnsureMicEnabledLambda(private val manager: WebRTCManager) {

    suspend fun checkAudioAfterDelay() {
        delay(500)
        // Cancels any earlier audio check first, so only the newest one runs; the new job is
        // launched in manager.scope rather than as a child of this coroutine.
        manager.checkAudioJob?.cancel()
        manager.checkAudioJob = manager.scope.launch { manager.checkAudio() }
    }

    suspend fun checkIceAfterReconnect() {
        // The invite is captured before the await, so the log entry and the isReInviteRequired
        // flag come from the invite that was current when this started.
        val invite = manager.invite
        manager.waitForPeerReconnect.await()
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "Wait for reconnect completed: ${manager.connectionState}"
            )
        )
        manager.checkIceState(invite.isReInviteRequired)
    }

    suspend fun completeAfterLateCandidates() {
        delay(manager.lateCandidateQuietPeriodMs.toLong())
        // Cancels the separate candidate-wait schedule so it does not also act once this
        // quiet-period completion runs.
        manager.iceCandidateWaitSch?.cancel()
        manager.iceCandidateWaitSch = null
        manager.invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "ICG COMPLETE ${manager.gatheredCandidates.size} after late candidate quiet period."
            )
        )
        manager.safeComplete(
            manager.iceGatheringComplete,
            "iceGatheringComplete (late candidate quiet period)"
        )
        manager.candidateTimerJob = null
    }

    suspend fun completeOnCandidateCount() {
        val candidates = manager.gatheredCandidates
        delay(1500)
        // The check runs after 1500 ms. For example, with one candidate nothing happens, and with
        // three it completes unless gathering is already flagged complete.
        if (candidates.size >= 2 && !manager.iceGatherComplete) {
            manager.log.d("onIceCandidate more than 2 candidates. trigger complete: ${candidates.size}")
            manager.safeComplete(
                manager.iceGatheringComplete,
                "iceGatheringComplete (onIceCandidate)"
            )
        }
    }

    suspend fun requestIceRestart() {
        val log = manager.log
        log.d("ICE restart requesting...")
        val currentWebrtc = manager.webrtc
        // If webrtc is null, no restart is requested, but the coroutine still waits on
        // retryIceTimeOut until the caller's timeout.
        currentWebrtc?.requireImpl()?.requestIceRestart()
        log.d("ICE restart requested, waiting for completion...")
        manager.retryIceTimeOut.await()
    }

    suspend fun restartIceWithTimeout() {
        val invite = manager.invite
        val log = manager.log
        try {
            // The 5000 ms limit covers both the restart request and the wait for retryIceTimeOut.
            withTimeout(5000) {
                requestIceRestart()
            }
        } catch (e: TimeoutCancellationException) {
            log.d("ICE restart timed out: ${e.message}")
            manager.iceRestartInProgress = false
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(), "WebRTC", "ICE Restart timed out: ${e.message}"
                )
            )
            manager.retryPeerConnection(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.d("Error requesting ICE restart: ${e.message}")
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "Error requesting ICE restart: ${e.message}"
                )
            )
            manager.iceRestartInProgress = false
            manager.retryPeerConnection(true)
        }
    }
}
