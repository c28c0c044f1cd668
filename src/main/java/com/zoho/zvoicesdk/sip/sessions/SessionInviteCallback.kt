/*
 * Callback tied to one inviter, whose mode depends on which constructor built it. The primary
 * constructor handles an incoming call that rang without an answer, and the secondary one handles
 * a failed re-INVITE.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils

internal class SessionInviteCallback(
    val inviter: Inviter,
    val session: Session) : (Any?) -> Any {

    private var classId = 0

    constructor(session: Session, inviter: Inviter) : this(inviter, session) {
        this.classId = 1
    }

    override fun invoke(p1: Any?): Any {
        if(classId == 0){
            inviter.messageArr.add(
                MessagePost(
                    Utils.getCurrentTimestamp(),
                    "Session",
                    "Incoming call ring timeout"
                ))
            // The timeout is recorded in the call's message history before the unanswered call is
            // disconnected by its call id.
            session.disconnectUnansweredCall(inviter.callerInfo.callId,"No answer timeout")
        }
        else {
            // In this mode p1 must be a Throwable. After logging, the inviter's in-progress flag
            // is reset.
            val e = p1 as Throwable
            session.log.e { "Reinvite failed  ${e.message}" }
            inviter.reInviteInProgress = false
        }
        return Unit
    }
}
