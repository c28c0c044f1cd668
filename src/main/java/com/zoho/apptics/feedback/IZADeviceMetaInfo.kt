package com.zoho.apptics.feedback

/**
 * The device's state when the feedback is written, as the feedback entry reports it. orientation is
 * the SDK's value (1 portrait, 2 landscape).
 */
class IZADeviceMetaInfo(
    val orientation: Int,
    val networkStatus: Int,
    val batteryLevel: Int,
    val edgeStatus: String,
    val totalRam: String,
    val sessionStartTime: Long
)
