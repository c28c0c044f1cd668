/*
 * Builds and sends SIP requests for an ongoing call, and restarts WebRTC negotiation, as callbacks
 * that take a success and a failure function. The constructor's classId selects the action. 0
 * sends a cancel built from an incoming message, and 1 sends a re-INVITE carrying new SDP. Any
 * other id performs a one-time ICE retry on a WebRTCManager. The re-INVITE path reads and changes
 * shared Inviter state (cseq, isFirstReinvite, reInviteInProgress), so its checks must run before
 * the send.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.utils.Utils
import com.zoho.zvoicesdk.webrtc.WebRTCManager
import com.zoho.zvoicesdk.webrtc.WebRTCManagerReinit
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * obj and extraObj are cast according to classId: Inviter with IncomingMessage for 0, Inviter with
 * Body for 1, and WebRTCManager with ZRtcSessionDescription otherwise. A mismatched pair throws
 * ClassCastException on invoke.
 */
class InviterCallback(val obj: Any, val classId: Int, val extraObj: Any) :
    (Any?, Any?) -> Any?, (Any?) -> Any? {
    /** The one-argument form is the [InviterLambda13] step of the same id (a re-INVITE's 200 sent or failed, a send error logged). */
    constructor(inviter: Inviter, classId: Int) : this(inviter, classId, Unit)

    override fun invoke(p1: Any?): Any? = InviterLambda13(obj as Inviter, classId)(p1)

    /**
     * p1 is the success function and p2 the failure function, each cast to the type its case
     * needs. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {

                val incomingMessage = extraObj as IncomingMessage
                val inviter = obj as Inviter
                val onCancel = p1 as (IncomingMessage) -> Unit
                val onError = p2 as (Throwable) -> Unit

                // An outgoing call that is not re-inviting takes its route from the message being
                // answered. Otherwise the route comes from the Inviter's stored incoming message.
                val routeSet = if (inviter.callerInfo.isOutgoing && !inviter.reInviteInProgress) {
                    incomingMessage.routeSet
                } else inviter.getIncomingMessage().routeSet

                val message = OutgoingMessage(
                    MessageOptions(
                        incomingMessage,
                        CancelIncomingBuilder(inviter),
                        callId = incomingMessage.callId,
                        route = routeSet
                    )
                )
                // A fresh branch gives the request its own transaction. The empty second argument
                // differs from the "WSS" the re-INVITE passes.
                message.setViaHeader(Utils.getBranch(), "")


                inviter.send(message).then(InviterSendCallback(inviter, 13))
            }
            1 -> {
                val inviter = obj as Inviter
                val message = extraObj as Body
                val onReInviteSuccess = p1 as (Any?) -> Unit
                val onReinviteFailed = p2 as (Throwable) -> Unit

                // Both guards reject before cseq or any other state is touched, so a refused
                // re-INVITE leaves the dialog unchanged.
                if (!inviter.callerInfo.isConnected) {
                    val errMsg = "Reinvite failed. Call not established."
                    inviter.log.e(errMsg)
                    onReinviteFailed(Error("Reinvite session not establised."))
                } else if (inviter.reInviteInProgress) {
                    val errMsg = "Reinvite already in progress."
                    inviter.log.e(errMsg)
                    onReinviteFailed(Error("Reinvite already in progress."))
                } else {
                    inviter.log.d("ReInvite")
                    val isOutgoingCall = inviter.callerInfo.isOutgoing
                    // Only on the first re-INVITE of an incoming call is a large cseq restarted.
                    // For example, 150 becomes 0, then 1 after the increment below. Later
                    // re-INVITEs just add one.
                    if (!isOutgoingCall && inviter.isFirstReinvite && inviter.cseq > 100) {
                        inviter.cseq = 0
                        inviter.isFirstReinvite = false
                    }
                    inviter.cseq++

                    val body: Body = (if (!isOutgoingCall) {
                        val res = inviter.outgoingResOpt
                        res?.body
                    } else {
                        inviter.getMessage().body
                    })!!

                    // The caller's content replaces the stored body first, so the filtering below
                    // applies to it.
                    body.content = message.content

                    // The rewrite runs only for incoming calls with negotiated codecs. Lines other
                    // than rtpmap, rtcp-fb and fmtp pass through unchanged.
                    if (!isOutgoingCall && inviter.selectedCodec.isNotEmpty()) {
                        val codecCompatibleSDP: MutableList<String> = ArrayList()
                        val sdpLines = body.content.split("\r\n")
                        for (sdpAttr in sdpLines) {
                            var isCodecMatch = false
                            if (sdpAttr.startsWith("a=rtpmap") || sdpAttr.startsWith("a=rtcp-fb") || sdpAttr.startsWith(
                                    "a=fmtp"
                                )
                            ) {

                                // "a=rtpmap:111 opus/48000/2" yields 111. A line whose payload is
                                // not an integer is dropped through continue, just like a
                                // non-selected payload.
                                val codec = sdpAttr.split(" ").getOrNull(0)
                                    ?.split(":")?.getOrNull(1)?.toIntOrNull() ?: continue
                                for (selectedCodec in inviter.selectedCodec) {
                                    if (selectedCodec.payloadType == codec) {
                                        isCodecMatch = true
                                        break
                                    }
                                }
                                if (!isCodecMatch) continue
                            }
                            codecCompatibleSDP.add(sdpAttr)
                        }
                        // For example, "m=audio 9 UDP/TLS/RTP/SAVPF 111 0 8" with selected codec 0
                        // becomes "m=audio 9 RTP/SAVPF 0". The first three fields are kept and the
                        // payload list is rebuilt from selectedCodec order.
                        body.content = codecCompatibleSDP.map {
                            if (it.startsWith("m=audio")) {
                                val arr = mutableListOf<String>()
                                val codecPayloadArr = it.split(" ").subList(0, 3)
                                arr.addAll(codecPayloadArr)
                                for (selectedCodec in inviter.selectedCodec) {
                                    arr.add(selectedCodec.payloadType.toString())
                                }
                                return@map arr.joinToString(" ").replace(
                                    "UDP/TLS/RTP/SAVPF",
                                    "RTP/SAVPF"
                                )
                            } else if (it.startsWith("o=")) {
                                // In SDP, index 2 of the o= line is the session version, so each
                                // re-INVITE raises it along with cseq.
                                val oSdpArr = it.split(" ")
                                if (oSdpArr.size >= 3) {
                                    val arr = mutableListOf<String>()
                                    arr.addAll(oSdpArr)
                                    // Sets the o= field at index 2 to the current CSeq and joins
                                    // the fields with spaces.
                                    arr[2] = "${inviter.cseq}"
                                    return@map arr.joinToString(" ", transform = { it })
                                } else {
                                    return@map it
                                }
                            }
                            return@map it
                        }.joinToString(separator = "\r\n")
                    }
                    val options = OutgoingMessage(
                        MessageOptions(inviter, ReInviteBuilder(body))
                    )

                    // The re-INVITE is marked on the message, so handling of its response can
                    // recognise it.
                    options.setViaHeader(Utils.getBranch(), "WSS")
                    options.isReinvite = true
                    val contactValue: String? = if (isOutgoingCall) {
                        val extractedMsg = inviter.getMessage()
                        val contactHeader =
                            extractedMsg.headers[Utils.headerize("contact")] as Array<String>?
                        var contactValue: String? = contactHeader?.getOrNull(0)

                        // When the parsed header map has no Contact, the raw extra headers are
                        // searched instead. Flag 2 is CASE_INSENSITIVE and 64 is UNICODE_CASE, so
                        // "CONTACT :" also matches.
                        if (contactHeader == null) {
                            val lookupMsg: String = "^\\s*contact\\s*:"
                            val pattern = Pattern.compile(lookupMsg, 2 or 64)
                            val contactMsg =
                                extractedMsg.extraHeaders.firstOrNull { pattern.matcher(it).find() }

                            /*
                             * substringAfter: Returns a substring after the specified delimiter.
                             * If a first delimiter is not found, then return the [missingDelimiterValue] which is the complete string by default.
                             * */
                            contactValue = contactMsg?.substringAfter(":")?.trim()
                        }
                        contactValue
                    } else {
                        // For an incoming call, the Contact is the request URI of the INVITE it
                        // received, wrapped in angle brackets.
                        val ruri = "<${inviter.getIncomingMessage().getRURI()}>"
                        ruri
                    }
                    options.extraHeaders =
                        mutableListOf("Contact: $contactValue", "Allow: ${Utils.C.ALLOW.joinToString(",")}")

                    // The flag is set before sending, so a second call arriving meanwhile takes
                    // the "already in progress" branch.
                    inviter.reInviteInProgress = true
                    inviter.send(options).then(onReInviteSuccess).catch(onReinviteFailed)
                }
            }
            else -> {
                val webRtcManager = obj as WebRTCManager
                val options = extraObj as ZRtcSessionDescription

                val createOffer = p1 as (String) -> Unit
                val reject = p2 as (Throwable) -> Unit

                // The retry happens at most once per manager. A refusal is also recorded in the
                // invite's message list before reject runs.
                if (webRtcManager.retriedIceAll) {
                    webRtcManager.log.w("retryIceWithAllPolicy already retried with all icePolicy, skipping.")
                    val errMessage = "Retry Ice with All Policy already done"
                    webRtcManager.invite.messageArr.add(
                        MessagePost(
                            Utils.getCurrentTimestamp(),
                            "WebRTC",
                            errMessage
                        )
                    )
                    reject(Error(errMessage))
                } else if (webRtcManager.callerInfo.isCallEnd) {
                    webRtcManager.log.w("retryIceWithAllPolicy skipped, call already ended.")
                    reject(Error("Call already ended"))
                } else {
                    webRtcManager.log.d("retryIceWithAllPolicy")
                    // The flag is set before dispose and scheduling, so any call made while the
                    // reinit is pending is rejected.
                    webRtcManager.retriedIceAll = true
                    webRtcManager.dispose()
                    // After a delay of 500, WebRTCManagerReinit receives the same reject and
                    // createOffer functions and the session description, and continues the
                    // negotiation.
                    Scheduler.scheduleTask("reInitPeer", 500, null, WebRTCManagerReinit(webRtcManager, reject, options, createOffer))
                }
            }
        }
        return Unit;
    }
}

/** The re-INVITE executor (case 1) under the name the session's rtc listener uses. */
typealias InviterLambda64 = InviterCallback

/** The send-result steps under the name the CANCEL (case 0) uses. */
typealias InviterSendCallback = InviterLambda13
