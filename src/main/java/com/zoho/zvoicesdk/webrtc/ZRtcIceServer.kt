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
) {
    /** The order the WebRTC manager passes them in: username, credential, urls. */
    constructor(username: String?, credential: String?, urls: List<String>) : this(urls, username, credential)
}
