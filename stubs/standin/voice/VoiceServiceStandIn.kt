// Stand-in for the calling service's REST API (a working replacement, not the real service): an
// in-memory server on a free localhost port, built on the JDK's HttpServer. It keeps one org with
// one agent, the agent's settings, the registered push devices and the live-events token, and
// answers each path the SDK sends from that state. Others add paths with [route].
package standin.voice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.Json
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class VoiceServiceStandIn {

    /** One request as a handler sees it: method, path under the REST base, query, parameters, raw body. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val form: Map<String, String>,
               val body: String, val token: String?)

    /** A reply: HTTP status and JSON body, or raw [bytes] (a file) when given. */
    class Reply(val status: Int, val body: JsonObject, val bytes: ByteArray? = null)

    // The state a test sets up and reads back.
    val accessTokens = ConcurrentHashMap.newKeySet<String>().apply { add("test-access-token") }
    var orgId = "60001"
    var profileAllowed = true
    var profileDeniedMessage = "You are not a user of this organization."
    var agent = mutableMapOf("zuid" to "1000001", "name" to "Test Agent", "emailid" to "agent@test.example",
        "username" to "agent1000001", "agentKey" to "ak-1000001", "defaultCC" to "US", "countryCode" to "1")
    val settings = ConcurrentHashMap(mapOf("darktheme" to false, "dnd" to false,
        "profileBasedValidation" to false, "didautoselect" to false))
    val devices = ConcurrentHashMap<String, Map<String, String>>()
    var dmsToken: String? = null
    // host:port of the real-time front (standin.calling.CallingRealtimeServer) the profile names
    // as the SIP and live-events host; this server's own by default.
    var realtimeHostPort: String? = null
    val requests = java.util.Collections.synchronizedList(mutableListOf<String>())

    private val routes = ConcurrentHashMap<String, (Call) -> Reply>()
    private lateinit var server: HttpServer

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Adds or replaces the handler of a method and path, e.g. route("GET", "org") { ... }. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    init {
        route("GET", "org") { ok { put("org", orgId) } }
        route("GET", "v2/voiceUserProfile") {
            if (!profileAllowed) Reply(401, fail("401", profileDeniedMessage)) else ok { put("voiceUserProfile", profile()) }
        }
        route("PUT", "extension/settings") { call ->
            val preference = Json.parseToJsonElement(call.form["preference"] ?: "{}").jsonObject
            preference.forEach { (key, value) -> settings[key] = value.jsonPrimitive.content == "true" }
            ok { }
        }
        route("POST", "device/register/android") { call -> register(call, true) }
        route("PUT", "device/register/android") { call -> register(call, false) }
        route("GET", "turnserver") { ok { put("turnserver", buildJsonArray { add(turn()) }) } }
        route("POST", "device/agentToken") { call ->
            dmsToken = call.form["token"]
            ok { }
        }
    }

    fun start(): VoiceServiceStandIn {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        // The SDK's base paths (/zvoice/rest/json/zv/, /rest/json/zv/, /rest/json/) all lead here.
        val path = uri.path.substringAfter("/rest/json/").removePrefix("zv/")
        val body = exchange.requestBody.readBytes().decodeToString()
        // Parameters come as a form or as a JSON object, by the call's content type.
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = when {
            type.startsWith("application/x-www-form-urlencoded") -> decode(body)
            type.startsWith("application/json") && body.isNotBlank() -> Json.parseToJsonElement(body).jsonObject
                .mapValues { (it.value as? JsonPrimitive)?.content ?: it.value.toString() }
            type.startsWith("multipart/form-data") -> multipart(body, type.substringAfter("boundary=").trim('"'))
            else -> emptyMap()
        }
        // The OAuth token comes as "Zoho-oauthtoken <token>", the scheme the app's other service calls use.
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Zoho-oauthtoken ")
        val call = Call(exchange.requestMethod, path, decode(uri.rawQuery ?: ""), form, body, token)
        requests += "${call.method} ${call.path}"
        val reply = when {
            token == null || token !in accessTokens -> Reply(401, fail("401", "Invalid OAuth token"))
            else -> routes["${call.method} ${call.path}"]?.invoke(call) ?: Reply(404, fail("404", "No such path: ${call.path}"))
        }
        val bytes = reply.bytes ?: reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply.bytes != null) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun register(call: Call, add: Boolean): Reply {
        val data = Json.parseToJsonElement(call.form["data"] ?: "{}").jsonObject
            .mapValues { it.value.jsonPrimitive.content }
        val key = data["deviceKey"].orEmpty()
        if (key.isEmpty()) return Reply(400, fail("400", "deviceKey is missing"))
        if (add) devices[key] = data else if (devices.remove(key) == null) return Reply(200, fail("200", "Device not registered"))
        return ok { }
    }

    // A multipart form's fields (name to text); file parts are kept by field name as their text too.
    private fun multipart(body: String, boundary: String): Map<String, String> = body.split("--$boundary")
        .filter { "name=\"" in it }.associate { part ->
            val (head, value) = part.split("\r\n\r\n", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            head.substringAfter("name=\"").substringBefore('"') to value.removeSuffix("\r\n")
        }

    private fun decode(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun ok(fill: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) = Reply(200, buildJsonObject {
        put("code", "200"); put("status", "SUCCESS"); fill()
    })

    private fun fail(code: String, message: String) = buildJsonObject {
        put("code", code); put("status", "FAILURE"); put("message", message)
    }

    private fun realtimeHost() = realtimeHostPort ?: url.removePrefix("http://")

    private fun turn(): JsonElement = buildJsonObject {
        // This is a fixed loopback TURN address, and the username, credential and timestamp are
        // fixed too, where the real service names its own relay servers.
        put("urls", buildJsonArray { add(JsonPrimitive("turn:127.0.0.1:3478")) })
        put("username", "turn-${agent["zuid"]}"); put("credential", "turn-secret"); put("timestamp", 0)
    }

    /** The agent's voice profile, with the settings as they stand now. */
    fun profile(): JsonObject = buildJsonObject {
        put("isNotesAllowed", true); put("datetimeFormat", "dd/MM/yyyy"); put("mobileNumber", "")
        put("userid", agent.getValue("zuid")); put("defaultDid", JsonPrimitive(null as String?)); put("im_allowed", false)
        put("dmsDomain", realtimeHost()); put("zsoid", orgId); put("profileImg", "")
        put("preference", buildJsonObject { settings.forEach { (k, v) -> put(k, v) } })
        put("zuid", agent.getValue("zuid").toLong()); put("turnInfo", buildJsonArray { add(turn()) })
        put("zvtRoleName", "Agent"); put("isSMSEnabled", false); put("domain", url.removePrefix("http://"))
        put("name", agent.getValue("name")); put("hasIntegration", false); put("status", 1); put("reportTime", "")
        put("isSMSAllowed", false); put("extension", 101); put("krispEnabled", false); put("wmsPrd", "")
        put("agentInfo", buildJsonObject {
            put("agentKey", agent.getValue("agentKey")); put("username", agent.getValue("username"))
            put("defaultCC", agent.getValue("defaultCC")); put("onlineStatus", "online")
            put("domains", buildJsonObject {
                put("zvtWsServer", buildJsonArray { add(buildJsonObject { put("url", realtimeHost()) }) })
                put("domainsList", buildJsonArray { })
            })
        })
        put("timezone", "UTC"); put("subscription", buildJsonObject { put("packId", 1); put("isPDEnabled", false) })
        put("isZohoCorpINReg", false); put("icePolicy", "all"); put("hasNativeIntegration", false); put("zvtRole", 1)
        put("countryCode", agent.getValue("countryCode").toInt()); put("homeDC", "com"); put("lang", "en")
        put("retentionPeriod", 90); put("byoc_enable", false); put("staticTurn", buildJsonArray { add(turn()) })
        put("isVmAllowed", true); put("emailid", agent.getValue("emailid")); put("createTime", 0L)
        put("productTourCompleted", true); put("location", "us"); put("is10DLCRegistered", false)
    }
}
