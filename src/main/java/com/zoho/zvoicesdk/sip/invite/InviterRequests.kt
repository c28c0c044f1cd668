package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessageOptions
import com.zoho.zvoicesdk.sip.messages.OutgoingMsgOpt
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.sip.messages.URIParam

/** The request URI, the inviter and the response an in-dialog request (an ACK) is built for. */
class RequestOptions(val ruriOpt: URI? = null, val inviterOpt: Inviter? = null, val inMsgOpt: IncomingMessage? = null)

fun Inviter.getMessage(): com.zoho.zvoicesdk.sip.messages.OutgoingMessage = message

fun Inviter.getIncomingMessage(): IncomingMessage = incomingMessage

/**
 * A request inside the call's dialog: for the app's own call From is the app with its INVITE tag
 * and To the far end with the tag of its answer; for a call the app took it is the other way
 * round, with the tag the app answered with. It goes to the far end's Contact.
 */
class DialogRequest(
    private val inviter: Inviter,
    private val method: String,
    private val body: Body? = null,
    private val target: URI? = null,
    private val answered: IncomingMessage? = null,
) : OutgoingMsgOpt {
    private val outgoing = inviter.callerInfo.isOutgoing
    /**
     * Read through runCatching, so a call without a received message or a sent INVITE gets null
     * instead of an exception.
     */
    private val remote: IncomingMessage? = answered ?: runCatching { inviter.incomingMessage }.getOrNull()
    private val invite = runCatching { inviter.message }.getOrNull()

    override fun getMethod() = method
    override fun getBody() = body
    override fun getExtraHeaders(): List<String> = emptyList()

    /**
     * Order of choice: explicit target, the far end's first Contact, then the INVITE's request URI
     * (own call) or the caller's From. If none exist, an empty URI is used.
     */
    override fun getRuri(): URI = target ?: remote?.contact?.firstOrNull()
        ?: (if (outgoing) invite?.ruri else remote?.from) ?: URI(null)

    override fun getFromURI(): URI = if (outgoing) invite?.fromURI ?: URI(null) else remote?.to ?: URI(null)

    override fun getToURI(): URI = if (outgoing) invite?.toURI ?: URI(null) else remote?.from ?: URI(null)

    override fun getOptions(): OutgoingMessageOptions {
        val cseq = when {
            // ACK and CANCEL reuse the CSeq number of the answered response, else the INVITE's.
            // Other requests take the inviter's current cseq.
            method == "ACK" || method == "CANCEL" -> answered?.cseq ?: invite?.cseq ?: inviter.cseq
            else -> inviter.cseq
        }
        // If the INVITE was never sent, an outgoing call falls back to an empty tag.
        val ourTag = if (outgoing) invite?.options?.fromTag ?: "" else inviter.incomingToTag
        val theirTag = if (outgoing) remote?.toTag ?: "" else remote?.fromTag ?: ""
        // The Via host falls back to sipId plus ".invalid", or "app.invalid" when sipId is empty.
        return OutgoingMessageOptions(
            inviter.callId, "", cseq,
            if (outgoing) "" else remote?.fromDisplayName ?: "", theirTag,
            if (outgoing) inviter.sipOptions.displayName else remote?.toDisplayName ?: "", ourTag,
            arrayOf("outbound"), remote?.routeSet?.toTypedArray() ?: emptyArray(),
            inviter.sipOptions.userAgent, invite?.options?.viaHost ?: "${inviter.sipId.ifEmpty { "app" }}.invalid",
        )
    }
}

/**
 * The app's list of the call's recent messages, for diagnostics: keeps the last [maxSize].
 */
class RealStrongMemoryCache<T>(private val maxSize: Int) {
    private val items = ArrayDeque<T>()

    /**
     * Oldest entries drop first. With maxSize 3, five adds leave items 3, 4 and 5. A maxSize of 0
     * or below leaves the list empty after every add.
     */
    fun add(item: T) = synchronized(items) {
        items.addLast(item)
        while (items.size > maxSize) items.removeFirst()
    }

    operator fun plusAssign(item: T) = add(item)

    /**
     * Returns a copy, so callers can iterate while other threads keep adding.
     */
    fun getSnapshot(): List<T> = synchronized(items) { items.toList() }
}

