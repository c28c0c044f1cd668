/*
 * Sends the provisional and cancel responses of a call the app received. SendProgress answers the
 * INVITE with 180 Ringing and creates the To tag that later responses reuse. When the remote
 * cancels, Inviter.onCancel runs SendRequestTerminated after the CANCEL's 200. That step sends
 * 487, and once the 487 is sent, TerminateAfterCancel marks the call Terminated and ends it with
 * the code and text of the CANCEL's Reason header.
 */
package com.zoho.zvoicesdk.sip.invite

import android.util.Log
import coil.util.outgoingResponse
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.utils.Utils

class InviterSignalLambda84 {
    class SendProgress(private val inviter: Inviter, private val message: IncomingMessage) : (Any?) -> Unit {
        override fun invoke(unit: Any?) {
            val tag = inviter.log.tag
            if (LogConfig.config.minSeverity <= Severity.Debug) {
                if (LogConfig.config.isLoggable) {
                    Log.d(tag, "Sending progress")
                }
                Logger.writeLog("Debug", tag, "Sending progress")
            }
            val callerInfo = inviter.callerInfo!!
            callerInfo.state = InviteState.Ringing
            val headers = ArrayList<String>()
            // The Contact value carries its own trailing CRLF.
            headers.add("Contact: <" + message.rURI + ">\r\n")
            // A random token becomes the To tag and is kept in incomingToTag, so the CANCEL's 200
            // and the 487 carry the same tag as this 180.
            val toTag = Utils.createRandomToken(10)
            inviter.incomingToTag = toTag
            val supported = arrayOf("outbound")
            val userAgent = inviter.sipOptions.userAgent
            val extraHeaders = headers.toTypedArray()
            inviter.send(
                outgoingResponse(
                    message,
                    ResponseOptions(180, null, toTag, userAgent, supported, extraHeaders, null)
                )
            )
        }
    }

    class TerminateAfterCancel(private val inviter: Inviter, private val message: IncomingMessage) : (Any?) -> Unit {
        override fun invoke(unit: Any?) {
            val callerInfo = inviter.callerInfo!!
            // terminate does not set the state, so Terminated is set here first.
            callerInfo.state = InviteState.Terminated
            val reason = message.reason
            inviter.terminate(TerminateReason(reason.code, reason.reason))
        }
    }

    class SendRequestTerminated(private val inviter: Inviter, private val message: IncomingMessage) : (Any?) -> Unit {
        override fun invoke(unit: Any?) {
            val supported = arrayOf("outbound")
            val incomingToTag = inviter.incomingToTag
            val userAgent = inviter.sipOptions.userAgent
            // Built from the CANCEL's headers and sent on its Via branch, which a CANCEL shares
            // with the INVITE it cancels; a send failure goes to InviterCallback 1.
            inviter.send(
                outgoingResponse(
                    message,
                    ResponseOptions(487, null, incomingToTag, userAgent, supported, null, null)
                ),
                message.viaBranch,
                lambda = {}
            )
                .then(TerminateAfterCancel(inviter, message))
                .catch(InviterCallback(inviter, 1))
        }
    }
}
