/*
 * Finishes the answer to a received re-INVITE once Inviter.onReInvite has applied its offer.
 * RemoteDescriptionSet parses the offer's codecs and asks the WebRTC manager for its local
 * description. DescriptionReady turns that description into a 200 OK carrying the SDP along with
 * the Record-Route and Contact headers gathered by onReInvite. The response options are stored in
 * inviter.outgoingResOpt before sending, which is where sendHoldState later finds this SDP.
 */
package com.zoho.zvoicesdk.sip.invite

import android.util.Log
import coil.util.outgoingResponse
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription

class InviterInviteLambda81 {
    class RemoteDescriptionSet(
        private val inviter: Inviter,
        private val message: IncomingMessage,
        private val headers: ArrayList<String>
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val tag = inviter.log.tag
            if (LogConfig.config.minSeverity <= Severity.Debug) {
                if (LogConfig.config.isLoggable) {
                    Log.d(tag, "onReInvite -> setRemoteDescription Done")
                }
                Logger.writeLog("Debug", tag, "onReInvite -> setRemoteDescription Done")
            }
            inviter.parseSelectedCodec(message)
            val webrtc = inviter.webrtc
            // Without a WebRTC manager no answer is sent; a failed getDescription goes to
            // InviterCallback 16.
            if (webrtc != null) {
                webrtc.getDescription()
                    .then(DescriptionReady(inviter, message, headers))
                    .catch(InviterCallback(inviter, 16))
            }
        }
    }
    class DescriptionReady(
        private val inviter: Inviter,
        private val message: IncomingMessage,
        private val headers: ArrayList<String>
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val description = result as ZRtcSessionDescription?
            val tag = inviter.log.tag
            if (LogConfig.config.minSeverity <= Severity.Debug) {
                if (LogConfig.config.isLoggable) {
                    Log.d(tag, "onReInvite -> getDescription")
                }
                Logger.writeLog("Debug", tag, "onReInvite -> getDescription")
            }
            val supported = arrayOf("outbound")
            val userAgent = inviter.sipOptions.userAgent
            val fromTag = message.fromTag
            // A null description yields an empty SDP body.
            val sdp = description?.sdp ?: ""
            val body = Body(1, "application/sdp", sdp)
            val extraHeaders = headers.toTypedArray()
            // The re-INVITE's From tag goes into the options' tag position.
            inviter.outgoingResOpt = ResponseOptions(200, null, fromTag, userAgent, supported, extraHeaders, body)
            val incomingMessage = inviter.incomingMessage
            val outgoingResOpt = inviter.outgoingResOpt!!
            // Built from inviter.incomingMessage, which onReInvite set to this same re-INVITE; the
            // send's outcome goes to InviterCallback 17 or 18.
            inviter.send(outgoingResponse(incomingMessage, outgoingResOpt))
                .then(InviterCallback(inviter, 17))
                .catch(InviterCallback(inviter, 18))
        }
    }
}
