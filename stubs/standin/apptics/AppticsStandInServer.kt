/*
 * Stand-in for the analytics SDK's server: a small replacement on a free localhost port (JDK HttpServer).
 * It takes the SDK's calls (bearer token, device/user registration, engagements, exceptions, feedback,
 * logs, attachments, updates, push channel and device), keeps every request in memory for the tests
 * to read, and answers from that state: ids it issued, tokens it signed, updates a test served.
 */
package standin.apptics

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class AppticsStandInServer {

    /** One request as the server received it. */
    class Received(val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray) {
        val text: String get() = String(body)
        /** The last path segment, e.g. "bearertoken", "add", "crash". */
        val endpoint: String get() = path.trimEnd('/').substringAfterLast('/')
    }

    val received = CopyOnWriteArrayList<Received>()
    /** Device ids, user ids and feedback ids handed out, in order. */
    val devices = CopyOnWriteArrayList<String>()
    val users = CopyOnWriteArrayList<String>()
    val feedbacks = CopyOnWriteArrayList<Long>()
    val tokens = CopyOnWriteArrayList<String>()
    /** The install ids (decrypted "uuid" header) the bearer tokens were issued to. */
    val installs = CopyOnWriteArrayList<String>()

    /** The key pair whose public half the SDK encrypts the install id for (setting "apptics.rsaKey"). */
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val publicKeyBase64: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)
    /** What `/getupdates` answers under "data"; empty until a test serves something. */
    @Volatile var updates: JSONObject = JSONObject()

    private val ids = AtomicLong(1000)
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): AppticsStandInServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    fun requests(pathPart: String): List<Received> = received.filter { it.path.contains(pathPart) }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val request = Received(exchange.requestURI.path, query, headers, body)
        received.add(request)
        val answer = answer(request)
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun authorized(request: Received): Boolean {
        val token = request.headers["authorization"]?.removePrefix("Bearer ") ?: return false
        return token in tokens
    }

    private fun answer(request: Received): JSONObject {
        val path = request.path
        val data = JSONObject()
        when {
            path.endsWith("/app/bearertoken") -> {
                val install = decrypt(request.headers["uuid"]) ?: return failure("INVALID_DATA")
                installs.add(install)
                data.put("token", newToken()).put("time", System.currentTimeMillis() + 3600000)
            }
            !authorized(request) -> return failure("INVALID_TOKEN")
            path.endsWith("/device/add") -> {
                val deviceId = request.query["deviceid"] ?: "d" + ids.incrementAndGet()
                if (deviceId !in devices) devices.add(deviceId)
                data.put("deviceid", deviceId).put("anonymousid", "a" + ids.incrementAndGet())
                    .put("osversionid", ids.incrementAndGet()).put("timezoneid", ids.incrementAndGet())
                    .put("modelid", ids.incrementAndGet()).put("devicetypeid", ids.incrementAndGet())
                    .put("token", newToken())
            }
            path.endsWith("/anondevice/update") -> data.put("anonymousid", request.query["anondeviceid"] ?: "")
            path.endsWith("/user/register") -> {
                val userId = "u" + ids.incrementAndGet()
                users.add(userId)
                data.put("userid", userId).put("customergroupid", "g1").put("token", newToken())
            }
            path.endsWith("/feedback/add") -> ids.incrementAndGet().also { feedbacks.add(it); data.put("feedid", it) }
            path.endsWith("/feedback/addattachment") || path.endsWith("/log/add") ->
                if ((request.query["feedid"]?.toLongOrNull() ?: -1) !in feedbacks) return failure("INVALID_DATA")
            path.endsWith("/getupdates") -> return JSONObject().put("result", "success").put("data", updates)
        }
        return JSONObject().put("result", "success").put("data", data)
    }

    private fun newToken(): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val token = enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            enc.encodeToString(JSONObject().put("jti", ids.incrementAndGet()).toString().toByteArray()) + "."
        tokens.add(token)
        return token
    }

    private fun decrypt(value: String?): String? = try {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
        String(cipher.doFinal(Base64.getMimeDecoder().decode(value)))
    } catch (e: Exception) {
        null
    }

    private fun failure(code: String) = JSONObject().put("result", "failure").put("error_code", code)
}
