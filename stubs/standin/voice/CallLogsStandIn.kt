// Stand-in for the calling service's call log path (a working replacement, not the real service): the org's call
// logs kept in memory and answered through the route it adds to a [VoiceServiceStandIn]: "GET logs" gives the
// logs of the agents, period ("fromDate"/"toDate", GMT "yyyy-MM-dd HH:mm") and call type asked for, newest first,
// a page ("from", "limit") at a time, narrowed to the numbers, queues, departments, dispositions and campaigns the
// list's filters ask for ("numberIds", "groupIds", "departmentId", "tags", "campaignId"); "GET logs/{id}" gives one log
// added with [add], with its notes, tag, recording and transcript. The filters' choices are answered from [numbers],
// [queues], [departments], [tags] and [campaigns] ("api/numberslist", "api/queues", "department/zvdepartments",
// "api/tag", "api/powerdialer"). "GET logs/voicerecording" gives a recording file's bytes, "GET transcribe/download" a
// log's transcript text, and "PUT logs/tags" puts one of the [tags] on a log.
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
    private val transcripts = java.util.concurrent.ConcurrentHashMap<String, String>()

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

    /**
     * Stores [log] with its [notes], [tag], [recording] (the file's bytes, named "{id}.mp3") and [transcript], and
     * answers its detail path.
     */
    fun add(log: Log, notes: List<String> = emptyList(), tag: String = "", recording: ByteArray? = null, transcript: String? = null): Log {
        logs += log
        logTags[log.id] = tag.ifEmpty { log.tag }
        recording?.let { recordings["${log.id}.mp3"] = it }
        transcript?.let { transcripts[log.id] = it }
        service.route("GET", "logs/${log.id}") {
            VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("code", "200"); put("status", "SUCCESS")
                put("call_log", buildJsonObject {
                    json(log).forEach { (k, v) -> put(k, v) }
                    put("uuid", log.id)
                    put("tags", logTags[log.id].orEmpty())
                    if (recording != null) put("call_recording", buildJsonObject { put("recording_filename", "${log.id}.mp3") })
                    if (transcript != null) put("recording_text_file", buildJsonObject { put("user_id", log.agent) })
                    put("notes", buildJsonArray { notes.forEachIndexed { i, n -> add(buildJsonObject { put("id", "${i + 1}"); put("note_content", n) }) } })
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
    }
}
