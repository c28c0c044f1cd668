/*
 * Turns a call's timeline of WebRTC stats snapshots into quality reports. Each snapshot maps
 * report ids to ZRtcStats entries, and each entry carries a type, a timestamp and a members map.
 * getReports copies statsTimeline under statsLock and hands the copy to analyzeStatsTimeline,
 * which walks the snapshots in order and fills a Context with per-sample series. getReports then
 * folds those series and first-to-last counter differences into a ReportStats, which
 * buildReportMap flattens into a string-keyed map with an issue timeline appended. getBasicStats
 * gives a lighter view from two consecutive snapshots, and the companion's calculateMOS supplies
 * the MOS figures both paths use.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.SimpleLock
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.model.CallEndType
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.utils.Utils

import kotlinx.coroutines.Job

import kotlin.math.abs
import kotlin.math.log10

/**
 * Per-call state. rtcConfig supplies the ICE transport policy shown in the report. cInfo supplies
 * the call metadata and the startTime that anchors the timestamps both timeline analyses give to
 * snapshots.
 */
class ZWebRTCStats(
    val webRTC: Webrtc,
    val rtcConfig: ZWebRtcConfig,
    val cInfo: CallerInfo
) {
    val log: Logger = Logger("ZWebRTCStats")
    var isPeerConnectionClosed = false
    /**
     * stop() cancels this job and clears the reference.
     */
    var job: Job? = null

    var lastActive: Long = 0
    /**
     * Guards statsTimeline. getReports copies the list inside this lock and then works only on
     * that copy.
     */
    val statsLock = SimpleLock()
    /**
     * One entry per stats snapshot, keyed by report id, in the order appended. Both timeline
     * analyses treat position i as i seconds after cInfo.startTime rather than reading snapshot
     * timestamps, so the order must be time order.
     */
    val statsTimeline = arrayListOf<Map<String, ZRtcStats>>()
    /**
     * The timeline analyses space snapshots index * 1000 ms apart, which matches this value, but
     * they use the literal rather than reading this field.
     */
    val interval = 1000L


    var lasRecord = mapOf<String, ZRtcStats>()


    /**
     * Maps a local candidate address to a TURN URI. buildReportMap looks up the selected local
     * candidate's address here, and only a hit sets turnDomainName, which the turnType entry
     * depends on. Lookup is by exact string.
     */
    val turnDomain = mapOf(
        "203.0.113.1" to "turn:srv01.example:443",
        "203.0.113.2" to "turn:srv02.example:443",
        "203.0.113.3" to "turn:srv03.example:443",
        "203.0.113.4" to "turn:srv04.example:443",
        "203.0.113.5" to "turn:srv05.example:443",
        "203.0.113.6" to "turn:srv06.example:443",
        "203.0.113.7" to "turn:srv07.example:443",
        "203.0.113.8" to "turn:srv08.example:443",
        "203.0.113.9" to "turn:srv09.example:443",
        "203.0.113.10" to "turn:srv10.example:443",
        "203.0.113.11" to "turn:srv11.example :443",
        "203.0.113.12" to "turn:srv12.example:443",
        "203.0.113.13" to "turn:srv13.example:443",
        "203.0.113.14" to "turn:srv14.example:443",
        "203.0.113.15" to "turn:srv15.example:443",
        "203.0.113.16" to "turn:srv16.example:443",
        "203.0.113.17" to "turn:srv17.example:443",
        "203.0.113.18" to "turn:srv18.example:443",
        "203.0.113.19" to "turn:srv19.example:443",
        "203.0.113.20" to "turn:srv20.example:443",
        "203.0.113.21" to "turn:srv21.example:443",
        "203.0.113.22" to "turn:srv22.example:443",
        "203.0.113.23" to "turn:srv23.example:443",
        "203.0.113.24" to "turn:srv24.example:443",
    )
    /**
     * Labels for known addresses. getIP prefixes an address found here with its label, using exact
     * string lookup.
     */
    val turnIPs = mapOf(
        "203.0.113.17" to "srv17.example",
        "192.168.53.65" to "DMZ",
        "203.0.113.19" to "srv19.example",
        "203.0.113.12" to "Canada ca-toronto",
        "192.168.113.228" to "Internal",
        "203.0.113.18" to "srv18.example",
        "203.0.113.1" to "srv25.example",
        "203.0.113.13" to "srv26.example",
        "203.0.113.25" to "Singapore (sgp-relay)",
        "203.0.113.2" to "srv27.example",
        "203.0.113.11" to "srv28.example",
        "203.0.113.26" to "Frankfurt (eu-relay1)",
        "203.0.113.14" to "srv29.example",
        "203.0.113.20" to "Amsterdam (eu-relay2)",
        "203.0.113.27" to "Newyork (us-relay1)",
        "203.0.113.16" to "srv30.example",
        "203.0.113.28" to "WDC (us-relay2)",
        "203.0.113.29" to "Sydney (au-relay1)",
        "203.0.113.3" to "srv31.example",
        "203.0.113.15" to "srv32.example",
        "203.0.113.4" to "srv33.example",
        "203.0.113.5" to "srv34.example",
        "203.0.113.6" to "srv35.example",
        "203.0.113.8" to "srv36.example",
        "203.0.113.9" to "srv37.example",
        "203.0.113.10" to "srv38.example",
        "203.0.113.7" to "srv07.example",
    )

    companion object {
        // Coarse label for averaged MOS in the full report. For example, 3.7 gets the Good label
        // here, while getMosRating calls the same score Fair, so the two scales differ near their
        // bounds.
        fun rating(mos: Double) = when {
            mos >= 4.0 -> "\u2705 Excellent"
            mos >= 3.5 -> "\u2705 Good"
            mos >= 3.0 -> "\u26a0\ufe0f Fair"
            mos >= 2.5 -> "\u274c Poor"
            else -> "\u274c Bad"
        }

        // Label for single-snapshot MOS in getBasicStats, using finer steps. A score under 1.0
        // gets Disconnected. calculateMOS bottoms out at 1.0 when R is 0.
        fun getMosRating(mos: Double): String = when {
            mos >= 4.3 -> "Excellent"
            mos >= 4.0 -> "Good"
            mos >= 3.6 -> "Fair"
            mos >= 3.0 -> "Very Low"
            mos >= 1.0 -> "Bad Quality"
            else -> "Disconnected"
        }

        /**
         * Estimates a MOS score from packet loss (%), jitter (ms) and RTT (ms) through an E-model R factor.
         */
        fun calculateMOS(
            packetLossRate: Double,
            jitter: Double,
            rtt: Double
        ): Double {
            // Effective delay in ms, where jitter counts double and 10 ms is added on top of RTT.
            // For example, 20 ms jitter and 100 ms RTT give d = 150.
            val d = 2.0 * jitter + rtt + 10.0
            // Delay-impaired R before loss is applied. The slope steepens from 1/40 to 1/10 at 160
            // ms, and both pieces give 90.768 there, so the curve has no jump. At 1000 ms or more
            // it drops to 0.
            val Q: Double = when {
                d < 160  -> 94.768 - d/40
                d < 1000 -> 94.768 - (d-120)/10
                else -> 0.0
            }
            // Loss above Q/2.5 percent would push Q - 2.5*loss below zero, so R becomes 0 there;
            // otherwise R is floored at 6.52. With Q = 91.018 and 1% loss, R = 88.518.
            val R: Double = when(packetLossRate <= Q/2.5 ){
                true -> maxOf(Q - 2.5*packetLossRate,6.520)
                else -> 0.0
            }
            // Maps R to MOS with the E-model cubic. R = 88.518 gives 1 + 3.098 + 0.203 ≈ 4.30,
            // which both rating functions call Excellent. R = 0 gives exactly 1.0.
            val mos = when {
                R < 0 -> 1.0
                R > 100 -> 4.5
                else -> 1 + (0.035) * R + (.000007) * R * (R - 60) * (100 - R)
            }
            return mos
        }
    }

    /**
     * Formats a candidate as address:port for the report. The address is read from ipAddress,
     * address or ip in that order, and the port from port or portNumber. A null candidate gives an
     * empty string.
     */
    fun getIP(candidate: ZRtcStats?) = if (candidate == null) "" else candidate.run {
        var ip = (members["ipAddress"] ?: members["address"] ?: members["ip"])?.toString() ?: ""
        // An address listed in turnIPs gets its label prefixed, giving label-address. Unlisted
        // addresses pass through unchanged.
        if (turnIPs.containsKey(ip)) ip = "${turnIPs[ip]}-$ip"
        // With no port key the result still ends in a colon, so an address without a port prints
        // as "address:".
        val port = (members["port"] ?: members["portNumber"])?.toString()
        "$ip:${port ?: ""}"
    }


//region Audio Monitor

    data class ReportStats(
        val candidateInfo: CandidateInfo,
        val audioSpeech: AudioSpeech,
        val audioQualityStats: AudioQualityStats,
        val mosRatings: MosRatings,
        val bitrateStats: BitrateStats
    )

    /**
     * Snapshot-level summary built by getBasicStats. RTT, jitter and latency are in ms, while loss
     * percentages, MOS labels and bit rates are already formatted text. rttRemote and jitterLocal
     * come from remote-inbound-rtp, rttLocal from the selected candidate pair, and jitterRemote
     * from inbound-rtp. Each latency field is half its matching RTT.
     */
    data class BasicStats(
        val localIp : String,
        val remoteIp : String,
        val outgoing_codec : String?,
        val incoming_codec : String?,
        val rttRemote: Double,
        val rttLocal: Double,
        val jitterLocal: Double,
        val jitterRemote: Double,
        val percentOutboundPacketsLost: String,
        val percentInboundPacketsLost: String,
        val latencyRemote: Double,
        val latencyLocal: Double,
        val mosOut: String,
        val mosIn: String,
        val incomingBitRate : String,
        val outgoingBitRate : String,
    )

    /**
     * Connection details taken from the last snapshot in getReports. remoteTrack and
     * recJitterStats both hold that snapshot's inbound-rtp report. availableOutgoingBitrate is the
     * candidate pair's value in bits per second, or null.
     */
    data class CandidateInfo(
        val transport: ZRtcStats?,
        val selectedPair: ZRtcStats?,
        val localCandidate: ZRtcStats?,
        val remoteCandidate: ZRtcStats?,
        val codec: CodecInfo,
        val remoteTrack: ZRtcStats?,
        val lastMediaSource: ZRtcStats?,
        val recJitterStats: ZRtcStats?,
        val availableOutgoingBitrate: Double?,
        val iceState: Any?,
        val dtlsState: Any?,
        val turnServers: List<String>
    )

    /**
     * Speech counts are in snapshots, so with one snapshot per second localSilentSec and
     * remoteSilent read as seconds. The Per fields are percentages of totalSamples, and the
     * ALClassify fields hold the loudness class seen most often.
     */
    data class AudioSpeech(
        val totalSamples: Int,
        val localSpeech : Int,
        val remoteSpeech : Int,
        val localSpeechPer : Double,
        val remoteSpeechPer : Double,
        val localSilentSec : Int,
        val remoteSilent : Int,
        val totalLocalAudioEnergy: Double,
        val totalLocalDuration: Double,
        val avgLocalAudioLevel : Double,
        val avgRemoteAudioLevel : Double,
        val avgLocalALClassify : String,
        val avgRemoteALClassify : String,
    )

    /**
     * Jitter and RTT figures come from per-sample series in ms. Packet, byte and sample totals are
     * differences between the first and last recorded reports, while the two packets-lost totals
     * are the last reports' running values. systemIssue joins the analysis warnings, and
     * explanation joins the playout warnings.
     */
    data class AudioQualityStats(
        val avgJitterLocal: Double,
        val maxJitterLocal: Double,
        val minJitterLocal: Double,
        val avgJitterRemote: Double,
        val maxJitterRemote: Double,
        val minJitterRemote: Double,
        val totalPacketsSent: Double,
        val totalPacketsReceived: Double,
        val totalInboundPacketsLost: Double,
        val totalOutboundPacketsLost: Double,
        val percentInboundPacketsLost: Double,
        val percentOutboundPacketsLost: Double,
        val inboundLossRating : String,
        val outboundLossRating : String,
        val totalBytesSent: Double,
        val totalBytesReceived: Double,
        val totalConcealed: Double,
        val totalInserted: Double,
        val totalRemoved: Double,
        val totalSilentConcealed: Double,
        val totalConcealedEvents: Double,
        val totalAudioEnergy: Double,
        val totalSamplesReceived: Double,
        val avgRtt: Double,
        val minRtt : Double,
        val maxRtt: Double,
        val avgInboundRtt: Double,
        val minInboundRtt: Double,
        val maxInboundRtt: Double,
        val avgJitterBufferDelay: Double,
        val retransMission: List<Double>,
        val jitterBufDelay: Double,
        val jitterBufEmittedCount: Double,
        val minJitterDelayMs: Double,
        val jitterBufTargetMinDelay: Double,

        val systemIssue: String,

        val avgDelayPerAudioSecMs: Double,
        val avgDelayPerSecMs: Double,
        val playoutDuration: Double,
        val explanation: String

    )

    /**
     * All values are in bits per second. The avg, min and max come from per-sample series, and an
     * empty series gives 0 for each. bitRateSend and bitRateRec span the first to the last
     * recorded report.
     */
    data class BitrateStats(
        val inAvgBitrate: Double,
        val inMaxBitrate: Double,
        val inMinBitrate: Double,
        val outAvgBitrate: Double,
        val outMaxBitrate: Double,
        val outMinBitrate: Double,
        val bitRateSend: Double,
        val bitRateRec: Double,
    )

    /**
     * Averages of the per-sample MOS series, each paired with a rating() label.
     */
    data class MosRatings(
        val avgMosInbound: Double,
        val avgMosOutbound: Double,
        val inboundMosRating: String,
        val outboundMosRating: String
    )

    /**
     * Codec reports looked up through the inbound and outbound codecId of the last snapshot.
     */
    data class CodecInfo(val inCodec: ZRtcStats?, val outCodec: ZRtcStats?)

    data class Context(
        var lastPacketsSent: Double = 0.0,
        var lastLocalPacketsLost: Double = 0.0,
        var lastPacketsReceived: Double = 0.0,
        var lastRemotePacketsLost: Double = 0.0,
        var lastConcealed: Double? = null,
        var lastInserted: Double? = null,
        var lastRemoved: Double? = null,

        var micFarLocalConfirmed: Boolean = false,
        var micFarRemoteConfirmed: Boolean = false,

        var lowLocalFrames : Int = 0,
        var lowRemoteFrames : Int = 0,


        var currentIssue: IssueWindow? = null,


        val allOutbounds: ArrayList<ZRtcStats> = arrayListOf(),
        val allInbounds: ArrayList<ZRtcStats> = arrayListOf(),
        val allMediaPlayout: ArrayList<ZRtcStats> = arrayListOf(),
        val remotePacketsLost: ArrayList<Double> = arrayListOf(),
        val localPacketsLost: ArrayList<Double> = arrayListOf(),
        val localPacketsLostPerc: ArrayList<Double> = arrayListOf(),
        val remotePacketsLostPerc: ArrayList<Double> = arrayListOf(),
        val remoteJitter: ArrayList<Double> = arrayListOf(),
        val localJitter: ArrayList<Double> = arrayListOf(),
        val remoteRtt: ArrayList<Double> = arrayListOf(),
        val localRtt: ArrayList<Double> = arrayListOf(),
        val localLatency: ArrayList<Double> = arrayListOf(),
        val localAudioLevel: ArrayList<Double> = arrayListOf(),
        val remoteAudioLevel: ArrayList<Double> = arrayListOf(),
        val localAudioLevelClassify: ArrayList<String> = arrayListOf(),
        val remoteAudioLevelClassify: ArrayList<String> = arrayListOf(),
        val retransMission: ArrayList<Double> = arrayListOf(),
        val issueWindows: ArrayList<IssueWindow> = arrayListOf(),

        val inbountMos : ArrayList<Double> = arrayListOf(),
        val outboundMos : ArrayList<Double> = arrayListOf(),

        val inboundBitrate : ArrayList<Double> = arrayListOf(),
        val outboundBitrate : ArrayList<Double> = arrayListOf(),

        var totalLocalAudioEnergy: Double = 0.0,
        var totalLocalDuration: Double = 0.0,
        val turnServers: MutableSet<String> = mutableSetOf(),
        val systemIssue : MutableList<String> = mutableListOf(),
        var localSpeech : Int = 0,
        var remoteSpeech : Int = 0,
        var highAvgSendDelayCount : Int = 0,
        var retransmitEvents : Int = 0,
        var bitrateDrops : Int = 0
    )

    /**
     * Playout delay summary built from media-playout reports. It holds zeros and no issues when
     * there are no usable entries.
     */
    data class MediaPlayoutStats(
        val elapsedSec: Double,
        val avgDelayPerSecMs: Double,
        val avgDelayPerAudioSecMs: Double,
        val issues: List<String>
    )

    /**
     * A span of snapshots sharing one issue type. endTime is mutable so analyzeStatsTimeline can
     * extend the open window in place, and startTime equal to endTime means a single sample.
     */
    data class IssueWindow(
        val type: String,
        var startTime: Long,
        var endTime: Long
    ) {
        // Renders both times through utils' timestamp formatter, for logs and printed output.
        override fun toString(): String {
            return "IssueWindow(type='$type', startTime=${utils.formatTimestampToIST(startTime)}, endTime=${utils.formatTimestampToIST(endTime)})"
        }
    }

    /**
     * Walks the snapshots in order and returns the filled Context. Each pass reads the current
     * snapshot and, for bitrates, the previous one. Running counters become per-sample deltas
     * through the last* fields, so the list must be in time order. Issue windows come from a
     * per-sample list of possible issues, with at most one window open at a time.
     */
    fun analyzeStatsTimeline(statsList: List<Map<String, ZRtcStats>>): Context {

        val result = Context()
        val issueWindows = result.issueWindows

        statsList.forEachIndexed { index, stats ->
            fun getStat(type: String): ZRtcStats? = getReport(type, stats)
            // At index 0, getOrNull(-1) yields null, so the first snapshot gets no bitrate
            // entries.
            fun getPrevStat(type: String): ZRtcStats? = getReport(type, statsList.getOrNull(index - 1))

            val source = getStat("media-source")
            val inbounds = getStat("inbound-rtp")
            val outbounds = getStat("outbound-rtp")
            val remoteInbounds = getStat("remote-inbound-rtp")
            val transports = getStat("transport")
            val playoutStats = getStat("media-playout")

            val prevInbounds = getPrevStat("inbound-rtp")
            val prevOutbounds = getPrevStat("outbound-rtp")
            val prevRemoteOutbounds = getPrevStat("remote-outbound-rtp")
            // The selected candidate pair is reached through the transport report's
            // selectedCandidatePairId. If either is missing, the inbound RTT below reads as 0.
            val candidatePair = findById(transports?.members?.get("selectedCandidatePairId"), stats)

            // Local bitrate
            if (outbounds != null && prevOutbounds != null) {
                // Bits per second of outgoing bytes between the previous and current snapshot. A
                // counter that went down gives 0.
                val bitrateVal = calculateBitrate(prevOutbounds, outbounds, "bytesSent")
                result.outboundBitrate.add(bitrateVal)
            }

            // Local RTT/Latency
            if (remoteInbounds != null && inbounds != null) {
                // roundTripTime is in seconds in WebRTC stats, so it is scaled to ms.
                val localRtt = (remoteInbounds.members["roundTripTime"] as? Number)?.toDouble()?.times(1000) ?: 0.0
                val jitterBuffer = (inbounds.members["jitterBufferDelay"] as? Number)?.toDouble() ?: 0.0
                // A missing emitted count defaults to 1.0 so the division below has a divisor.
                val jitterEmitted = (inbounds.members["jitterBufferEmittedCount"] as? Number)?.toDouble() ?: 1.0
                // One-way estimate: half the RTT plus the average jitter-buffer wait per emitted
                // sample. For example, 80 ms RTT and 4800 s of total buffer delay over 96000
                // samples give 40 + 50 = 90 ms.
                val localLatency = localRtt / 2 + (jitterBuffer / jitterEmitted) * 1000
                result.localRtt.add(localRtt)
                result.localLatency.add(localLatency)
            }

            // Remote packet loss
            inbounds?.let {
                val packetsReceived = (it.members["packetsReceived"] as? Number)?.toDouble() ?: 0.0
                val packetsLost = (it.members["packetsLost"] as? Number)?.toDouble() ?: 0.0
                // Deltas against the previous inbound counters. On the first inbound report the
                // stored values are 0, so the whole running total counts. For example, going from
                // 1000 received / 5 lost to 1048 / 7 gives deltas of 48 and 2.
                val deltaReceived = packetsReceived - result.lastPacketsReceived
                val deltaLost = packetsLost - result.lastRemotePacketsLost
                val total = deltaReceived + deltaLost
                // 2 lost out of 50 gives 4.0%. No new packets gives 0 rather than a division by
                // zero.
                val percentLoss = if (total > 0) (deltaLost / total) * 100 else 0.0
                // Stored only after both deltas are taken, ready for the next inbound report.
                result.lastPacketsReceived = packetsReceived
                result.lastRemotePacketsLost = packetsLost
                val lostCount = maxOf(deltaLost + deltaReceived, 0.0)
                result.remotePacketsLost.add(lostCount)
                result.remotePacketsLostPerc.add(percentLoss)

                fun Double.toMillis() = this * 1000
                // jitter is in seconds in WebRTC stats, so it becomes ms for calculateMOS.
                val jitterMs = ((it.members["jitter"] as? Number)?.toDouble() ?: 0.0).toMillis()
                val rttMs = ((candidatePair?.members?.get("currentRoundTripTime") as? Number)?.toDouble() ?: 0.0).toMillis()

                // Inbound MOS for this sample, from this sample's loss percent, jitter and pair
                // RTT.
                val mos = calculateMOS(percentLoss, jitterMs, rttMs)
                // Read before this report is added below, so it is the previous inbound report, or
                // null on the first.
                val lastReport = result.allInbounds.lastOrNull()

                result.remoteJitter.add(jitterMs)
                if (prevInbounds != null) {
                    val bitrateVal = calculateBitrate(prevInbounds, it, "bytesReceived")
                    result.inboundBitrate.add(bitrateVal)
                }
                val receivedSamples = (it.members["totalSamplesReceived"] as? Number)?.toDouble() ?: 0.0
                val prevSamples = (lastReport?.members?.get("totalSamplesReceived") as? Number)?.toDouble() ?: 0.0
                // New audio samples since the previous inbound report. On the first report it is
                // the whole running total.
                val sampleDiff = receivedSamples - prevSamples
                // Writes into the report object itself. The playout-correction check later in this
                // same pass reads this key back, and the key stays on the stored report
                // afterwards.
                it.members["receivingAudioSamples"] = sampleDiff
                result.remoteRtt.add(rttMs)
                result.inbountMos.add(mos)

                result.allInbounds.add(it)


            }

            // Levels are linear 0..1 values, and a missing report counts as 0.
            val localAudioLevel = (source?.members?.get("audioLevel") as? Number)?.toDouble() ?: 0.0
            val remoteAudioLevel = (inbounds?.members?.get("audioLevel") as? Number)?.toDouble() ?: 0.0


            // 0.02 is about -34 dBFS. localSpeech and remoteSpeech count the samples above it.
            if (localAudioLevel > 0.02) {
                result.localSpeech++
            }

            if (remoteAudioLevel > 0.02) {
                result.remoteSpeech++
            }

            if (source != null) {
                val energy = (source.members["totalAudioEnergy"] as? Number)?.toDouble()
                if (energy != null) {
                    result.totalLocalAudioEnergy += energy
                }
                val duration = (source.members["totalSamplesDuration"] as? Number)?.toDouble()
                if (duration != null) {
                    // totalSamplesDuration is a running total, so keeping the maximum leaves the
                    // latest value.
                    result.totalLocalDuration = maxOf(result.totalLocalDuration, duration)
                }
            }

            result.localAudioLevel.add(localAudioLevel)
            // Converts to dBFS, mapping 0 to -100 so log10 is never taken of zero. For example,
            // 0.1 gives -20 dBFS, which classify calls Normal.
            val log10l = if (localAudioLevel > 0.0) 20 * log10(localAudioLevel) else -100.0
            result.localAudioLevelClassify.add(classify(log10l))

            // Remote level entries are added only when an inbound report exists, while local
            // entries are added for every snapshot, so the two lists can differ in length.
            if (inbounds != null) {
                result.remoteAudioLevel.add(remoteAudioLevel)
                val log10r = if (remoteAudioLevel > 0.0) 20 * log10(remoteAudioLevel) else -100.0
                result.remoteAudioLevelClassify.add(classify(log10r))
            }

            val outboundsArray = result.allOutbounds
            // Outgoing loss compares the far end's remote-inbound-rtp packetsLost against our
            // packetsSent, turned into deltas the same way as the inbound side.
            if (outbounds != null) {

                val sent = outbounds
                val packetsSent = (sent.members["packetsSent"] as? Number)?.toDouble() ?: 0.0
                val localLost = (remoteInbounds?.members?.get("packetsLost") as? Number)?.toDouble() ?: 0.0

                val packetsDiff = packetsSent - result.lastPacketsSent
                val lostDiff = localLost - result.lastLocalPacketsLost
                val totalPackets = packetsDiff + lostDiff
                // For example, 50 sent and 1 lost since the previous sample gives 1/51, about
                // 1.96%.
                val localPercentLost = if (totalPackets > 0) (lostDiff / totalPackets) * 100 else 0.0

                result.lastPacketsSent = packetsSent
                result.lastLocalPacketsLost = localLost

                outboundsArray.add(sent)
                val cappedPacketsDiff = maxOf(packetsDiff + lostDiff, 0.0)
                result.localPacketsLost.add(cappedPacketsDiff)
                result.localPacketsLostPerc.add(localPercentLost)

                // The jitter and RTT the far end reports for our stream, in ms, feed the outbound
                // MOS.
                val localJitter = ((remoteInbounds?.members?.get("jitter") as? Number)?.toDouble() ?: 0.0) * 1000
                result.localJitter.add(localJitter)

                val localRtt = ((remoteInbounds?.members?.get("roundTripTime") as? Number)?.toDouble() ?: 0.0) * 1000

                val localMos = calculateMOS(localPercentLost, localJitter, localRtt)
                result.outboundMos.add(localMos)
                // retransmittedPacketsSent is a running total, so this series holds running
                // totals, and getReports averages them.
                val retransmit = (sent.members["retransmittedPacketsSent"] as? Number)?.toDouble() ?: 0.0
                result.retransMission.add(retransmit)

            }

            // Collect media playout stats
            playoutStats?.let {
                result.allMediaPlayout.add(it)
            }

            // Compare the last two outbound reports
            val lastTwo = outboundsArray.getOrNull(outboundsArray.size - 2)
            val last = outboundsArray.lastOrNull()

            if (lastTwo != null) {
                if (last != null) {
                    val secondLast = lastTwo.members
                    val lastMet = last.members

                    // Time difference between reports
                    val timeDiff = last.timestamp - lastTwo.timestamp

                    // Calculate bytes sent in last interval
                    val bytesSentDiff = ((lastMet["bytesSent"] as? Number)?.toDouble() ?: 0.0) - ((secondLast["bytesSent"] as? Number)?.toDouble() ?: 0.0)

                    // Calculate bitrate
                    val bitrate = if (timeDiff > 0) {
                        (bytesSentDiff * 8) / timeDiff
                    } else 0.0

                    // Calculate packets sent diff
                    val packetsSentDiff = ((lastMet["packetsSent"] as? Number)?.toDouble() ?: 0.0) - ((secondLast["packetsSent"] as? Number)?.toDouble() ?: 0.0)

                    // totalPacketSendDelay is in seconds in WebRTC stats, so the 0.02 threshold
                    // below means 20 ms of average send delay per packet.
                    val sendDelayDiff = ((lastMet["totalPacketSendDelay"] as? Number)?.toDouble() ?: 0.0) - ((secondLast["totalPacketSendDelay"] as? Number)?.toDouble() ?: 0.0)

                    // No new packets gives 0, so an interval with nothing sent does not count as
                    // high delay.
                    val avgSendDelayPerPacket = if (packetsSentDiff > 0) {
                        sendDelayDiff / packetsSentDiff
                    } else 0.0

                    if (avgSendDelayPerPacket > 0.02) {
                        result.highAvgSendDelayCount++
                    }

                    val retransmittedPackets = (lastMet["retransmittedPacketsSent"] as? Number)?.toDouble() ?: 0.0
                    if (retransmittedPackets > 0.0) {
                        result.retransmitEvents++
                    }

                    // The codec report is looked up directly by its id in the current snapshot.
                    // Without a codecId or a targetBitrate, the drop check below is skipped.
                    val codecId = lastMet["codecId"] as? String
                    val codecStats = if (codecId != null) stats[codecId]?.members else null

                    val targetBitrate = (codecStats?.get("targetBitrate") as? Number)?.toDouble() ?: 0.0

                    // Counts a drop when the interval's rate is under 80% of the codec's target.
                    // For example, a target of 32000 flags anything under 25600.
                    if (targetBitrate > 0 && bitrate < targetBitrate * 0.8) {
                        result.bitrateDrops++
                    }

                }
            }

            val localConcealed = (inbounds?.members?.get("concealedSamples") as? Number)?.toDouble() ?: 0.0
            val localInserted = (inbounds?.members?.get("insertedSamplesForDeceleration") as? Number)?.toDouble() ?: 0.0
            val localRemoved = (inbounds?.members?.get("removedSamplesForAcceleration") as? Number)?.toDouble() ?: 0.0

            // On the first sample the last* values are null, so the deltas are 0 and existing
            // running totals are not read as a burst.
            val concealedDelta = result.lastConcealed?.let { localConcealed - it } ?: 0.0
            val insertedDelta = result.lastInserted?.let { localInserted - it } ?: 0.0
            val removedDelta = result.lastRemoved?.let { localRemoved - it } ?: 0.0
            // Samples stretched or squeezed to keep playout in step.
            val totalAbrupt = insertedDelta + removedDelta
            // Present only on an inbound report handled by the block above, which set it.
            val receivingAudioSamples = (inbounds?.members?.get("receivingAudioSamples") as? Number)?.toDouble()
            if (receivingAudioSamples != null) {
                if(receivingAudioSamples>0.0){
                    // Compares the stretch/squeeze corrections with twice the new-sample count. A
                    // ratio above 0.10 adds a warning for this sample, so the same text can repeat
                    // across samples.
                    val ratio = totalAbrupt / (receivingAudioSamples + receivingAudioSamples)
                    if (ratio > 0.10) {
                        result.systemIssue.add("\u26a0\ufe0f High fractional correction in audio samples detected.")
                    }
                }
            }


            // Stored after the deltas so the next sample measures against this one.
            result.lastConcealed = localConcealed
            result.lastInserted = localInserted
            result.lastRemoved = localRemoved

            val possibleIssues = mutableListOf<String>()

            // Running totals, so zero means nothing has been received or sent so far in the call,
            // not just in this second.
            val packetsReceived = (inbounds?.members?.get("packetsReceived") as? Number)?.toDouble() ?: 0.0
            val packetsSent = (outbounds?.members?.get("packetsSent") as? Number)?.toDouble() ?: 0.0

            val audioLevell = (source?.members?.get("audioLevel") as? Number)?.toDouble() ?: 0.0
            val audioLevelr = (inbounds?.members?.get("audioLevel") as? Number)?.toDouble() ?: 0.0

            // Counts consecutive quiet-but-not-silent frames (0.0001 to 0.008). Any other level
            // resets the run and clears the mic-far confirmation, so confirmation needs at least
            // three such frames in a row.
            if (audioLevell in 0.0001..0.008) result.lowLocalFrames++ else { result.lowLocalFrames = 0; result.micFarLocalConfirmed = false }
            if (audioLevelr in 0.0001..0.008) result.lowRemoteFrames++ else { result.lowRemoteFrames = 0; result.micFarRemoteConfirmed = false }


            // Both directions idle and quiet. In that case this is the only issue recorded for the
            // sample.
            val hasNoAudioBoth = packetsReceived == 0.0 &&
                    packetsSent == 0.0 &&
                    audioLevell < 0.01 &&
                    audioLevelr < 0.01

            if (hasNoAudioBoth) {
                possibleIssues.add("No Audio (Both)")
            } else {

                if ((packetsReceived == 0.0 || audioLevelr == 0.0) && !possibleIssues.contains("Silent (Remote)")) {
                    possibleIssues.add("No Remote Audio")
                }

                // Remote audio is quiet while packets do arrive. After three consecutive low
                // frames the remote mic is flagged as far, and it stays flagged until a frame
                // leaves the low range.
                if (audioLevelr < 0.01 && packetsReceived > 0.0) {
                    possibleIssues.add("Silent (Remote)")

                    if (result.lowRemoteFrames >= 3) result.micFarRemoteConfirmed = true
                    if (result.micFarRemoteConfirmed) possibleIssues.add("Mic Far (Remote)")
                }


                // More than 1000 newly concealed samples in one snapshot while the remote side is
                // quiet counts as remote breakage. The same delta with a quiet local side adds the
                // local variant below.
                if (concealedDelta > 1000 && audioLevelr < 0.01) {
                    possibleIssues.add("Audio Breakage (Remote)")
                }

                // Inserted samples slow playout down. A large burst with quiet remote audio is
                // reported as remote lag.
                if (insertedDelta > 1000 && audioLevelr < 0.01) {
                    possibleIssues.add("Lag (Remote)")
                }

                // The silent-local branch is reached only when packets have been sent and the
                // local level is above zero.
                if ((packetsSent == 0.0 || audioLevell == 0.0) && !possibleIssues.contains("Silent (Local)")) {
                    possibleIssues.add("No Local Audio")
                } else if (audioLevell < 0.01) {
                    possibleIssues.add("Silent (Local)")

                    if (result.lowLocalFrames >= 3) result.micFarLocalConfirmed = true

                    if (result.micFarLocalConfirmed) {
                        val totalEnergy = (source?.members?.get("totalAudioEnergy") as? Number)?.toDouble() ?: 0.0
                        val totalDuration = (source?.members?.get("totalSamplesDuration") as? Number)?.toDouble() ?: 0.0
                        // Average energy per second of captured audio. Below 0.0005 the quiet run
                        // is treated as a distant mic; otherwise only Silent (Local) is kept.
                        val avgEnergy = if (totalDuration > 0) totalEnergy / totalDuration else 0.0

                        if (avgEnergy < 0.0005) possibleIssues.add("Mic Far (Local)")
                    }
                }


                // Removed samples speed playout up. A large burst with quiet local audio is
                // reported as local lag.
                if (removedDelta > 1000 && audioLevell < 0.01) {
                    possibleIssues.add("Lag (Local)")
                }

                if (concealedDelta > 1000 && audioLevell < 0.01) {
                    possibleIssues.add("Audio Breakage (Local)")
                }
            }



            // Track issue timeline
            val timestamp = index * 1000L + cInfo.startTime
            // Only possibleIssues[0] opens a window, but a window stays open while its type
            // appears anywhere in the sample's list. A sample whose list lacks that type closes it
            // and opens one for its own first issue. A sample with no issues just closes it.
            if (possibleIssues.isNotEmpty()) {
                if (result.currentIssue == null) {
                    result.currentIssue = IssueWindow(possibleIssues[0], timestamp, timestamp)
                } else {
                    if (possibleIssues.contains(result.currentIssue?.type)) {
                        result.currentIssue!!.endTime = timestamp
                    } else {
                        issueWindows.add(result.currentIssue!!)
                        result.currentIssue = IssueWindow(possibleIssues[0], timestamp, timestamp)
                    }
                }
            } else if (result.currentIssue != null) {
                issueWindows.add(result.currentIssue!!)
                result.currentIssue = null
            }
        }

        // Add last issue window if exists
        if (result.currentIssue != null) {
            issueWindows.add(result.currentIssue!!)
            result.currentIssue = null
        }

        return result
    }

    /**
     * Flattens a ReportStats into the string-keyed map sent as the call report. It also re-runs
     * issue detection over statsList with its own counters, then merges and filters the resulting
     * windows and appends the text to the sdp entry. The threshold flags near the end of the map
     * are derived from the values unpacked below.
     */
    fun buildReportMap(report: ReportStats, inviter: Inviter, statsList: List<Map<String, ZRtcStats>>): Map<String, Any?> {
        // Extract all necessary info for clarity
        val candidateInfo = report.candidateInfo
        val remoteTrack = candidateInfo.remoteTrack
        val audioSpeech = report.audioSpeech
        // An average linear level under 0.03 sets both isAudioIssue and isMicIssue.
        val avgLocalAudioLevel = audioSpeech.avgLocalAudioLevel
        // Remote silent sample count, reported as silentDurationRemote and remoteSilentSec.
        val remoteSilent = audioSpeech.remoteSilent
        // Under 20% sets isAudioIssue and isLowSpeechDetected.
        val remoteSpeechPer = audioSpeech.remoteSpeechPer
        // Under 30% sets isMicIssue, and under 20% sets isLowSpeechDetected.
        val localSpeechPer = audioSpeech.localSpeechPer
        // Counted in snapshots. isLocalSilence is set when it exceeds 85% of the snapshot count,
        // for example more than 85 out of 100.
        val localSilentSec = audioSpeech.localSilentSec
        val audioQualityStats = report.audioQualityStats
        // Average jitter-buffer wait in ms. Above 30 sets isNetworkIssue.
        val avgJitterBufferDelay = audioQualityStats.avgJitterBufferDelay
        // More than 10000 inserted samples sets isAudioIssue.
        val totalInserted = audioQualityStats.totalInserted
        // More than 50 packets lost on the outgoing path sets isNetworkIssue.
        val totalOutboundPacketsLost = audioQualityStats.totalOutboundPacketsLost
        // Average outgoing-path RTT in ms. Above 300 sets isNetworkIssue.
        val avgRtt = audioQualityStats.avgRtt
        // Above 10000 sets isAudioIssue, and above 100000 sets isConcealmentHigh.
        val totalConcealed = audioQualityStats.totalConcealed
        val mosRatings = report.mosRatings
        // Either average MOS under 3.5 sets isMOSPoor.
        val avgMosOutbound = mosRatings.avgMosOutbound
        val avgMosInbound = mosRatings.avgMosInbound
        val bitrateStats = report.bitrateStats

        // Builds the human-readable issue timeline. Detection mirrors analyzeStatsTimeline's rules
        // but reads packet counts as Int and keeps its own counters, so a change to one set of
        // rules does not reach the other.
        val explanation = buildString {
            val issues = statsList
            val issueWindows = mutableListOf<IssueWindow>()
            var currentIssue: IssueWindow? = null

            var prevConcealed: Long? = null
            var prevInserted: Long? = null
            var prevRemoved: Long? = null

            var lowLocalFrames = 0
            var lowRemoteFrames = 0

            var micFarLocalConfirmed = false
            var micFarRemoteConfirmed = false

            issues.forEachIndexed { index, report ->
                val timestamp = index * 1000L + cInfo.startTime
                val remoteInbounds = report.values.firstOrNull { it.type == "inbound-rtp" }?.members
                val source = report.values.firstOrNull { it.type == "media-source" }?.members
                val localOutbounds  = report.values.firstOrNull { it.type == "outbound-rtp" }?.members



                // Running correction counters as Long. The first snapshot only seeds the prev*
                // values and yields zero deltas.
                val concealed = (remoteInbounds?.get("concealedSamples") as? Number)?.toLong() ?: 0L
                val inserted = (remoteInbounds?.get("insertedSamplesForDeceleration") as? Number)?.toLong() ?: 0L
                val removed = (remoteInbounds?.get("removedSamplesForAcceleration") as? Number)?.toLong() ?: 0L

                val concealedDelta = prevConcealed?.let { concealed - it } ?: 0L
                val insertedDelta = prevInserted?.let { inserted - it } ?: 0L
                val removedDelta = prevRemoved?.let { removed - it } ?: 0L

                prevConcealed = concealed
                prevInserted = inserted
                prevRemoved = removed

                val audioLevelL = (source?.get("audioLevel") as? Number)?.toDouble() ?: 0.0
                val audioLevelR = (remoteInbounds?.get("audioLevel") as? Number)?.toDouble() ?: 0.0

                // Running totals, so zero means nothing has passed yet in the whole call.
                val packetsReceivedAsInt = (remoteInbounds?.get("packetsReceived") as? Number)?.toInt() ?: 0
                val packetsSentAsInt = (localOutbounds?.get("packetsSent") as? Number)?.toInt() ?: 0


                // Same run counting as analyzeStatsTimeline: three consecutive levels in
                // 0.0001..0.008 are needed before a mic is flagged as far.
                if (audioLevelL in 0.0001..0.008) lowLocalFrames++ else { lowLocalFrames = 0; micFarLocalConfirmed = false }
                if (audioLevelR in 0.0001..0.008) lowRemoteFrames++ else { lowRemoteFrames = 0; micFarRemoteConfirmed = false }


                val possibleIssues = mutableListOf<String>()



                val hasNoAudioBoth = packetsReceivedAsInt == 0 && packetsSentAsInt == 0 && audioLevelL < 0.01 && audioLevelR < 0.01

                if (hasNoAudioBoth) {
                    possibleIssues.add("No Audio (Both)")
                } else {

                    if ((packetsReceivedAsInt == 0 || audioLevelR == 0.0) && !possibleIssues.contains("Silent (Remote)")) {
                        possibleIssues.add("No Remote Audio")
                    }

                    if (audioLevelR < 0.01 && packetsReceivedAsInt > 0) {
                        possibleIssues.add("Silent (Remote)")

                        if (lowRemoteFrames >= 3) micFarRemoteConfirmed = true
                        if (micFarRemoteConfirmed) possibleIssues.add("Mic Far (Remote)")
                    }


                    if (concealedDelta > 1000 && audioLevelR < 0.01) {
                        possibleIssues.add("Audio Breakage (Remote)")
                    }

                    if (insertedDelta > 1000 && audioLevelR < 0.01) {
                        possibleIssues.add("Lag (Remote)")
                    }





                    if ((packetsSentAsInt == 0 || audioLevelL == 0.0) && !possibleIssues.contains("Silent (Local)")) {
                        possibleIssues.add("No Local Audio")
                    } else if (audioLevelL < 0.01) {
                        possibleIssues.add("Silent (Local)")

                        if (lowLocalFrames >= 3) micFarLocalConfirmed = true

                        if (micFarLocalConfirmed) {
                            val totalEnergy = (source?.get("totalAudioEnergy") as? Number)?.toDouble() ?: 0.0
                            val totalDuration = (source?.get("totalSamplesDuration") as? Number)?.toDouble() ?: 0.0
                            val avgEnergy = if (totalDuration > 0) totalEnergy / totalDuration else 0.0

                            if (avgEnergy < 0.0005) possibleIssues.add("Mic Far (Local)")
                        }
                    }








                    if (removedDelta > 1000 && audioLevelL < 0.01) {
                        possibleIssues.add("Lag (Local)")
                    }

                    if (concealedDelta > 1000 && audioLevelL < 0.01) {
                        possibleIssues.add("Audio Breakage (Local)")
                    }
                }


                if (possibleIssues.isNotEmpty()) {
                    if (currentIssue == null) {
                        currentIssue = IssueWindow(possibleIssues.first(), timestamp, timestamp)
                    } else {
                        // Extends the window through copy; since the open window is not yet in
                        // issueWindows, no stored window changes.
                        if (possibleIssues.contains(currentIssue!!.type)) {
                            currentIssue = currentIssue!!.copy(endTime = timestamp)
                        } else {
                            issueWindows.add(currentIssue!!)
                            currentIssue = IssueWindow(possibleIssues.first(), timestamp, timestamp)
                        }
                    }
                } else {
                    currentIssue?.let {
                        issueWindows.add(it)
                        currentIssue = null
                    }
                }
            }

            // Adds the window still open after the last snapshot.
            currentIssue?.let { issueWindows.add(it) }

//----------------------✅ Smart Merge Settings----------------------
            val mergeTimeThreshold = 1500L  // milliseconds (max gap between same type to merge)
            // With snapshots 1000 ms apart, an unmerged window needs four consecutive samples
            // (start, +1 s, +2 s, +3 s) to reach 3000 ms. Single-sample windows have zero length
            // and are dropped.
            val minimumDuration = 3000L     // only keep windows that last at least 3 seconds

            val mergedIssues = if (issueWindows.isEmpty()) {
                emptyList()
            } else {

                // Sorting by start lets the loop compare each window only with the one currently
                // being built.
                val sorted = issueWindows.sortedBy { it.startTime }
                val finalList = mutableListOf<IssueWindow>()

                // Copied so that extending endTime leaves the windows in issueWindows unchanged.
                var current = sorted.first().copy()

                for (i in 1 until sorted.size) {
                    val next = sorted[i]

                    // For example, A 1000–3000 and A 4000–7000 merge into 1000–7000 (6 s), since
                    // 4000 ≤ 3000 + 1500. A different type in between stops the merge, because
                    // only neighbours in start order are compared.
                    if (next.type == current.type &&
                        next.startTime <= current.endTime + mergeTimeThreshold) {
                        current.endTime = maxOf(current.endTime, next.endTime)
                    } else {
                        finalList.add(current)
                        current = next.copy()
                    }
                }
                finalList.add(current)

                // ✅ Remove too-short isolated issues
                finalList.filter { it.endTime - it.startTime >= minimumDuration }
            }

            // Printed to standard output, not through log.
            println("Detected Audio Issues: $mergedIssues")

// group by type
            val groupedIssues = mutableMapOf<String, Pair<Int, Long>>() // type to (count, totalDurationMs)

            // Per type: the number of merged windows and their total length in ms.
            for (issue in mergedIssues) {
                val start = issue.startTime
                val end = issue.endTime
                val type = issue.type

                // Update grouped stats
                groupedIssues[type] = groupedIssues.getOrDefault(type, Pair(0, 0L)).let { (count, totalDuration) ->
                    val newCount = count + 1
                    val newDuration = totalDuration + (end - start)
                    newCount to newDuration
                }
            }

// build explanation
            if (mergedIssues.isNotEmpty()) {
                // Lists each merged window, then the per-type totals. Nothing is appended when no
                // window survives the filter, which leaves the explanation empty.
                appendLine("Audio Issue Timeline")
                for (issue in mergedIssues) {
                    val startFormatted = utils.formatDateTime(issue.startTime)
                    val endFormatted = utils.formatDateTime(issue.endTime)
                    val issueType = issue.type
                    // Integer division truncates, so 4500 ms shows as 4s.
                    val duration = (issue.endTime - issue.startTime) / 1000
                    appendLine("  \u2022 $issueType from $startFormatted to $endFormatted (${duration}s)")
                }
                appendLine()
                appendLine("Summary of Audio Issues:")
                appendLine("  Total issues found: ${mergedIssues.size}")

                for ((type, data) in groupedIssues) {
                    val (count, totalDuration) = data
                    appendLine("  \u2022 $type \u2014 $count times, total duration: ${totalDuration / 1000}s")
                }
            }
        }


        // Candidate and Codec details
        val local = candidateInfo.localCandidate
        val remote = candidateInfo.remoteCandidate
        val codec = candidateInfo.codec

        // Available outgoing bitrate
        val availableOutgoingBitrate = candidateInfo.availableOutgoingBitrate
        // Converts bps to kbps. A null bitrate shows as 0.
        val availableOutgoingKbps = availableOutgoingBitrate?.div(1000) ?: 0.0
        // For example, 1500000 bps becomes 1500 kbps and shows as 1.50 Mbps; 32000 shows as 32.00
        // kbps; anything under 1000 bps is shown back in bps.
        val formattedBitrate = when {
            availableOutgoingKbps >= 1000 -> "${format(availableOutgoingKbps / 1000)} Mbps"
            availableOutgoingKbps >= 1 -> "${format(availableOutgoingKbps)} kbps"
            else -> "${format(availableOutgoingKbps * 1000)} bps"
        }

        val transport = candidateInfo.transport
        // Collect the distinct TURN servers used by local candidates
        val allTurnCandidateIds2 = statsList.flatMap { statsMap ->
            statsMap.values
                .filter { it.type == "local-candidate" }
                .map { stat ->
                    stat.members["url"]?.toString()
                }
        }
        // Keeps local-candidate URLs that start with "turn:" and strips the scheme and any query,
        // so "turn:host:443?transport=udp" gives "host:443". The set removes duplicates while
        // keeping first-seen order.
        val allTurnCandidateIds = allTurnCandidateIds2.filter { it?.startsWith("turn:") == true }.mapNotNull { url ->
            url?.substringAfter("turn:")?.substringBefore("?")
        }.toMutableSet().toList()

        // A missing or non-Boolean value reads as false.
        val nominated = candidateInfo.selectedPair?.members?.get("nominated") as? Boolean ?: false
        val writable = candidateInfo.selectedPair?.members?.get("writable") as? Boolean ?: false

        // ICE Transport Policy
        val icePolicy = rtcConfig.iceTransportPolicy.name

        // A missing codec report appears as the text null in this string.
        val codecInfo = "${codec.inCodec?.members?.get("mimeType")} (IN) - ${codec.outCodec?.members?.get("mimeType")} (OUT)"

        // Known TURN host for the local candidate address
        var turnDomainName = ""

        // turnDomainName stays empty unless the local candidate's address is a key of turnDomain.
        // turnType reports Static/Dynamic only when it is set and either the ICE policy or the
        // candidate type is relay.
        if (local != null) {
            val candidateIpsplit: String = (
                    local.members["ipAddress"]
                        ?: local.members["address"]
                        ?: local.members["ip"]
                    )?.toString() ?: ""

            val host= turnDomain[candidateIpsplit]
            if (host!=null) {turnDomainName = host}
        }

        // Candidate type
        val candidateType = local?.members?.get("candidateType")

        // Detailed connection info for the dashboard/reporting
        val detailedMap = mapOf(
            "number" to cInfo.number,
            "didnumber" to cInfo.didNumber,
            "duration" to cInfo.getDurations(),
            "calltype" to if (cInfo.isOutgoing) "outgoing" else "incoming",
            "reason" to cInfo.reason,
            "starttime" to utils.formatDateTime(cInfo.startTime),
            "connectedtime" to utils.formatDateTime(cInfo.connectedTime),
            "reporttime" to utils.formatTimestampToIST(cInfo.startTime),
            "durationSeconds" to ((Utils.getCurrentTimestamp() - cInfo.startTime) / 1000.0),
            "connectDuration" to cInfo.connectDuration,
            "isRejected" to (cInfo.endType == CallEndType.USER_END),
            "isAccepted" to cInfo.isConnected,
            "krispEnabled" to false,  // Do we have a way to get this value?
            "isToneError" to false,  // Do we have a way to get this value?
            "endtime" to utils.formatDateTime(cInfo.endTime),
            "localip" to getIP(local) + "-(" + local?.members?.get("protocol") + "-(" + local?.members?.get("candidateType") + "))",
            "remoteip" to getIP(remote) + "-(" + remote?.members?.get("protocol") + ")-(" + remote?.members?.get("candidateType") + ")",
            "iceState" to transport?.members?.get("iceState"),
            "dtlsState" to transport?.members?.get("dtlsState"),
            "turnServers" to allTurnCandidateIds.joinToString(", "),
            "turnType" to if ((icePolicy == "relay" || candidateType == "relay") && turnDomainName.isNotEmpty()) "Static/Dynamic" else "None",
            "icePolicy" to "$icePolicy-CandType="+"($candidateType)",
            "networktype" to (local?.members?.get("networkType")?.toString() ?: "Unknown"),
            "mosInAvg" to format("%.2f", avgMosInbound),
            "mosOutAvg" to format("%.2f", avgMosOutbound),
            "mosInText" to mosRatings.inboundMosRating,
            "mosOutText" to mosRatings.outboundMosRating,
            "isTransfer" to (cInfo.transfer != null),
            "codec" to codecInfo,
            "logid" to cInfo.logId,

            // Jitter (min, avg, max)
            "jitterrecvmin" to format("%.3f", audioQualityStats.minJitterRemote),
            "jitterrecvavg" to format("%.3f", audioQualityStats.avgJitterRemote),
            "jitterrecvmax" to format("%.3f", audioQualityStats.maxJitterRemote),

            "jittersendmin" to format("%.3f", audioQualityStats.minJitterLocal),
            "jittersendavg" to format("%.3f", audioQualityStats.avgJitterLocal),
            "jittersendvmax" to format("%.3f", audioQualityStats.maxJitterLocal),

            // RTT (min, avg, max) for local and remote
            "rttsendmin" to format("%.3f", audioQualityStats.minRtt),
            "rttsendavg" to format("%.3f", avgRtt),
            "rttsendvmax" to format("%.3f", audioQualityStats.maxRtt),



            // RTT for Inbound
            "rttrecvmin" to format("%.3f", audioQualityStats.minInboundRtt),
            "rttrecvmax" to format("%.3f", audioQualityStats.maxInboundRtt),
            "rttrecvavg" to format("%.3f", audioQualityStats.avgInboundRtt),

            "avlOutBitrate" to "$availableOutgoingBitrate (bps) - $formattedBitrate",

            "bitRate" to (bytesPSReadable(bitrateStats.bitRateRec) + " (IN), " + bytesPSReadable(bitrateStats.bitRateSend) + " (OUT)"),

            "bitRateAvg" to (bytesPSReadable(bitrateStats.inAvgBitrate) + " (IN) - " + bytesPSReadable(bitrateStats.outAvgBitrate) + " (OUT)"),

            "bytessend" to audioQualityStats.totalBytesSent,
            "bytesrecv" to audioQualityStats.totalBytesReceived,

            "packetssend" to audioQualityStats.totalPacketsSent,
            "packetsrecv" to audioQualityStats.totalPacketsReceived,
            "packetsLostInbound" to audioQualityStats.totalInboundPacketsLost,
            "packetsLostOutbound" to totalOutboundPacketsLost,
            "packetlossrecv" to format("%.2f%%", audioQualityStats.percentInboundPacketsLost),
            "packetlosssend" to format("%.2f%%", audioQualityStats.percentOutboundPacketsLost),

            "concealmentEvent" to audioQualityStats.totalConcealedEvents,
            "conceledSamples" to totalConcealed,
            "insertedSamples" to totalInserted,
            "removedSamples" to audioQualityStats.totalRemoved,


            "jitterBufDelay" to audioQualityStats.jitterBufDelay,

            "systemIssue" to audioQualityStats.systemIssue,

            "jitterBufEmittedCount" to audioQualityStats.jitterBufEmittedCount,
            "jitterBufAvgDelay" to format("%.3f", avgJitterBufferDelay),
            "jitterBufMinimumDelay" to audioQualityStats.minJitterDelayMs,
            "jitterBufFlushes" to null,
            "retransmittedPackets" to average(audioQualityStats.retransMission),
            "silentConcealedSamples" to audioQualityStats.totalSilentConcealed,
            "totalSamplesRec" to audioQualityStats.totalSamplesReceived.toInt(),
            "remoteAudioEnergy" to (remoteTrack?.members?.get("totalAudioEnergy") as? Number)?.toDouble(),
            "avgLocalAudioLevel" to audioSpeech.avgLocalALClassify,
            "avgRemoteAudioLevel" to audioSpeech.avgRemoteALClassify,

            "silentDurationLocal" to localSilentSec,
            "silentDurationRemote" to remoteSilent,
            "totalLocalAudioEnergy" to format("%.6f", audioSpeech.totalLocalAudioEnergy),
            "remoteDuration" to ((remoteTrack?.members?.get("totalSamplesDuration") as? Number)?.toDouble() ?: 0.0),
            "localDuration" to ((candidateInfo.lastMediaSource?.members?.get("totalSamplesDuration") as? Number)?.toDouble() ?: 0.0),
            "localSpeechPer" to format("%.1f", localSpeechPer),
            "remoteSpeechPer" to format("%.1f", remoteSpeechPer),
            "localSpeechSec" to format("%.2f", audioSpeech.localSpeech.toDouble()),
            "remoteSpeechSec" to format("%.2f", audioSpeech.remoteSpeech.toDouble()),
            "localSilentSec" to format("%.2f", localSilentSec.toDouble()),
            "remoteSilentSec" to format("%.2f", remoteSilent.toDouble()),
            "isRemoteSilence" to false, // Do we have a way to get this value?



            "nomination" to nominated,
            "writable" to writable,
            "useragent" to ZohoVoiceSDK.instance?.sipOptions?.userAgent,
            "zsoid" to ZohoVoiceSDK.instance?.voiceProfile?.zsoid,
            "domain" to "voice.example",
            "email" to ZohoVoiceSDK.instance?.voiceProfile?.emailid,
            "zuid" to ZohoVoiceSDK.instance?.voiceProfile?.zuid.toString(),

            // Quality-Based Evaluation Flags
            "isAudioIssue" to (avgLocalAudioLevel < 0.03 || audioSpeech.avgRemoteAudioLevel < 0.03 ||
                    remoteSpeechPer < 20 || totalConcealed > 10000 || totalInserted > 10000),

            "isNetworkIssue" to (avgRtt > 300 || avgJitterBufferDelay > 30 || totalOutboundPacketsLost > 50),

            "isMicIssue" to (localSpeechPer < 30 || avgLocalAudioLevel < 0.03),

            "isLocalSilence" to (localSilentSec > (statsList.size * 0.85)),

            "isConcealmentHigh" to (totalConcealed > 100000),

            "isLowSpeechDetected" to (localSpeechPer < 20 || remoteSpeechPer < 20),

            "isMOSPoor" to (avgMosInbound < 3.5 || avgMosOutbound < 3.5),

            "sdp" to "${Utils.getSDP(inviter)} \n $explanation"
        )

        // Consolidate all report sections into a single top-level map
        return detailedMap
    }

    /**
     * Per-interval view from two snapshots: lastStatsMap is the earlier one and statsMap the
     * current one. Bit rates use both, and codec ids come from the earlier snapshot's RTP reports
     * but are resolved in the current one. Everything else reads the current snapshot. Loss
     * percentages use running totals, so they cover the call so far rather than the interval.
     */
    fun getBasicStats(statsMap: LinkedHashMap<String, ZRtcStats>?, lastStatsMap : Map<String, ZRtcStats>): BasicStats {
        val inbounds       = getReport("inbound-rtp", lastStatsMap)
        val outbounds      = getReport("outbound-rtp", lastStatsMap)
        val inboundsrec = getReport("inbound-rtp", statsMap)
        val outboundsrec = getReport("outbound-rtp", statsMap)
        val remoteInbounds = getReport("remote-inbound-rtp", statsMap)
        val candTransport  = getReport("transport", statsMap)
        // Transport to selected pair to local and remote candidates, each step through an id. A
        // missing link leaves every later step null.
        val candidatePair  = findById(candTransport?.members?.get("selectedCandidatePairId"), statsMap)
        val candLocal      = findById(candidatePair?.members?.get("localCandidateId"), statsMap)
        val candRemote     = findById(candidatePair?.members?.get("remoteCandidateId"), statsMap)
        val mimisRec       = findById(inbounds?.members?.get("codecId"), statsMap)
        val mimisSend      = findById(outbounds?.members?.get("codecId"), statsMap)

        val packetsReceived = (inboundsrec?.members?.get("packetsReceived") as? Number)?.toDouble() ?: 0.0
        val packetsLost = (inboundsrec?.members?.get("packetsLost") as? Number)?.toDouble() ?: 0.0
        val totalIncomingPackets = packetsReceived + packetsLost
        // For example, 990 received and 10 lost gives 1.00%. No packets gives 0.
        val percentInboundLost = if (totalIncomingPackets > 0) (packetsLost / totalIncomingPackets) * 100 else 0.0

        val packetsSent = (outboundsrec?.members?.get("packetsSent") as? Number)?.toDouble() ?: 0.0
        val packetsLostRemote = (remoteInbounds?.members?.get("packetsLost") as? Number)?.toDouble() ?: 0.0
        val totalOutgoingPackets = packetsSent + packetsLostRemote
        // Outgoing loss as the far end reports it, compared against our sent count.
        val percentOutboundLost = if (totalOutgoingPackets > 0) (packetsLostRemote / totalOutgoingPackets) * 100 else 0.0

        val jitterRemote = (inboundsrec?.members?.get("jitter") as? Number)?.toDouble() ?: 0.0
        val jitterLocal  = (remoteInbounds?.members?.get("jitter") as? Number)?.toDouble() ?: 0.0
        // Seconds in WebRTC stats, scaled to ms below.
        val rtt = (candidatePair?.members?.get("currentRoundTripTime") as? Number)?.toDouble() ?: 0.0
        val rttRemote  = (remoteInbounds?.members?.get("roundTripTime") as? Number)?.toDouble() ?: 0.0


        // Shape: address:port-(protocol-(type)). A missing candidate leaves getIP empty, and the
        // other parts print as null.
        val localIp  = getIP(candLocal)+"-("+candLocal?.members?.get("protocol")+"-("+candLocal?.members?.get("candidateType")+"))"
        val remoteIp = getIP(candRemote)+"-("+candRemote?.members?.get("protocol")+")-("+candRemote?.members?.get("candidateType")+")"


        val localJitterMs = jitterLocal * 1000
        val rttRemoteMs = rttRemote * 1000

        // Outgoing MOS from the far end's loss, jitter and RTT for our stream.
        val mosOut = calculateMOS(percentOutboundLost, localJitterMs, rttRemoteMs)
        val jitterMs = jitterRemote * 1000
        val rttMs = rtt * 1000

        // Incoming MOS from local inbound loss and jitter, with the candidate pair RTT.
        val mosIn = calculateMOS(percentInboundLost, jitterMs, rttMs)

        // Bits per second between the two snapshots, shown as readable text. If either report is
        // missing, it gives 0 bps.
        val incomingBitRate = if (inbounds!=null && inboundsrec!=null) bytesPSReadable(calculateBitrate(inbounds, inboundsrec, "bytesReceived")) else "0 bps"
        val outgoingBitRate = if (outbounds!=null && outboundsrec!=null) bytesPSReadable(calculateBitrate(outbounds, outboundsrec, "bytesSent")) else "0 bps"

        // Keeps the part of the MIME type after the slash, so audio/opus gives opus.
        val outgoing_codec       = mimisSend?.members?.get("mimeType")?.toString()?.substringAfter('/')
        val incoming_codec       = mimisRec?.members?.get("mimeType")?.toString()?.substringAfter('/')

        // Goes through format with Locale.US, so the decimal separator is a dot.
        val percentageOutboundPacketsLost = format("%.2f", percentOutboundLost)
        val percentageInboundPacketsLost = format("%.2f", percentInboundLost)

        val mosRatingOut = getMosRating(mosOut)
        val mosRatingIn = getMosRating(mosIn)

        // 🔹 Return all stats in a single object
        return BasicStats(
            localIp,
            remoteIp,
            outgoing_codec,
            incoming_codec,
            rttRemoteMs,
            rttMs,
            localJitterMs,
            jitterMs,
            percentageOutboundPacketsLost,
            percentageInboundPacketsLost,
            rttRemote / 2 * 1000,
            rtt / 2 * 1000,
            mosRatingOut,
            mosRatingIn,
            incomingBitRate,
            outgoingBitRate
        )
    }

    /**
     * Builds the full call report from a copy of the timeline. An empty timeline returns basic
     * call info with every quality flag false. Otherwise connection details come from the last
     * snapshot, per-sample series from analyzeStatsTimeline, and totals from differences between
     * the first and last recorded RTP reports; all of it goes to buildReportMap.
     */
    fun getReports(inviter: Inviter): Map<String, Any?> {
        // Copying under the lock means appends made after this point do not reach this report.
        val rtcStats = statsLock.withLock {
            val list = statsTimeline.toList()
            return@withLock list
        }

        // --- 1. HANDLE EMPTY TIMELINE FALLBACK ---
        if (rtcStats.isEmpty()) {
            // Printed to standard output.
            println("No timeline data available. Returning basic call info.")

            // This map is a trimmed-down version of buildReportMap
            return mapOf(
                "number" to cInfo.number,
                "didnumber" to cInfo.didNumber,
                "duration" to cInfo.getDurations(),
                "calltype" to (if (cInfo.isOutgoing) "outgoing" else "incoming"),
                "reason" to cInfo.reason,
                "starttime" to utils.formatDateTime(cInfo.startTime),
                "connectedtime" to utils.formatDateTime(cInfo.connectedTime),
                "reporttime" to utils.formatTimestampToIST(cInfo.startTime),
                "durationSeconds" to ((Utils.getCurrentTimestamp() - cInfo.startTime) / 1000.0),
                "connectDuration" to cInfo.connectDuration,
                "isRejected" to (cInfo.endType == CallEndType.USER_END),
                "isAccepted" to cInfo.isConnected,
                "krispEnabled" to false,
                "isToneError" to false,
                "endtime" to utils.formatDateTime(cInfo.endTime),
                "isTransfer" to (cInfo.transfer != null),
                "logid" to cInfo.logId,
                "useragent" to ZohoVoiceSDK.instance?.sipOptions?.userAgent,
                "zsoid" to ZohoVoiceSDK.instance?.voiceProfile?.zsoid,
                "domain" to "voice.example",
                "email" to ZohoVoiceSDK.instance?.voiceProfile?.emailid,
                "zuid" to ZohoVoiceSDK.instance?.voiceProfile?.zuid.toString(),
                "isAudioIssue" to false,
                "isNetworkIssue" to false,
                "isMicIssue" to false,
                "isLocalSilence" to false,
                "isConcealmentHigh" to false,
                "isLowSpeechDetected" to false,
                "isMOSPoor" to false,
                "sdp" to "${Utils.getSDP(inviter)} \n No timeline data available."
            )
        }

        // --- 2. PROCEED WITH FULL REPORT (since list is not empty) ---

        val lastStatsMap = rtcStats.last()
        // The selected pair and its candidates are resolved within the last snapshot only.
        val transport = getReport("transport", lastStatsMap)
        val candidatePairId = transport?.members?.get("selectedCandidatePairId")
        val candidatePair = findById(candidatePairId, lastStatsMap)
        val localCandidateId = candidatePair?.members?.get("localCandidateId")
        val remoteCandidateId = candidatePair?.members?.get("remoteCandidateId")
        val inbound = getReport("inbound-rtp", lastStatsMap)
        val outbound = getReport("outbound-rtp", lastStatsMap)
        val remoteInbound = getReport("remote-inbound-rtp", lastStatsMap)
        val remoteOutbound = getReport("remote-outbound-rtp", lastStatsMap)
        val localMediaSource = getReport("media-source", lastStatsMap)
        val codecInbound = findById(inbound?.members?.get("codecId"), lastStatsMap)
        val codecOutbound = findById(outbound?.members?.get("codecId"), lastStatsMap)
        val localCandidate = findById(localCandidateId, lastStatsMap)
        val remoteCandidate = findById(remoteCandidateId, lastStatsMap)


        // One pass over the whole copy. Its series and first recorded reports feed the aggregates
        // below.
        val analysis = analyzeStatsTimeline(rtcStats)

        // Media playout summary
        val mediaPlayoutStats = run {
            val playouts = analysis.allMediaPlayout

            // Map all playout entries to (timestamp, totalPlayoutDelay, totalSamplesDuration)
            val playoutDelays = playouts.mapNotNull { report ->
                val delay = (report.members["totalPlayoutDelay"] as? Number)?.toDouble() ?: -1.0
                // Entries missing either value, or reporting zero, are dropped, so the first and
                // last usable entries bound the span.
                val samples = (report.members["totalSamplesDuration"] as? Number)?.toDouble() ?: -1.0
                if (delay > 0 && samples > 0) Triple(report.timestamp, delay, samples) else null
            }

            if (playoutDelays.isEmpty()) {
                MediaPlayoutStats(0.0, 0.0, 0.0, emptyList())
            } else {
                // Elapsed time between the first and last usable entries, in seconds.
                val startTs = playoutDelays.first().first
                val endTs = playoutDelays.last().first
                val totalDurationSec = (endTs - startTs) / 1000.0

                // Both values are running totals, so the last entry holds the totals for the span.
                val totalDelaySec = playoutDelays.last().second         // totalPlayoutDelay
                val totalAudioSec = playoutDelays.last().third          // totalSamplesDuration

                // Compute metrics
                val avgDelayPerSec = if (totalDurationSec > 0) totalDelaySec / totalDurationSec else 0.0
                // Delay per second of played audio. For example, 30 of delay over 60 of audio
                // gives 0.5.
                val avgDelayPerAudioSec = if (totalAudioSec > 0) totalDelaySec / totalAudioSec else 0.0

                // Evaluate issues based on acceptable thresholds
                val issueList = mutableListOf<String>()
                if (avgDelayPerSec > 500) issueList.add("\u26a0\ufe0f High average playout delay per second (>500ms). Possible jitter or buffering.")
                if (avgDelayPerAudioSec > 1000) issueList.add("\u26a0\ufe0f High average playout delay per audio second (>1000ms).")

                println("elapsedSec ----- $totalDurationSec")

                MediaPlayoutStats(
                    elapsedSec = format("%.3f", totalDurationSec).toDouble(),
                    avgDelayPerSecMs = format("%.2f", avgDelayPerSec).toDouble(),
                    avgDelayPerAudioSecMs = format("%.2f", avgDelayPerAudioSec).toDouble(),
                    issues = issueList
                )
            }
        }


        // First reports the analysis kept. Differences against the last snapshot's reports give
        // totals for the recorded span, excluding whatever the counters held before the first
        // snapshot.
        val localOut = analysis.allOutbounds.firstOrNull() // First recorded outbound
        val localIn = analysis.allInbounds.firstOrNull()   // First recorded inbound

        val remoteJitterBufferDelaySec = (inbound?.members?.get("jitterBufferDelay") as? Number)?.toDouble() ?: 0.0
        val jitterBufferEmittedCount = (inbound?.members?.get("jitterBufferEmittedCount") as? Number)?.toDouble() ?: 0.0

        // Seconds of buffer delay per emitted sample, converted to ms. For example, 4800 over
        // 96000 gives 50 ms. No emitted samples gives 0.
        val jitterBufAvgDelay = if (jitterBufferEmittedCount > 0) {
            (remoteJitterBufferDelaySec / jitterBufferEmittedCount) * 1000
        } else 0.0


        // Seconds in the report, scaled to ms when stored below.
        val jitterBufMinimumDelay =
            (inbound?.members?.get("jitterBufferMinimumDelay") as? Number)?.toDouble() ?: 0.0

        val jitterBufTargetMinDelay =
            (inbound?.members?.get("jitterBufferTargetDelay") as? Number)?.toDouble() ?: 0.0

        val totalSamplesReceived =
            (inbound?.members?.get("totalSamplesReceived") as? Number)?.toDouble() ?: 0.0


        // --- Differences between the first recorded report and the latest one ---
        fun diff(first: ZRtcStats?, last: ZRtcStats?, key: String): Double =
            if (first != null && last != null) {
                // Absolute difference, so the result is positive whichever report holds the larger
                // value. A missing report gives 0, and a missing key counts as 0.
                abs(((first.members[key] as? Number)?.toDouble() ?: 0.0) - ((last.members[key] as? Number)?.toDouble() ?: 0.0))
            } else 0.0

        val localPlayoutBytesDiff = diff(localOut, outbound, "bytesSent")
        val localPlayoutPacketsDiff = diff(localOut, outbound, "packetsSent")
        val localBytesReceivedDiff = diff(localIn, inbound, "bytesReceived")
        val localPacketsReceivedDiff = diff(localIn, inbound, "packetsReceived")
        val concealedSamplesDiff = diff(localIn, inbound, "concealedSamples")
        val insertedSamplesForDecelerationDiff = diff(localIn, inbound, "insertedSamplesForDeceleration")
        val removedSamplesForAccelerationDiff = diff(localIn, inbound, "removedSamplesForAcceleration")
        val silentConcealedSamplesDiff = diff(localIn, inbound, "silentConcealedSamples")
        val concealmentEventsDiff = diff(localIn, inbound, "concealedEvents")
        val audioEnergyDiff = diff(localIn, inbound, "totalAudioEnergy")

        val inboundPacketsLost = (inbound?.members?.get("packetsLost") as? Number)?.toDouble() ?: 0.0
        val remotePacketsLost = (remoteInbound?.members?.get("packetsLost") as? Number)?.toDouble() ?: 0.0

        // The far end's running lost count against packets sent in the recorded span. For example,
        // 20 lost and 980 sent gives 2.0%, which lossRating calls Good.
        val totalPacketsForLossCalc = remotePacketsLost + localPlayoutPacketsDiff
        val outboundLossPercent = if (totalPacketsForLossCalc > 0) (remotePacketsLost / totalPacketsForLossCalc) * 100 else 0.0

        val totalPacketsForInLossCalc = inboundPacketsLost + localPacketsReceivedDiff
        val inboundLossPercent = if (totalPacketsForInLossCalc > 0) (inboundPacketsLost / totalPacketsForInLossCalc) * 100 else 0.0

        // Under 1% is Excellent, under 3% Good, under 6% Moderate, and anything else High. Exactly
        // 3.0 is Moderate.
        fun lossRating(percent: Double) = when {
            percent < 1.0 -> "\u2705 Excellent"
            percent < 3.0 -> "\u2705 Good"
            percent < 6.0 -> "\u26a0\ufe0f Moderate"
            else -> "\u274c High"
        }

        // Snapshot count, at least 1 so the percentage divisions below stay defined. For example,
        // 30 speech samples out of 60 give 50%.
        val totalSamples = rtcStats.size.coerceAtLeast(1)

        // Passes the same snapshot list so buildReportMap can rebuild the issue timeline from it.
        val data = buildReportMap(
            ReportStats(
                candidateInfo = CandidateInfo(
                    transport = transport,
                    selectedPair = candidatePair,
                    localCandidate = localCandidate,
                    remoteCandidate = remoteCandidate,
                    codec = CodecInfo(codecInbound, codecOutbound),
                    remoteTrack = inbound,
                    lastMediaSource = localMediaSource,
                    recJitterStats = inbound,
                    availableOutgoingBitrate = (candidatePair?.members?.get("availableOutgoingBitrate") as? Number)?.toDouble(),
                    iceState = transport?.members?.get("iceState"),
                    dtlsState = transport?.members?.get("dtlsState"),
                    turnServers = analysis.turnServers.toList()
                ),
                audioSpeech = AudioSpeech(
                    totalSamples = totalSamples,
                    localSpeech = analysis.localSpeech,
                    remoteSpeech = analysis.remoteSpeech,
                    localSpeechPer = (analysis.localSpeech * 100.0 / totalSamples),
                    remoteSpeechPer = (analysis.remoteSpeech * 100.0 / totalSamples),
                    localSilentSec = totalSamples - analysis.localSpeech,
                    remoteSilent = totalSamples - analysis.remoteSpeech,
                    totalLocalAudioEnergy = analysis.totalLocalAudioEnergy,
                    totalLocalDuration = analysis.totalLocalDuration,
                    avgLocalAudioLevel = average(analysis.localAudioLevel),
                    avgRemoteAudioLevel = average(analysis.remoteAudioLevel),
                    avgLocalALClassify = getHighesValue(analysis.localAudioLevelClassify).value ?: "",
                    avgRemoteALClassify = getHighesValue(analysis.remoteAudioLevelClassify).value ?: ""
                ),
                audioQualityStats = AudioQualityStats(
                    avgJitterLocal = average(analysis.localJitter),
                    maxJitterLocal = max(analysis.localJitter),
                    minJitterLocal = min(analysis.localJitter),
                    avgJitterRemote = average(analysis.remoteJitter),
                    maxJitterRemote = max(analysis.remoteJitter),
                    minJitterRemote = min(analysis.remoteJitter),
                    totalPacketsSent = localPlayoutPacketsDiff,
                    totalPacketsReceived = localPacketsReceivedDiff,
                    totalInboundPacketsLost = inboundPacketsLost,
                    totalOutboundPacketsLost = remotePacketsLost,
                    percentInboundPacketsLost = inboundLossPercent,
                    percentOutboundPacketsLost = outboundLossPercent,
                    inboundLossRating = lossRating(inboundLossPercent),
                    outboundLossRating = lossRating(outboundLossPercent),
                    totalBytesSent = localPlayoutBytesDiff,
                    totalBytesReceived = localBytesReceivedDiff,
                    totalConcealed = concealedSamplesDiff,
                    totalInserted = insertedSamplesForDecelerationDiff,
                    totalRemoved = removedSamplesForAccelerationDiff,
                    totalSilentConcealed = silentConcealedSamplesDiff,
                    totalConcealedEvents = concealmentEventsDiff,
                    totalAudioEnergy = audioEnergyDiff,
                    totalSamplesReceived = totalSamplesReceived,
                    avgRtt = average(analysis.localRtt),
                    minRtt = min(analysis.localRtt),
                    maxRtt = max(analysis.localRtt),
                    avgInboundRtt = average(analysis.remoteRtt),
                    minInboundRtt = min(analysis.remoteRtt),
                    maxInboundRtt = max(analysis.remoteRtt),
                    avgJitterBufferDelay = jitterBufAvgDelay,
                    retransMission = analysis.retransMission.toList(),
                    jitterBufDelay = remoteJitterBufferDelaySec,
                    jitterBufEmittedCount = jitterBufferEmittedCount,
                    minJitterDelayMs = jitterBufMinimumDelay * 1000,
                    jitterBufTargetMinDelay = jitterBufTargetMinDelay * 1000,
                    systemIssue = analysis.systemIssue.joinToString(" "),

                    avgDelayPerAudioSecMs = mediaPlayoutStats.avgDelayPerAudioSecMs,
                    avgDelayPerSecMs = mediaPlayoutStats.avgDelayPerSecMs,
                    playoutDuration = mediaPlayoutStats.elapsedSec,
                    explanation = mediaPlayoutStats.issues.joinToString(" ")
                ),
                mosRatings = MosRatings(
                    avgMosInbound = average(analysis.inbountMos),
                    avgMosOutbound = average(analysis.outboundMos),
                    inboundMosRating = rating(average(analysis.inbountMos)),
                    outboundMosRating = rating(average(analysis.outboundMos))
                ),
                bitrateStats = BitrateStats(
                    inAvgBitrate = average(analysis.inboundBitrate),
                    inMaxBitrate = max(analysis.inboundBitrate),
                    inMinBitrate = min(analysis.inboundBitrate),
                    outAvgBitrate = average(analysis.outboundBitrate),
                    outMaxBitrate = max(analysis.outboundBitrate),
                    outMinBitrate = min(analysis.outboundBitrate),

                    // Rates between the first and last recorded reports
                    bitRateSend = calculateBitrate(analysis.allOutbounds.firstOrNull(), analysis.allOutbounds.lastOrNull(), "bytesSent"),
                    bitRateRec  = calculateBitrate(analysis.allInbounds.firstOrNull(), analysis.allInbounds.lastOrNull(), "bytesReceived"),
                )
            ),
            inviter,
            rtcStats
        )

        return data
    }

    // Helpers the analysis above calls.

    /** The first report of the given type in one sample, or null. */
    fun getReport(type: String, stats: Map<String, ZRtcStats>?): ZRtcStats? = stats?.values?.firstOrNull { it.type == type }

    /** The report whose id is [id] in one sample (ids link transport, candidate pair and candidates). */
    fun findById(id: Any?, stats: Map<String, ZRtcStats>?): ZRtcStats? = id?.let { stats?.get(it.toString()) }

    /**
     * An empty series averages to 0, so a missing measurement shows as 0 rather than NaN.
     */
    fun average(values: List<Double>): Double = if (values.isEmpty()) 0.0 else values.average()

    /**
     * An empty series gives 0 here too, as it does in max below.
     */
    fun min(values: List<Double>): Double = values.minOrNull() ?: 0.0

    fun max(values: List<Double>): Double = values.maxOrNull() ?: 0.0

    /** Bits per second of [key] (a byte counter) between two reports; their timestamps are in ms. */
    fun calculateBitrate(first: ZRtcStats?, last: ZRtcStats?, key: String): Double {
        if (first == null || last == null) return 0.0
        // Counter difference. A counter that went down gives a negative value, and the method then
        // returns 0.
        val bytes = ((last.members[key] as? Number)?.toDouble() ?: 0.0) - ((first.members[key] as? Number)?.toDouble() ?: 0.0)
        // Converts ms to seconds. For example, 4000 bytes over 1000 ms is 32000 bps.
        val seconds = (last.timestamp - first.timestamp) / 1000.0
        return if (seconds > 0 && bytes >= 0) bytes * 8 / seconds else 0.0
    }

    /** A bit rate as people read it: "950 bps", "31.97 kbps", "1.20 Mbps". */
    fun bytesPSReadable(bitsPerSecond: Double): String = when {
        // Thresholds are on bits per second: 1200000 shows as 1.20 Mbps, 31970 as 31.97 kbps, and
        // 950 as 950 bps.
        bitsPerSecond >= 1_000_000 -> format("%.2f Mbps", bitsPerSecond / 1_000_000)
        bitsPerSecond >= 1_000 -> format("%.2f kbps", bitsPerSecond / 1_000)
        else -> format("%.0f bps", bitsPerSecond)
    }

    fun format(pattern: String, vararg args: Any?): String = String.format(java.util.Locale.US, pattern, *args)

    /** A number with two decimals, as the report shows rates. */
    fun format(value: Double): String = format("%.2f", value)

    /** How loud an audio level in dBFS is. */
    fun classify(dbfs: Double): String = when {
        // Bounds are inclusive. Linear levels 0.001, 0.01 and 0.1 fall on -60, -40 and -20 dBFS
        // and are classed Silent, Low and Normal.
        dbfs <= -60 -> "Silent"
        dbfs <= -40 -> "Low"
        dbfs <= -20 -> "Normal"
        else -> "Loud"
    }

    /**
     * A class name and how often it occurred. An empty list gives a null value and a count of 0,
     * which the report shows as an empty string.
     */
    class HighestValue(val value: String?, val count: Int)

    /** The class heard most often over the call. */
    fun getHighesValue(values: List<String>): HighestValue =
        values.groupingBy { it }.eachCount().maxByOrNull { it.value }?.let { HighestValue(it.key, it.value) } ?: HighestValue(null, 0)

    /**
     * Marks the connection closed, cancels the job if one is set, and clears the reference. A
     * second call finds no job, so it only sets the flag and logs.
     */
    fun stop() {
        isPeerConnectionClosed = true
        job?.cancel()
        job = null
        log.d("WebRTC stats Closed...")
    }

//endregion
}
