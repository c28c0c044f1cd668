// Stand-in for the calling service's SIP-over-WebSocket server (RFC 7118), in memory: a registrar
// with digest challenges (REGISTER answered 401, then 200, or 401 again for a wrong password), a
// proxy that answers the app's INVITE (407 challenge, 100/180/200 with an SDP answer made from the
// offer, ACK), BYE, CANCEL (200 + 487), INFO, REFER (202 + NOTIFY with the sipfrag), re-INVITE
// (hold/unhold, answered with the mirrored direction), MESSAGE and OPTIONS, and CRLF keep-alives.
// It also places calls to a registered user (INVITE with an SDP offer, ACK after 200), hangs calls
// up from the far end and drops connections. Every request it got is kept for the tests to read.
package standin.calling

import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** A SIP request or response as read off the socket. */
class SipMessage(val raw: String) {
    val startLine: String
    val headers = mutableListOf<Pair<String, String>>()
    val body: String

    init {
        val head = raw.substringBefore("\r\n\r\n")
        body = raw.substringAfter("\r\n\r\n", "")
        val lines = head.split("\r\n")
        startLine = lines.first()
        lines.drop(1).filter { ':' in it }.forEach { headers += it.substringBefore(':').trim() to it.substringAfter(':').trim() }
    }

    val isRequest get() = !startLine.startsWith("SIP/2.0")
    val method get() = if (isRequest) startLine.substringBefore(' ') else cseq.substringAfter(' ')
    val status get() = if (isRequest) 0 else startLine.split(' ')[1].toInt()
    val requestUri get() = startLine.split(' ').getOrElse(1) { "" }
    val callId get() = header("Call-ID") ?: header("i") ?: ""
    val cseq get() = header("CSeq") ?: ""
    val cseqNumber get() = cseq.substringBefore(' ').trim().toIntOrNull() ?: 0

    fun header(name: String) = headers.firstOrNull { it.first.equals(name, true) }?.second
    fun headers(name: String) = headers.filter { it.first.equals(name, true) }.map { it.second }

    /** The user part of a From/To/URI value: sip:user@host → user. */
    fun userOf(value: String?) = value?.let { Regex("sips?:([^@;>]+)@").find(it)?.groupValues?.get(1) } ?: ""
    fun tagOf(value: String?) = value?.let { Regex(";tag=([^;>\\s]+)").find(it)?.groupValues?.get(1) } ?: ""

    /** The X- headers, the app's call data. */
    val xHeaders get() = headers.filter { it.first.startsWith("X-", true) }.associate { it.first to it.second }

    override fun toString() = raw
}

class SipEndpoint(private val domain: String = "localhost") : WsEndpoint {

    enum class CallState { CALLING, RINGING, CONNECTED, ENDED, CANCELLED, DECLINED }

    /** One call as the server sees it. */
    class Call(val callId: String, val incoming: Boolean, val user: String, val remoteNumber: String) {
        @Volatile var state = CallState.CALLING
        val xHeaders = mutableMapOf<String, String>()
        var appTag = ""
        var serverTag = tag()
        var appContact = ""
        var offer = ""
        var answer = ""
        var onHold = false
        val infos = CopyOnWriteArrayList<String>()
        val refers = CopyOnWriteArrayList<String>()
        val messages = CopyOnWriteArrayList<String>()
        internal val serverCseq = AtomicInteger(100)
        internal var inviteRequest: SipMessage? = null
        internal var connection: WsConnection? = null
    }

    class Registration(val user: String, val connection: WsConnection, val contact: String, val expires: Int)

    /** user → digest password. */
    val accounts = ConcurrentHashMap<String, String>()
    val registrations = ConcurrentHashMap<String, Registration>()
    val calls = ConcurrentHashMap<String, Call>()
    val requests = CopyOnWriteArrayList<SipMessage>()
    val responsesFromApp = CopyOnWriteArrayList<SipMessage>()
    /** Failed REGISTER attempts (wrong digest), by user. */
    val refusedRegistrations = CopyOnWriteArrayList<String>()

    /** How long the far end rings before it answers the app's call; null leaves it ringing. */
    @Volatile var answerAfterMs: Long? = 100L

    private val nonces = ConcurrentHashMap.newKeySet<String>()
    private val pendingIncoming = ConcurrentHashMap<String, MutableList<Call>>()
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "standin-sip").apply { isDaemon = true } }

    override fun onText(connection: WsConnection, text: String) {
        if (text.isBlank()) {
            // CRLF keep-alive (RFC 5626): answered with a single CRLF.
            connection.send("\r\n")
            return
        }
        val message = SipMessage(text.trimStart())
        synchronized(this) {
            if (message.isRequest) {
                requests += message
                handleRequest(connection, message)
            } else {
                responsesFromApp += message
                handleResponse(connection, message)
            }
        }
    }

    override fun onClose(connection: WsConnection) {
        registrations.values.removeIf { it.connection === connection }
    }

    // ---- what the app sends ----

    private fun handleRequest(conn: WsConnection, req: SipMessage) {
        when (req.method) {
            "REGISTER" -> register(conn, req)
            "INVITE" -> invite(conn, req)
            "ACK" -> calls[req.callId]?.let { if (it.state == CallState.RINGING && it.answer.isNotEmpty()) it.state = CallState.CONNECTED }
            "BYE" -> {
                val call = calls[req.callId]
                respond(conn, req, if (call == null) 481 else 200, if (call == null) "Call/Transaction Does Not Exist" else "OK")
                call?.state = CallState.ENDED
            }
            "CANCEL" -> {
                val call = calls[req.callId]
                respond(conn, req, if (call == null) 481 else 200, "OK")
                if (call != null && call.state != CallState.CONNECTED) {
                    call.state = CallState.CANCELLED
                    call.inviteRequest?.let { respond(conn, it, 487, "Request Terminated", toTag = call.serverTag) }
                }
            }
            "INFO" -> {
                calls[req.callId]?.infos?.add(req.body)
                respond(conn, req, if (calls.containsKey(req.callId)) 200 else 481, "OK")
            }
            "REFER" -> refer(conn, req)
            "MESSAGE" -> {
                calls[req.callId]?.messages?.add(req.body)
                respond(conn, req, 200, "OK")
            }
            "OPTIONS" -> respond(conn, req, 200, "OK")
            else -> respond(conn, req, 405, "Method Not Allowed")
        }
    }

    private fun register(conn: WsConnection, req: SipMessage) {
        val user = req.userOf(req.header("To") ?: req.header("t"))
        val auth = req.header("Authorization")
        if (auth == null || !nonces.contains(param(auth, "nonce"))) {
            respond(conn, req, 401, "Unauthorized", extra = listOf("WWW-Authenticate: ${challenge()}"))
            return
        }
        if (!digestValid(auth, "REGISTER")) {
            // A wrong password is challenged again, as registrars do.
            refusedRegistrations += user
            respond(conn, req, 401, "Unauthorized", extra = listOf("WWW-Authenticate: ${challenge()}"))
            return
        }
        val contact = req.header("Contact") ?: req.header("m") ?: ""
        val expires = Regex("expires=(\\d+)").find(contact)?.groupValues?.get(1)?.toInt()
            ?: req.header("Expires")?.toIntOrNull() ?: 600
        if (expires == 0) registrations.remove(user)
        else registrations[user] = Registration(user, conn, contact.substringAfter('<').substringBefore('>'), expires)
        respond(conn, req, 200, "OK", extra = if (expires > 0) listOf("Contact: <${contact.substringAfter('<').substringBefore('>')}>;expires=$expires") else emptyList())
        if (expires > 0) pendingIncoming.remove(user)?.forEach { sendInvite(it) }
    }

    private fun invite(conn: WsConnection, req: SipMessage) {
        val existing = calls[req.callId]
        if (existing != null && req.tagOf(req.header("To") ?: req.header("t")).isNotEmpty()) {
            // re-INVITE in the dialog: hold when the app offers sendonly/inactive.
            existing.offer = req.body
            existing.onHold = req.body.contains("a=sendonly") || req.body.contains("a=inactive")
            existing.answer = answerFor(req.body)
            respond(conn, req, 200, "OK", toTag = existing.serverTag, body = existing.answer)
            return
        }
        val proxyAuth = req.header("Proxy-Authorization")
        if (proxyAuth == null || !nonces.contains(param(proxyAuth, "nonce"))) {
            respond(conn, req, 407, "Proxy Authentication Required", extra = listOf("Proxy-Authenticate: ${challenge()}"))
            return
        }
        if (!digestValid(proxyAuth, "INVITE")) {
            respond(conn, req, 403, "Forbidden")
            return
        }
        val user = req.userOf(req.header("From") ?: req.header("f"))
        val call = Call(req.callId, incoming = false, user = user, remoteNumber = req.userOf(req.requestUri)).apply {
            xHeaders += req.xHeaders
            appTag = req.tagOf(req.header("From") ?: req.header("f"))
            appContact = (req.header("Contact") ?: req.header("m") ?: "").substringAfter('<').substringBefore('>')
            offer = req.body
            inviteRequest = req
            connection = conn
        }
        calls[req.callId] = call
        respond(conn, req, 100, "Trying")
        timer.schedule({
            synchronized(this) {
                if (call.state == CallState.CALLING) {
                    call.state = CallState.RINGING
                    respond(conn, req, 180, "Ringing", toTag = call.serverTag)
                    answerAfterMs?.let { delay -> timer.schedule({ answer(call) }, delay, TimeUnit.MILLISECONDS) }
                }
            }
        }, 30, TimeUnit.MILLISECONDS)
    }

    /** The far end picks up the app's call. */
    fun answer(call: Call) = synchronized(this) {
        val req = call.inviteRequest ?: return@synchronized
        if (call.incoming || call.state != CallState.RINGING) return@synchronized
        call.answer = answerFor(call.offer)
        respond(call.connection ?: return@synchronized, req, 200, "OK", toTag = call.serverTag, body = call.answer)
    }

    private fun refer(conn: WsConnection, req: SipMessage) {
        val call = calls[req.callId]
        if (call == null) {
            respond(conn, req, 481, "Call/Transaction Does Not Exist")
            return
        }
        val target = req.header("Refer-To") ?: req.header("r") ?: req.body
        call.refers += target
        respond(conn, req, 202, "Accepted", toTag = call.serverTag)
        timer.schedule({
            synchronized(this) {
                sendInDialog(call, "NOTIFY", listOf("Event: refer", "Subscription-State: terminated;reason=noresource"), "SIP/2.0 200 OK\r\n", "message/sipfrag;version=2.0")
            }
        }, 20, TimeUnit.MILLISECONDS)
    }

    private fun handleResponse(conn: WsConnection, res: SipMessage) {
        val call = calls[res.callId] ?: return
        if (res.method != "INVITE") return
        when {
            res.status in 180..183 -> if (call.state == CallState.CALLING) call.state = CallState.RINGING
            res.status == 200 -> {
                call.appTag = res.tagOf(res.header("To") ?: res.header("t"))
                call.answer = res.body
                call.appContact = (res.header("Contact") ?: res.header("m") ?: call.appContact).substringAfter('<').substringBefore('>')
                call.state = CallState.CONNECTED
                sendAck(call, res)
            }
            res.status >= 300 -> {
                call.state = if (res.status == 487) CallState.CANCELLED else CallState.DECLINED
                sendAck(call, res)
            }
        }
    }

    // ---- what the far end does ----

    /**
     * A call from [fromNumber] to [user]: sent as an INVITE at once when the user is registered,
     * else when the user next registers (a push wakes the app, which then registers).
     */
    fun incomingCall(user: String, fromNumber: String, fromName: String = fromNumber, xHeaders: Map<String, String> = emptyMap(), callId: String = "in-" + tag() + tag()): Call {
        val call = Call(callId, incoming = true, user = user, remoteNumber = fromNumber).apply {
            this.xHeaders += mapOf("X-Number" to fromNumber, "X-CallerName" to fromName, "X-LogId" to "log-$callId") + xHeaders
            offer = offerSdp()
        }
        calls[callId] = call
        synchronized(this) {
            if (registrations.containsKey(user)) sendInvite(call)
            else pendingIncoming.getOrPut(user) { mutableListOf() } += call
        }
        return call
    }

    /** The far end hangs up a connected call (BYE) or gives up a ringing one (CANCEL). */
    fun hangUp(callId: String) = synchronized(this) {
        val call = calls[callId] ?: return@synchronized
        when {
            call.state == CallState.CONNECTED -> sendInDialog(call, "BYE")
            call.incoming && call.state in setOf(CallState.CALLING, CallState.RINGING) -> {
                val invite = call.inviteRequest ?: return@synchronized
                val reg = registrations[call.user] ?: return@synchronized
                reg.connection.send(request("CANCEL", invite.requestUri, invite.header("Via")!!, invite.header("From")!!, invite.header("To")!!, callId, "${invite.cseqNumber} CANCEL"))
            }
        }
        call.state = CallState.ENDED
    }

    /** Drops the user's socket without a close frame, as a lost network does. */
    fun dropConnection(user: String) {
        registrations.remove(user)?.connection?.drop()
    }

    fun callsOf(user: String) = calls.values.filter { it.user == user }

    private fun sendInvite(call: Call) {
        val reg = registrations[call.user] ?: return
        call.connection = reg.connection
        val uri = reg.contact.ifEmpty { "sip:${call.user}@$domain;transport=ws" }
        val from = "\"${call.xHeaders["X-CallerName"]}\" <sip:${call.remoteNumber}@$domain>;tag=${call.serverTag}"
        val to = "<sip:${call.user}@$domain>"
        val extra = call.xHeaders.map { "${it.key}: ${it.value}" } + listOf("Contact: <sip:gateway@$domain;transport=ws>", "Content-Type: application/sdp")
        val text = request("INVITE", uri, via(), from, to, call.callId, "${call.serverCseq.incrementAndGet()} INVITE", extra, call.offer)
        call.inviteRequest = SipMessage(text)
        call.state = CallState.CALLING
        reg.connection.send(text)
    }

    private fun sendAck(call: Call, res: SipMessage) {
        val conn = call.connection ?: return
        if (!call.incoming) return
        val invite = call.inviteRequest ?: return
        val uri = call.appContact.ifEmpty { invite.requestUri }
        conn.send(request("ACK", uri, via(), invite.header("From")!!, res.header("To") ?: res.header("t")!!, call.callId, "${invite.cseqNumber} ACK"))
    }

    /** A request inside the call's dialog from the far end (BYE, NOTIFY). */
    private fun sendInDialog(call: Call, method: String, extra: List<String> = emptyList(), body: String = "", contentType: String? = null) {
        val conn = call.connection ?: return
        val appUri = if (call.incoming) "sip:${call.user}@$domain" else "sip:${call.user}@$domain"
        val farUri = "sip:${call.remoteNumber}@$domain"
        val from = "<$farUri>;tag=${call.serverTag}"
        val to = "<$appUri>;tag=${call.appTag}"
        val uri = call.appContact.ifEmpty { "$appUri;transport=ws" }
        val headers = extra + (contentType?.let { listOf("Content-Type: $it") } ?: emptyList())
        conn.send(request(method, uri, via(), from, to, call.callId, "${call.serverCseq.incrementAndGet()} $method", headers, body))
        if (method == "BYE") call.state = CallState.ENDED
    }

    // ---- building messages ----

    private fun respond(conn: WsConnection, req: SipMessage, code: Int, reason: String, toTag: String? = null, body: String = "", extra: List<String> = emptyList()) {
        val to = req.header("To") ?: req.header("t") ?: ""
        val toWithTag = if (toTag != null && req.tagOf(to).isEmpty()) "$to;tag=$toTag" else to
        val sb = StringBuilder("SIP/2.0 $code $reason\r\n")
        req.headers("Via").ifEmpty { req.headers("v") }.forEach { sb.append("Via: ").append(it).append("\r\n") }
        sb.append("From: ").append(req.header("From") ?: req.header("f")).append("\r\n")
        sb.append("To: ").append(toWithTag).append("\r\n")
        sb.append("Call-ID: ").append(req.callId).append("\r\n")
        sb.append("CSeq: ").append(req.cseq).append("\r\n")
        if (code in 200..299 && req.method in setOf("INVITE", "SUBSCRIBE", "REFER")) sb.append("Contact: <sip:gateway@$domain;transport=ws>\r\n")
        extra.forEach { sb.append(it).append("\r\n") }
        if (body.isNotEmpty()) sb.append("Content-Type: application/sdp\r\n")
        sb.append("Server: standin-sip\r\n")
        sb.append("Content-Length: ").append(body.toByteArray().size).append("\r\n\r\n").append(body)
        conn.send(sb.toString())
    }

    private fun request(method: String, uri: String, via: String, from: String, to: String, callId: String, cseq: String, extra: List<String> = emptyList(), body: String = ""): String {
        val sb = StringBuilder("$method $uri SIP/2.0\r\n")
        sb.append("Via: ").append(via).append("\r\n")
        sb.append("Max-Forwards: 70\r\n")
        sb.append("From: ").append(from).append("\r\n")
        sb.append("To: ").append(to).append("\r\n")
        sb.append("Call-ID: ").append(callId).append("\r\n")
        sb.append("CSeq: ").append(cseq).append("\r\n")
        extra.forEach { sb.append(it).append("\r\n") }
        sb.append("Content-Length: ").append(body.toByteArray().size).append("\r\n\r\n").append(body)
        return sb.toString()
    }

    private fun via() = "SIP/2.0/WSS $domain;branch=z9hG4bK${tag()}"

    private fun challenge(): String {
        val nonce = tag() + tag()
        nonces += nonce
        return "Digest realm=\"$domain\", nonce=\"$nonce\", algorithm=MD5"
    }

    /** RFC 2617 digest without qop: MD5(MD5(user:realm:password):nonce:MD5(method:uri)). */
    private fun digestValid(auth: String, method: String): Boolean {
        val user = param(auth, "username")
        val password = accounts[user] ?: return false
        val ha1 = md5("$user:${param(auth, "realm")}:$password")
        val ha2 = md5("$method:${param(auth, "uri")}")
        return md5("$ha1:${param(auth, "nonce")}:$ha2") == param(auth, "response")
    }

    private fun param(header: String, name: String) =
        Regex("(?:^|[\\s,])$name=\"?([^\",]*)\"?").find(header.substringAfter("Digest "))?.groupValues?.get(1) ?: ""

    private fun answerFor(offer: String): String {
        val pts = Regex("m=audio \\d+ \\S+ ([\\d ]+)").find(offer)?.groupValues?.get(1)?.trim()?.split(' ') ?: listOf("0")
        val chosen = pts.firstOrNull { pt -> Regex("a=rtpmap:$pt (?!telephone-event)").containsMatchIn(offer) || pt == "0" } ?: "0"
        val rtpmap = Regex("a=rtpmap:$chosen ([^\\r\\n]+)").find(offer)?.groupValues?.get(1) ?: "PCMU/8000"
        val direction = when {
            offer.contains("a=sendonly") -> "recvonly"
            offer.contains("a=recvonly") -> "sendonly"
            offer.contains("a=inactive") -> "inactive"
            else -> "sendrecv"
        }
        return sdp(direction, "$chosen 126", "a=rtpmap:$chosen $rtpmap\r\na=rtpmap:126 telephone-event/8000\r\n")
    }

    private fun offerSdp() = sdp("sendrecv", "0 8 126", "a=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\na=rtpmap:126 telephone-event/8000\r\n")

    private fun sdp(direction: String, pts: String, rtpmaps: String) = "v=0\r\no=standin ${System.nanoTime()} 1 IN IP4 127.0.0.1\r\ns=-\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n" +
            "m=audio 30000 UDP/TLS/RTP/SAVPF $pts\r\na=ice-ufrag:${tag()}\r\na=ice-pwd:${tag()}${tag()}${tag()}\r\n" +
            "a=fingerprint:sha-256 ${(1..32).joinToString(":") { "AB" }}\r\na=setup:active\r\na=mid:0\r\na=rtcp-mux\r\n" +
            rtpmaps + "a=$direction\r\na=candidate:1 1 udp 2122260223 127.0.0.1 30000 typ host\r\n"

    companion object {
        private val counter = AtomicInteger()
        fun tag() = Integer.toHexString((System.nanoTime() xor counter.incrementAndGet().toLong() * 2654435761L).toInt())
        fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
