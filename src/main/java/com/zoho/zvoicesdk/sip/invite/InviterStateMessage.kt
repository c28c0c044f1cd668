/*
 * Builds log text about an inviter's call, with one enum entry per situation, each reading the
 * call id, caller number or call state from the given Inviter. Entries, and InviterLambda6 by
 * position, hand back suppliers rather than strings. Those fields are therefore read when the
 * supplier runs, not when it is created, and a state change in between shows up in the text.
 */
package com.zoho.zvoicesdk.sip.invite

/**
 * InviterLambda6 picks by position, not by the number in the name. Kind 5 selects
 * OUTGOING_INVITE_CALL_ID, and kind 6 selects INVITER_5_RE_INVITE_3_STATE_IGNORE. Reordering
 * entries therefore changes what every numeric caller logs.
 */
internal enum class InviterStateMessage {
    INVITER_0_ALREADY_CALL_HOLD_STATE {
        override fun message(inviter: Inviter): String {
            return "setHold call already in hold state ${inviter.callId} ${inviter.callerInfo.number}"
        }
    },
    SENDING_OUTBOUND_BYE {
        override fun message(inviter: Inviter): String {
            return "Sending outboundBye ${inviter.callerInfo.state}"
        }
    },
    SENDING_INBOUND_BYE {
        override fun message(inviter: Inviter): String {
            return "Sending inboundBye ${inviter.callerInfo.state}"
        }
    },
    INVITER_3_ACK_TIMEOUT_IGNORE {
        override fun message(inviter: Inviter): String {
            return "Invite ack time out ignored. call already in ${inviter.callerInfo.state}"
        }
    },
    INVITER_4_RE_INVITE_STATE_ERROR {
        override fun message(inviter: Inviter): String {
            return "needs to handle re invite on other state ${inviter.callerInfo.state}"
        }
    },
    OUTGOING_INVITE_CALL_ID {
        override fun message(inviter: Inviter): String {
            return "Outgoing invite callid = ${inviter.callId}"
        }
    },
    INVITER_5_RE_INVITE_3_STATE_IGNORE {
        override fun message(inviter: Inviter): String {
            return "rtcListener onReInvite call not established ignore reinvite state = ${inviter.callerInfo.state}"
        }
    };

    /** Returns a lazy message supplier for the given inviter. */
    internal operator fun invoke(inviter: Inviter): () -> String = { message(inviter) }

    abstract fun message(inviter: Inviter): String
}

/** The messages under the merged-lambda name their callers use: `InviterLambda6(inviter, n)` is entry n. */
internal fun InviterLambda6(inviter: Inviter, kind: Int): () -> String = InviterStateMessage.entries[kind](inviter)
