/*
 * Runs one of several coroutine bodies against a WebRTCManager, chosen by classId. Case 0 calls
 * initialize, requests a local description and starts negotiation with it. Case 1 retries with ICE
 * restart. Case 2 ends ICE gathering after a timeout and stops the candidate timer. Any other id
 * only posts a NegotiationNeeded entry to the invite's message list.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine blocks run by [WebRTCManager]; [classId] selects which block this instance runs.
 */
class WebRTCManagerReInitPeerLambda(
    val manager: com.zoho.zvoicesdk.webrtc.WebRTCManager,
    private val classId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0 ->
                {
                    // initialize is called before getDescription, so the description is requested
                    // only after initialize returns.
                    manager.initialize(null)

                    // A null description only logs a warning; negotiation is not started and
                    // nothing is retried here.
                    manager.getDescription(null).then { result: ZRtcSessionDescription? ->
                        result?.let {
                            manager.startNegotiation(it)
                        } ?: run {
                            manager.log.w("Local SDP result is null, cannot proceed with negotiation.")
                        }
                    }.catch_ { error ->
                        manager.log.e { "Local SDP creation failed: $error" }
                    }
                }

            1 ->
                {
                    manager.reTryWithRestartIce()
                }

            2 ->
                {
                    val collectedCandidates = manager.gatheredCandidates
                    val candidateCount = collectedCandidates.size
                    val message: String

                    // Both branches set the same message text, so emptiness only changes the log
                    // level. With 0 candidates the posted text is "ICG COMPLETE 0 with Time out.";
                    // with 3 it is "ICG COMPLETE 3 with Time out."
                    if (collectedCandidates.isEmpty()) {
                        manager.log.w("No ICE candidates gathered, but empty list received. after timeout.")
                        message = "ICG COMPLETE "
                    } else {
                        message = "ICG COMPLETE "
                        manager.log.d("ICE gathering complete,-- candidates: ${collectedCandidates.size}")
                    }
                    manager.invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "${message}${candidateCount} with Time out."))
                    // iceGatheringComplete is completed through safeComplete, and the timer job is
                    // then cancelled and its reference cleared.
                    manager.safeComplete(manager.iceGatheringComplete, "iceGatheringComplete (scheduleTask timeout)")
                    manager.candidateTimerJob?.cancel()
                    manager.candidateTimerJob = null
                }

            else ->
                {
                    // This branch handles every classId other than 0, 1 and 2.
                    manager.invite.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "NegotiationNeeded"))
                }
        }
    }
}
