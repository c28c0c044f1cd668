package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.network.RequestLambda2
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.sip.messages.URIParam
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.utils.Utils
import kotlin.jvm.internal.Ref

/**
 * The call's cases of the merged promise executor `Inviter$$ExternalSyntheticLambda1` (its file stays out with
 * the screens R8 merged into it), under the name the session and the dialer call it by: 0 transfer (SIP INFO
 * with the target), 10 DTMF one SIP INFO per tone, 12 the app's INVITE.
 */
class InviterLambda1(private val f0: Any?, private val f1: Any?, private val f2: Any?, private val classId: Int) : (Any?, Any?) -> Any? {
    /**
     * Arguments are stored as options, tones, inviter, the order case 10 reads them back as f0,
     * f1, f2.
     */
    constructor(inviter: Inviter, options: DTMFOptions, tones: String) : this(options, tones, inviter, 10)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // o is the success callback in every case; o1 is never read.
        val onSuccess = o as (Any?) -> Unit
        when (classId) {
            0 -> {
                val ref = f0 as Ref.ObjectRef<String>
                val option = f1 as TransferOption
                // Blind to an agent ("x_42" sends agent 42) or a number; attended to a queue, an agent or a number.
                val target = ref.element.split("_").getOrNull(1)
                if (target != null) ref.element = target
                // A blind transfer to a queue is sent as attended.
                val mode = if (option.isBlindTransfer && !option.isQueue) "blind" else "attended"
                val kind = if (target == null) "number" else if (option.isQueue && mode == "attended") "queue" else "agent"
                (f2 as Inviter).info(Body(1, "application/json", "{\"action\":\"transfer\",\"$kind\":\"${ref.element}\",\"mode\":\"$mode\"}")) {}
                // Success is reported right after the INFO is handed off, not on its response,
                // since the INFO's own callback is empty.
                onSuccess(Unit)
            }
            // Each character of tones is sent as one tone, starting from index 0.
            10 -> (f2 as Inviter).syncDTMF(f0 as DTMFOptions, (f1 as String).toList(), 0, RequestLambda2(21, onSuccess))
            else -> {
                val session = f0 as Session
                val info = f1 as CallerInfo
                val inviter = f2 as Inviter
                // The call service starts and the caller is answered before the INVITE is built.
                session.initCallService()
                onSuccess(info)
                // onSuccess has already run, so the caller is answered even when the INVITE is
                // skipped here.
                if (inviter.isShutdown) {
                    inviter.log.d("Invite ignored due to shutdown.")
                } else {
                    val callerInfo = inviter.callerInfo
                    // With no transport the server string is "", giving an empty host and port
                    // 5060. A missing or non-numeric port also gives 5060.
                    val server = (inviter.transport?.getServer() ?: "").split(":")
                    val port = server.getOrNull(1)?.toIntOrNull() ?: 5060
                    // The same random host is used in Contact and passed on as the INVITE's Via
                    // host.
                    val contactHost = Utils.createRandomToken(12) + ".invalid"
                    val headers = mutableListOf("Contact: <sip:${Utils.createRandomToken(8)}@$contactHost;transport=ws;ob>", "Allow: " + Utils.C.ALLOW.joinToString(","))
                    // Extra call parameters follow Contact and Allow, in their list order.
                    callerInfo.callOptions.extraParam.mapTo(headers) { it.toString() }
                    val message = OutgoingMessage(TooltipPopup(URI(URIParam("sip", callerInfo.number, server[0], port)),
                        URI(URIParam("sip", inviter.sipOptions.username, server[0], port)), URI(URIParam("sip", callerInfo.number, server[0], port)),
                        inviter, Utils.createRandomToken(10), contactHost, headers, 7))
                    message.setViaHeader(Utils.getBranch(), "WSS")
                    inviter.message = message
                    // The state is reset before listeners hear initiated, so they see Unknown.
                    callerInfo.state = InviteState.Unknown
                    inviter.notifyCallListeners<com.zoho.zvoicesdk.CallListener> { it.initiated(callerInfo) }
                    // The TURN lookup continues the call: WebRTC's offer, then the INVITE (InviterLambda13 0, 3).
                    inviter.getTurnServer().then(InviterLambda13(inviter, 0)).catch_(InviterLambda13(inviter, 2))
                }
                // Runs on both paths, including when the INVITE was ignored for shutdown.
                session.getCallerInfo(info)
            }
        }
        return Unit
    }
}
