/*
 * Turns a failure passed to an inviter callback into changes on the inviter's call and then passes
 * it on to the given function. classId picks the branch: clear the hold flag, end the call after a
 * TURN server error, or end an accepted call whose invite send failed. Every branch casts its
 * argument to Throwable.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.ZohoVoiceSDKLambda12
import com.zoho.zvoicesdk.model.CallEndType
import com.zoho.zvoicesdk.utils.Utils

// Error callbacks of the inviter that also forward the failure to the given function; classId selects the case.
class InviterFailureHandler(
    private val inviter: Inviter,
    private val function: (Any?) -> Unit,
    private val classId: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (classId) {
            0 -> {
                val error = p1 as Throwable
                // The hold flag is reset before forwarding, so the function sees no hold in
                // progress.
                inviter.callerInfo.isHoldProgress = false
                function.invoke(error)
                return
            }
            1 -> {
                val error = p1 as Throwable
                inviter.callerInfo.isHoldProgress = false
                function.invoke(error)
                return
            }
            2 -> {
                val t = p1 as Throwable
                inviter.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "WebRTC", "GetTurn Server Error ${t.message}"))
                inviter.log.e(ZohoVoiceSDKLambda12(t, 14))
                inviter.callerInfo.apply {
                    reason = "Turn Server Error ${t.message}"
                    endType = CallEndType.FAILED
                }
                // Reason and end type are already set when inboundBye ends the call after the TURN
                // error is logged.
                inviter.inboundBye(TerminateReason("Unable to set turn server."))
                function.invoke(t)
                return
            }
            else -> {
                val t = p1 as Throwable
                // A send failure that arrives once the call is terminating or terminated is only
                // logged; no bye is sent and the function is not called.
                when (inviter.callerInfo.state) {
                    InviteState.Terminated, InviteState.Terminating -> {
                        inviter.log.e(InviterLambda6(inviter, 3))
                        return
                    }
                    else -> {}
                }
                inviter.log.e(ZohoVoiceSDKLambda12(t, 17))
                inviter.inboundBye(TerminateReason("Accept Invite send error"))
                // The function gets a new Error that carries the original message, not the
                // Throwable itself.
                function.invoke(Error("Unable to accept call. Invite ack timeout. ${t.message}"))
                return
            }
        }
    }
}
