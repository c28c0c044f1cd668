/*
 * Runs the steps of an outgoing call as callbacks chained on then/catch_, with classId choosing
 * the step. Case 0 builds the WebRTC manager and asks for a local description. Its success (3)
 * puts the SDP in the invite and sends it with case 6 as the response handler, and its failure (4)
 * ends the call. The other cases handle TURN lookup errors, remote description results, auth
 * replies and re-invite results. They keep callerInfo.state and reInviteInProgress in step and
 * pass received messages to inviter.onMessage. Failure paths set callerInfo.reason and endType
 * before ending the call.
 */
package com.zoho.zvoicesdk.sip.invite

import android.util.Log
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda12
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallEndType
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.network.MessageCallback
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.utils.Utils
import com.zoho.zvoicesdk.webrtc.WebRTCManager
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription

// Callbacks of the inviter for WebRTC setup, message sending and re-invites; classId selects the case.
/** The answer's failure steps are built under this name too (5: no local media). */
typealias InviterErrorHandler = InviterLambda13

class InviterLambda13(
    private val inviter: Inviter,
    private val classId: Int,
) : (Any?) -> Unit {

    // Writes a debug entry when the configured minimum severity allows it.
    private fun logMsg(message: String, log: Logger) {
        // The check compares minSeverity to Debug. Logger.writeLog runs whenever it passes, but
        // logcat output also needs isLoggable.
        val tag = log.tag
        if (LogConfig.config.minSeverity <= Severity.Debug) {
            if (LogConfig.config.isLoggable) {
                Log.d(tag, message)
            }
            Logger.writeLog("Debug", tag, message)
        }
    }

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val callerInfo = inviter.callerInfo
                try {
                    val webrtcManager = WebRTCManager(inviter, inviter.sipOptions, callerInfo)
                    // Storing the manager on the inviter first lets case 3 dispose of it if the
                    // invite is cancelled while the description is pending.
                    inviter.webrtc = webrtcManager
                    // The description goes to case 3 and any failure of getDescription goes to
                    // case 4.
                    webrtcManager.getDescription().then(InviterLambda13(inviter,3)).catch_(InviterLambda13(inviter,4))
                }catch (e:Exception){
                    inviter.log.e(InviterLambda5(e,9))
                    callerInfo.reason="WebRTC Initialization Error ${e.message}"
                    callerInfo.endType = CallEndType.FAILED
                    inviter.messageArr.add(MessagePost(Utils.getCurrentTimestamp(),"WebRTC","WebRTC Initialization Error ${e.message}"))
                    inviter.terminate(TerminateReason("WebRTC Initialization Error."))

                }

                return
            }
            1 -> {
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 12))
                return
            }
            2 -> {
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 13))
                inviter.callerInfo.apply {
                    reason = "Turn Server Error ${t.message}"
                    endType = CallEndType.FAILED
                }
                inviter.messageArr.add(MessagePost(Utils.getCurrentTimestamp(),"getTurn","Get Turn server failed"))
                inviter.terminate(TerminateReason("Unable to get turn server."))
                return
            }
            3 -> {
                val description = p1 as ZRtcSessionDescription?
                val callerInfo = inviter.callerInfo
                when (callerInfo.state) {
                    // If the call was cancelled while local media was being prepared, the WebRTC
                    // resources are released and no invite is sent.
                    InviteState.Terminated, InviteState.Terminating -> {
                        logMsg("Invite has been cancelled. ignoring description",inviter.log)
                        inviter.webrtc?.dispose()
                        return
                    }
                    else -> {}
                }
                // State returns to Initial only after the cancel check, so a terminated or
                // terminating call is never moved back.
                callerInfo.state = InviteState.Initial
                val inviteMessage = inviter.getMessage()
                inviteMessage.body = Body(1, "application/sdp", description?.sdp ?: "")
                // Case 6 handles the result of this send.
                inviter.send(inviter.getMessage(), null, InviterLambda13(inviter,6))
                return
            }
            4->{
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 15))
                var type = "WebRTC Error"
                inviter.callerInfo.apply {
                    // The error type comes from the full stack trace text. For example, a trace
                    // containing RecordAudioPermission gives the reason "Media Permission Error
                    // <message>", and any other trace gives "WebRTC Error <message>".
                    if (t.stackTraceToString().contains("RecordAudioPermission")) {
                        type = "Media Permission Error"
                    }
                    reason = "$type ${t.message}"
                    endType = CallEndType.FAILED
                }
                inviter.messageArr.add(MessagePost(Utils.getCurrentTimestamp(),"WebRTC","WebRTC Error $type"))
                inviter.terminate(TerminateReason("$type"))
                return
            }
            5 -> {
                val t=p1 as Throwable
                inviter.messageArr.add(MessagePost(Utils.getCurrentTimestamp(),"WebRTC","Get Desc Failed ${t.message}"))
                inviter.log.e(ZohoVoiceSDKLambda12(t, 16))
                inviter.callerInfo.reason = "WebRTC Get Description Error ${t.message}"
                inviter.callerInfo.endType = CallEndType.FAILED
                // Unlike case 4, this failure ends the call through inboundBye rather than
                // terminate.
                inviter.inboundBye(TerminateReason("Unable to acquire local media. ${t.message}"))
                return
            }
            6 -> {
                val messageResult = p1 as MessageCallback
                // A "failed" status counts as no reply to the invite and ends the call with code
                // 487. Any other status passes the incoming message to onMessage.
                if (messageResult.status=="failed") {
                    logMsg(
                        "invite -> Invite time out called. Disconnecting call",
                        inviter.log
                    )
                    inviter.terminate(TerminateReason("487", "Invite Timeout. no response received."))
                } else {
                    inviter.onMessage(messageResult.incomingMessage!!)
                }
                return
            }
            7->{
                logMsg("setRemoteDescription for 183done.",inviter.log)
                return
            }
            8->{
                val e = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(e, 20))
                return
            }
            9->{
                logMsg("setRemoteDescription for 200 OK Reinvite success.",inviter.log)
                // Once the remote description of a re-invite's 200 OK is applied, the microphone
                // is checked to be enabled.
                inviter.webrtc?.ensureMicEnabled()
                return
            }
            10->{
                val e = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(e, 21))
                return
            }
            11->{
                logMsg("setRemoteDescription for 200 OK success.",inviter.log)
                return
            }
            12->{
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 19))
                return
            }
            13->{
                // State becomes Established only when a re-invite was running, but the flag is
                // cleared either way.
                if (inviter.reInviteInProgress){
                    inviter.callerInfo.state = InviteState.Established
                }
                inviter.reInviteInProgress = false
                return
            }
            14->{
                val messageResult = p1 as MessageCallback
                if (messageResult.status=="failed") {
                    // An auth timeout on a call already in Terminated is ignored instead of
                    // terminating it again. Other states still record the failure and end with
                    // 487.
                    if (inviter.callerInfo.state != InviteState.Terminated){
                        inviter.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "doAuth", "Do Auth Failed"))
                        inviter.terminate(TerminateReason("487", "Auth Time out"))
                    }
                } else {
                    inviter.onMessage(messageResult.incomingMessage!!)
                }
                return
            }
            15->{
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 22))
                // Both re-invite failure cases clear reInviteInProgress so the flag does not stay
                // set after an error.
                inviter.reInviteInProgress = false
                return
            }
            16->{
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 23))
                inviter.reInviteInProgress = false
                return
            }
            17->{
                logMsg("onReInvite -> send Data OK",inviter.log)
                // A successful re-invite send returns the call to Established and clears the flag,
                // as case 13 does.
                inviter.callerInfo.state = InviteState.Established
                inviter.reInviteInProgress = false
                return
            }
            18->{
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 24))
                return
            }
            else -> {
                // Any classId not listed above lands here, where the Throwable is only logged.
                val t = p1 as Throwable
                inviter.log.e(ZohoVoiceSDKLambda12(t, 25))
                return
            }
        }
    }
}
