package com.zoho.zvoicesdk.webrtc

/**
 * The peer connection's settings: the TURN/STUN servers and which candidates may be used.
 */
data class ZWebRtcConfig(
    var iceServers: List<ZRtcIceServer> = emptyList(),
    val iceTransportsPolicy: ZIceTransportPolicy = ZIceTransportPolicy.All,
    val bundlePolicy: ZBundlePolicy = ZBundlePolicy.MaxBundle,
) {
    /**
     * Another name for iceTransportsPolicy; both read the same value.
     */
    val iceTransportPolicy: ZIceTransportPolicy get() = iceTransportsPolicy
}
