// Stand-in for the calling service's in-call paths (a working replacement, not the real service): the people a call
// can be transferred to and the agent's recorded voicemail drops, kept in memory and answered through the routes it
// adds to a [VoiceServiceStandIn]. "GET searchToCall" searches agents, queues or contacts by name or number a page
// ("offset", "limit") at a time; "GET getVmd" lists the voicemail files whose name holds "text", a page ("from",
// "size") at a time.
package standin.voice

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class InCallServicesStandIn(service: VoiceServiceStandIn) {

    /** Someone to transfer to: kind "agent", "queue" or "contact"; an agent's number is "agent_" and its id. */
    class Target(val kind: String, val name: String, val number: String, val extension: String = "")

    class Voicemail(val id: String, val fileName: String)

    val targets = java.util.Collections.synchronizedList(mutableListOf(
        Target("agent", "Second Agent", "agent_1000002", "201"), Target("queue", "Sales queue", "15550200"),
        Target("contact", "Carol", "15550111")))
    val voicemails = java.util.Collections.synchronizedList(mutableListOf(
        Voicemail("uds-1", "Sorry I missed you"), Voicemail("uds-2", "Call me back")))

    init {
        service.route("GET", "searchToCall") { call ->
            val q = call.query
            val text = q["searchText"].orEmpty()
            val kinds = buildSet {
                if (q["exclude_agent"] != "true") add("agent")
                if (q["includeQueues"] == "true") add("queue")
                if (q["exclude_contact"] != "true") add("contact")
            }
            val page = synchronized(targets) { targets.toList() }
                .filter { it.kind in kinds && (text.isEmpty() || it.name.contains(text, true) || it.number.contains(text)) }
                .drop(q["offset"]?.toIntOrNull() ?: 0).take(q["limit"]?.toIntOrNull() ?: 25)
            ok { put("search_info", buildJsonArray { page.forEach { add(buildJsonObject {
                put("type", it.kind); put("name", it.name); put("number", it.number); put("extension", it.extension)
            }) } }) }
        }
        service.route("GET", "getVmd") { call ->
            val q = call.query
            val text = q["text"].orEmpty()
            val page = synchronized(voicemails) { voicemails.toList() }
                .filter { text.isEmpty() || it.fileName.contains(text, true) }
                .drop(q["from"]?.toIntOrNull() ?: 0).take(q["size"]?.toIntOrNull() ?: 25)
            ok { put("vmd", buildJsonArray { page.forEach { add(buildJsonObject { put("file_name", it.fileName); put("uds_id", it.id) }) } }) }
        }
    }

    private fun ok(fill: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) = VoiceServiceStandIn.Reply(200, buildJsonObject {
        put("code", "200"); put("status", "SUCCESS"); fill()
    })
}
