package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * IceStateChecker - Handles all logic related to ICE state checking and PeerConnection activity validation.
 *
 * It manages:
 * - Peer activity state checking
 * - PeerConnection state evaluation
 * - Active/Inactive state handling
 * - Retry coordination for non-active states
 * - Ice gathering with completed state handling
 */
class IceStateChecker(
    private val manager: WebRTCManager,
    private val resolve: (Any?) -> Unit,
    private val reject: (Any?) -> Unit
) {

    /**
     * Asks the manager on the Default dispatcher whether the peer is active, and resolves at once
     * if it is. If not, the cached connection state picks the recovery. CONNECTED, DISCONNECTED
     * and FAILED rebuild the peer connection and pass that promise's outcome to resolve or reject.
     * Any other state restarts ICE through reTryWithRestartIce, and this method calls neither
     * callback on that path. isIceCheckRunning is cleared both after a normal pass and in the
     * catch block.
     */
    suspend fun checkPeerActivity() {
        val log = manager.log
        val invite = manager.invite

        try {
            // hasPeerActive runs on Dispatchers.Default, and the method suspends until it returns,
            // so its result is ready before any branch is taken.
            val peerHasActive = withContext(Dispatchers.Default) {
                manager.hasPeerActive()
            }

            if (peerHasActive) {
                log.d("checkIceState PeerConnection is active, no action required.")
                // Each step adds a timestamped MessagePost to invite.messageArr, next to the log
                // line, so the invite holds a trail of what the check did.
                invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(),
                        "WebRTC",
                        "checkIceState PC " + manager.connectionState.toString() + " - Active"
                    )
                )
                resolve(Unit)
            } else {
                // The state is read once, so the when branch and its log line use the same value.
                // CONNECTED is grouped with the failure states because this branch is reached only
                // when hasPeerActive was false.
                val connectionStateValue = manager.connectionState
                when (connectionStateValue) {
                    ZPeerConnectionState.CONNECTED,
                    ZPeerConnectionState.DISCONNECTED,
                    ZPeerConnectionState.FAILED -> {
                        log.d("checkIceState PeerConnection is inactive $connectionStateValue, re Init Peer.")
                        invite.messageArr.add(
                            MessagePost(
                                Utils.getCurrentTimestamp(),
                                "WebRTC",
                                "checkIceState PC " + manager.connectionState.toString() + " - Inactive, ReInit Peer"
                            )
                        )
                        manager.retryPeerConnection(true)
                            .then(resolve).catch_(reject)
                    }

                    else -> {
                        // Only the ICE restart is started here, so the checker's resolve and
                        // reject are left to whatever that restart does.
                        manager.reTryWithRestartIce()
                    }
                }
            }
            manager.isIceCheckRunning = false

        } catch (e: Exception) {
            log.e("Error checking peer activity: ${e.message}")
            // A failure from hasPeerActive, or from any step above, is reported through reject.
            // The running flag is still cleared on the next line.
            reject(e)
            manager.isIceCheckRunning = false
        }
    }

    /**
     * Waits for the ICE gathering process to complete.
     * Handles success, failure, and retry scenarios for the ICE gathering.
     */
    private suspend fun awaitIceAndDescribe() {
        // The list is inspected only after the await below, so its contents at that moment choose
        // among the three outcomes.
        val capturedCandidates = manager.gatheredCandidates
        val log = manager.log
        val invite = manager.invite

        // This suspends until iceGatheringComplete completes. startNegotiation wraps this method
        // in withTimeout, so a stalled gather is cancelled here.
        manager.iceGatheringComplete.await()
        log.d(manager.logLambda())
        // iceGatherComplete is set only after the await returns, so a timed-out gather leaves it
        // unchanged.
        manager.iceGatherComplete = true

        if (capturedCandidates.isEmpty()) {
            if (manager.sipOptions.voiceProfile.icePolicy == "relay") {
                log.w("ICE gathering complete but no candidates gathered, and icePolicy is relay. retry with all.")
                invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(),
                        "WebRTC",
                        "IG complete with 0 cand. retry with all icePolicy"
                    )
                )
                // InviterCallback rebuilds with argument 2 and the remote SDP, or with an empty
                // OFFER if remoteSDP is null. A non-empty SDP resolves as an OFFER and an empty
                // one rejects. A failed promise resolves with its error.
                Promise.create(manager.inviterLambda(remoteSDP = manager.remoteSDP)).then(
                    manager.mainViewLambda(
                        reject,
                        resolve,
                    )
                )
                    .catch_(manager.startNegotiationRetryLambda(resolve))
            } else {
                log.w("ICE gathering complete but no candidates gathered.")
                invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(),
                        "WebRTC",
                        "IG Complete with 0 candidates"
                    )
                )
                // The failure is passed to resolve as a value rather than through reject, so the
                // receiver has to check whether the result is an Exception.
                resolve(Exception("ICE gathering complete but no candidates gathered"))
            }
        } else {
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "Ice Gathering Complete ${capturedCandidates.size}"
                )
            )

            val localDescription = manager.webrtc?.requireImpl()?.peerConnection?.localDescription
            val finalDescription = localDescription?.let {
                // The description is always wrapped as an OFFER, whatever type the local
                // description had.
                ZRtcSessionDescription(ZRtcSessionDescription.Type.OFFER, it.description)
            }
            log.d("getDescription")
            // "Get Local SDP Done" is logged even when no description was found.
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "Get Local SDP Done"
                )
            )

            if (finalDescription != null) {
                resolve(finalDescription)
            } else {
                resolve(Exception("Failed to get local SDP description"))
            }
        }
    }

    /**
     * A suspending helper function to await the ICE gathering with a timeout.
     */
    suspend fun startNegotiation() {
        val log = manager.log
        val invite = manager.invite

        try {
            // withTimeout takes milliseconds, so the limit is 10 seconds on iOS and 5 seconds
            // elsewhere.
            val timeout: Long = if (Utils.isiOS()) 10000 else 5000
            // A gather that runs past the limit throws TimeoutCancellationException. That
            // exception is caught first, before the general Exception handler below.
            withTimeout(
                timeout
            ) {
                awaitIceAndDescribe()
            }
        } catch (e: TimeoutCancellationException) {
            log.e { "ICE gathering timed out: ${e.message}" }
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "Ice Gathering Timed Out"
                )
            )

            // The timeout is final if the all-policy retry was already done, the manager is
            // disposed, or the call has ended. Otherwise the offer is rebuilt once more.
            if (manager.retriedIceAll || manager.isDisposed || manager.callerInfo.isCallEnd) {
                resolve(Exception("ICE gathering timed out"))
            } else {
                log.w("ICE gathering stalled with 0 candidates. Retrying with a fresh PeerConnection.")
                invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(),
                        "WebRTC",
                        "ICE stalled with 0 cand. retrying fresh PeerConnection"
                    )
                )
                Promise.create(manager.inviterLambda(remoteSDP = manager.remoteSDP)).then(
                    manager.httpClientLambda(
                        reject,
                        resolve
                    )
                )
                    .catch_(manager.startNegotiationRetryLambda(resolve))
            }

        } catch (e: Exception) {
            // Any other exception, including one from awaitIceAndDescribe, is logged and recorded
            // on the invite.
            log.e { "Error during startNegotiation: ${e.message}" }
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "Error during startNegotiation: ${e.message}"
                )
            )
            // As on the other give-up paths, the error is handed to resolve rather than reject.
            resolve(e)
        }
    }
}

/** The gathering-complete line of the log. */
private fun WebRTCManager.logLambda(): String = "ICE gathering complete with ${gatheredCandidates.size} candidates"

/** Rebuilds the peer connection with the all ICE policy for [remoteSDP] (the executor resolves with the new SDP). */
private fun WebRTCManager.inviterLambda(remoteSDP: ZRtcSessionDescription?): ((String) -> Unit, (Any?) -> Unit) -> Any? =
    com.zoho.zvoicesdk.sip.invite.InviterCallback(this, 2, remoteSDP ?: ZRtcSessionDescription(ZRtcSessionDescription.Type.OFFER, ""))

/** Resolves the negotiation with the offer of the rebuilt connection; an empty SDP rejects it. */
private fun WebRTCManager.mainViewLambda(reject: (Any?) -> Unit, resolve: (Any?) -> Unit): (String) -> Unit = { sdp ->
    if (sdp.isEmpty()) reject(Exception("No SDP after retry with all icePolicy"))
    else resolve(ZRtcSessionDescription(ZRtcSessionDescription.Type.OFFER, sdp))
}

/** As [mainViewLambda], for the retry after gathering stalled. */
private fun WebRTCManager.httpClientLambda(reject: (Any?) -> Unit, resolve: (Any?) -> Unit) = mainViewLambda(reject, resolve)

/** A refused or failed retry ends the negotiation with its error, as the other give-up paths do. */
private fun WebRTCManager.startNegotiationRetryLambda(resolve: (Any?) -> Unit): (Throwable) -> Unit = { error ->
    log.w("Retry with all icePolicy failed: ${error.message}")
    resolve(error)
}
