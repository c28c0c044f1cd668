/*
 * Reacts to the MessageCallback delivered after a cancel or BYE is sent. Each branch calls
 * inviter.terminate with either the response message or the stored reason, and reports through
 * onError or onSuccess. The cancel branch also handles 2xx responses: with the message "canceling"
 * it only logs, and otherwise it sends an ACK and chains InviterCancelAckTask.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.MessageCallback
import com.zoho.zvoicesdk.network.RequestHandler
import com.zoho.zvoicesdk.sip.messages.IncomingMessage

/**
 * Handles the transport result of an outbound cancel (step 0), an inbound bye (step 1)
 * or an outbound bye (other steps) and terminates the call accordingly.
 */
internal class InviterSendLambda(private val inviter: Inviter, private val reason: TerminateReason?, private val onError: (Any?) -> Any?, private val onSuccess: (Any?) -> Any?, private val step: Int): (Any?) -> Unit {
    /**
     * Constructor for the cancel case: onFailure comes before reason, and the step is always 0.
     */
    constructor(inviter: Inviter, onFailure: (Any?) -> Any?, reason: TerminateReason?, onSuccess: (Any?) -> Any?): this(inviter, reason, onFailure, onSuccess, 0)

    override fun invoke(event: Any?) {
        when (step) {
            0 -> {
                var inviter = inviter
                val log = inviter.log
                val event: MessageCallback = event as MessageCallback
                // Checks run in this order: transport failure, codes 500/400/300, 2xx with
                // "canceling", any other 2xx, 1xx, then everything else; for example, a 200 with
                // message "OK" takes the fourth branch.
                if (event.getStatus() == "failed") {
                    log.d("Outbound bye cancel timed out. terminating call.")
                    inviter.terminate(event.getIncomingMessage())
                    onError(Error("Outbound bye cancel timed out."))
                } else {
                    // Only the exact codes 500, 400 and 300 match; other 4xx or 5xx codes fall
                    // through to the final branch.
                    if (event.getIncomingMessage()?.statusCode == "500" || event.getIncomingMessage()?.statusCode == "400" || event.getIncomingMessage()?.statusCode == "300") {
                        onError(Error(event.getIncomingMessage()?.statusMessage))
                        inviter.terminate(event.getIncomingMessage())
                    } else {
                        // A null response gives an empty code, which matches no pattern; a 2xx
                        // with message "canceling" is only logged and leaves the call as it is.
                        if ((event.getIncomingMessage()?.statusCode ?: "").matches(Regex("^2[0-9]{2}$")) && event.getIncomingMessage()?.statusMessage == "canceling") {
                            log.d("Received 200 canceling. waiting for 487")
                        } else {
                            if ((event.getIncomingMessage()?.statusCode ?: "").matches(Regex("^2[0-9]{2}$"))) {
                                log.v("Received 200 after cancel")
                                // The 2xx pattern can only match when the response is non-null, so
                                // this assertion holds.
                                val cancelResponse: IncomingMessage = event.getIncomingMessage()!!
                                inviter.sendCallAck(cancelResponse)
                                // The ACK for the 2xx is sent first; the cancel-ack task's result
                                // then goes to onSuccess through RequestHandler, and its failure
                                // goes to onError.
                                Promise.create(InviterCancelAckTask(inviter, reason, 3))
                                    .then(RequestHandler(23, onSuccess))
                                    .catch_(onError)
                            } else {
                                if ((event.getIncomingMessage()?.statusCode ?: "").matches(Regex("^1[0-9]{2}$"))) {
                                    inviter.onMessage(inviter.incomingMessage)
                                } else {
                                    // Any other response, including a null one, reports success
                                    // and then ends the call with the cancel reason.
                                    if (event.getIncomingMessage()?.statusMessage != "canceling") {
                                        log.v("Other than cancelling " + event.getIncomingMessage())
                                        onSuccess(Unit)
                                        inviter.terminate(reason)
                                    } else {
                                        log.w("onCancel Other status needs to handle ${event.getIncomingMessage()}")
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val event: MessageCallback = event as MessageCallback
                // On a failed send the stored reason is passed to terminate; otherwise the
                // response message, which may be null, is passed.
                if(event.getStatus() == "failed") {
                    inviter.log.d("Inbound bye timed out. terminating call.")
                    inviter.terminate(reason)
                    onError(Error("Outbound bye cancel timed out."))
                }
                else {
                    inviter.terminate(event.getIncomingMessage())
                    onSuccess(Unit)
                }
            }

            else -> {
                val event: MessageCallback = event as MessageCallback
                // As in step 1, onSuccess runs only after terminate has handled the response.
                if(event.getStatus() == "failed") {
                    inviter.log.d("Outbound bye timeout. terminating call")
                    inviter.terminate(reason)
                    onError(Error("Outbound bye send failed."))
                }
                else {
                    inviter.terminate(event.getIncomingMessage())
                    onSuccess(Unit)
                }
            }
        }
    }
}
