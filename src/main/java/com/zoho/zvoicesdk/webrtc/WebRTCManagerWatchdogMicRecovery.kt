package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.common.CallKitHealth
import com.zoho.zvoicesdk.utils.Utils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Mic watchdog recovery.
 *
 * If no audio samples arrive, iOS without hold only reports a CallKit desync and does not
 * self-activate the audio session. Otherwise recovery escalates step by step: audio unit
 * restart, mic sender re-attach, session-level route recovery and finally a peer
 * connection restart.
 */
private val journeyMicSilenceQuickCheckDelay = 2200.milliseconds
private val journeyMicSilenceRecheckDelay = 500.milliseconds
private val journeyAudioUnitRestartSettleDelay = 1000.milliseconds

/**
 * Worst case before the first recovery action is 2200 + 1000 + 500 = 3700 ms; each later step
 * waits 500–1000 ms and returns as soon as samples appear.
 */
internal suspend fun WebRTCManager.watchdogMicRecovery() {
    try {
        webrtc?.prepareAudioCapture()
        delay(journeyMicSilenceQuickCheckDelay)

        // Give the mic one more second when the platform reports it as unavailable.
        if (webrtc?.isMicAvailable() == false) {
            log.d("watchdogMicRecovery: Mic not available, delaying 1sec")
            micLog("watchdogMicRecovery: Mic not available, delaying 1sec")
            delay(1000.milliseconds)
        }
        // Only the first element of the result decides whether samples are flowing.
        if (hasAudioData("watchdogMicRecovery").first) return

        // Recheck once before we commit to any recovery action.
        delay(journeyMicSilenceRecheckDelay)
        if (hasAudioData("watchdogMicRecovery recheck").first) return

        // Tier A — iOS only: if didActivateAudioSession never delivered, CallKit audio session is broken.
        // Tier A iOS: do NOT self-activate (didActivateAudioSession has not fired).
        if (!Utils.isAndroid() && !callerInfo.isHold) {
            log.e("watchdogMicRecovery[A]: didActivateAudioSession not delivered — CallKit audio session lost (no app-side activation, per Apple)")
            micLog("MicRecovery[A]: didActivate missing — CallKit session not granted; NOT self-activating (Apple guidance); waiting for late didActivate")
            CallKitHealth.markDesync()
            return
        }

        // Tier B — audio session active but WebRTC's audio unit is silent: restart the audio unit.
        micLog("MicRecovery[B]: session active but no samples — restarting audio unit")
        // A null webrtc counts as a failed restart, so the settle wait is skipped and recovery
        // moves straight to re-attaching the mic sender.
        val restarted = webrtc?.restartAudioUnit() ?: false
        if (restarted) {
            delay(journeyAudioUnitRestartSettleDelay)
            if (hasAudioData("MicRecovery[B] after unit restart").first) return
        }

        micLog("MicRecovery[B]: still silent — re-attaching mic sender")
        webrtc?.attachMicSender()
        delay(500.milliseconds)
        if (hasAudioData("MicRecovery[B] after mic attach").first) return

        micLog("MicRecovery[B]: still silent — session-level route recovery")
        webrtc?.recoverSessionRoute()
        delay(500.milliseconds)
        if (hasAudioData("MicRecovery[B] after session recovery").first) return

        log.e("Mic watchdog: targeted recovery failed — restarting peer connection (audio device module rebuild)")
        micLog("MicRecovery: escalating to peer connection restart (ADM rebuild)")
        // Last resort, reached only after every targeted step left hasAudioData false; errors here
        // are logged, not propagated.
        retryPeerConnection(true)
    } catch (ex: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; without this the generic catch
        // below would swallow it and the watchdog would keep running after its scope is cancelled.
        throw ex
    } catch (ex: Exception) {
        log.e("watchdogMicRecovery error: ${ex.message}")
        micLog("watchdogMicRecovery error: ${ex.message}")
    }
}
