/*
 * Drives an incoming call through its answer stages, with each stage creating the next callback at
 * a higher step so that one class chains the promise continuations. Step 0 runs after the TURN
 * lookup, checks again that the call was not cancelled, installs a new WebRTCManager on the
 * inviter and asks it for a description of the offer SDP. Step 1 wraps that answer in a 200 OK,
 * and the last step reads the send result and either ends the call or marks it established. Shared
 * state lives in the inviter's callerInfo, its messageArr log and its webrtc field.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.voicesdk.ui.im.IMListViewTask
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.StorageImpl
import com.zoho.zvoicesdk.network.MessageCallback
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.sip.messages.outgoingResponse
import com.zoho.zvoicesdk.utils.Utils
import com.zoho.zvoicesdk.webrtc.WebRTCManager
import com.zoho.zvoicesdk.webrtc.watchdogMicRecovery
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription
import kotlinx.coroutines.launch

/**
 * Continuation handler for the stages of answering an incoming call:
 * 0. After the TURN server check, creates the WebRTC manager and requests a description
 *    for the incoming SDP offer (unless the call was cancelled meanwhile).
 * 1. Builds the 200 OK response carrying the SDP answer and sends it.
 * 2. Handles the outcome of the 200 OK: ends the call when no ACK arrives, otherwise
 *    marks the call established and notifies the call listeners.
 */
internal class InviterAnswerCallback(
    private val inviter: Inviter,
    private val onError: (Any?) -> Unit,
    private val onSuccess: (Any?) -> Unit,
    private val step: Int
) : (Any?) -> Unit {

    /**
     * The step fixed at construction picks the stage; step 0 ignores its response, step 1 expects
     * a ZRtcSessionDescription and later steps expect a MessageCallback.
     */
    override fun invoke(response: Any?) {
        when (step) {
            0 -> {
                var inviter = inviter
                val callerInfo = inviter.callerInfo
                // The call may have been cancelled while the TURN lookup ran, so the answer is
                // dropped and the in-progress flag is cleared; otherwise InviterAnswerSetup would
                // reject any later answer as already in progress.
                if (callerInfo.state == InviteState.Terminating || callerInfo.state == InviteState.Terminated) {
                    inviter.log.d("Call has been cancelled. Ignoring answer.")
                    inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "Answer", msg = "Answer abandoned - call already " + callerInfo.state))
                    callerInfo.isAnswerInProgress = false
                    onError(Error("Call has been cancelled."))
                    return
                }
                val manager = WebRTCManager(inviter, inviter.sipOptions, callerInfo)
                // Stored on the inviter before the description is requested, so later steps and
                // the mic watchdog reach this same manager through inviter.webrtc.
                inviter.webrtc = manager
                manager.getDescription(ZRtcSessionDescription(ZRtcSessionDescription.Type.OFFER, inviter.incomingMessage.sdp))
                    .then(InviterAnswerCallback(inviter, onError, onSuccess, 1))
                    .catch_(InviterErrorHandler(inviter, 5))
                return
            }

            1 -> {
                // A null description is not an error here; it produces an empty SDP body below.
                val description = response as ZRtcSessionDescription?
                var inviter = inviter
                inviter.log.d("getDescription Done.")
                val res = ArrayList<String>()

                // Each Record-Route header of the INVITE is copied as its own line in the same
                // order, so the caller can build the same route set; with no such headers none are
                // added.
                val headers = inviter.incomingMessage.getHeaders("record-route")
                if (headers != null) {
                    for (header in headers) {
                        res.add("Record-Route: " + header.value)
                    }
                }
                res.add("Allow: " + Utils.C.ALLOWED_METHODS.joinToString(","))
                res.add("Contact: <" + inviter.incomingMessage.getRURI() + ">")
                // Saved on the inviter and built with the incoming To tag and the user agent from
                // sipOptions; the SDP answer becomes the body.
                inviter.outgoingResOpt = ResponseOptions(200, null, inviter.incomingToTag, inviter.sipOptions.userAgent, arrayOf("outbound"), res.toTypedArray(), Body(1, "application/sdp", description?.sdp ?: ""), 10)

                val message = outgoingResponse(inviter.incomingMessage, inviter.outgoingResOpt!!)
                val onProgress = InviterAnswerCallback(inviter, onError, onSuccess, 2)

                inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "OutgoingResponse", msg = message))

                // Sends the 200 OK and waits up to 10 seconds for the ACK.
                Promise.create(IMListViewTask(inviter, message, "", 10000L, onProgress, 13))
                    .catch_(InviterFailureHandler(inviter, onError, 3))
                return
            }

            else -> {
                var inviter = inviter
                val event = response as MessageCallback
                // A failed status means no ACK came back in time, so the call is ended with
                // inboundBye before onError is called.
                if (event.getStatus() == "failed") {
                    inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "Answer", msg = "No ACK for our 200 OK within 10s - ending call"))
                    inviter.inboundBye(TerminateReason("Unable to accept call. Invite ack timeout."))
                    onError(Error("Unable to accept call. Invite ack timeout."))
                    return
                }
                val log = inviter.log
                val callerInfo = inviter.callerInfo

                log.d("Call accepted.")

                inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "Answer", msg = "ACK received - call established"))
                // These fields are set before the listeners run, so each accepted callback sees a
                // call that is established and connected.
                callerInfo.state = InviteState.Established
                callerInfo.connectedTime = Utils.getCurrentTimestamp()
                callerInfo.isConnected = true
                callerInfo.isAnswerInProgress = false

                // Listener and device-lookup errors are caught and only logged, so a failing
                // listener cannot stop onSuccess or the mic watchdog from running.
                try {
                    val listeners = ZohoVoiceSDK.instance?.listeners?.get("call") as List<CallListener>?
                    if (listeners != null) {
                        for (listener: CallListener in listeners) {
                            listener.accepted(callerInfo)
                        }
                    }
                    val connectedDevice = StorageImpl.getConnectedDevice()
                    val type = connectedDevice.type
                    val name = connectedDevice.name
                    log.d("Connected -----> Audio Device " + name + " " + type)
                    inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "Device", msg = "Audio Device " + name + " " + type))
                } catch (error: Exception) {
                    log.e("Listener error " + error.message)
                }

                onSuccess(callerInfo)

                // The watchdog is launched in the inviter's coroutine scope after onSuccess; the
                // safe call makes it a no-op if webrtc is null.
                inviter.scope.launch { inviter.webrtc?.watchdogMicRecovery() }
                return
            }

        }
    }
}
