package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.common.utils
import kotlinx.coroutines.delay

/**
 * Checks multiple times whether the WebRTC connection was active within the last second.
 */
suspend fun WebRTCManager.hasPeerActive(): Boolean {
    val checkCount = 3
    val checkIntervalMs = 500L
    val activeThresholdSec = 1L
    val results = ArrayList<Boolean>()

    // Initial 1 s wait plus three 500 ms intervals means the call takes about 2.5 s.
    delay(1000)

    repeat(checkCount) { index ->
        val lastActive = webrtcStats?.lastActive ?: 0L
        if (lastActive == 0L) {
            // The stats collector has no samples yet, so activity cannot be determined;
            // this check counts as active.
            log.d("WebRTC activity unknown (stats collector has no samples yet) — treating as active")
            results.add(true)
            delay(checkIntervalMs)
            return@repeat
        }
        val currentTime = utils.currentTime
        // Integer division truncates, so up to 1999 ms since the last activity still gives 1 s and
        // passes the threshold.
        val diffSeconds = (currentTime - lastActive) / 1000
        val isActive = diffSeconds <= activeThresholdSec
        results.add(isActive)

        if (isActive) {
            log.d("WebRTC connection active, last active: $lastActive, current time: $currentTime, diff: ${diffSeconds}s")
        } else {
            log.w("WebRTC connection inactive for ${diffSeconds}s")
        }

        delay(checkIntervalMs)
    }

    log.d("WebRTC active checks: $results")
    // Every sample must be active; one stale sample makes the whole check false. Unknown samples
    // were recorded as true.
    return results.all { it }
}
