/*
 * Samples the WebRTC connection's RTP statistics three times, about a second apart after an
 * initial wait, to judge whether audio bytes are moving in each direction. Each sample and a final
 * verdict go both to the manager's log and to the invite's message list. The manager extension
 * opens a coroutine scope and passes itself to the scope extension, which does the work.
 * Cancellation ends the check early and is caught there.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun WebRTCManager.checkAudio() = coroutineScope { checkAudio(this@checkAudio) }

internal suspend fun CoroutineScope.checkAudio(manager: WebRTCManager) {
    // The last values carry the previous sample so deltas can be computed; the byte totals outlive
    // the loop for the final verdict.
    var lastSent = 0.0
    var lastRecv = 0.0
    var bytesSent = 0.0
    var bytesRecv = 0.0
    try {
        // Gives the connection time to start carrying media before the first sample.
        delay(2200.milliseconds)
        repeat(3) { i ->
            if (!isActive) return // exit if cancelled
            // Skips only this iteration, with no stats read and no one-second wait; if never
            // connected, both totals stay 0.0 and the verdict reports no audio.
            if (manager.connectionState != ZPeerConnectionState.CONNECTED) return@repeat
            // A null connection or a missing report entry falls through to 0.0 below.
            val statsReport = manager.webrtc?.getStats()?.stats

            val recvStats =
                statsReport?.values?.firstOrNull { it.type == "inbound-rtp" }?.members
            val sentStats =
                statsReport?.values?.firstOrNull { it.type == "outbound-rtp" }?.members

            bytesSent = (sentStats?.get("bytesSent") as? Number)?.toDouble() ?: 0.0
            bytesRecv = (recvStats?.get("bytesReceived") as? Number)?.toDouble() ?: 0.0

            // Counters are cumulative, so the delta is growth since the last sample: readings 1600
            // then 3200 give deltas 1600 and 1600.
            val deltaSent = bytesSent - lastSent
            val deltaRecv = bytesRecv - lastRecv
            manager.log.d("Audio check[$i]: Δsent=$deltaSent, Δrecv=$deltaRecv")
            manager.invite.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(), "WebRTC",
                    "Audio check[$i]: Δsent=$deltaSent, Δrecv=$deltaRecv " +
                            "lastBytesSent=$bytesSent" + " lastBytesRecv=$bytesRecv"
                )
            )
            lastSent = bytesSent
            lastRecv = bytesRecv
            delay(1000L)
        }
        if (!isActive) return // exit if cancelled

        manager.log.d("Final audio bytes: sent=$bytesSent recv=$bytesRecv")

        manager.invite.messageArr.add(
            MessagePost(
                Utils.getCurrentTimestamp(), "WebRTC",
                "Final audio bytes: sent=$bytesSent recv=$bytesRecv"
            )
        )

        // The verdict uses only the last sample's totals, not deltas: sent 3200 and received 0
        // takes the remote-audio branch.
        val isActiveSent = bytesSent > 0.0
        val isActiveRecv = bytesRecv > 0.0

        when {
            // Checked first, so each single-direction branch below sees exactly one silent
            // direction.
            !isActiveSent && !isActiveRecv -> {
                manager.log.w("🚨 No audio in either direction — retrying peer connection")
                manager.invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(), "WebRTC",
                        "No audio in/out detected, retrying"
                    )
                )
            }

            !isActiveSent -> {
                manager.log.w("🎤 Mic not transmitting — re-attaching mic")
                manager.invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(), "WebRTC",
                        "Mic silent, re-attaching"
                    )
                )
            }

            !isActiveRecv -> {
                manager.log.w("🔈 Remote audio not flowing — restarting sink")
                manager.invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(), "WebRTC",
                        "No remote audio, restarting sink"
                    )
                )
            }

            else -> {
                manager.log.d("✅ Audio activity detected (sent=$bytesSent recv=$bytesRecv)")
                manager.invite.messageArr.add(
                    MessagePost(
                        Utils.getCurrentTimestamp(),
                        "WebRTC",
                        "Audio OK (sent=$bytesSent recv=$bytesRecv)"
                    )
                )
            }
        }
    }catch (ex: CancellationException) {
        // The exception is logged and not rethrown, so the function returns normally.
        manager.log.d("checkAudio cancelled: ${ex.message}")
    }
}
