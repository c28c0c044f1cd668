package com.zoho.zvoicesdk.sip.auth

import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.utils.security.NewMD5

/**
 * The answer to a 401/407 digest challenge (RFC 2617 without qop): toString is the value of the
 * Authorization or Proxy-Authorization header of the request sent again.
 */
class DigestAuthentication(private val sipOptions: SIPOptions, private val challenge: IncomingMessage) {

    /** The challenged request's method (from the response's CSeq) and URI (its To, for REGISTER the domain). */
    private val method = challenge.method
    /**
     * For REGISTER the URI leaves out the user, giving sip:host:port. Without a To header, uri is
     * "" and HA2 hashes "METHOD:".
     */
    private val uri = challenge.to?.let { to ->
        if (method == "REGISTER") URI.toString(com.zoho.zvoicesdk.sip.messages.URIParam("sip", "", to.host, to.port))
        else URI.toString(com.zoho.zvoicesdk.sip.messages.URIParam("sip", to.user, to.host, to.port))
    } ?: ""

    val response: String
        get() {
            val auth = challenge.auth
            // HA1 = MD5(username:realm:password), HA2 = MD5(method:uri), response =
            // MD5(HA1:nonce:HA2). There is no cnonce or nc because no qop is used. The value is
            // recomputed on every read.
            val ha1 = md5("${sipOptions.username}:${auth.realm}:${sipOptions.password}")
            val ha2 = md5("$method:$uri")
            return md5("$ha1:${auth.nonce}:$ha2")
        }

    override fun toString(): String {
        val auth = challenge.auth
        return buildString {
            append("Digest username=\"").append(sipOptions.username).append('"')
            append(", realm=\"").append(auth.realm).append('"')
            append(", nonce=\"").append(auth.nonce).append('"')
            append(", uri=\"").append(uri).append('"')
            append(", response=\"").append(response).append('"')
            // An empty algorithm is written as MD5, the hash computed above.
            append(", algorithm=").append(auth.algorithm.ifEmpty { "MD5" })
            // opaque is echoed back only when the challenge carried one.
            if (auth.opaque.isNotEmpty()) append(", opaque=\"").append(auth.opaque).append('"')
        }
    }

    companion object {
        /** Lower-case hex MD5 of the UTF-8 text, through the SDK's own MD5. */
        fun md5(text: String): String {
            val md5 = NewMD5()
            val bytes = text.toByteArray(Charsets.UTF_8)
            md5.update(bytes.size, bytes)
            val out = ByteArray(md5.digestLen)
            md5.doPadding(out)
            // Each byte gives two hex digits, negatives included (-1 formats as "ff"). A 16-byte
            // MD5 digest therefore yields 32 characters.
            return out.joinToString("") { "%02x".format(it) }
        }
    }
}
