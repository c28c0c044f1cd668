/*
 * Gathers stateless helpers for SIP signalling: random tokens and branch values, status reason
 * phrases, default proxies per region, header-name casing, a UTF-8 length count and conversion of
 * maps to JSON text. getSDP walks a snapshot of an Inviter's message list and renders one log line
 * per message. No helper keeps state between calls, so they can be called in any order.
 */
package com.zoho.zvoicesdk.utils

import android.os.Build

import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingResponse3

import kotlin.random.Random
import kotlin.text.Regex

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object Utils {
    val sipRegex = "\"?(.*?)\"?\\s*<sip:([^@]+)@([^;>]+)(?:;([^>]+))?>(?:;tag=([^;>]+))?".toRegex()
    /**
     * A lookup of a code that is not listed, such as 499, gives null, so callers need their own
     * fallback text.
     */
    val REASON_PHRASE: Map<Int, String> = mapOf(
        100 to "Trying",
        180 to "Ringing",
        181 to "Call Is Being Forwarded",
        182 to "Queued",
        183 to "Session Progress",
        199 to "Early Dialog Terminated",
        200 to "OK",
        202 to "Accepted",
        204 to "No Notification",
        300 to "Multiple Choices",
        301 to "Moved Permanently",
        302 to "Moved Temporarily",
        305 to "Use Proxy",
        380 to "Alternative Service",
        400 to "Bad Request",
        401 to "Unauthorized",
        402 to "Payment Required",
        403 to "Forbidden",
        404 to "Not Found",
        405 to "Method Not Allowed",
        406 to "Not Acceptable",
        407 to "Proxy Authentication Required",
        408 to "Request Timeout",
        410 to "Gone",
        412 to "Conditional Request Failed",
        413 to "Request Entity Too Large",
        414 to "Request-URI Too Long",
        415 to "Unsupported Media Type",
        416 to "Unsupported URI Scheme",
        417 to "Unknown Resource-Priority",
        420 to "Bad Extension",
        421 to "Extension Required",
        422 to "Session Interval Too Small",
        423 to "Interval Too Brief",
        428 to "Use Identity Header",
        429 to "Provide Referrer Identity",
        430 to "Flow Failed",
        433 to "Anonymity Disallowed",
        436 to "Bad Identity-Info",
        437 to "Unsupported Certificate",
        438 to "Invalid Identity Header",
        439 to "First Hop Lacks Outbound Support",
        440 to "Max-Breadth Exceeded",
        469 to "Bad Info Package",
        470 to "Consent Needed",
        478 to "Unresolvable Destination",
        480 to "Temporarily Unavailable",
        481 to "Call/Transaction Does Not Exist",
        482 to "Loop Detected",
        483 to "Too Many Hops",
        484 to "Address Incomplete",
        485 to "Ambiguous",
        486 to "Busy Here",
        487 to "Request Terminated",
        488 to "Not Acceptable Here",
        489 to "Bad Event",
        491 to "Request Pending",
        493 to "Undecipherable",
        494 to "Security Agreement Required",
        500 to "Internal Server Error",
        501 to "Not Implemented",
        502 to "Bad Gateway",
        503 to "Service Unavailable",
        504 to "Server Time-out",
        505 to "Version Not Supported",
        513 to "Message Too Large",
        580 to "Precondition Failure",
        600 to "Busy Everywhere",
        603 to "Decline",
        604 to "Does Not Exist Anywhere",
        606 to "Not Acceptable"
    )

    /**
     * Each character is drawn uniformly from the 62 letters and digits, and a length of zero or
     * below gives an empty string because the range is then empty.
     */
    fun createRandomToken(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        var output = ""
        for (i in 0..<length) {
            output += chars[Random.nextInt(chars.length)]
        }
        return output
    }

    /**
     * The random double is below 1 and the product is floored, so the number after the fixed
     * prefix runs from 0 to 9,999,999.
     */
    fun getBranch(): String = "z9hG4bK${Math.floor(Random.nextDouble() * 10000000).toInt()}"
    fun getCurrentTimestamp(): Long = System.currentTimeMillis()

    /**
     * The tier is matched case-insensitively, so EU gives the two eu servers, and an unknown tier
     * such as jp falls back to the us pair.
     */
    fun getDefaultServers(tier: String): Array<String> {
        val us = arrayOf("us3-proxy2.sip.example:443", "us4-proxy2.sip.example:443")
        val regionServerMap: Map<String, Array<String>> = mapOf(
            "us" to us,
            "eu" to arrayOf("eu2-proxy2.sip.example:443", "eu1-proxy2.sip.example:443"),
            "in" to arrayOf("in2public-proxy2.sip.example:443"),
            "au" to arrayOf("au1-proxy2.sip.example:443")
        )
        return regionServerMap[tier.lowercase()] ?: us
    }


        /**
         * Each line starts with the time and the element's type. Incoming messages then add ⇩ with
         * method, status, call ID and reason, while outgoing messages and sent responses add ⇧.
         */
        fun getSDP(inviter: Inviter): String {
            var s = ""

            inviter.messageArr.getSnapshot().forEach { arrElement ->

                val ts = utils.formatDateTime(arrElement.ts).split(" ")
                // Takes the second space-separated field, so formatDateTime must return text that
                // contains a space, or this index throws.
                val time = ts[1]

                s += "$time:${arrElement.type}"

                val msg = arrElement.message

                when (msg) {

                    is IncomingMessage -> {
                        val method = msg.method
                        val status = msg.statusCode
                        val statusMsg = msg.statusMessage
                        val callId = msg.callId
                        val code = msg.reason.code
                        val reason = msg.reason.reason

                        s += buildString {
                            append(": ⇩ $method")
                            append(", $status")
                            append(", $statusMsg")
                            append(" $callId")
                            append(" code=$code")
                            append(" reason=$reason")
                        }

                        s += " \r\n"
                    }

                    is OutgoingMessage -> {
                        val method = msg.method
                        val callId = msg.callId
                        // Re-INVITEs are tagged here, and other outgoing messages end with an
                        // empty third field after the comma.
                        val type = if (msg.isReinvite) "REINVITE" else ""

                        s += buildString {
                            append(": ⇧ $method")
                            append(", $callId")
                            append(", $type")
                        }

                        s += " \r\n"
                    }

                    is String -> {
                        s += ":$msg \r\n"
                    }

                    is OutgoingResponse3 -> {
                        // Pulls the status code and phrase from the status line and the Call-ID
                        // value. Because [\s\S]* is greedy, the last Call-ID header is the one
                        // taken, and a response the pattern misses adds no text.
                        val regex = Regex("SIP/2.0 (\\d{3}) ([^\\r\\n]+)[\\s\\S]*Call-ID: ([^\\r\\n]+)")
                        val match = regex.find(msg.response)
                        if (match != null) {
                            val status = match.groupValues[1]
                            val reason = match.groupValues[2]
                            val callId = match.groupValues[3]
                            s += "⇧ $status, $reason $callId \r\n"
                        }
                    }
                }
            }

            return s
        }





/**
 * Lowercases the name, turns underscores into hyphens and capitalises each hyphen-separated part,
 * so call_id becomes Call-Id and then Call-ID through the special-case map. Empty parts stay
 * empty, so a--b gives A--B.
 */
fun headerize(str: String): String {
        val specialCaseMap: Map<String, String> = mapOf(
            "Call-Id" to "Call-ID",
            "Cseq" to "CSeq",
            "Min-Se" to "Min-SE",
            "Rack" to "RAck",
            "Rseq" to "RSeq",
            "Www-Authenticate" to "WWW-Authenticate"
        )

        val splitRegex = Regex("-")

        var cleanStr = str.lowercase().replace(Regex("_"), "-")
        val headerArray = cleanStr.split(splitRegex)
        var finalStr = ""

        for (index in headerArray.indices) {
            if (index != 0) {
                finalStr += "-"
            }

            var part = headerArray[index]
            if (part.isNotEmpty()) {
                part = part.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            }
            finalStr += part
        }

        return specialCaseMap[finalStr] ?: finalStr
    }

    /**
     * Both checks search a string built from the word android and the SDK level, not an
     * operating-system name reported by the device.
     */
    fun isAndroid(): Boolean = "android ${Build.VERSION.SDK_INT}".lowercase().contains("android")
    fun isiOS(): Boolean = "android ${Build.VERSION.SDK_INT}".lowercase().contains("ios")

    /**
     * Each two-hex-digit percent escape in the encoded text counts as one unit, and each unescaped
     * character counts as one. The pattern matches only upper-case hex digits.
     */
    fun utf8Length(str: String): Int {

        // 1. encode URI component
        val encoded = utils.encodeURIComp(str)

        // 2. replace %XX with "U"
        val replaced = Regex("%[A-F0-9]{2}").replace(encoded, "U")

        // 3. return length
        return replaced.length
    }

    /**
     * Encodes with the default Json instance rather than JsonUtils.json, so that instance's
     * settings and contextual serializer do not apply.
     */
    fun mapToJsonString(params: Map<String, Any?>): String {

        val jsonObject = JsonObject(params.mapValues { (_, value) ->
            value.toJsonElement()
        })

        return Json.encodeToString(JsonObject.serializer(), jsonObject)
    }

    /**
     * Map entries whose keys are not strings are dropped, lists and arrays both become JSON
     * arrays, and any other object is written as its toString text.
     */
    private fun Any?.toJsonElement(): JsonElement {
        return when (this) {
            null -> JsonNull
            is Number -> JsonPrimitive(this)
            is Boolean -> JsonPrimitive(this)
            is String -> JsonPrimitive(this)
            is Map<*, *> -> JsonObject(
                this.filterKeys { it is String }
                    .mapKeys { it.key as String }
                    .mapValues { it.value.toJsonElement() }
            )
            is List<*> -> JsonArray(this.map { it.toJsonElement() })
            is Array<*> -> JsonArray(this.map { it.toJsonElement() })
            else -> JsonPrimitive(this.toString()) // fallback
        }
    }

    /**
     * ALLOW holds nine methods, and ALLOWED_METHODS holds those nine plus PRACK, REGISTER and
     * SUBSCRIBE, twelve in all.
     */
    object C {
        val ALLOW: List<String> = listOf("ACK", "CANCEL", "INVITE", "MESSAGE", "BYE", "OPTIONS", "INFO", "NOTIFY", "REFER")
        val ALLOWED_METHODS: List<String> = listOf("ACK", "BYE", "CANCEL", "INFO", "INVITE", "MESSAGE", "NOTIFY", "OPTIONS", "PRACK", "REFER", "REGISTER", "SUBSCRIBE")
    }

}
