package com.zoho.zvoicesdk.sip.messages

import com.zoho.zvoicesdk.utils.Utils

/**
 * A SIP request the app sends, built from its options (method, request/From/To URIs, dialog ids,
 * body, extra headers); toString is the text that goes on the socket.
 */
class OutgoingMessage(opt: OutgoingMsgOpt) {
    /** A request inside the call's dialog (INFO, BYE...), with its body. */
    constructor(inviter: com.zoho.zvoicesdk.sip.invite.Inviter, body: Body) :
            this(com.zoho.zvoicesdk.sip.invite.DialogRequest(inviter, "INFO", body))

    /** A request inside the dialog with its method; an ACK answers the response [RequestOptions.inMsgOpt]. */
    constructor(inviter: com.zoho.zvoicesdk.sip.invite.Inviter, method: String, body: Body?, request: com.zoho.zvoicesdk.sip.invite.RequestOptions) :
            this(com.zoho.zvoicesdk.sip.invite.DialogRequest(inviter, method, body, request.ruriOpt, request.inMsgOpt))

    var method: String = opt.method
    var ruri: URI = opt.ruri
    val fromURI: URI = opt.fromURI
    val toURI: URI = opt.toURI
    var body: Body? = opt.body
    @Suppress("UNCHECKED_CAST")
    var extraHeaders: List<String> = (opt.extraHeaders as List<String>?) ?: emptyList()
    val options: OutgoingMessageOptions = opt.options
    /**
     * This is read from options on every access, while cseq below is copied once at construction.
     */
    val callId: String get() = options.callId
    var cseq: Int = options.cseq
    var branch = ""
    var isReinvite = false

    /** Headers set on the message (Via, CSeq, Authorization...), by their headerized name. */
    val headers = LinkedHashMap<String, Array<String>>()

    val content: String get() = body?.content ?: ""

    fun setHeader(name: String, value: String) {
        // Replaces any earlier values for that name. toString looks up "Via" and "CSeq" by exact
        // key, so those two must arrive in this headerized form.
        headers[Utils.headerize(name)] = arrayOf(value)
    }

    /** The top Via with a new transaction branch; an empty transport means WSS. */
    fun setViaHeader(branch: String, transport: String) {
        this.branch = branch
        // For example, branch "b1" with transport "" gives "SIP/2.0/WSS <viaHost>;branch=b1".
        setHeader("via", "SIP/2.0/${transport.ifEmpty { "WSS" }} ${options.viaHost};branch=$branch")
    }

    override fun toString(): String = buildString {
        append(method).append(' ').append(ruri).append(" SIP/2.0\r\n")
        headers["Via"]?.forEach { append("Via: ").append(it).append("\r\n") }
        append("Max-Forwards: 70\r\n")
        append("To: ").append(nameAddr(options.toDisplayName, toURI, options.toTag)).append("\r\n")
        append("From: ").append(nameAddr(options.fromDisplayName, fromURI, options.fromTag)).append("\r\n")
        append("Call-ID: ").append(callId).append("\r\n")
        // A CSeq set through setHeader wins. Otherwise cseq 2 with method INVITE gives "CSeq: 2
        // INVITE".
        append("CSeq: ").append(headers["CSeq"]?.firstOrNull() ?: "$cseq $method").append("\r\n")
        options.routeSet.forEach { append("Route: ").append(it).append("\r\n") }
        // Via and CSeq were written above, so they are skipped here to avoid duplicates.
        headers.filterKeys { it != "Via" && it != "CSeq" }.forEach { (name, values) ->
            values.forEach { append(name).append(": ").append(it).append("\r\n") }
        }
        extraHeaders.forEach { append(it).append("\r\n") }
        if (options.optionTags.isNotEmpty()) append("Supported: ").append(options.optionTags.joinToString(", ")).append("\r\n")
        append("User-Agent: ").append(options.userAgentString).append("\r\n")
        val content = body?.content ?: ""
        // Content-Type is written only for a non-empty body, while Content-Length is always
        // written and is 0 when the body is empty.
        if (content.isNotEmpty()) append("Content-Type: ").append(body?.contentType).append("\r\n")
        // Content-Length counts encoded bytes, so a UTF-8 length is used rather than the char
        // count. The blank line ends the headers even without a body.
        append("Content-Length: ").append(Utils.utf8Length(content)).append("\r\n\r\n")
        append(content)
    }

    companion object {
        fun nameAddr(displayName: String?, uri: URI, tag: String?): String = buildString {
            // For example, "Bob", sip:bob@h and tag "t1" give "Bob" <sip:bob@h>;tag=t1. A null or
            // empty name or tag is left out.
            if (!displayName.isNullOrEmpty()) append('"').append(displayName).append("\" ")
            append('<').append(uri).append('>')
            if (!tag.isNullOrEmpty()) append(";tag=").append(tag)
        }
    }
}

/** How to answer a request: status, reason (the standard phrase if null), To tag, headers, body. */
class ResponseOptions(
    val statusCode: Int,
    val reasonPhrase: String? = null,
    val toTag: String? = null,
    val userAgent: String = "",
    val supported: Array<String> = arrayOf("outbound"),
    val extraHeaders: Array<String>? = null,
    val body: Body? = null,
) {
    /** The defaults-mask form compiled callers pass; the given values are used as they are. */
    constructor(
        statusCode: Int, reasonPhrase: String?, toTag: String?, userAgent: String, supported: Array<String>,
        extraHeaders: Array<String>?, body: Body?, @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(statusCode, reasonPhrase, toTag, userAgent, supported, extraHeaders, body)
}

/** A response to a received request: its Via, From, To (with our tag), Call-ID and CSeq copied back. */
class OutgoingResponse(val request: IncomingMessage, val options: ResponseOptions) {
    val statusCode: Int get() = options.statusCode

    /** The text that goes on the socket. */
    val response: String get() = toString()

    /** The same text, under the name the session sends it by. */
    val message: String get() = toString()

    override fun toString(): String = buildString {
        // The given phrase wins, then the standard phrase for the code, else an empty reason.
        val reason = options.reasonPhrase ?: Utils.REASON_PHRASE[options.statusCode] ?: ""
        append("SIP/2.0 ").append(options.statusCode).append(' ').append(reason).append("\r\n")
        // Via values are copied back in received order so the response follows the request's path.
        request.getHeaders("via")?.forEach { append("Via: ").append(it.value).append("\r\n") }
        request.routeSet.forEach { append("Record-Route: ").append(it).append("\r\n") }
        append("From: ").append(request.getHeader("from")).append("\r\n")
        val to = request.getHeader("to") ?: ""
        append("To: ").append(to)
        // Our tag is added only when To has none yet, so a To that already carries a tag is kept
        // unchanged.
        if (!options.toTag.isNullOrEmpty() && !to.contains(";tag=")) append(";tag=").append(options.toTag)
        append("\r\n")
        append("Call-ID: ").append(request.callId).append("\r\n")
        append("CSeq: ").append(request.cseq).append(' ').append(request.method).append("\r\n")
        options.extraHeaders?.forEach { append(it).append("\r\n") }
        if (options.supported.isNotEmpty()) append("Supported: ").append(options.supported.joinToString(", ")).append("\r\n")
        append("User-Agent: ").append(options.userAgent).append("\r\n")
        val content = options.body?.content ?: ""
        if (content.isNotEmpty()) append("Content-Type: ").append(options.body?.contentType).append("\r\n")
        append("Content-Length: ").append(Utils.utf8Length(content)).append("\r\n\r\n")
        append(content)
    }
}

/** The name Utils' message log knows a sent response by. */
typealias OutgoingResponse3 = OutgoingResponse

fun outgoingResponse(request: IncomingMessage, options: ResponseOptions) = OutgoingResponse(request, options)
