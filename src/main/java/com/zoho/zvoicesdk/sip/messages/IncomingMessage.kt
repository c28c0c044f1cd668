/*
 * Turns the raw text of one SIP message into typed fields as soon as it is constructed. The init
 * block splits the text on CRLF and reads the first line as a request line, which fills rURI, or
 * else as a status line. It passes each following line to parseHeader until a blank line, and
 * appends every later line to sdp. parseHeader fills the matching typed fields and then stores the
 * raw value through setHeader, so getHeader and getHeaders can look up any header by its
 * headerized name. Parse errors are logged, not thrown, and the affected fields keep their
 * defaults.
 */
package com.zoho.zvoicesdk.sip.messages

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.utils.Utils

import java.util.Locale
import java.util.regex.Pattern


class IncomingMessage(val data: String) {
    val log = Logger("IncomingMessage")
    /**
     * Set only when the start line matches the request pattern. For a response it stays
     * uninitialized, and reading it throws UninitializedPropertyAccessException.
     */
    @get:JvmName("rUri") lateinit var rURI: URI
    /** The request URI, as the inviter's Java-style calls read it. */
    fun getRURI(): URI = rURI
    /**
     * Assigned only when a From header parses without error, so reading it for a message without
     * one throws.
     */
    lateinit var from: URI
    var to: URI? = null
    /**
     * Created by the first Via header. Each later Via overwrites its host and viaBranch, so the
     * last Via line seen wins.
     */
    var via: Symbol? = null
    /**
     * Keyed by Utils.headerize(name) in arrival order. Each key holds every value seen for that
     * header, in order.
     */
    val headers = LinkedHashMap<String, MutableList<HeaderValue>>()
    var logId = ""

    private var sipVersion = ""
    var statusCode = ""
    var statusMessage = ""
    var viaBranch = ""
    var method = ""
    var toTag = ""
    var fromTag = ""
    var fromDisplayName = ""
    var toDisplayName = ""
    var callId: String = ""
    /**
     * Stays 1 unless a CSeq header parses.
     */
    var cseq = 1
    /**
     * Lines after the first blank line, each trimmed and ended with CRLF. Blank lines inside the
     * body are dropped.
     */
    var sdp = ""
    /**
     * Replaced, not extended, by each Contact header, so only the last header's URIs remain.
     */
    var contact = mutableListOf<URI>()
    /**
     * Raw Record-Route values in arrival order, unparsed.
     */
    val routeSet = mutableListOf<String>()
    val reason = Reason("", "")
    val auth = MessageAuth("", "", "", "", "", "", "", "")

    init {
        try {
            // Trimming drops the trailing CRLFs first, so a message without a body yields no empty
            // last line and sdp stays empty.
            val startLine = data.trim()
            val lines = startLine.split("\r\n")
            val startData = lines[0].trim()
            val pattern =
                "^(INVITE|ACK|OPTIONS|BYE|CANCEL|REGISTER|INFO|MESSAGE|SUBSCRIBE|NOTIFY|PUBLISH|PRACK|UPDATE|REFER|SERVICE)?\\s*(.*?)\\s* SIP/2\\.0$"
            val regex = pattern.toRegex()
            val match = regex.find(startData)
            if (match != null) {
                // The first piece is the URI itself and the rest are its ";" parameters.
                val uri = match.groupValues[2].split(";")
                rURI = URI(null)
                for (item in uri) {
                    when {
                        item.startsWith("sip:") -> {
                            // A port in the URI becomes a third piece and is dropped; a URI
                            // without "@" is taken as a host with no user.
                            val uriData = item.split(":")
                            val domain = uriData[1].split("@")
                            rURI.scheme = uriData[0]
                            if (domain.size > 1) {
                                rURI.user = domain[0]
                                rURI.host = domain[1]
                            } else {
                                rURI.host = domain[0]
                            }
                        }

                        // "transport=tcp" becomes parameters["transport"] = "tcp". With a second
                        // "=", only the text between the first two is kept.
                        item.contains("=") -> {
                            val content = item.split("=")
                            rURI.parameters[content[0]] = content[1]
                        }

                        // The bare "ob" flag is accepted and not stored.
                        item == "ob" -> {

                        }

                        else -> {
                            log.w("This needs to handle in request URI $item")
                        }
                    }
                }
            } else {
                // "SIP/2.0 486 Busy Here" gives sipVersion "SIP/2.0", statusCode "486" and
                // statusMessage "Busy Here". With fewer than two tokens, the index throws and the
                // catch below ends all parsing.
                val statusLine = startData.split(" ")
                sipVersion = statusLine[0]
                statusCode = statusLine[1]
                statusMessage = statusLine.drop(2).joinToString(" ")
            }
            var sdpStart = false
            for (line in 1 until lines.size) {
                val parsedLine = lines[line].trim()
                when {
                    // The first empty line switches to body mode. Later empty lines hit this
                    // branch again and add nothing to sdp.
                    parsedLine.isEmpty() -> sdpStart = true
                    sdpStart -> sdp += "$parsedLine\r\n"
                    else -> {
                        // The limit of 2 keeps colons inside the value, so "Contact:
                        // <sip:a@h:5060>" splits into "Contact" and "<sip:a@h:5060>". A line with
                        // no colon throws here, which stops parsing of every line after it.
                        val keyValue = parsedLine.split(":", limit = 2)
                        parseHeader(keyValue[0], keyValue[1].trim())
                    }
                }
            }
        } catch (e: Exception) {
            // Any error raised directly in init ends parsing of the remaining lines. Fields
            // already set keep their values.
            log.e { "An error occurred: ${e.message}" }
        }
    }

    /**
     * Returns the first value stored for the name. An absent header gives "" rather than null.
     */
    fun getHeader(name: String): String? {
        val key = Utils.headerize(name)
        return if (headers.containsKey(key))
            headers[Utils.headerize(name)]?.get(0)?.value
        else ""
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this message. An absent name
     * gives a new empty list that is not stored.
     */
    fun getHeaders(name: String): MutableList<HeaderValue>? {
        val key = Utils.headerize(name)
        return if (headers.containsKey(key))
            headers[Utils.headerize(name)]
        else mutableListOf()
    }

    fun parseContactHeader(header: String): MutableList<URI> {
        val contacts = mutableListOf<URI>()

        // Each match is one "<sip:...>" plus any ";params" after it, up to a comma. For example,
        // "<sip:bob@host:5060;transport=udp>;expires=3600, <sip:c@h>" yields two entries.
        val contactSplit = Regex("""<sip:[^>]+>(?:;[^,]*)?""").findAll(header)
            .takeWhile { it.value.isNotEmpty() }
            .map { it.value }
            .toList()

        for (contactStr in contactSplit) {
            // Groups, in order: the user part before "@", the host, the digits of the port, the
            // ";" parameters inside the brackets, and any text after ">".
            val pattern =
                "<sip:(?:([^@:]+)@)?([^:;>]+)(?::(\\d+))?(;[^>]*)?>\\s*(.*)"
            val regex = pattern.toRegex()
            val match = regex.find(contactStr)
            if (match != null) {
                val (displayName, host, port, params, rest) = match.destructured
                val parsedParams = mutableMapOf<String, String>()
                // The parameter text starts with ";", so the first split piece is empty and is
                // skipped by the size check.
                if (params.isNotEmpty()) {
                    params.split(";").forEach { item ->
                        val list = item.split("=")
                        if (list.size == 2) {
                            parsedParams[list[0]] = list[1].replace("\"", "")
                        }
                    }
                }
                // Parameters after ">" go into the same map, so they override same-named ones from
                // inside the brackets. For example, ";expires=3600" becomes expires = "3600".
                if (rest.isNotEmpty()) {
                    rest.split(";").forEach { item ->
                        val list = item.split("=")
                        if (list.size == 2) {
                            parsedParams[list[0]] = list[1].replace("\"", "")
                        }
                    }
                }
                // A missing port gives 0.
                val contactURI = URI(URIParam("sip", displayName, host, port.toIntOrNull() ?: 0, parsedParams))
                contacts.add(contactURI)
            } else {
                // A contact that does not match, such as one with no host, is skipped.
                log.d("Failed to parse contact: $contactStr")
            }
        }
        return contacts
    }


    /**
     * Appends rather than replaces, so repeated headers keep all their values in arrival order.
     */
    fun setHeader(name: String, value: String) {
        val header = HeaderValue(value)
        val list = headers[Utils.headerize(name)]
        if (list != null) {
            list.add(header)
        } else {
            headers[Utils.headerize(name)] = mutableListOf(header)
        }
    }

    /**
     * Header names are matched case-insensitively, along with their single-letter compact forms.
     * The raw value is stored at the end even when parsing throws.
     */
    fun parseHeader(headerKey: String, headerValue: String) {
        try {
            when (headerKey.lowercase(Locale.ROOT)) {
                "i", "call-id" -> {
                    callId = headerValue
                }

                "cseq" -> {
                    // "CSeq: 102 INVITE" gives cseq 102 and method "INVITE". A non-numeric number
                    // throws, which is logged below.
                    val cseqResults = headerValue.split(" ")
                    cseq = cseqResults[0].toInt()
                    method = cseqResults[1]
                }

                "max-forwards" -> {

                }
                "from", "f" -> {

                    val match = Utils.sipRegex.find(headerValue)
                    if (match != null) {
                        val (displayName, user, domain, domainParams, tag) = match.destructured
                        val params = mutableMapOf<String, String>()

                        if (domainParams.isNotEmpty()) {
                            val domainParseRegex = "([^=]+)=([^;]+)"
                            var newAddress = domainParams
                            val pattern = domainParseRegex.toRegex()
                            // Each pass records the first key=value pair and cuts the text through
                            // the end of that match, until no pair is left.
                            while (pattern.containsMatchIn(newAddress)) {
                                val regexResult = pattern.find(newAddress)

                                if (regexResult != null) {
                                    params[regexResult.groupValues[1]] = regexResult.groupValues[2]
                                    newAddress = newAddress.substring(regexResult.range.last+1)
                                }

                            }

                        }
                        fromDisplayName = displayName
                        from = URI(
                            URIParam(
                                "sip", user, domain.split(":").let {
                                    it[0]
                                }, if (domain.split(":").size > 1) domain.split(":")[1].toInt() else 0, params
                            )
                        )
                        fromTag = tag
                    } else {
                        log.d { "Failed to parse from header: $headerValue" }
                    }
                }

                "to", "t" -> {
                    // Parsed the same way as From, but into the nullable to, toDisplayName and
                    // toTag.
                    val match = Utils.sipRegex.find(headerValue)
                    if (match != null) {
                        val (displayName, user, domain, domainParams, tag) = match.destructured

                        val params = mutableMapOf<String, String>()

                        if (domainParams.isNotEmpty()) {
                            val domainParseRegex = "([^=]+)=([^;]+)"

                            var newAddress = domainParams

                            val pattern = domainParseRegex.toRegex()
                            while (pattern.containsMatchIn(newAddress)) {
                                val regexResult = pattern.find(newAddress)
                                if (regexResult != null) {
                                    params[regexResult.groupValues[1]] = regexResult.groupValues[2]
                                    newAddress = newAddress.substring(regexResult.range.last + 1)
                                }
                            }
                        }
                        toDisplayName = displayName
                        to = URI(
                            URIParam(
                                "sip", user, domain.split(":").let {
                                    it[0]
                                }, if (domain.split(":").size > 1) domain.split(":")[1].toInt() else 0, params
                            )
                        )
                        toTag = tag
                    } else {
                        log.d { "Failed to parse to header: $headerValue" }
                    }
                }

                "m", "contact" -> {
                    // Each Contact header replaces the earlier list.
                    contact = parseContactHeader(headerValue).toMutableList()
                }

                "reason" -> {
                    // "Q.850;cause=16;text=\"Normal\"" gives code "16" and reason "Normal". The
                    // protocol token has no "=" and is ignored.
                    val splitReason = headerValue.split(";")
                    for (value in splitReason) {
                        if (value.contains("=")) {
                            val pairList = value.split("=")
                            val key = pairList[0]
                            val value1 = pairList[1]
                            when (key) {
                                "cause" -> reason.code = value1
                                "text" -> reason.reason = value1.replace("\"", "")
                            }
                        }
                    }
                }

                "v", "via" -> {
                    val list = headerValue.split(" ")[1].split(";")
                    if (via == null) {
                        via = Symbol()
                    }
                    via?.host = list[0]
                    for (item in list) {
                        val irritem = item.split("=")
                        if (irritem[0] == "branch") {
                            viaBranch = irritem[1]
                        }
                    }
                }

                "user-agent" -> {

                }

                "proxy-authenticate", "www-authenticate" -> {

                    // "Digest realm=\"x\", nonce=\"y\"" splits on spaces. The first token gives
                    // the type, and each later token loses its quotes and trailing comma. A token
                    // without "=" throws and ends parsing of this header.
                    val arr = headerValue.split(" ")
                    arr.forEachIndexed { i, item ->
                        if (i == 0) {
                            val type = item;
                            auth.type = type
                        } else {
                            val items = Pattern.compile("\"").matcher(item).replaceAll("")
                            val str = items.trim()
                            var keyValue = str.split("=", limit = 2)
                            val key = keyValue[0]
                            var value = keyValue[1]
                            // Remove the trailing comma
                            if (value.endsWith(",")) {
                                value = value.substring(0, value.length - 1)
                            }
                            when (key) {
                                "realm" -> auth.realm = value
                                "nonce" -> auth.nonce = value
                                "opaque" -> auth.opaque = value
                                "algorithm" -> auth.algorithm = value
                                "stale" -> auth.stale = value
                            }
                        }
                    }
                }

                "c", "content-type" -> {

                }

                "record-route" -> {
                    // Each Record-Route value is appended as is.
                    routeSet.add(headerValue)
                }

                "supported", "x-isrecord", "x-number", "x-domain", "x-callername", "x-outgoingnumberid",
                "x-outgoingnumber", "x-agentcall", "server",
                "x-fs-support", "allow", "content-length", "l", "refer-to", "x-agentkey", "x-zsoid", "r" -> {

                }

                "remote-party-id" -> {

                    // Extract display name using Regex
                    val displayNamePattern = "\"([^\"]+)\""
                    val displayNameMatch = displayNamePattern.toRegex().find(headerValue)

                    // Extract URIs using Regex
                    val urisPattern = "<([^>]+)>"
                    val urisMatch = urisPattern.toRegex().find(headerValue)

                    // Parse parameters using Regex
                    val paramPattern = ";([^=]+)=([^;]+)".toRegex()
                    val params = paramPattern.findAll(headerValue).associate { it.groupValues[1] to it.groupValues[2] }

                    val displayName = displayNameMatch?.groupValues?.get(1)

                    val uri = urisMatch?.groupValues?.get(1) ?: ""
                    if (uri != "") {
                        val items = uri.split(":")
                        val userHost = items[1].split("@")
                        // Determine URI type
                        val protocol = items[0]
                        val user = userHost[0]
                        // Get domain from URI
                        val domain = userHost[1]
                    }
                }
                "x-logid" -> {
                    logId = headerValue
                }

                else -> {

                    // Unknown headers are printed to standard output, but they are still stored
                    // below.
                    println("Other keys needs to handle ${headerKey}");
                }
            }
        } catch (e: Exception) {
            log.e { "Failed to parse $headerKey header: ${e.message}" }
        }
        // Runs after the try/catch, so every header is stored raw under its headerized name,
        // whether it parsed or not.
        setHeader(headerKey.trim(), headerValue)
    }

    override fun toString(): String {
        // Returns the original unparsed text.
        return data
    }
}
