// Stand-in for the calling service's WebSocket front end: a TLS (wss://) WebSocket server on a free
// localhost port, with a certificate for "localhost" made by the JDK's keytool at first start and
// trusted by this JVM (javax.net.ssl.trustStore), so the SDK's wss:// URLs reach it. It does the
// HTTP upgrade handshake (echoing the asked subprotocol), text/ping/pong/close framing, and hands
// each connection to the endpoint registered for its path. Used by SipEndpoint and LiveEventsEndpoint.
package standin.calling

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket

/** One open WebSocket: the request that opened it, and text frames both ways. */
class WsConnection internal constructor(
    private val socket: Socket,
    private val output: OutputStream,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
) {
    @Volatile var open = true
        private set
    val received = CopyOnWriteArrayList<String>()

    fun send(text: String) = synchronized(output) {
        if (!open) return@synchronized false
        runCatching { writeFrame(output, 0x1, text.toByteArray(Charsets.UTF_8)) }.isSuccess
    }

    /** A clean close: a close frame, then the socket. */
    fun close(code: Int = 1000) {
        synchronized(output) {
            if (open) runCatching { writeFrame(output, 0x8, byteArrayOf((code shr 8).toByte(), code.toByte())) }
        }
        drop()
    }

    /** The server going away without a close frame, as a dropped network does. */
    fun drop() {
        open = false
        runCatching { socket.close() }
    }

    internal companion object {
        fun writeFrame(out: OutputStream, opcode: Int, payload: ByteArray) {
            val header = ByteArrayOutputStream()
            header.write(0x80 or opcode)
            when {
                payload.size < 126 -> header.write(payload.size)
                payload.size < 65536 -> { header.write(126); header.write(payload.size shr 8); header.write(payload.size and 0xFF) }
                else -> { header.write(127); for (i in 7 downTo 0) header.write(((payload.size.toLong() shr (8 * i)) and 0xFF).toInt()) }
            }
            out.write(header.toByteArray())
            out.write(payload)
            out.flush()
        }
    }
}

/** What an endpoint does with its connections. */
interface WsEndpoint {
    /** Whether the upgrade is accepted; a refused one is answered 403. */
    fun accept(connection: WsConnection): Boolean = true
    fun onOpen(connection: WsConnection) {}
    fun onText(connection: WsConnection, text: String)
    fun onClose(connection: WsConnection) {}
}

class TlsWebSocketServer {
    private val endpoints = ConcurrentHashMap<String, WsEndpoint>()
    private val server: SSLServerSocket
    private val connections = CopyOnWriteArrayList<WsConnection>()

    /** host:port of this server, for the voice profile's SIP and live-events hosts. */
    val hostPort: String
    val port: Int

    init {
        val context = SSLContext.getInstance("TLS")
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore(), PASSWORD.toCharArray())
        context.init(kmf.keyManagers, null, null)
        server = context.serverSocketFactory.createServerSocket(0, 50, InetAddress.getLoopbackAddress()) as SSLServerSocket
        server.enabledProtocols = arrayOf("TLSv1.2")
        port = server.localPort
        hostPort = "localhost:$port"
        Thread({ acceptLoop() }, "standin-wss-accept").apply { isDaemon = true }.start()
    }

    /** The endpoint for a path ("/wsconnect"); "*" takes every other path. */
    fun route(path: String, endpoint: WsEndpoint) {
        endpoints[path] = endpoint
    }

    fun stop() {
        runCatching { server.close() }
        connections.forEach { it.drop() }
    }

    private fun acceptLoop() {
        while (!server.isClosed) {
            val socket = runCatching { server.accept() }.getOrNull() ?: break
            Thread({ serve(socket) }, "standin-wss-conn").apply { isDaemon = true }.start()
        }
    }

    private fun serve(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        var connection: WsConnection? = null
        var endpoint: WsEndpoint? = null
        try {
            val requestLine = readLine(input) ?: return
            val headers = mutableMapOf<String, String>()
            while (true) {
                val line = readLine(input) ?: return
                if (line.isEmpty()) break
                val colon = line.indexOf(':')
                if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
            }
            val target = requestLine.split(' ').getOrElse(1) { "/" }
            val path = target.substringBefore('?')
            val query = if ('?' in target) target.substringAfter('?').split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            } else emptyMap()
            val key = headers["sec-websocket-key"]
            endpoint = endpoints[path] ?: endpoints["*"]
            val ws = WsConnection(socket, output, path, query, headers)
            if (key == null || endpoint == null || !endpoint.accept(ws)) {
                output.write("HTTP/1.1 ${if (endpoint == null) 404 else 403} Refused\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                output.flush()
                return
            }
            val accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
            )
            val protocol = headers["sec-websocket-protocol"]?.split(',')?.firstOrNull()?.trim()
            output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                    "Sec-WebSocket-Accept: $accept\r\n" + (protocol?.let { "Sec-WebSocket-Protocol: $it\r\n" } ?: "") + "\r\n").toByteArray())
            output.flush()
            connection = ws
            connections.add(ws)
            endpoint.onOpen(ws)
            readFrames(input, output, ws, endpoint)
        } catch (_: Exception) {
        } finally {
            connection?.let {
                it.drop()
                connections.remove(it)
                endpoint?.onClose(it)
            }
            runCatching { socket.close() }
        }
    }

    private fun readFrames(input: InputStream, output: OutputStream, ws: WsConnection, endpoint: WsEndpoint) {
        val message = ByteArrayOutputStream()
        while (ws.open) {
            val b0 = input.read()
            if (b0 < 0) return
            val b1 = input.read()
            if (b1 < 0) return
            val opcode = b0 and 0x0F
            var length = (b1 and 0x7F).toLong()
            if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
            else if (length == 127L) { length = 0; repeat(8) { length = (length shl 8) or input.read().toLong() } }
            val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
            val payload = input.readNBytes(length.toInt())
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (opcode) {
                0x0, 0x1 -> {
                    message.write(payload)
                    if (b0 and 0x80 != 0) {
                        val text = message.toString(Charsets.UTF_8)
                        message.reset()
                        ws.received.add(text)
                        endpoint.onText(ws, text)
                    }
                }
                0x8 -> {
                    synchronized(output) { runCatching { WsConnection.writeFrame(output, 0x8, payload) } }
                    return
                }
                0x9 -> synchronized(output) { WsConnection.writeFrame(output, 0xA, payload) }
                else -> {}
            }
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c < 0) return null
            if (c == '\n'.code) return line.toString(Charsets.ISO_8859_1).trimEnd('\r')
            line.write(c)
        }
    }

    companion object {
        private const val PASSWORD = "standin"

        /** The key pair and certificate for "localhost", made once per build folder and trusted by this JVM. */
        @Synchronized
        private fun keyStore(): KeyStore {
            val dir = File(System.getProperty("java.io.tmpdir"), "standin-tls").apply { mkdirs() }
            val file = File(dir, "localhost.p12")
            if (!file.exists()) {
                val keytool = File(System.getProperty("java.home"), "bin/keytool").path
                val process = ProcessBuilder(
                    keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", file.path, "-storepass", PASSWORD, "-keypass", PASSWORD,
                ).redirectErrorStream(true).start()
                val out = process.inputStream.readBytes().toString(Charsets.UTF_8)
                check(process.waitFor() == 0 && file.exists()) { "keytool failed: $out" }
            }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        }
    }
}
