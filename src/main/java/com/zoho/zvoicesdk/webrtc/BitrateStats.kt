/*
 * Holds incoming and outgoing average, maximum and minimum bitrates plus current send and receive
 * bitrates.
 */
package com.zoho.zvoicesdk.webrtc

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
