package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessageOptions
import com.zoho.zvoicesdk.sip.messages.OutgoingMsgOpt
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.sip.messages.outgoingResponse as buildResponse

/**
 * The app's INVITE for an outgoing call (the merged builder the decompiled code names TooltipPopup):
 * request URI and To are the number called, From the SIP user with a new tag, the dialog's Call-ID
 * and the Via host under ".invalid"; the SDP offer is set later as the body.
 */
class TooltipPopup(
    private val requestUri: URI,
    private val fromUri: URI,
    private val toUri: URI,
    private val inviter: Inviter,
    private val fromTag: String,
    private val viaHost: String,
    private val headers: List<String>,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) : OutgoingMsgOpt {
    override fun getMethod() = "INVITE"
    override fun getRuri() = requestUri
    override fun getFromURI() = fromUri
    override fun getToURI() = toUri
    override fun getBody(): Body? = null
    override fun getExtraHeaders(): List<String> = headers
    /**
     * A CSeq of 0 or below is sent as 1. The Via header carries the ".invalid" host passed in.
     */
    override fun getOptions() = OutgoingMessageOptions(
        inviter.callId, inviter.sipId, inviter.cseq.coerceAtLeast(1), "", null,
        inviter.sipOptions.displayName, fromTag, arrayOf("outbound"), null, inviter.sipOptions.userAgent, viaHost,
    )
}

/** What a [MessageOptions] request is: its method and body. */
interface RequestBuilder {
    val method: String
    val body: Body? get() = null
}

/** CANCEL of the app's pending INVITE: same Call-ID, CSeq number, From and To as the INVITE. */
class CancelIncomingBuilder(val inviter: Inviter) : RequestBuilder {
    /**
     * Holds the inviter so MessageOptions can reach it when base is the far end's response.
     */
    override val method = "CANCEL"
}

/** A re-INVITE in the call's dialog (hold, unhold, a new offer), with its SDP. */
class ReInviteBuilder(override val body: Body) : RequestBuilder {
    override val method = "INVITE"
}

/**
 * A request built from a message of the dialog: [base] is the inviter, or the far end's response
 * (for a CANCEL) whose inviter the builder holds.
 */
class MessageOptions(
    private val base: Any,
    private val builder: RequestBuilder,
    private val callId: String? = null,
    private val route: List<String>? = null,
) : OutgoingMsgOpt {
    /**
     * If base is not an Inviter, builder must be a CancelIncomingBuilder, or this cast throws
     * ClassCastException.
     */
    private val inviter: Inviter = base as? Inviter ?: (builder as CancelIncomingBuilder).inviter
    private val dialog: OutgoingMsgOpt = if (builder is CancelIncomingBuilder) {
        // A CANCEL goes to the INVITE's request URI; the response passed as base supplies its
        // CSeq.
        DialogRequest(inviter, "CANCEL", null, inviter.message.ruri, base as? IncomingMessage)
    } else DialogRequest(inviter, builder.method, builder.body)

    override fun getMethod() = builder.method
    override fun getRuri(): URI = dialog.ruri
    override fun getFromURI(): URI = dialog.fromURI
    override fun getToURI(): URI = dialog.toURI
    override fun getBody(): Body? = builder.body
    override fun getExtraHeaders(): List<String> = emptyList()
    override fun getOptions(): OutgoingMessageOptions {
        val o = dialog.options
        // A CANCEL carries the INVITE's To without the far end's tag.
        val toTag = if (builder is CancelIncomingBuilder) "" else o.toTag
        // A given callId replaces the dialog's Call-ID, and a given route replaces its route set.
        return OutgoingMessageOptions(
            callId ?: o.callId, o.callIdPrefix, o.cseq, o.toDisplayName, toTag, o.fromDisplayName, o.fromTag,
            o.optionTags, route?.toTypedArray() ?: o.routeSet, o.userAgentString, o.viaHost,
        )
    }
}

/** A BYE in the call's dialog (the merged builders named Store and Events by their callers). */
class Store(@Suppress("UNUSED_PARAMETER") classId: Int, inviter: Inviter) : OutgoingMsgOpt by DialogRequest(inviter, "BYE")

/**
 * Built exactly like Store; classId is ignored by both.
 */
class Events(@Suppress("UNUSED_PARAMETER") classId: Int, inviter: Inviter) : OutgoingMsgOpt by DialogRequest(inviter, "BYE")

/** The response builder under the merged name InviterAction calls it by. */
object _Collections {
    fun outgoingResponse(request: IncomingMessage, options: com.zoho.zvoicesdk.sip.messages.ResponseOptions) = buildResponse(request, options)
}
