// Stand-in for the calling service's in-call paths (a working replacement, not the real service): the people a call
// can be transferred to and the agent's recorded voicemail drops, kept in memory and answered through the routes it
// adds to a [VoiceServiceStandIn]. "GET searchToCall" searches agents, queues or contacts by name or number a page
// ("offset", "limit") at a time; "GET getVmd" lists the voicemail files whose name holds "text", a page ("from",
// "size") at a time; a call's notes ("logs/notes/<callId>": list, add) once [takeCall] names the call; "GET
// api/dispositions" lists the dispositions a note can carry; "integ/schedule/calls" lists the applications (each with
// its portals) a callback can be scheduled in (GET) and schedules one from the form's "data" JSON (POST).
package standin.voice

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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

    class Disposition(val id: String, val name: String, val displayName: String = "")

    val dispositions = java.util.Collections.synchronizedList(mutableListOf(
        Disposition("dispo-1", "Interested"), Disposition("dispo-2", "no_answer", "No answer")))

    class Portal(val appId: String, val portalName: String)

    /** The applications a callback can be scheduled in, by application name. */
    val scheduleApps = java.util.concurrent.ConcurrentHashMap(mapOf("crm" to listOf(Portal("app-1", "Sales portal"))))

    class Callback(val appId: String, val startTime: Long, val subject: String, val purpose: String,
                   val customerNumber: String, val agenda: String)

    val callbacks = java.util.Collections.synchronizedList(mutableListOf<Callback>())

    class Note(val id: String, val content: String, val dispositionId: String, val time: Long)

    /** The notes of each call the service knows, by call id. */
    val notes = java.util.concurrent.ConcurrentHashMap<String, MutableList<Note>>()
    private val service = service

    /** The service learns of a call: its notes path answers from now on. */
    fun takeCall(callId: String) {
        val list = notes.getOrPut(callId) { java.util.Collections.synchronizedList(mutableListOf()) }
        service.route("GET", "logs/notes/$callId") {
            ok { put("notes_details", buildJsonArray { if (list.isNotEmpty()) add(buildJsonObject {
                put("tags", "Notes")
                put("notes", buildJsonArray { synchronized(list) { list.toList() }.forEach { n -> add(noteJson(n)) } })
            }) }) }
        }
        service.route("POST", "logs/notes/$callId") { call ->
            val content = call.form["notes"].orEmpty()
            if (content.isBlank()) return@route VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("code", "400"); put("status", "FAILURE"); put("message", "Notes cannot be empty") })
            val note = Note("note-${list.size + 1}", content, call.form["disposition_id"].orEmpty(), System.currentTimeMillis())
            list += note
            ok { put("notes", noteJson(note)) }
        }
    }

    private fun noteJson(n: Note) = buildJsonObject {
        put("note_content", n.content); put("noted_by", "Test Agent"); put("note_id", n.id); put("noted_time", n.time); put("isSelfAgent", true)
    }

    init {
        service.route("GET", "api/dispositions") {
            ok { put("dispositions", buildJsonArray { synchronized(dispositions) { dispositions.toList() }.forEach { add(buildJsonObject {
                put("id", it.id); put("name", it.name); put("display_name", it.displayName); put("associated_fields", buildJsonObject { })
            }) } }) }
        }
        service.route("GET", "integ/schedule/calls") {
            VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("status", "SUCCESS")
                put("application", buildJsonObject { scheduleApps.forEach { (app, portals) -> put(app, buildJsonArray {
                    portals.forEach { add(buildJsonObject { put("appId", it.appId); put("portalName", it.portalName) }) }
                }) } })
            })
        }
        service.route("POST", "integ/schedule/calls") { call ->
            val data = kotlinx.serialization.json.Json.parseToJsonElement(call.form["data"] ?: "{}").jsonObject
                .mapValues { it.value.jsonPrimitive.content }
            val start = data["start_time"]?.toLongOrNull()
            if (start == null || start < System.currentTimeMillis() || scheduleApps.values.flatten().none { it.appId == data["appId"] })
                return@route VoiceServiceStandIn.Reply(200, buildJsonObject {
                    put("code", "400"); put("status", "FAILURE"); put("message", "Invalid schedule") })
            callbacks += Callback(data["appId"]!!, start, data["subject"].orEmpty(), data["call_purpose"].orEmpty(),
                data["customer_number"].orEmpty(), data["call_agenda"].orEmpty())
            ok { put("message", "Call scheduled") }
        }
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
