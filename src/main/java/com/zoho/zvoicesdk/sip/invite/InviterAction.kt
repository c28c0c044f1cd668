/*
 * Runs the steps that end a SIP invite session as promise executors, with classId choosing the
 * step. Step 0 sends an outgoing call to step 1 through a new Promise and an incoming call to
 * inviter.inboundBye. Step 1 and step 2 branch on callerInfo.state: they either end the call
 * locally, send a message or response, or hand off to the final step, which sends the BYE with the
 * next cseq. Every step writes its outcome into callerInfo's state, reason and endType and then
 * settles the promise through resolve or reject.
 */
package com.zoho.zvoicesdk.sip.invite


import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.CallEndType
import com.zoho.zvoicesdk.network.RequestCallback
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.utils.Utils
import com.zoho.zvoicesdk.webrtc.Webrtc


/** The BYE step (3) after a 200 that crossed a CANCEL is built under this name too. */
typealias InviterCancelAckTask = InviterAction

/**
 * Implementing Function2 lets an instance be passed to Promise.create as an executor; classId is
 * fixed at construction, so each chained step is a new instance that wraps the same inviter and
 * reason.
 */
class InviterAction(val inviter: Inviter, val reason: TerminateReason?,val classId:Int):Function2<(Any?) -> Unit, (Any?) -> Unit, Any> {


    // p1 is the resolve callback, p2 the reject callback; classId picks which termination step runs
    override fun invoke(p1: (Any?) -> Unit, p2: (Any?) -> Unit) :Any {

        // Values 0, 1 and 2 have their own branches; 3 and any other value fall to the else
        // branch, which sends the BYE.
        when (classId)
        {
            0->{

               // The casts give the callbacks the Function1<Any?,Any?> type that RequestCallback
               // takes.
               val resolve=p1 as Function1<Any?,Any?>
               val reject=p2 as Function1<Any?,Any?>
                if (inviter.callerInfo.isOutgoing) {
                    // Outgoing calls rerun this class with classId 1 inside a new promise, and its
                    // result is forwarded to this step's resolve or reject.
                    val executor = InviterAction(inviter, reason,1)
                    val promise = Promise.create(executor)
                    promise.then(RequestCallback(17, resolve)).catch(RequestCallback(18, reject))
                }
                else {

                    // Incoming calls hand off to inviter.inboundBye, and its rejection goes
                    // straight to reject.
                    inviter.inboundBye(reason).then(RequestCallback(16, resolve)).catch(
                        reject)
                }
            }
            1->{
                val resolve=p1 as Function1<Any?,Any?>
                val reject=p2 as Function1<Any?,Any?>
                // terminateData is still empty when it is logged on the next line; only the final
                // branch below fills it.
                var terminateData = ""
                inviter.log.d { "terminate:$terminateData" }
                val callerInfo = inviter.callerInfo
                val sm = callerInfo.state
                // In the Unknown state the call is marked cancelled and torn down locally, and the
                // promise resolves at once without sending anything.
                if (sm == InviteState.Unknown) {
                    callerInfo.state = InviteState.Terminated
                    callerInfo.reason = "Call Cancelled"
                    callerInfo.endType = CallEndType.USER_CANCEL
                    inviter.terminate(reason)
                    resolve.invoke(Unit)
                }
                else if (sm == InviteState.Established || sm == InviteState.Establishing) {
                    // For an established or establishing session, step 3 (the else branch) sends
                    // the BYE instead.
                    val executor = InviterAction(inviter, reason,3)
                    val promise = Promise.create(executor)
                    promise.then(RequestCallback(22, resolve)).catch(reject)
                }else {
                    // The state becomes Terminating before the listeners are called, so they see
                    // it already.
                    callerInfo.state = InviteState.Terminating

                    // A null reason, or a reason whose text is null, falls back to the fixed text.
                    if (reason != null && reason.reason != null) {
                        terminateData = reason.reason.toString()
                    } else {
                        terminateData = "Call User Ended"
                    }
                    callerInfo.reason = terminateData
                    callerInfo.endType = CallEndType.USER_END

                    val cancel = OutgoingMessage(Webrtc(21,inviter))
                    val sdk = ZohoVoiceSDK.instance
                    val callListeners = sdk?.content?.get("call")
                    if (callListeners != null) {
                        // toList iterates over a copy, so a listener that changes the shared list
                        // during cancel does not disturb the loop.
                        for (callListener in (callListeners as List<*>).toList()) {
                            (callListener as CallListener).cancel(callerInfo, reason)
                        }
                    }
                    // The Via header reuses the original message's branch with WSS transport.
                    cancel.setViaHeader(inviter.message.branch, "WSS")
                    inviter.send(cancel, "", InviterSendLambda(inviter, reject, reason, resolve)).catch(InviterErrorLambda(inviter, reason, reject,0))
                }
            }
            2->{
                val resolve=p1 as Function1<Any?,Any?>
                val reject=p2 as Function1<Any?,Any?>
                val log = inviter.log
                val messageArr = inviter.messageArr

                log.d { "reject" }
                val callerInfo = inviter.callerInfo
                val sm = callerInfo.state
                // For step 2, an Established session gets a message on a fresh branch, a first
                // call still in Initial ends locally, and any other state gets a 603 response.
                if (sm == InviteState.Established) {
                    callerInfo.state = InviteState.Terminating

                    val terminateData = if (reason != null && reason.reason != null) {
                        reason.reason.toString()
                    } else {
                        "Call User Ended"
                    }
                    callerInfo.reason = terminateData
                    callerInfo.endType = CallEndType.USER_END

                    val cancel = OutgoingMessage(Events(17,inviter))
                    // The new branch goes both into the Via header and to send.
                    val branch = Utils.getBranch()
                    cancel.setViaHeader(branch, "")
                    inviter.send(cancel, branch, InviterSendLambda(inviter,  reason, reject,resolve,1)).catch(InviterErrorLambda(inviter, reason, reject,1))
                }
                else if (sm == InviteState.Initial && !callerInfo.isSecondCall) {
                    callerInfo.state = InviteState.Terminating

                    val terminateData = if (reason != null && reason.reason != null) {
                        reason.reason.toString()
                    } else {
                        "Call Cancelled"
                    }
                    callerInfo.reason = terminateData
                    callerInfo.endType = CallEndType.USER_END

                    messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "Bye", "Call USER_END ${reason?.reason}"))
                    inviter.terminate(reason)
                    resolve.invoke(Unit)
                } else {
                    callerInfo.state = InviteState.Terminating

                    // The Elvis operator gives "Call Ended" when the reason or its text is null.
                    val terminateData = reason?.reason ?: "Call Ended"
                    callerInfo.reason = terminateData
                    callerInfo.endType = CallEndType.USER_END

                    val inmsg = inviter.incomingMessage
                    log.d {
                        "Sending reject"
                    }
                    callerInfo.state = InviteState.Terminating
                    val  allow= arrayOf("outbound")
                    var  rcode= 603

                    // A 603 response is built from the incoming message, the configured userAgent
                    // and the allow array.
                    val response = _Collections.outgoingResponse(inmsg, ResponseOptions(rcode, null, null, inviter.sipOptions.userAgent,allow))

                    // The callback is empty, so terminate and resolve run without waiting for the
                    // send.
                    inviter.send(response, "") { }

                    messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "Bye", "Call USER_END ${reason?.reason}"))
                    inviter.terminate(reason)
                    resolve.invoke(Unit)
                }

            }
            else -> {


                val resolve=p1 as Function1<Any?,Any?>
            val reject=p2 as Function1<Any?,Any?>
            val callerInfo = inviter.callerInfo
            callerInfo.state = InviteState.Terminating

            val terminateData = if (reason != null && reason.reason != null) {
                reason.reason.toString()
            } else {
                ""
            }
            callerInfo.reason = terminateData
            callerInfo.endType = CallEndType.USER_END


            // An outgoing call whose cseq is still 0 takes its cseq from incomingMessage before
            // the increment, so an incoming cseq of 5 gives a BYE cseq of 6.
            if (callerInfo.isOutgoing && inviter.cseq == 0) {
                inviter.cseq = inviter.incomingMessage.cseq
            }
            inviter.cseq += 1
            val bye = OutgoingMessage(Store(13,inviter))
            val branch = Utils.getBranch()
            bye.setViaHeader(branch, "")
            // A failed send rejects directly.
            inviter.send(bye, branch, InviterSendLambda(inviter,  reason, reject,resolve,2)).catch(reject)
        }
        }

        // The result is carried only through resolve or reject; the return value is Unit.
        return Unit
    }
}
