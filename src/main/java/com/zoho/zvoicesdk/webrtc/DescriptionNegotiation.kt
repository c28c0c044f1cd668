/*
 * Builds the local session description for a call on a WebRTCManager. It creates the peer
 * connection, applies any remote SDP, attaches audio and applies mute, updates direction, then
 * creates the local offer or answer. The result is reported only through the resolve and reject
 * callbacks, not returned. Failures go to reject, while cancellation is rethrown to the caller.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

/**
 * Create peer connection, set remote SDP (if any), attach audio, generate offer/answer.
 * Records each step to [invite]'s messageArr for debugging.
 */
internal suspend fun WebRTCManager.negotiateDescription(
    remoteSDP: ZRtcSessionDescription?,
    reject: (Exception) -> Unit,
    resolve: (ZRtcSessionDescription) -> Unit
) {
    // Local copies keep the same logger and invite for every step and for the catch blocks.
    val log = log
    val invite = invite

    try {
        log.d("createPeerConnection")
        // A null webrtc counts as a failed creation, so it takes the reject path below.
        val pcCreated = webrtc?.createPeerConnection() ?: false
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "PeerConnection Created $pcCreated"
            )
        )
        if (!pcCreated) {
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "PeerConnection Failed"
                )
            )
            reject(Exception("Failed to create peer connection"))
            return
        }

        // A fresh, uncompleted deferred is set before the local description is created, so this
        // run's wait starts clean.
        iceGatheringComplete = CompletableDeferred()

        // When remoteSDP is null, no remote description is applied and the stored remoteSDP field
        // is left as it was.
        remoteSDP?.let { sdp ->
            log.d { sdp.toString() }
            this@negotiateDescription.remoteSDP = sdp

            webrtc?.setRemoteDescription(sdp)
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "WebRTC",
                    "Set Remote Description ${sdp.type}"
                )
            )
        }

        webrtc?.createAndAttachAudio()
        // Mute is applied after the audio is attached because it acts on the newly created track.
        if (callerInfo.isMute) {
            mute(true)
            invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(), "WebRTC",
                    "Applied pre-connect mute to new audio track"
                )
            )
        }
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "Attach Audio Done"
            )
        )

        log.d("updateDirection")
        webrtc?.updateDirection()
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "Update Direction Done"
            )
        )

        log.d("createOffer/Answer")
        webrtc?.requireImpl()?.createLocalOfferOrAnswer()
        log.d("createOffer/Answer Done")
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "Create Local OfferAns Done"
            )
        )

        // resolve runs asynchronously once the Promise settles, so this function can return before
        // it does.
        Promise.create { localDescriptionOnIceComplete() }
            .then { resolve(it) }
            .catch_ { reject(it as Exception) }
    } catch (e: CancellationException) {
        log.d("getDescription cancelled: ${e.message}")
        throw e
    } catch (e: Exception) {
        // This branch catches a failure from any step above, not only audio setup.
        log.d("Error creating and attaching audio: ${e.message}")
        invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(),
                "WebRTC",
                "Error creating and attaching audio: ${e.message}"
            )
        )
        reject(e)
    }

}
