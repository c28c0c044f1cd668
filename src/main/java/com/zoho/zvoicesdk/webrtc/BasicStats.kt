/*
 * Holds one call's quality metrics, each paired as a local and a remote value.
 */
package com.zoho.zvoicesdk.webrtc

/**
 * Packet loss, MOS and bitrate are held as ready-made text, while RTT, jitter and latency stay
 * numeric; only the codecs may be null.
 */
data class BasicStats(
    val ipLocal: String,
    val ipRemote: String,
    val codecLocal: String?,
    val codecRemote: String?,
    val rttLocal: Double,
    val rttRemote: Double,
    val jitterLocalMs: Double,
    val jitterRemoteMs: Double,
    val packetLossLocalPct: String,
    val packetLossRemotePct: String,
    val latencyLocalMs: Double,
    val latencyRemoteMs: Double,
    val mosLocalText: String,
    val mosRemoteText: String,
    val bitRateLocal: String,
    val bitRateRemote: String,
)
