/*
 * Polls WebRTC stats in a loop until the scope is cancelled, waiting stats.interval between
 * samples. Each sample is compared with the previous one kept in lasRecord. If both inbound
 * packetsReceived and outbound packetsSent grew, lastActive is stamped. Basic stats built from
 * both samples are then sent to the "ui" listeners. The sample then becomes the new baseline and,
 * while the peer connection is open, is appended to the shared timeline under statsLock.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ZWebRTCStatsPoller(
    private val stats: ZWebRTCStats,
) {

    /**
     * A failed sample does not stop the loop. Exceptions are logged only while the network is
     * online, other throwables are always logged, and the delay still runs.
     */
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                stats.webRTC.getStats().let { rtcStats ->
                    processReport(rtcStats.stats)
                }
            } catch (exception: Exception) {
                if (networkListener.isOnline()) {
                    stats.log.e {
                        exception.toString()
                    }
                }
            } catch (ex: Throwable) {
                stats.log.e {
                    ex.toString()
                }
            }
            delay(stats.interval)
        }
    }

    private fun processReport(report: LinkedHashMap<String, ZRtcStats>) {
        // On the first sample lasRecord is empty, so nothing is compared or reported; the sample
        // only seeds the baseline.
        if (stats.lasRecord.isNotEmpty()) {
            val lastInbound = stats.lasRecord.values.firstOrNull {
                "inbound-rtp" == it.type
            }?.members
            val lastOutbound = stats.lasRecord.values.firstOrNull {
                "outbound-rtp" == it.type
            }?.members
            val currentInbound = report.values.firstOrNull {
                "inbound-rtp" == it.type
            }?.members
            val currentOutbound = report.values.firstOrNull {
                "outbound-rtp" == it.type
            }?.members

            // The call counts as active only if packets flowed both ways since the previous sample
            if (lastInbound != null && lastOutbound != null && currentInbound != null && currentOutbound != null) {
                // A missing or non-numeric counter reads as 0.
                val lastPacketsReceived = (lastInbound["packetsReceived"] as? Number)?.toInt() ?: 0
                val lastPacketsSent = (lastOutbound["packetsSent"] as? Number)?.toInt() ?: 0
                val packetsReceived = (currentInbound["packetsReceived"] as? Number)?.toInt() ?: 0
                val packetsSent = (currentOutbound["packetsSent"] as? Number)?.toInt() ?: 0
                // For example, received 120→150 with sent 80→80 leaves lastActive unchanged,
                // because sent did not grow.
                if (packetsReceived > lastPacketsReceived && packetsSent > lastPacketsSent) {
                    stats.lastActive = Utils.getCurrentTimestamp()
                }
            }

            val callInfo = stats.getBasicStats(report, stats.lasRecord)

            ZohoVoiceSDK.instance?.content?.get("ui")?.forEach { listener ->
                (listener as UIListener).onStatsReport(stats.cInfo, callInfo)
            }
        }

        // Stored on every tick, including the first, so the next tick has a baseline.
        stats.lasRecord = report

        if (!stats.isPeerConnectionClosed) {
            stats.statsLock.withLock {
                stats.statsTimeline.add(report)
            }
        }
    }

}

/** Runs [block] holding the lock, as the stats timeline is read and written. */
internal inline fun <T> com.zoho.zvoicesdk.common.SimpleLock.withLock(block: () -> T): T = synchronized(lock, block)
