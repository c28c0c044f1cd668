/*
 * A zero-argument callable switched by classId: case 1 places a call through the SDK instance and
 * returns Unit; every other id returns a log message built from first and second.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.sip.invite.CallOptions

class SessionLambda5(val classId: Int, val first: String, val second: String): () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            1 -> {
                // CallOptions gets second before first; with no SDK instance the call is skipped.
                ZohoVoiceSDK.instance?.makeCall(CallOptions(second, first))
                    ?.then {}?.catch {}
                Unit
            }
            2 -> "Ping-pong failure detected from $first: $second"
            3 -> "vmDrop callId $first vmId $second"
            0 -> "Send DTMF callId $first dtmf $second"
            else -> "onAddTrack: $first streams: $second"
        }
    }
}
