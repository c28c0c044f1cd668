// Stand-in for the calling service's instant-messaging paths (a working replacement, not the real service):
// the IM channels, their chat sessions and each session's messages, kept in memory and answered through the
// routes it adds to a [VoiceServiceStandIn]. The agent's messages (replies) join a session; a session's status and
// pick-up change its state; a session past its reply window answers replyStatus "SESSION_EXPIRED"; the canned
// messages (templates) are listed by channel, and one sent to a customer's number joins that number's session.
package standin.voice

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class IMServicesStandIn(private val service: VoiceServiceStandIn) {

    class Channel(val id: String, val name: String, val providerName: String)

    class Message(val id: String, val type: String, val text: String, val actorType: String, val actorName: String, val createdTime: String,
                  val replyTo: Message? = null)

    class Session(val id: String, val channelId: String, val name: String, var status: String, var agentId: String? = null,
                  val messages: MutableList<Message> = CopyOnWriteArrayList(), var replyStatus: String = "ACTIVE",
                  val phone: String = "")

    class CannedMessage(val id: String, val channelId: String, val name: String, val text: String, val tags: String = "",
                        val language: String = "en")

    val channels = CopyOnWriteArrayList<Channel>()
    val sessions = CopyOnWriteArrayList<Session>()
    val cannedMessages = CopyOnWriteArrayList<CannedMessage>()
    private val ids = AtomicInteger()

    init {
        service.route("GET", "integ/im/api/channels") { call ->
            val provider = params(call)["providerName"]
            ok { put("data", buildJsonArray { channels.filter { provider == null || it.providerName == provider }.forEach { add(json(it)) } }) }
        }
        service.route("GET", "integ/im/api/cannedmessages") { call ->
            val channelId = params(call)["channelId"]
            ok { put("data", buildJsonArray { cannedMessages.filter { it.channelId == channelId }.forEach { add(buildJsonObject {
                put("id", it.id); put("title", it.name); put("message", it.text); put("tags", it.tags); put("primaryLanguage", it.language)
            }) } }) }
        }
    }

    fun addChannel(name: String, providerName: String = "WHATSAPP"): Channel {
        val channel = Channel("${ids.incrementAndGet()}", name, providerName)
        channels += channel
        service.route("GET", "integ/im/api/channel/${channel.id}/sessions") { call ->
            ok { put("data", buildJsonArray { page(sessions.filter { it.channelId == channel.id }, params(call), 1).forEach { add(json(it)) } }) }
        }
        // A canned message sent by the agent to a customer's number ("data": cannedMessageId, receiverId, language), in
        // that number's session of the channel (a new one when it has none). The reply is the sent message itself, its
        // fields beside code and status, as the template row adds the reply to the conversation.
        service.route("POST", "integ/im/api/channel/${channel.id}/newmessage") { call ->
            val data = Json.parseToJsonElement(params(call)["data"] ?: "{}").jsonObject.mapValues { it.value.jsonPrimitive.content }
            val canned = cannedMessages.firstOrNull { it.id == data["cannedMessageId"] && it.channelId == channel.id }
                ?: return@route fail("no canned message ${data["cannedMessageId"]}")
            val receiver = data["receiverId"]?.takeIf { it.isNotEmpty() } ?: return@route fail("receiverId is missing")
            val session = sessions.firstOrNull { it.channelId == channel.id && it.phone == receiver }
                ?: addSession(channel, receiver, agentId = service.agent.getValue("username"), phone = receiver)
            val message = Message("${ids.incrementAndGet()}", "TEMPLATE", canned.text, "AGENT", service.agent.getValue("name"),
                java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString()).also { session.messages += it }
            ok { json(session, message).forEach { (key, value) -> put(key, value) } }
        }
        return channel
    }

    fun addSession(channel: Channel, name: String, status: String = "OPEN", agentId: String? = null, phone: String = ""): Session {
        val session = Session("${ids.incrementAndGet()}", channel.id, name, status, agentId, phone = phone)
        sessions += session
        val base = "integ/im/api/channel/${channel.id}/session/${session.id}"
        service.route("GET", "$base/messages") { call ->
            ok { put("data", buildJsonArray { page(session.messages, params(call), 0).forEach { add(json(session, it)) } }) }
        }
        // The agent's message (a reply to the session's "replyToMessageId" when given), sent now.
        service.route("POST", "$base/messages") { call ->
            val text = params(call)["message"] ?: return@route fail("message is missing")
            val replyTo = params(call)["replyToMessageId"]?.let { id -> session.messages.firstOrNull { it.id == id } ?: return@route fail("no message $id") }
            val message = Message("${ids.incrementAndGet()}", "TEXT", text, "AGENT", service.agent.getValue("name"),
                java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString(), replyTo).also { session.messages += it }
            ok { put("data", json(session, message)) }
        }
        service.route("GET", "$base/attachments") { ok { put("data", buildJsonArray { }) } }
        service.route("PUT", "$base/status") { call ->
            session.status = params(call)["status"] ?: return@route fail("status is missing")
            ok { put("data", json(session)) }
        }
        service.route("PUT", "$base/pickup") { call ->
            session.agentId = params(call)["transferAgentId"] ?: return@route fail("transferAgentId is missing")
            session.status = "ON_PROGRESS"
            ok { put("data", json(session)) }
        }
        return session
    }

    fun addCannedMessage(channel: Channel, name: String, text: String): CannedMessage =
        CannedMessage("${ids.incrementAndGet()}", channel.id, name, text).also { cannedMessages += it }

    /** A message the customer (or an agent) wrote in [session], at [createdTime] (GMT, ISO form). */
    fun addMessage(session: Session, text: String, actorName: String, actorType: String = "CUSTOMER",
                   createdTime: String = "2026-12-01T10:00:00.000Z"): Message =
        Message("${ids.incrementAndGet()}", "TEXT", text, actorType, actorName, createdTime).also { session.messages += it }

    // Pages are given by "from" (1-based for sessions, 0 meaning the first for messages) and "limit".
    private fun <T> page(items: List<T>, params: Map<String, String>, first: Int): List<T> {
        val from = (params["from"]?.toIntOrNull() ?: first).coerceAtLeast(1) - 1
        return items.drop(from).take(params["limit"]?.toIntOrNull() ?: 25)
    }

    private fun params(call: VoiceServiceStandIn.Call) = call.query + call.form

    private fun json(channel: Channel) = buildJsonObject {
        put("channelId", channel.id); put("name", channel.name); put("providerName", channel.providerName)
    }

    private fun json(session: Session) = buildJsonObject {
        put("id", session.id); put("channelId", session.channelId); put("name", session.name); put("status", session.status)
        put("replyStatus", session.replyStatus); session.agentId?.let { put("agentId", it) }
        put("actor", buildJsonObject { put("type", "CUSTOMER"); put("name", session.name); put("phone", session.phone) })
    }

    private fun json(session: Session, message: Message): JsonObject = buildJsonObject {
        put("id", message.id); put("sessionId", session.id); put("type", message.type); put("displayMessage", message.text)
        put("index", "${session.messages.indexOf(message) + 1}"); put("createdTime", message.createdTime)
        put("actor", buildJsonObject {
            put("type", message.actorType); put("name", message.actorName)
            if (message.actorType == "AGENT") put("id", service.agent.getValue("zuid"))
        })
        message.replyTo?.let { put("replyToMessage", json(session, it)) }
    }

    private fun ok(fill: JsonObjectBuilder.() -> Unit) = VoiceServiceStandIn.Reply(200, buildJsonObject {
        put("code", "200"); put("status", "SUCCESS"); fill()
    })

    private fun fail(message: String) = VoiceServiceStandIn.Reply(400, buildJsonObject {
        put("code", "400"); put("status", "FAILURE"); put("message", message)
    })
}
