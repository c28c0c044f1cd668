/*
 * Turns the voice REST API's JSON into phone-number list pages and per-number detail objects, and
 * formats their values for display. The request functions call RestCall under the shared BASE path
 * and pass the body to a parse function. The parsers read fields through strOrNull, int and obj,
 * so absent, null or mistyped fields fall back to defaults instead of failing. A failing status
 * becomes a PhoneConfigException of type SERVER_MESSAGE. The SDK's voice profile is read again on
 * each use and drives the data-centre code, the currency symbol and the plan gate on incoming
 * routes.
 */
package com.zoho.zvoicesdk.phoneconfig

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.RestCall
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.model.VoiceProfile
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Phone Config (call-config) module — parses the phone-number list and per-number config responses and
 * formats their values.
 *
 * Lenient `status` gates + `strOrNull` so benign server quirks never throw.
 */
object PhoneConfigService {

    /**
     * Shared parser for every body read here; isLenient lets parseToJsonElement accept unquoted
     * keys and values, which contentOrNull then reads as plain content.
     */
    val json = Json {
        ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true
        explicitNulls = false; encodeDefaults = false
    }

    // ── data centre ───────────────────────────────────────────

    /** US/AU/EU/IN pass through, everything else (unknown/empty) → `US`. */
    fun dcTable(): String {
        // A missing profile and a missing homeDC both become "", which maps to US. The match is
        // case-sensitive, so "in" also gives "US".
        val dc = profile()?.homeDC ?: ""
        return when (dc) { "US", "AU", "EU", "IN" -> dc; else -> "US" }
    }

    // ── voice profile / solo ──────────────────────────────────

    fun profile(): VoiceProfile? = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()

    /**
     * With no profile or no subscription this is false. The plan gate in parseDetailResponse uses
     * it for packId 1, so a solo plan with 3 users passes and one with 1 user does not.
     */
    fun isSoloWithUsers(): Boolean {
            val sub = profile()?.subscription ?: return false
            return sub.packId == 1 && sub.noOfUsers > 1
        }

    /**
     * Matches on the raw homeDC rather than dcTable, but unknown codes still fall to "$", the same
     * as US.
     */
    fun currencySymbol(): String =
        when (profile()?.homeDC ?: "") {
            "IN" -> "₹"
            "EU" -> "€"
            "AU" -> "A$"
            else -> "$"
        }

    // ── JSON + number helpers ─────────────────────────────────

    /** Primitive content, or null for JSON null, the literal "null" and non-primitives. */
    fun JsonElement.contentOrNull(): String? {
        // JsonNull is itself a JsonPrimitive, so it has to be ruled out here. A quoted "null"
        // string has the content "null" as well and is treated as missing.
        if (this is JsonPrimitive && this !is JsonNull) {
            val content = this.content
            if (content != "null") return content
        }
        return null
    }

    fun JsonObject.strOrNull(key: String): String? = this[key]?.contentOrNull()

    /**
     * Goes through Double, so "3" and "3.0" both give 3 and "2.9" truncates to 2. Non-numeric text
     * gives null, and out-of-range values clamp to the Int limits.
     */
    fun JsonObject.int(key: String): Int? = strOrNull(key)?.toDoubleOrNull()?.toInt()

    /**
     * Null when the key is absent or when its value is an array or a primitive.
     */
    fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject

    /** Two decimals, rounded to the nearest cent. */
    fun fixed2(value: Double): String {
        // Rounds once in whole cents so the two parts cannot disagree. For example, 3.456 gives
        // 345.6, rounds to 346 and prints "3.46", while 2.5 gives 250 and prints "2.50".
        val cents = (value * 100.0).roundToLong()
        return "${cents / 100}.${(cents % 100).toString().padStart(2, '0')}"
    }

    fun formatNumber(countryCode: String, number: String): String =
        if (countryCode.isEmpty()) number else "+$countryCode $number"

    /** Compact stat text: "0" for missing/zero, values below 1 as given, K/M suffixes for large values. */
    fun formatStat(value: String, wholeNumber: Boolean): String {
        // Text that does not parse shows as "0", the same as a real zero.
        var number = value.toDoubleOrNull() ?: return "0"
        if (number == 0.0) return "0"
        // Values below 1, negatives included, come back exactly as sent, with no rounding.
        if (number < 1.0) return value
        if (wholeNumber) number = floor(number)
        // Millions round to the nearest unit, so 1,500,000 shows as "2M". Thousands are floored,
        // so 1,999 shows as "1K".
        if (number >= 1_000_000.0) return "${(number / 1_000_000.0).roundToLong()}M"
        if (number >= 1000.0) return "${floor(number / 1000.0).toLong()}K"
        // Whole values drop the fraction (12.0 shows as "12"). Other values keep two decimals
        // (12.345 shows as "12.35").
        if (number % 1.0 == 0.0) return number.toLong().toString()
        return fixed2(number)
    }

    // ── list parse ────────────────────────────────────────────

    @Throws(PhoneConfigException::class)
    internal fun parseListResponse(body: String): PhoneConfigPage {
        // A body that is not valid JSON throws from the parser, and a root that is not an object
        // throws from the cast; neither is a PhoneConfigException.
        val root = json.parseToJsonElement(body) as JsonObject
        // Only the exact status "ERROR" fails; a missing or different status still goes on to
        // parse.
        if (root.strOrNull("status").orEmpty() == "ERROR") {
            throw PhoneConfigException(PhoneConfigErrorType.SERVER_MESSAGE, root.strOrNull("message"))
        }
        // Entries without a numberId are skipped; duplicates keep the first occurrence.
        val items = (root["callconfignew"] as? JsonArray ?: emptyList()).mapNotNull { el ->
            val item = el as? JsonObject ?: return@mapNotNull null
            // Entries that are not objects are skipped by the safe cast above; this check skips
            // entries with a blank or missing id.
            val numberId = item.strOrNull("numberId").orEmpty()
            if (numberId.isEmpty()) return@mapNotNull null
            // numberMapUID fills in when numberMapId is missing, and call fills in when pId is
            // missing. numberStatus defaults to 1. The flags are set both for JSON true and for
            // the string "true", since both have the content "true".
            PhoneConfigItem(
                numberId,
                item.strOrNull("numberMapId") ?: item.strOrNull("numberMapUID").orEmpty(),
                item.strOrNull("displayName").orEmpty(),
                item.strOrNull("number").orEmpty(),
                item.strOrNull("country_code").orEmpty(),
                item.strOrNull("country").orEmpty().lowercase(Locale.ROOT),
                item.strOrNull("numberType").orEmpty(),
                item.strOrNull("pId") ?: item.strOrNull("call").orEmpty(),
                item.strOrNull("incomingCallMode").orEmpty(),
                item.strOrNull("isIncomingEnabled") == "true",
                item.strOrNull("isOutgoingEnabled") == "true",
                item.int("smsPid") ?: 0,
                item.int("smsStatus") ?: 0,
                item.int("numberStatus") ?: 1,
                item.strOrNull("commServerStatus").orEmpty(),
                item.strOrNull("comments").orEmpty(),
                item.strOrNull("isFavourite") == "true",
                item.strOrNull("allowNumberEdit") == "true",
            )
        }.distinctBy { it.numberId }

        // A missing meta object gives zero for all three counts.
        val meta = root["meta"] as? JsonObject
        val counts = PhoneConfigCounts(
            meta?.int("activeCount") ?: 0,
            meta?.int("inActiveCount") ?: 0,
            meta?.int("pendingCount") ?: 0,
        )
        return PhoneConfigPage(items, counts)
    }

    // ── detail parse ──────────────────────────────────────────

    @Throws(PhoneConfigException::class)
    internal fun parseDetailResponse(body: String, defaultNumberId: String): PhoneConfigDetail {
        // Unlike the list parse, this needs status to be exactly "SUCCESS" and also needs a
        // detailedConfig object.
        val root = json.parseToJsonElement(body) as JsonObject
        val detail = root.obj("detailedConfig")
        if (root.strOrNull("status").orEmpty() != "SUCCESS" || detail == null) {
            throw PhoneConfigException(PhoneConfigErrorType.SERVER_MESSAGE, root.strOrNull("message"))
        }
        // Absent sections become an empty object, so the reads below simply return null instead of
        // needing null checks.
        val empty = JsonObject(emptyMap())
        val incoming = detail.obj("incoming") ?: empty
        val outgoing = detail.obj("outgoing") ?: empty
        val stats = detail.obj("stats") ?: empty

        // Incoming: route kind + name, direct-group, plan gate, agent.
        val callType = incoming.strOrNull("callType")
        val ivr = incoming.obj("ivr")
        val ivrType = ivr?.strOrNull("type")
        // "agent" wins over everything else. Otherwise the ivr type is preferred over callType:
        // callType "ivr" with type "DirectQueue" gives "DirectQueue". With no callType the route
        // is "".
        val callRoute = callType?.let { if (it == "agent") "agent" else (ivrType ?: it) } ?: ""
        val isAgentRoute = callType == "agent"
        val isDirectGroup = ivr?.strOrNull("isDirectGroup") == "true"
        // Plan gate: the incoming route is only resolved for direct groups or eligible plans.
        val canChangeRoute = if (isDirectGroup) true else {
            // With no profile the packId is -1, which the gate rejects. For example, packId 5
            // passes, packId 12 fails, and packId 1 depends on the user count.
            val packId = profile()?.subscription?.packId ?: -1
            when {
                packId == 1 -> isSoloWithUsers()
                packId < 0 || packId >= 12 -> false
                else -> true
            }
        }
        // The agent, gate and missing-ivr cases are checked first, so no route kind is built for
        // them. FORWARD stores the first menu's id, not a name.
        val incomingRoute: IncomingRoute? = when {
            isAgentRoute || !canChangeRoute || ivr == null -> null
            ivrType == "DirectQueue" -> IncomingRoute(IncomingRouteKind.QUEUE, ivr.strOrNull("name").orEmpty())
            ivrType == "DirectForward" -> IncomingRoute(
                IncomingRouteKind.FORWARD,
                ((ivr.obj("0")?.get("menus") as? JsonArray) // ivr.0.menus[0].id
                    ?.firstOrNull() as? JsonObject)?.strOrNull("id").orEmpty(),
            )
            // An IVR profile is recognised only when the ivr object carries no type of its own.
            callType == "ivr" && ivrType == null ->
                IncomingRoute(IncomingRouteKind.IVR_PROFILE, ivr.strOrNull("name").orEmpty())
            else -> null
        }

        // Outgoing agents: blank names are skipped.
        val agentsOut = buildList {
            // Non-object entries and entries whose name is missing or blank are skipped.
            for (el in outgoing["agents"] as? JsonArray ?: emptyList()) {
                val name = (el as? JsonObject)?.strOrNull("name")?.takeIf { n -> n.isNotBlank() }
                if (name != null) add(name)
            }
        }

        // BH profile (hidden when the id is missing or "-1").
        val bhId = incoming.strOrNull("bhProfileId")
        // An id of "-1" or a missing id hides the profile; a blank name hides it as well.
        val bhProfileName = if (bhId == null || bhId == "-1") null
        else incoming.strOrNull("bhProfileName").orEmpty().takeIf { it.isNotBlank() }

        // Stats intervals: the incoming/outgoing/missed series are merged into per-day rows.
        val intervals = stats["intervals"] as? JsonArray
        // Keyed by the day value in insertion order. Each row holds the incoming, outgoing and
        // missed counts at indices 0, 1 and 2.
        val rowsByDay = LinkedHashMap<Long, LongArray>()
        intervals?.forEach { seriesEl ->
            val series = seriesEl as? JsonObject ?: return@forEach
            // Series names are compared case-insensitively; unknown names are skipped whole.
            val col = when (series.strOrNull("seriesname").orEmpty().lowercase(Locale.ROOT)) {
                "incoming" -> 0; "outgoing" -> 1; "missed" -> 2; else -> return@forEach
            }
            // When data[0] itself holds point arrays, its points are used instead of data's.
            val data = series["data"] as? JsonArray ?: return@forEach
            val first = data.firstOrNull() as? JsonArray
            // Handles both shapes: data [[d,c],...] uses data itself, while data [[[d,c],...]]
            // uses the inner list.
            val pts: List<JsonElement> = if (first != null && first.firstOrNull() is JsonArray) first else data
            pts.forEach { ptEl ->
                val pt = ptEl as? JsonArray ?: return@forEach
                // Points whose day does not parse are dropped, and a missing count adds 0. Counts
                // for the same day add up across series and repeats: incoming [100,3] and missed
                // [100,1] make the row for day 100 hold [3,0,1].
                val day = pt.getOrNull(0)?.contentOrNull()?.toDoubleOrNull()?.toLong() ?: return@forEach
                val count = pt.getOrNull(1)?.contentOrNull()?.toDoubleOrNull()?.toLong() ?: 0L
                rowsByDay.getOrPut(day) { LongArray(3) }[col] += count
            }
        }
        // Rows are sorted ascending by day, whatever order the series gave them in.
        val monthlyStats = if (intervals == null) emptyList() else rowsByDay.entries.sortedBy { it.key }
            .map { (day, v) -> DayStat(day, v[0], v[1], v[2]) }

        // numberId falls back to the id that was requested. The stats totals stay as strings,
        // defaulting to "0", for formatStat.
        return PhoneConfigDetail(
            numberId = detail.strOrNull("numberId") ?: defaultNumberId,
            displayName = detail.strOrNull("displayName").orEmpty(),
            number = detail.strOrNull("number").orEmpty(),
            countryCode = detail.strOrNull("country_code").orEmpty(),
            country = detail.strOrNull("country").orEmpty().lowercase(Locale.ROOT),
            cost = detail.strOrNull("cost").orEmpty(),
            isIncomingEnabled = detail.strOrNull("isIncomingEnabled") == "true",
            isOutgoingEnabled = detail.strOrNull("isOutgoingEnabled") == "true",
            numberStatus = detail.int("numberStatus") ?: 1,
            comments = detail.strOrNull("comments").orEmpty(),
            allowNumberEdit = detail.strOrNull("allowNumberEdit") == "true",
            callRoute = callRoute,
            isAgentRoute = isAgentRoute,
            agentName = incoming.obj("agent")?.strOrNull("agentName")?.takeIf { it.isNotBlank() },
            incomingRoute = incomingRoute,
            incomingRecording = incoming.recording(),
            bhProfileName = bhProfileName,
            agentsOut = agentsOut,
            outgoingRecording = outgoing.recording(),
            callbrandName = outgoing.strOrNull("callbrandName")?.takeIf { it.isNotBlank() },
            totalCredits = stats.strOrNull("total_credits") ?: "0",
            totalBillMin = stats.strOrNull("total_billmin") ?: "0",
            totalLogs = stats.strOrNull("total_logs") ?: "0",
            monthlyStats = monthlyStats,
        )
    }

    /** incoming/outgoing `callrecord` = recording name (none when the id is "-1"); the always flag is `details.recordingType`. */
    fun JsonObject.recording(): RecordingProfile? {
        // No callrecord object, no id, or the id "-1" all mean no recording. The always flag is
        // false when details is missing.
        val rec = obj("callrecord") ?: return null
        val id = rec.strOrNull("id") ?: return null
        if (id == "-1") return null
        val type = rec.obj("details")?.let { it.strOrNull("recordingType").orEmpty() }
        return RecordingProfile(rec.strOrNull("name").orEmpty(), type == "always")
    }

    // ── calls ─────────────────────────────────────────────────

    private const val BASE = "/rest/json/zv/"

    /**
     * Page [page] (1-based) of the org's numbers with the status of [tab] (1 active, 2 inactive,
     * 3 pending), matching [query], in the country with the phone code [phoneCode] (all when empty).
     */
    suspend fun getPhoneConfig(tab: Int, page: Int, query: String, phoneCode: String): PhoneConfigPage =
        parseListResponse(RestCall.call("GET", ReqParam("api/callconfig", null, BASE, mapOf(
            "status" to "$tab", "page" to "$page", "searchStr" to query, "countryCode" to phoneCode))))

    /** The number's configuration, routing and call stats. */
    fun fetchDetails(numberId: String): Promise<PhoneConfigDetail?, Throwable> = Promise.create {
        // The requested id is also passed as the fallback numberId for the parsed detail.
        parseDetailResponse(RestCall.call("GET", ReqParam("api/numberconfig/detailedConfig", null, BASE, mapOf("id" to numberId))), numberId)
    }

    /** Marks the number as the agent's favourite, or clears it. */
    suspend fun updateFavourite(numberId: String, favourite: Boolean) {
        // This overload identifies the number by numberId.
        favourite(mapOf("numberId" to numberId, "isFavourite" to "$favourite"))
    }

    /**
     * Identifies the number by numberMapId instead. resolve receives the new flag value, and
     * reject receives whatever the request or the status check threw.
     */
    fun togglePhoneConfigFavourite(item: PhoneConfigItem, favourite: Boolean, resolve: (Any?) -> Unit, reject: (Any?) -> Unit) {
        Promise.create { favourite(mapOf("numberMapId" to item.numberMapId, "isFavourite" to "$favourite")) }
            .then { resolve(favourite) }.catch_ { reject(it) }
    }

    private suspend fun favourite(params: Map<String, String>) {
        val root = json.parseToJsonElement(RestCall.call("POST",
            ReqParam("api/agent/favouritenumber", "application/x-www-form-urlencoded", BASE, params))) as JsonObject
        // Anything other than the exact "SUCCESS", including a missing status, throws with the
        // server message.
        if (root.strOrNull("status") != "SUCCESS") throw PhoneConfigException(PhoneConfigErrorType.SERVER_MESSAGE, root.strOrNull("message"), null, 4)
    }
}
