package com.zoho.zvoicesdk.webrtc

/**
 * Represents an ICE server.
 */
data class ZRtcIceServer(
    val urls: List<String>,
    val username: String?,
    val credential: String?,
    val password: String = "",
    val tlsCertPolicy: ZTlsCertPolicy = ZTlsCertPolicy.TlsCertPolicySecure,
    val hostname: String = "",
    val tlsAlpnProtocols: List<String>? = null,
    val tlsEllipticCurves: List<String>? = null
)
