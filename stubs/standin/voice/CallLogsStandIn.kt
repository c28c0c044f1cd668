// Stand-in for the calling service's call log path (a working replacement, not the real service): the org's call
// logs kept in memory and answered through the route it adds to a [VoiceServiceStandIn]: "GET logs" gives the
// logs of the agents, period ("fromDate"/"toDate", GMT "yyyy-MM-dd HH:mm") and call type asked for, newest first,
// a page ("from", "limit") at a time, narrowed to the numbers, queues, departments, dispositions and campaigns the
// list's filters ask for ("numberIds", "groupIds", "departmentId", "tags", "campaignId"); "GET logs/{id}" gives one log
// added with [add], with its notes and tag. The filters' choices are answered from [numbers], [queues], [departments],
// [tags] and [campaigns] ("api/numberslist", "api/queues", "department/zvdepartments", "api/tag", "api/powerdialer").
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

    /** Stores [log] with its [notes] and [tag] and answers its detail path. */
    fun add(log: Log, notes: List<String> = emptyList(), tag: String = ""): Log {
        logs += log
        service.route("GET", "logs/${log.id}") {
            VoiceServiceStandIn.Reply(200, buildJsonObject {
                put("code", "200"); put("status", "SUCCESS")
                put("call_log", buildJsonObject {
                    json(log).forEach { (k, v) -> put(k, v) }
                    put("tags", tag)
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
