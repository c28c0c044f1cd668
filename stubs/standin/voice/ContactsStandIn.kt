// Stand-in for the calling service's dialer and contact paths (a working replacement, not the real service): the
// agent's associated numbers (caller IDs) and the org's contacts, kept in memory and answered through the routes it
// adds to a [VoiceServiceStandIn]: "GET v2/associatedNumbers" pages the outgoing-enabled numbers matching
// "searchText"; "GET searchToCall" finds the contacts whose name or number holds "searchText"; "GET contacts/contact_status"
// gives the statuses a contact can have; "POST contacts" adds a contact (form field "contact", its JSON), and
// "GET"/"PUT contacts/{id}" read and change one.
package standin.voice

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class ContactsStandIn(private val service: VoiceServiceStandIn) {

    class Number(val id: String, val number: String, val displayName: String, val outgoing: Boolean = true)

    class Contact(val id: String, var firstName: String, var lastName: String, var mobile: String, var email: String,
                  var status: String = "")

    val statuses = linkedMapOf("1" to "New", "2" to "Customer")
    val numbers = CopyOnWriteArrayList<Number>()
    val contacts = CopyOnWriteArrayList<Contact>()
    private val ids = AtomicInteger()

    init {
        routes()
        service.route("GET", "v2/associatedNumbers") { call ->
            val q = params(call)
            val text = q["searchText"].orEmpty()
            val from = (q["from"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = q["offset"]?.toIntOrNull() ?: 25
            val page = numbers.filter { (q["isOutgoingEnabled"] != "true" || it.outgoing) && (text in it.number || text in it.displayName) }
                .drop(from - 1).take(size)
            ok {
                put("from", from)
                put("items", buildJsonArray { page.forEach { add(buildJsonObject {
                    put("numberId", it.id); put("number", it.number); put("displayName", it.displayName); put("isOutgoingEnabled", it.outgoing)
                }) } })
            }
        }
        service.route("GET", "searchToCall") { call ->
            val q = params(call)
            val text = q["searchText"].orEmpty().lowercase()
            val found = if (q["exclude_contact"] == "true") emptyList() else contacts.filter {
                text in "${it.firstName} ${it.lastName}".lowercase() || text in it.mobile
            }
            val from = q["offset"]?.toIntOrNull() ?: 0
            ok { put("searchToCall", buildJsonArray { found.drop(from).take(q["limit"]?.toIntOrNull() ?: 25).forEach { add(buildJsonObject {
                put("id", it.id); put("name", "${it.firstName} ${it.lastName}".trim()); put("number", it.mobile); put("mobile", it.mobile)
                put("extension", ""); put("dialingStatus", "No Call"); put("presence", "Offline")
            }) } }) }
        }
    }

    private fun routes() {
        service.route("GET", "contacts/contact_status") {
            ok { put("contact_status", buildJsonArray { statuses.forEach { (id, text) -> add(buildJsonObject {
                put("contact_status", id); put("display_value", text)
            }) } }) }
        }
        service.route("POST", "contacts") { call ->
            val fields = org.json.JSONObject(call.form["contact"] ?: "{}")
            if (fields.optString("first_name").isEmpty() || fields.optString("contact_status") !in statuses) {
                return@route VoiceServiceStandIn.Reply(400, buildJsonObject { put("code", "400"); put("status", "FAILURE"); put("message", "Invalid contact") })
            }
            val contact = addContact(fields.optString("first_name"), fields.optString("last_name"), fields.optString("mobile"),
                fields.optString("email"), fields.optString("contact_status"))
            ok { put("contacts", json(contact)) }
        }
    }

    /** A contact of the org, with its detail paths. */
    fun addContact(firstName: String, lastName: String, mobile: String, email: String = "", status: String = "1"): Contact {
        val contact = Contact("${ids.incrementAndGet()}", firstName, lastName, mobile, email, status)
        contacts += contact
        service.route("GET", "contacts/${contact.id}") { ok { put("contact", json(contact)) } }
        service.route("PUT", "contacts/${contact.id}") { call ->
            val fields = org.json.JSONObject(call.form["contact"] ?: "{}")
            fields.optString("first_name").takeIf { it.isNotEmpty() }?.let { contact.firstName = it }
            if (fields.has("last_name")) contact.lastName = fields.optString("last_name")
            if (fields.has("mobile")) contact.mobile = fields.optString("mobile")
            if (fields.has("email")) contact.email = fields.optString("email")
            if (fields.has("contact_status")) contact.status = fields.optString("contact_status")
            ok { put("contacts", json(contact)) }
        }
        return contact
    }

    private fun json(contact: Contact) = buildJsonObject {
        put("contact_id", contact.id); put("first_name", contact.firstName); put("last_name", contact.lastName)
        put("mobile", contact.mobile); put("email", contact.email)
        put("contact_status", buildJsonObject { put("id", contact.status); put("display_value", statuses[contact.status] ?: "") })
    }

    /** An associated number of the agent that calls can go out with. */
    fun addNumber(number: String, displayName: String): Number =
        Number("${ids.incrementAndGet()}", number, displayName).also { numbers += it }

    private fun params(call: VoiceServiceStandIn.Call) = call.query + call.form

    private fun ok(fill: JsonObjectBuilder.() -> Unit) = VoiceServiceStandIn.Reply(200, buildJsonObject {
        put("code", "200"); put("status", "SUCCESS"); fill()
    })
}
