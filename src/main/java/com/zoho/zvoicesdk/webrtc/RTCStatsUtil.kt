/*
 * Stores an untyped track object and flag; nests a value-count-percentage result type.
 */
package com.zoho.zvoicesdk.webrtc

/**
 * Callers may omit isWebRTCEnabled; it then defaults to false.
 */
class RTCStatsUtil(private val trackInstance: Any, private val isWebRTCEnabled: Boolean=false) {
    data class HighestValueResult(val value: String?, val count: Int, val percentage: Double)

}
