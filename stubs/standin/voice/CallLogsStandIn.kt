// Stand-in for the calling service's call log path (a working replacement, not the real service): the org's call
// logs kept in memory and answered through the route it adds to a [VoiceServiceStandIn]: "GET logs" gives the
// logs of the agents, period ("fromDate"/"toDate", GMT "yyyy-MM-dd HH:mm") and call type asked for, newest first,
// a page ("from", "limit") at a time, narrowed to the numbers, queues, departments, dispositions and campaigns the
// list's filters ask for ("numberIds", "groupIds", "departmentId", "tags", "campaignId"); "GET logs/{id}" gives one log
// added with [add], with its notes, tag, recording and transcript. The filters' choices are answered from [numbers],
// [queues], [departments], [tags] and [campaigns] ("api/numberslist", "api/queues", "department/zvdepartments",
// "api/tag", "api/powerdialer"). "GET logs/voicerecording" gives a recording or voicemail file's bytes, "GET
// transcribe/download" a log's transcript text, "PUT logs/tags" puts one of the [tags] on a log; "POST transcribe" asks
// for a voicemail's transcript in one of the [languages] ("GET transcribe/languages"), "DELETE transcribe" deletes a
// log's transcript; "POST"/"DELETE blocklist" blocks and unblocks a number (its logs then say "isBlocked"); "POST
// logs/respond" marks a log processed; "POST"/"PUT"/"DELETE logs/notes" add, edit and delete a log's notes.
package standin.voice

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class CallLogsStandIn(private val service: VoiceServiceStandIn) {

    /** One call: its type ("incoming", "outgoing", "missed", ...), the agent who took or made it, the parties. */
    class Log(val id: String, val agent: String, val callType: String, val startTime: Long, val duration: String,
              val callerName: String, val callerNumber: String, val destinationName: String, val destinationNumber: String,
              val numberId: String = "", val queueId: String = "", val departmentId: String = "", val tag: String = "",
              val campaignId: String = "")

    /** A choice of a filter: its id and name. */
    class Choice(val id: String, val name: String)

    val logs = java.util.Collections.synchronizedList(mutableListOf<Log>())
    val numbers = java.util.Collections.synchronizedList(mutableListOf<Choice>())
    val queues = java.util.Collections.synchronizedList(mutableListOf<Choice>())
    val departments = java.util.Collections.synchronizedList(mutableListOf<Choice>())
    val tags = java.util.Collections.synchronizedList(mutableListOf<Choice>())
    val campaigns = java.util.Collections.synchronizedList(mutableListOf<Choice>())
    /** Each log's tag as its detail gives it, by log id. */
    val logTags = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val recordings = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    /** Each log's transcript, by log id. */
    val transcripts = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** The audio languages a transcript can be asked in (code to name), and the transcripts asked for (log id to code). */
    val languages = java.util.concurrent.ConcurrentHashMap(mapOf("en-US" to "English (US)", "fr-FR" to "French"))
    val transcriptionsAsked = java.util.concurrent.ConcurrentHashMap<String, String>()
    val blocked: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val responded: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Each log's notes, by log id. */
    val notes = java.util.concurrent.ConcurrentHashMap<String, MutableList<Note>>()

    class Note(val id: String, var content: String)

    init {
        service.route("GET", "logs") { call ->
            val q = call.query
            val gmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
            val fromDate = q["fromDate"]?.takeIf { it.isNotEmpty() }?.let { gmt.parse(it)!!.time } ?: Long.MIN_VALUE
            val toDate = q["toDate"]?.takeIf { it.isNotEmpty() }?.let { gmt.parse(it)!!.time } ?: Long.MAX_VALUE
            val agents = q["agent"].orEmpty().split(",").filter { it.isNotEmpty() }
            val type = q["callType"].orEmpty()
            fun Log.matches(key: String, value: String) = q[key].orEmpty().split(",").filter { it.isNotEmpty() }.let { it.isEmpty() || value in it }
            val page = synchronized(logs) { logs.toList() }
                .filter { it.startTime in fromDate..toDate && (agents.isEmpty() || it.agent in agents) && (type.isEmpty() || it.callType == type) }
                .filter { it.matches("numberIds", it.numberId) && it.matches("groupIds", it.queueId) && it.matches("departmentId", it.departmentId)
                    && it.matches("tags", it.tag) && it.matches("campaignId", it.campaignId) }
                .sortedByDescending { it.startTime }
                .drop(q["from"]?.toIntOrNull() ?: 0).take(q["limit"]?.toIntOrNull() ?: 25)
            VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("code", "200"); put("status", "SUCCESS")
                put("logs", buildJsonArray { page.forEach { add(json(it)) } })
            })
        }
        service.route("GET", "logs/voicerecording") { call ->
            recordings[call.query["recording_filename"].orEmpty()]?.let { VoiceServiceStandIn.Reply(200, buildJsonObject { }, it) }
                ?: VoiceServiceStandIn.Reply(404, buildJsonObject { put("code", "404"); put("status", "FAILURE"); put("message", "No such recording") })
        }
        service.route("GET", "transcribe/download") { call ->
            transcripts[call.query["logId"].orEmpty()]?.let { VoiceServiceStandIn.Reply(200, buildJsonObject { }, it.toByteArray()) }
                ?: VoiceServiceStandIn.Reply(404, buildJsonObject { put("code", "404"); put("status", "FAILURE"); put("message", "No transcript") })
        }
        service.route("PUT", "logs/tags") { call ->
            val id = call.form["logid"].orEmpty()
            val tag = call.form["tags"].orEmpty()
            if (logs.none { it.id == id } || tags.none { it.name == tag }) VoiceServiceStandIn.Reply(400, buildJsonObject { put("code", "400"); put("status", "FAILURE"); put("message", "No such log or tag") })
            else {
                logTags[id] = tag
                VoiceServiceStandIn.Reply(200, buildJsonObject { put("code", "200"); put("status", "SUCCESS") })
            }
        }
        service.route("GET", "transcribe/languages") {
            ok { put("languages", buildJsonArray { languages.forEach { (code, name) -> add(buildJsonObject { put("code", code); put("language", name) }) } }) }
        }
        service.route("POST", "transcribe") { call ->
            val id = call.form["logId"].orEmpty()
            val code = call.form["language_code"].orEmpty()
            if (!recordings.containsKey("$id-vm.mp3") || !languages.containsKey(code)) fail("No such voicemail or language")
            else { transcriptionsAsked[id] = code; ok { } }
        }
        service.route("DELETE", "transcribe") { call ->
            if (transcripts.remove(call.query["logId"].orEmpty()) == null) fail("No transcript") else ok { }
        }
        service.route("POST", "blocklist") { call -> blocked += call.form["number"].orEmpty(); ok { } }
        service.route("DELETE", "blocklist") { call -> if (blocked.remove(call.query["number"].orEmpty())) ok { } else fail("Not blocked") }
        service.route("POST", "logs/respond") { call ->
            val id = call.query["logid"].orEmpty()
            if (logs.none { it.id == id }) fail("No such log") else { responded += id; ok { } }
        }
        service.route("POST", "logs/notes") { call ->
            val list = notes[call.form["logid"].orEmpty()]
            val text = call.form["call_notes"].orEmpty()
            if (list == null || text.isEmpty()) fail("No such log or note")
            else synchronized(list) {
                val note = Note("${list.size + 1}", text).also { list += it }
                ok { put("notes", noteJson(note)) }
            }
        }
        service.route("PUT", "logs/notes") { call ->
            val note = notes[call.form["logid"].orEmpty()]?.let { list -> synchronized(list) { list.find { it.id == call.form["noteId"] } } }
            if (note == null || call.form["call_notes"].isNullOrEmpty()) fail("No such note")
            else { note.content = call.form["call_notes"]!!; ok { put("notes", noteJson(note)) } }
        }
        service.route("DELETE", "logs/notes") { call ->
            val list = notes[call.query["logid"].orEmpty()]
            if (list == null || !synchronized(list) { list.removeIf { it.id == call.query["noteId"] } }) fail("No such note") else ok { }
        }
        choices("api/numberslist", "numberslist", numbers) { put("displayName", it.name) }
        choices("api/queues", "queues", queues) { put("name", it.name) }
        choices("department/zvdepartments", "zvdepartments", departments) { put("name", it.name) }
        choices("api/tag", "tags", tags) { put("name", it.name) }
        choices("api/powerdialer", "records", campaigns) { put("name", it.name); put("campaign_id", it.id) }
    }

    /** Answers [path] with the [list] under [key], those whose name holds the search text ("searchKey" or "searchText"). */
    private fun choices(path: String, key: String, list: MutableList<Choice>, fields: kotlinx.serialization.json.JsonObjectBuilder.(Choice) -> Unit) {
        service.route("GET", path) { call ->
            val search = (call.query["searchKey"] ?: call.query["searchText"]).orEmpty().lowercase()
            VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("code", "200"); put("status", "SUCCESS")
                put(key, buildJsonArray {
                    synchronized(list) { list.toList() }.filter { search in it.name.lowercase() }
                        .forEach { add(buildJsonObject { put("id", it.id); fields(it) }) }
                })
            })
        }
    }

    private fun ok(fields: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) =
        VoiceServiceStandIn.Reply(200, buildJsonObject { put("code", "200"); put("status", "SUCCESS"); fields() })

    private fun fail(message: String) =
        VoiceServiceStandIn.Reply(400, buildJsonObject { put("code", "400"); put("status", "FAILURE"); put("message", message) })

    private fun noteJson(note: Note) = buildJsonObject { put("note_id", note.id); put("note_content", note.content) }

    /**
     * Stores [log] with its [notes], [tag], [recording] and [voicemail] (the files' bytes, named "{id}.mp3" and
     * "{id}-vm.mp3") and [transcript] (of its recording, or else of its voicemail), and answers its detail path.
     */
    fun add(log: Log, notes: List<String> = emptyList(), tag: String = "", recording: ByteArray? = null, transcript: String? = null,
            voicemail: ByteArray? = null): Log {
        logs += log
        logTags[log.id] = tag.ifEmpty { log.tag }
        this.notes[log.id] = java.util.Collections.synchronizedList(notes.mapIndexed { i, n -> Note("${i + 1}", n) }.toMutableList())
        recording?.let { recordings["${log.id}.mp3"] = it }
        voicemail?.let { recordings["${log.id}-vm.mp3"] = it }
        transcript?.let { transcripts[log.id] = it }
        service.route("GET", "logs/${log.id}") {
            VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("code", "200"); put("status", "SUCCESS")
                put("call_log", buildJsonObject {
                    json(log).forEach { (k, v) -> put(k, v) }
                    put("uuid", log.id)
                    put("tags", logTags[log.id].orEmpty())
                    val list = this@CallLogsStandIn.notes.getValue(log.id)
                    put("notes", buildJsonArray { synchronized(list) { list.toList() }.forEach { add(noteJson(it)) } })
                })
            })
        }
        return log
    }

    private fun json(log: Log): JsonObject = buildJsonObject {
        put("logid", log.id); put("call_type", log.callType); put("start_time", log.startTime.toString())
        put("duration", log.duration); put("caller_id_name", log.callerName); put("caller_id_number", log.callerNumber)
        put("destination_name", log.destinationName); put("destination_number", log.destinationNumber)
        put("agent", log.agent)
        if (recordings.containsKey("${log.id}.mp3")) put("call_recording", buildJsonObject { put("recording_filename", "${log.id}.mp3") })
        if (recordings.containsKey("${log.id}-vm.mp3")) put("voicemail", buildJsonObject { put("recording_filename", "${log.id}-vm.mp3") })
        if (transcripts.containsKey(log.id)) {
            put(if (recordings.containsKey("${log.id}.mp3")) "recording_text_file" else "voicemail_text_file", buildJsonObject { put("user_id", log.agent) })
        }
        if ((if (log.callType == "outgoing" || log.callType == "bridged") log.destinationNumber else log.callerNumber) in blocked) put("isBlocked", true)
        if (log.id in responded) put("responded_details", buildJsonObject { put("responded_by", log.agent) })
    }
}
