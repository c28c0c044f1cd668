// Stand-in for the calling service's real-time front: one wss:// server on a free localhost port
// holding the SIP-over-WebSocket endpoint (any path) and the live-events endpoint (/wsconnect).
// Its hostPort is what the served voice profile names as the SIP and live-events hosts.
package standin.calling

class CallingRealtimeServer {
    val server = TlsWebSocketServer()
    val sip = SipEndpoint()
    val events = LiveEventsEndpoint()
    val hostPort: String get() = server.hostPort

    init {
        server.route("/wsconnect", events)
        server.route("*", sip)
    }

    fun stop() = server.stop()
}
