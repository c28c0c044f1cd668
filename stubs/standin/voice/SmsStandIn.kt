// Stand-in for the calling service's SMS paths (a working replacement, not the real service): the org's text
// messages between its sender IDs and customers, kept in memory and answered through the routes it adds to a
// [VoiceServiceStandIn]: the chat list, a chat's messages, send, mark read/unread, archive/unarchive and delete,
// and the messages scheduled for later (list, send now or reschedule, delete).
// The list and conversation paths are named in no file of the app (their request functions are missing): the
// screens and this stand-in agree on v2/sms/chatlist and v2/sms/conversation.
package standin.voice

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class SmsStandIn(private val service: VoiceServiceStandIn) {

    class Message(val logid: String, val senderId: String, val customerNumber: String, val customerName: String,
                  val text: String, val messageType: String, val submittedTime: Long, var status: String, var read: Boolean)

    class SenderId(val senderuid: String, val displayName: String, val telNumber: String, var enabled: Boolean = true)

    /** The org's sender IDs (numbers it texts from). */
    val senderIds = CopyOnWriteArrayList<SenderId>()
    val messages = CopyOnWriteArrayList<Message>()
    /** Messages sent for later: their sms_data fields and "jobId". */
    val scheduled = CopyOnWriteArrayList<Map<String, String>>()
    /** Archived chats, as "senderId|customerNumber". */
    val archived: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val ids = AtomicInteger(100)

    init {
        // The sender IDs ("isEnabled" true: only those enabled), a page of "offset" from "from".
        service.route("GET", "sms/senderId") { call ->
            val p = params(call)
            val listed = senderIds.filter { p["isEnabled"] != "true" || it.enabled }
                .drop(p["from"]?.toIntOrNull() ?: 0).take(p["offset"]?.toIntOrNull() ?: 25)
            ok { put("senderId", buildJsonArray { listed.forEach { add(buildJsonObject {
                put("senderuid", it.senderuid); put("displayName", it.displayName); put("tel_number", it.telNumber)
                put("isFavourite", false)
            }) } }) }
        }
        service.route("GET", "v2/sms/chatlist") { call -> chatList(params(call)) }
        service.route("GET", "v2/sms/conversation") { call ->
            val p = params(call)
            val chat = messages.filter { it.senderId == digits(p["senderId"]) && it.customerNumber == digits(p["customerNumber"]) }
                .filter { p["search"].isNullOrEmpty() || it.text.contains(p["search"]!!, true) }
                .sortedByDescending { it.submittedTime }
            // Pages run from the newest message back ("page" from 1, "per_page" messages each).
            val size = p["per_page"]?.toIntOrNull() ?: 25
            val page = chat.drop(((p["page"]?.toIntOrNull() ?: 1) - 1) * size).take(size)
            ok { put("smsLogQuery", buildJsonArray { page.forEach { add(json(it)) } }) }
        }
        // Sent as a form (the SDK's upload form) whose "sms_data" holds the message as JSON.
        service.route("POST", "v2/sms/send") { call ->
            val data = Json.parseToJsonElement(call.form["sms_data"] ?: return@route fail("sms_data is missing"))
                .let { it as JsonObject }.mapValues { it.value.jsonPrimitive.content }
            val text = data["message"].orEmpty()
            if (text.isEmpty()) return@route fail("message is empty")
            val customer = data["customerNumber"].orEmpty()
            // A message with a "scheduledTime" waits as a scheduled job.
            if (!data["scheduledTime"].isNullOrEmpty()) {
                val job = data + ("jobId" to "${ids.incrementAndGet()}")
                scheduled += job
                return@route ok { put("data", buildJsonObject { job.forEach { (k, v) -> put(k, v) } }) }
            }
            val name = messages.firstOrNull { it.customerNumber == customer }?.customerName ?: "unknown"
            // The message is only stored here, and its "IN_QUEUE" status is never changed
            // afterwards, whereas the real service passes a sent text on for delivery to the
            // customer.
            val sent = Message("${ids.incrementAndGet()}", data["senderId"].orEmpty(), customer, name, text, "outgoing",
                System.currentTimeMillis(), "IN_QUEUE", true)
            messages += sent
            ok { put("data", json(sent)) }
        }
        service.route("PUT", "v2/sms/mark") { call ->
            val p = params(call)
            val chat = chat(p["senderId"], p["chatNumber"])
            if (chat.isEmpty()) return@route fail("No such chat")
            chat.forEach { it.read = p["action"] == "read" }
            ok { }
        }
        service.route("POST", "v2/sms/archive") { call -> archive(params(call), true) }
        service.route("PUT", "v2/sms/unarchive") { call -> archive(params(call), false) }
        service.route("GET", "sms/schedule") { call -> scheduleList(params(call)) }
        service.route("PUT", "sms/schedule") { call -> reschedule(params(call)) }
        service.route("DELETE", "sms/schedule") { call ->
            val job = scheduled.firstOrNull { it["jobId"] == params(call)["id"] } ?: return@route fail("No such job")
            scheduled.remove(job)
            ok("SUCCESS") { }
        }
        service.route("DELETE", "v2/sms/delete") { call ->
            val p = params(call)
            val message = messages.firstOrNull { it.senderId == digits(p["senderId"]) && it.logid == p["logId"] }
                ?: return@route fail("No such message")
            messages.remove(message)
            ok { }
        }
    }

    // The jobs due between "fromDate" and "toDate" ("yyyy-MM-dd HH:mm:ss" in the profile's time zone) whose text or
    // customer holds "search", a page of 25 from "from", each with its time as "scheduledTimeInMillis".
    private fun scheduleList(p: Map<String, String>): VoiceServiceStandIn.Reply {
        val range = listOf(p["fromDate"], p["toDate"]).map { date -> date?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = profileZone() }.parse(it)!!.time } }
        val listed = scheduled.map { it to scheduledTime(it) }
            .filter { (_, at) -> (range[0] == null || at >= range[0]!!) && (range[1] == null || at <= range[1]!!) }
            .filter { (job, _) -> p["search"].isNullOrEmpty() || "${job["message"]} ${job["customerNumber"]}".contains(p["search"]!!, true) }
            .sortedBy { it.second }.drop(p["from"]?.toIntOrNull() ?: 0).take(25)
        return ok("SUCCESS") { put("schedule", buildJsonArray { listed.forEach { (job, at) -> add(buildJsonObject {
            job.forEach { (k, v) -> put(k, v) }; put("scheduledTimeInMillis", at)
        }) } }) }
    }

    // "now" sends the job as a message at once; "reschedule" gives it the new time and time zone.
    private fun reschedule(p: Map<String, String>): VoiceServiceStandIn.Reply {
        val job = scheduled.firstOrNull { it["jobId"] == p["id"] } ?: return fail("No such job")
        scheduled.remove(job)
        if (p["type"] == "now") {
            val name = messages.firstOrNull { it.customerNumber == job["customerNumber"] }?.customerName ?: "unknown"
            messages += Message("${ids.incrementAndGet()}", job["senderId"].orEmpty(), job["customerNumber"].orEmpty(), name,
                job["message"].orEmpty(), "outgoing", System.currentTimeMillis(), "IN_QUEUE", true)
            return ok("SUCCESS") { }
        }
        val moved = job + ("scheduledTime" to p["scheduledTime"].orEmpty()) + ("timeZone" to p["timeZone"].orEmpty())
        scheduled += moved
        return ok("SUCCESS") { put("data", buildJsonObject {
            moved.forEach { (k, v) -> put(k, v) }; put("scheduledTimeInMillis", scheduledTime(moved))
        }) }
    }

    // A job's "scheduledTime", written in the profile's date-time format, read in the job's "timeZone".
    private fun scheduledTime(job: Map<String, String>): Long =
        SimpleDateFormat(service.profile().getValue("datetimeFormat").jsonPrimitive.content, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone(job["timeZone"]) }.parse(job["scheduledTime"].orEmpty())!!.time

    private fun profileZone() = TimeZone.getTimeZone(service.profile().getValue("timezone").jsonPrimitive.content)

    /** A message [customerName] ([customerNumber]) sent to the org's [senderId], unread until marked. */
    fun receive(senderId: String, customerNumber: String, customerName: String, text: String, submittedTime: Long): Message =
        Message("${ids.incrementAndGet()}", digits(senderId), digits(customerNumber), customerName, text, "incoming",
            submittedTime, "DELIVERED", false).also { messages += it }

    /** The live event the service pushes (on the live-events socket) when [message] arrives: "sms_incoming" with it. */
    fun incomingEvent(message: Message): String = buildJsonObject { put("type", "sms_incoming"); put("data", json(message)) }.toString()

    fun addSenderId(displayName: String, telNumber: String): SenderId =
        SenderId("${ids.incrementAndGet()}", displayName, digits(telNumber)).also { senderIds += it }

    fun isArchived(senderId: String, customerNumber: String) = "${digits(senderId)}|${digits(customerNumber)}" in archived

    // The chats: the newest message of each (sender ID, customer) pair with its unread count; "archive" 1 lists the
    // archived chats, otherwise the others ("unread" 1: only those with unread messages); "senderId" narrows them to
    // one sender ID.
    private fun chatList(p: Map<String, String>): VoiceServiceStandIn.Reply {
        val chats = messages.groupBy { it.senderId to it.customerNumber }.values.map { chat -> chat.maxBy { it.submittedTime } to chat }
            .filter { (last, _) -> p["senderId"].isNullOrEmpty() || last.senderId == digits(p["senderId"]) }
        val inArchive = p["archive"] == "1"
        val listed = chats.filter { (last, _) -> isArchived(last.senderId, last.customerNumber) == inArchive }
            .filter { (_, chat) -> p["unread"] != "1" || chat.any { !it.read } }
            .filter { (last, _) -> p["search"].isNullOrEmpty() || "${last.customerName} ${last.customerNumber}".contains(p["search"]!!, true) }
            .sortedByDescending { it.first.submittedTime }
        val unread = { archivedChats: Boolean -> chats.filter { (last, chat) ->
            isArchived(last.senderId, last.customerNumber) == archivedChats && chat.any { !it.read } }.size }
        return ok {
            put("chatlist", buildJsonArray { listed.forEach { (last, chat) -> add(buildJsonObject {
                json(last).forEach { (k, v) -> put(k, v) }
                put("unReadCount", chat.count { !it.read })
                if (isArchived(last.senderId, last.customerNumber)) put("archived_by", buildJsonArray { add(JsonPrimitive(service.agent.getValue("zuid"))) })
            }) } })
            put("meta", buildJsonObject { put("totalUnreadCount", buildJsonObject { put("unread", unread(false)); put("archive", unread(true)) }) })
        }
    }

    private fun archive(p: Map<String, String>, archive: Boolean): VoiceServiceStandIn.Reply {
        if (chat(p["senderId"], p["chatNumber"]).isEmpty()) return fail("No such chat")
        val key = "${digits(p["senderId"])}|${digits(p["chatNumber"])}"
        if (archive) archived += key else archived -= key
        return ok { }
    }

    private fun chat(senderId: String?, customerNumber: String?) =
        messages.filter { it.senderId == digits(senderId) && it.customerNumber == digits(customerNumber) }

    private fun digits(number: String?) = number.orEmpty().replace(Regex("[+\\s-]"), "")

    private fun params(call: VoiceServiceStandIn.Call) = call.query + call.form

    private fun json(m: Message) = buildJsonObject {
        put("logid", m.logid); put("senderId", m.senderId); put("customerNumber", m.customerNumber)
        put("customerName", m.customerName); put("message", m.text); put("messageType", m.messageType)
        put("submittedTime", m.submittedTime); put("status", m.status); put("isMMS", false)
    }

    // The v2 paths answer "success", the schedule paths "SUCCESS".
    private fun ok(status: String = "success", fill: JsonObjectBuilder.() -> Unit) = VoiceServiceStandIn.Reply(200, buildJsonObject {
        put("code", "200"); put("status", status); fill()
    })

    private fun fail(message: String) = VoiceServiceStandIn.Reply(400, buildJsonObject {
        put("code", "400"); put("status", "failure"); put("message", message)
    })
}
