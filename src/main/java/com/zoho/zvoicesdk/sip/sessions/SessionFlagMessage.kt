/*
 * Lazily builds a log line describing a mute, record or hold change for one call. The id picks the
 * wording, and id 1 covers a mute stored before the call's INVITE has arrived.
 */
package com.zoho.zvoicesdk.sip.sessions

class SessionFlagMessage(val callId: String, private val classId: Int, val enabled: Boolean) : () -> Any {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return "Set Mute callId $callId isMute $enabled"
            }
            1 -> {
                return "setMute stored on push call $callId isMute $enabled (INVITE not received yet)"
            }
            2 -> {
                return "Set setRecord callId $callId isRecord $enabled"
            }
            else -> {
                return "Set setHold callId $callId isHold $enabled"
            }
        }
    }

}
