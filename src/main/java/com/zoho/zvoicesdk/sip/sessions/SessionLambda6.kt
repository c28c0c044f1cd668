/*
 * Produces one call-handling log message per classId, inserting value into it; ids 0 through 14
 * have fixed texts, and any other id falls back to the unhandled info message.
 */
package com.zoho.zvoicesdk.sip.sessions

class SessionLambda6(val value: String, val classId: Int): () -> Any? {
    override fun invoke(): Any? {
        // Only the id picks the text and value is always inserted unchanged, so classId 7 with
        // value "abc" yields "switchCall callId abc".
        return when (classId) {
            1 -> "endAndAccept Call Invite call id not found. $value"
            2 -> "PushInviteWait $value: answered/declined push left to push timeout"
            3 -> "PushInviteWait $value: registration lost, waiting for next registration"
            4 -> "PushInviteWait $value skipped (delayed by device sleep)"
            5 -> "Endcall push-only call $value (INVITE not received yet), marking auto decline"
            0 -> "DTMF invalid callID $value"
            6 -> "End call -> Invalid callid $value"
            7 -> "switchCall callId $value"
            8 -> "setMute invalid callID $value"
            9 -> "setRecord invalid callID $value"
            10 -> "Send mergeCall callId $value"
            11 -> "mergeCall invalid callID $value"
            12 -> "setHold invalid callID $value"
            13 -> "Send endTransferCall callId $value"
            14 -> "endTransferCall invalid callID $value"
            else -> "Unhandled info messages $value"
        }
    }
}
