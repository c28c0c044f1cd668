package com.zoho.zvoicesdk.sip

import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.model.AssociateNumbers
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.webrtc.ZWebRtcConfig

/**
 * What the SIP session registers and calls with: the voice profile it came from, the SIP-over-
 * WebSocket servers, the SIP account (username, digest password, display name), the user agent,
 * the caller ID chosen for outgoing calls and the WebRTC settings.
 */
class SIPOptions(
    val configurations: Configurations,
    val voiceProfile: VoiceProfile,
    val servers: List<String>,
    val username: String,
    val password: String,
    val displayName: String,
    val userAgent: String,
    var outgoingNumber: AssociateNumbers? = null,
    val extraRegHeader: List<String> = emptyList(),
    var webRTCConfiguration: ZWebRtcConfig = ZWebRtcConfig(),
    val autoStart: Boolean = true,
)
