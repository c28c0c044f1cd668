package com.zoho.zvoicesdk.sip.messages

/** The parts of a SIP URI: scheme:user@host:port;name=value... */
data class URIParam(
    val scheme: String = "sip",
    val user: String = "",
    val host: String = "",
    val port: Int = 0,
    val parameters: Map<String, String> = emptyMap(),
)

/** A SIP URI whose parts can be changed; toString writes it in SIP form. */
class URI(param: URIParam?) {
    var scheme: String = param?.scheme ?: "sip"
    var user: String = param?.user ?: ""
    var host: String = param?.host ?: ""
    var port: Int = param?.port ?: 0
    /**
     * The parameters are copied into a mutable map, so later edits do not change the URIParam's
     * map.
     */
    val parameters: MutableMap<String, String> = param?.parameters?.toMutableMap() ?: mutableMapOf()

    /**
     * This reflects the fields' current values at the time of the call.
     */
    override fun toString() = toString(URIParam(scheme, user, host, port, parameters))

    companion object {
        /** For example sip:alice@example.net:5060;transport=ws; an empty value writes the bare name. */
        fun toString(uri: URIParam): String = buildString {
            append(uri.scheme).append(':')
            if (uri.user.isNotEmpty()) append(uri.user).append('@')
            append(uri.host)
            // A port of 0 or less is left out, as is an empty user together with its @.
            if (uri.port > 0) append(':').append(uri.port)
            uri.parameters.forEach { (name, value) ->
                append(';').append(name)
                if (value.isNotEmpty()) append('=').append(value)
            }
        }
    }
}
