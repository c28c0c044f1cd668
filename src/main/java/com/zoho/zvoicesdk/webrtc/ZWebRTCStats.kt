package com.zoho.zvoicesdk.webrtc

/**
 * Holder for the data classes that carry per-call audio statistics. It has no state of its own, so
 * the nested types can be built without an instance.
 */
class ZWebRTCStats {
    /**
     * One summary of a call's audio quality. Counts are kept as Double, not Int or Long.
     * totalPacketsRemote, synthesizedSamplesEvents and synthesizedSamplesDuration default to zero
     * and may be left out. Every other field must be given, including the rating and issue
     * strings.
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
        val inboundPacketLossRating: String,
        val outboundPacketLossRating: String,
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
        val minRtt: Double,
        val maxRtt: Double,
        val avgInboundRtt: Double,
        val minInboundRtt: Double,
        val maxInboundRtt: Double,
        val avgJitterBufferDelay: Double,
        val totalPacketsRemote: Int = 0,
        val retransMission: List<Any>,
        val jitterBufDelay: Double,
        val jitterBufEmittedCount: Double,
        val minJitterDelayMs: Double,
        val targetJitterDelayMs: Double,
        val systemIssue: String,
        val avgDelayPerAudioSecMs: Double,
        val avgDelayPerSecMs: Double,
        val elapsedSec: Double,
        val synthesizedSamplesEvents: Long = 0L,
        val synthesizedSamplesDuration: Double = 0.0,
        val issues: String
    )
    /**
     * Speech and silence totals over a span of frames. The local and remote percentages are stored
     * next to their raw counts, so each pair must be filled in from the same totalFrames.
     */
    data class AudioSpeech(
        val totalFrames: Int,
        val localSpeech: Int,
        val remoteSpeech: Int,
        val localSpeechPer: Double,
        val remoteSpeechPer: Double,
        val localSilentSec: Int,
        val remoteSilent: Int,
        val totalLocalAudioEnergy: Double,
        val totalLocalDuration: Double,
        val avgLocalAudioLevel : Double,
        val avgRemoteAudioLevel : Double,
        val avgLocalALClassify : String,
        val avgRemoteALClassify : String
    )
}
