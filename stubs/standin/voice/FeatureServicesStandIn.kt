// Stand-in for the calling service's feature paths (a working replacement, not the real service):
// the audio library, user documents, numbers for sale and number requests, phone configs, org settings, the user's profile and the credit
// store, kept in memory and answered through the routes it adds to a [VoiceServiceStandIn]. Files
// travel as Base64 text. The credit store can verify no store purchase (there is no store here),
// so a reported purchase stays unpaid: FAILED, or PENDING_PAYMENT while the store says pending.
package standin.voice

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class FeatureServicesStandIn(service: VoiceServiceStandIn) {

    class Agent(val id: String, val name: String, val email: String)

    /** An audio file of one category ("ivr", "vm", "chm", "greeting"), its bytes and greeting agents. */
    class Audio(val id: String, var name: String, val extension: String, val contentType: String, val category: String,
                val bytes: ByteArray, var isDefault: Boolean = false, val agents: MutableList<String> = mutableListOf())

    class Document(val id: String, val name: String, val country: String, val type: String?, var fileName: String = "",
                   var contentType: String = "", var bytes: ByteArray? = null)

    class Number(val id: String, val number: String, val countryCode: String, val country: String, val type: String, val cost: String)

    class PhoneConfig(val id: String, val mapId: String, val name: String, val number: String, val countryCode: String,
                      val country: String, val status: Int, var favourite: Boolean = false)

    class Intent(val id: String, val productId: String, val credits: Long, var state: String = "AWAITING_PAYMENT")

    val agents = mutableListOf(Agent("1000001", "Test Agent", "agent@test.example"), Agent("1000002", "Second Agent", "second@test.example"))
    val audio = ConcurrentHashMap<String, Audio>()
    val documents = ConcurrentHashMap<String, Document>()
    val documentTypes = mutableListOf("addressProof", "identityProof")
    val numbers = mutableListOf(
        Number("n1", "14155550101", "1", "US", "1", "1.50"), Number("n2", "14155550102", "1", "US", "1", "1.50"),
        Number("n3", "18005550103", "1", "US", "2", "3.00"), Number("n4", "442075550104", "44", "GB", "1", "2.00"))
    val phoneConfigs = mutableListOf(
        PhoneConfig("p1", "m1", "Sales", "4155550111", "1", "US", 1), PhoneConfig("p2", "m2", "Support", "4155550112", "1", "US", 1),
        PhoneConfig("p3", "m3", "Old line", "4155550113", "1", "US", 2), PhoneConfig("p4", "m4", "New line", "4155550114", "1", "US", 3))
    val orgSettings = ConcurrentHashMap<String, Any>(mapOf("technician_hierarchy" to false, "notify_mobile_sms" to false,
        "retentionPeriod" to 90, "custom_credit_config" to listOf(5, 10, 20), "topupCredit" to 0,
        "allowCallsOnlyWhenAvailable" to false, "allowCallsWhenOnCallOrWrappingUp" to true, "allowOverrideAgentStatusAllCalls" to false))
    val profile = ConcurrentHashMap<String, Any>(mapOf("name" to "Test Agent", "emailid" to "agent@test.example", "company" to "Test Org",
        "dateFormat" to "dd/MM/yyyy hh:mm a", "timezone" to "America/New_York", "emailConfig" to 0, "defaultCC" to "us", "lang" to "en",
        "dailyReportEnabled" to false, "reportTime" to "09:30", "agentVmGreeting" to "{}"))
    val numberRequests = ConcurrentHashMap<String, Map<String, String>>()
    var freeNumbers = 1
    var credit = 25.0
    var storeEnabled = true
    val packs = listOf("zv.credits.10" to 10L, "zv.credits.50" to 50L)
    val intents = ConcurrentHashMap<String, Intent>()
    private val ids = AtomicInteger()

    private fun next(prefix: String) = "$prefix${ids.incrementAndGet()}"

    init {
        // Audio library.
        service.route("GET", "api/ivr/audio") { call ->
            val category = category(call.query)
            val from = (call.query["from"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = call.query["size"]?.toIntOrNull() ?: 20
            val page = audio.values.filter { it.category == category }.sortedBy { it.id }.drop(from - 1).take(size)
            ok { put("audio", buildJsonArray { page.forEach { add(audioJson(it)) } }) }
        }
        service.route("POST", "api/ivr/audio") { call ->
            val f = call.form
            val id = next("a")
            audio[id] = Audio(id, f["fileName"].orEmpty(), f["extension"].orEmpty(), f["contentType"].orEmpty(), category(f),
                java.util.Base64.getDecoder().decode(f["content"].orEmpty()))
            ok { put("fileId", id) }
        }
        service.route("PUT", "api/ivr/audio") { call ->
            val file = audio[call.form["fileId"]] ?: return@route fail("File not found")
            file.name = call.form["fileName"].orEmpty()
            ok { }
        }
        service.route("DELETE", "api/ivr/audio") { call ->
            val results = call.query["fileIds"].orEmpty().split(",").filter { it.isNotEmpty() }.map { id ->
                buildJsonObject {
                    put("fileId", id)
                    val file = audio[id]
                    when {
                        file == null -> { put("status", "ERROR"); put("message", "File not found") }
                        file.isDefault -> { put("status", "ERROR"); put("message", "The default file can't be deleted") }
                        else -> { audio.remove(id); put("status", "SUCCESS") }
                    }
                }
            }
            ok { put("audio", buildJsonArray { results.forEach { add(it) } }) }
        }
        service.route("GET", "api/ivr/audio/download") { call ->
            val file = audio[call.query["fileId"]] ?: return@route fail("File not found")
            ok { put("content", java.util.Base64.getEncoder().encodeToString(file.bytes)) }
        }
        service.route("PUT", "agent/VMGreeting/bulkAssociation") { call ->
            val file = audio[call.form["fileId"]] ?: return@route fail("File not found")
            file.agents.clear()
            file.agents += call.form["agentIdList"].orEmpty().split(",").filter { it.isNotEmpty() }
            ok { }
        }
        service.route("GET", "agent/VMGreeting/bulkAssociation") { call ->
            val ids = call.query["fileIds"].orEmpty().split(",").filter { it.isNotEmpty() }
            ok {
                put("data", buildJsonObject {
                    ids.forEach { id ->
                        put(id, buildJsonArray { audio[id]?.agents?.mapNotNull { a -> agents.find { it.id == a } }?.forEach { add(agentJson(it)) } })
                    }
                })
            }
        }
        service.route("GET", "api/agentList") { call ->
            val key = call.query["searchKey"].orEmpty().lowercase()
            ok { put("agentList", buildJsonArray {
                agents.filter { key in it.name.lowercase() || key in it.email.lowercase() }.forEach { add(agentJson(it)) }
            }) }
        }

        // User documents.
        service.route("GET", "api/user/doc") { call ->
            val from = (call.query["from"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val limit = call.query["limit"]?.toIntOrNull() ?: 50
            val search = call.query["searchStr"].orEmpty().lowercase()
            val page = documents.values.filter { search in it.name.lowercase() }.sortedBy { it.id }.drop(from - 1).take(limit)
            ok { put("documents", buildJsonArray { page.forEach { add(documentJson(it)) } }) }
        }
        service.route("POST", "api/user/doc") { call ->
            val data = Json.parseToJsonElement(call.form["data"] ?: "{}").jsonObject
            val name = data["docName"]?.jsonPrimitive?.content.orEmpty()
            if (name.isBlank()) return@route fail("docName is missing")
            val id = next("d")
            documents[id] = Document(id, name, data["country"]?.jsonPrimitive?.content.orEmpty(), data["type"]?.jsonPrimitive?.content)
            ok { put("document", documentJson(documents.getValue(id))) }
        }
        service.route("POST", "api/user/doc/upload") { call ->
            val doc = documents[call.form["docId"]] ?: return@route fail("Document not found")
            doc.fileName = call.form["fileName"].orEmpty()
            doc.contentType = call.form["contentType"].orEmpty()
            doc.bytes = java.util.Base64.getDecoder().decode(call.form["content"].orEmpty())
            ok { }
        }
        service.route("DELETE", "api/user/doc") { call ->
            val ids = call.query["docIds"].orEmpty().split(",").filter { it.isNotEmpty() }
            if (ids.any { !documents.containsKey(it) }) return@route fail("Document not found")
            ids.forEach { documents.remove(it) }
            ok { }
        }
        service.route("GET", "api/user/doc/download") { call ->
            val bytes = documents[call.query["docId"]]?.bytes ?: return@route fail("Document has no file")
            ok { put("content", java.util.Base64.getEncoder().encodeToString(bytes)) }
        }
        service.route("GET", "api/user/doc/types") { ok { put("types", buildJsonArray { documentTypes.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }) } }

        // Numbers for sale.
        service.route("GET", "api/number/search") { call ->
            val q = call.query
            val page = (q["page"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
            val found = numbers.filter { n ->
                (q["numberType"].isNullOrEmpty() || n.type == q["numberType"]) &&
                    (q["country"].isNullOrEmpty() || n.country.equals(q["country"], true)) &&
                    n.number.removePrefix(n.countryCode).startsWith(q["prefix"].orEmpty()) && q["searchStr"].orEmpty() in n.number
            }.drop(page * 20).take(20)
            ok { put("numbers", buildJsonArray { found.forEach { n -> add(buildJsonObject {
                put("numberId", n.id); put("number", n.number); put("country_code", n.countryCode); put("country", n.country)
                put("numberType", n.type); put("cost", n.cost); put("isDeletedNumber", "false")
            }) } }) }
        }

        // Number requests (a number the catalogue lacks, with its proof document) and the free-number check.
        service.route("POST", "telephony/DIDNumberRequest") { call ->
            val data = data(call)
            if (data["country"].isNullOrEmpty() || data["numberType"].isNullOrEmpty()) return@route fail("country and numberType are required")
            val id = next("r")
            numberRequests[id] = data
            ok { put("requestId", id) }
        }
        numbers.forEach { n -> service.route("GET", "api/number/${n.id}/free") { ok { put("meta", buildJsonObject { put("freeNumber", "${freeNumbers > 0}") }) } } }
        service.route("GET", "api/user/doc/numAssociate") { call ->
            val doc = documents[call.query["fileId"]] ?: return@route fail("Document not found")
            ok { put("associatedNums", buildJsonArray { numberRequests.values.filter { it["fileId"] == doc.id }.forEach { r ->
                add(buildJsonObject { put("number", r["areaCode"].orEmpty()); put("displayName", r["city"].orEmpty()) }) } }) }
        }

        // Phone configs.
        service.route("GET", "api/callconfig") { call ->
            val status = call.query["status"]?.toIntOrNull() ?: 1
            val page = (call.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val search = call.query["searchStr"].orEmpty().lowercase()
            val code = call.query["countryCode"].orEmpty()
            val found = phoneConfigs.filter {
                it.status == status && (code.isEmpty() || it.countryCode == code) && (search in it.name.lowercase() || search in it.number)
            }.drop((page - 1) * 50).take(50)
            ok {
                put("callconfignew", buildJsonArray { found.forEach { add(configJson(it)) } })
                put("meta", buildJsonObject {
                    put("activeCount", phoneConfigs.count { it.status == 1 }); put("inActiveCount", phoneConfigs.count { it.status == 2 })
                    put("pendingCount", phoneConfigs.count { it.status == 3 })
                })
            }
        }
        service.route("GET", "api/numberconfig/detailedConfig") { call ->
            val config = phoneConfigs.find { it.id == call.query["id"] } ?: return@route fail("Number not found")
            ok { put("detailedConfig", buildJsonObject {
                configJson(config).forEach { (k, v) -> put(k, v) }
                put("incoming", buildJsonObject {
                    put("callType", "ivr"); put("ivr", buildJsonObject { put("type", "DirectQueue"); put("name", "${config.name} queue") })
                    put("callrecord", buildJsonObject { put("id", "r1"); put("name", "Record all"); put("details", buildJsonObject { put("recordingType", "always") }) })
                    put("bhProfileId", "-1")
                })
                put("outgoing", buildJsonObject { put("agents", buildJsonArray { agents.forEach { a -> add(buildJsonObject { put("name", a.name) }) } }) })
                put("stats", buildJsonObject { put("total_credits", "12.5"); put("total_billmin", "40"); put("total_logs", "9") })
            }) }
        }
        service.route("POST", "api/agent/favouritenumber") { call ->
            val config = phoneConfigs.find { it.mapId == call.form["numberMapId"] || it.id == call.form["numberId"] }
                ?: return@route fail("Number not found")
            config.favourite = call.form["isFavourite"] != "false"
            ok { }
        }

        // Org settings and the subscription's credit.
        service.route("GET", "orgSettings") { ok { put("orgSettings", buildJsonObject {
            put("technician_hierarchy", "${orgSettings["technician_hierarchy"]}"); put("notify_mobile_sms", "${orgSettings["notify_mobile_sms"]}")
            put("retentionPeriod", "${orgSettings["retentionPeriod"]}")
            put("custom_credit_config", buildJsonArray { (orgSettings["custom_credit_config"] as List<*>).forEach { add(kotlinx.serialization.json.JsonPrimitive("$it")) } })
            if (orgSettings["topupCredit"] != 0) put("credit_autorenewal", buildJsonObject { put("topupCredit", "${orgSettings["topupCredit"]}") })
            put("orgAgentStatusConfigForCalls", buildJsonObject {
                listOf("allowCallsOnlyWhenAvailable", "allowCallsWhenOnCallOrWrappingUp", "allowOverrideAgentStatusAllCalls")
                    .forEach { put(it, "${orgSettings[it]}") }
            })
        }) } }
        service.route("PUT", "orgSettings") { call ->
            val data = Json.parseToJsonElement(call.form["data"] ?: "{}").jsonObject
            data["mandateTechnicianHierarchy"]?.let { orgSettings["technician_hierarchy"] = it.jsonPrimitive.content == "true" }
            data["notifyIncomingSMS"]?.let { orgSettings["notify_mobile_sms"] = it.jsonPrimitive.content == "true" }
            data["retentionPeriod"]?.let { orgSettings["retentionPeriod"] = it.jsonPrimitive.content.toInt() }
            (data["customCreditMail"] as? kotlinx.serialization.json.JsonArray)?.let { a -> orgSettings["custom_credit_config"] = a.map { it.jsonPrimitive.content.toInt() } }
            (data["orgAgentStatusConfigForCalls"] as? JsonObject)?.forEach { (k, v) -> orgSettings[k] = v.jsonPrimitive.content == "true" }
            when (data["autoCreditEnabled"]?.jsonPrimitive?.content) {
                "true" -> orgSettings["topupCredit"] = (data["autoCredit"] as JsonObject)["topupCredit"]!!.jsonPrimitive.content.toInt()
                "false" -> orgSettings["topupCredit"] = 0
            }
            ok { }
        }
        // The signed-in user's profile (GET api/myprofile; PUT myprofile takes the edited fields in the form field "data").
        service.route("GET", "api/myprofile") { ok { put("myprofile", buildJsonArray { add(buildJsonObject {
            profile.forEach { (k, v) -> if (k == "agentVmGreeting") put(k, Json.parseToJsonElement("$v")) else put(k, kotlinx.serialization.json.JsonPrimitive("$v")) }
        }) }) } }
        service.route("PUT", "myprofile") { call ->
            Json.parseToJsonElement(call.form["data"] ?: "{}").jsonObject.forEach { (k, v) ->
                profile[k] = if (v is JsonObject) v.toString() else v.jsonPrimitive.content
            }
            ok { }
        }
        service.route("GET", "org/subscription") { ok { put("subscription", buildJsonObject { put("credit", "$credit"); put("isQPEnabled", "true") }) } }

        // The credit store (form field "data" holds the request).
        service.route("POST", "CATALOG") { ok { put("catalog", buildJsonObject {
            put("enabled", "$storeEnabled"); put("canPurchase", "$storeEnabled"); put("dc", "US"); put("walletCurrency", "USD")
            put("catalogVersion", 1)
            put("balance", buildJsonObject { put("amount", "%.2f".format(java.util.Locale.ROOT, credit)); put("currency", "USD"); put("version", 1) })
            put("products", buildJsonArray { packs.forEach { (id, credits) -> add(buildJsonObject {
                put("storeProductId", id); put("productKey", id.substringAfterLast('.')); put("credits", credits)
            }) } })
        }) } }
        service.route("POST", "CREATE_PURCHASE_INTENT") { call ->
            val data = data(call)
            val pack = packs.find { it.first == data["storeProductId"] } ?: return@route fail("PRODUCT_NOT_SELLABLE", "Not sellable")
            val intent = Intent(next("intent-"), pack.first, pack.second)
            intents[intent.id] = intent
            ok { put("intent", buildJsonObject {
                put("intentId", intent.id); put("storeProductId", intent.productId); put("credits", intent.credits)
                put("walletCurrency", "USD"); put("dc", "US"); put("catalogVersion", 1); put("appAccountToken", intent.id)
                put("obfuscatedAccountId", intent.id); put("obfuscatedProfileId", intent.id)
            }) }
        }
        service.route("POST", "REPORT_PURCHASE") { call ->
            val data = data(call)
            val intent = intents[data["intentId"]] ?: return@route fail("Unknown intent")
            // No store can confirm the purchase token here: the purchase stays unpaid.
            intent.state = if (data["isPending"] == "true") "PENDING_PAYMENT" else "FAILED"
            status(intent)
        }
        service.route("POST", "PURCHASE_STATUS") { call ->
            val intent = intents[data(call)["intentId"]] ?: return@route fail("Unknown intent")
            status(intent)
        }
    }

    private fun category(params: Map<String, String>) = when {
        params["voiceDropIncld"] == "true" -> "vm"
        params["chmIncld"] == "true" -> "chm"
        params["agentVmGreeting"] == "true" -> "greeting"
        else -> "ivr"
    }

    private fun data(call: VoiceServiceStandIn.Call): Map<String, String> =
        Json.parseToJsonElement(call.form["data"] ?: "{}").jsonObject.mapValues { it.value.jsonPrimitive.content }

    private fun status(intent: Intent) = ok { put("purchase", buildJsonObject {
        put("intentId", intent.id); put("state", intent.state); put("credits", 0); put("walletCurrency", "USD")
        put("completeTransaction", "false")
        if (intent.state == "FAILED") put("message", "The payment was not received")
    }) }

    private fun audioJson(a: Audio) = buildJsonObject {
        put("file_id", a.id); put("file_name", a.name); put("file_extn", a.extension); put("content_type", a.contentType)
        put("uds_id", "uds-${a.id}"); put("file_size_in_bytes", a.bytes.size); put("created_time", 0); put("uploaded_by", "Test Agent")
        put("is_default", if (a.isDefault) "1" else "0"); put("isUsers", "true")
    }

    private fun agentJson(a: Agent) = buildJsonObject { put("id", a.id); put("name", a.name); put("emailid", a.email) }

    private fun documentJson(d: Document) = buildJsonObject {
        put("doc_id", d.id); put("file_id", if (d.bytes != null) "f-${d.id}" else ""); put("doc_name", d.name); put("country", d.country)
        put("uploaded_user_name", "Test Agent"); put("created_time", 0); d.type?.let { put("doc_type", it) }
        put("is_verified", "false"); put("isUsers", "true"); put("file_extn", d.fileName.substringAfterLast('.', "")); put("content_type", d.contentType)
    }

    private fun configJson(c: PhoneConfig) = buildJsonObject {
        put("numberId", c.id); put("numberMapId", c.mapId); put("displayName", c.name); put("number", c.number)
        put("country_code", c.countryCode); put("country", c.country); put("numberType", "1"); put("incomingCallMode", "DirectQueue")
        put("isIncomingEnabled", "true"); put("isOutgoingEnabled", "true"); put("numberStatus", c.status); put("isFavourite", "${c.favourite}")
        put("allowNumberEdit", "true")
    }

    private fun ok(fill: JsonObjectBuilder.() -> Unit) = VoiceServiceStandIn.Reply(200, buildJsonObject {
        put("code", "200"); put("status", "SUCCESS"); fill()
    })

    private fun fail(message: String, text: String = message) = VoiceServiceStandIn.Reply(200, buildJsonObject {
        put("status", "ERROR"); put("code", message); put("message", text)
    })
}
