package com.zoho.zvoicesdk.numbers

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.RestCall
import com.zoho.zvoicesdk.network.ReqParam
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import com.zoho.zvoicesdk.model.VoiceProfile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The numbers calls use the calling service's own port: none of their own. */
internal val kPortNumber: Any? = null

/** The SDK's lenient JSON reading. */
internal fun JsonBuilder.zohoVoiceSdkJsonBuilder() { ignoreUnknownKeys = true; isLenient = true }

/**
 * Internal service for phone-number purchase operations.
 */
internal object NumberPurchaseService {

    private val json = Json { zohoVoiceSdkJsonBuilder() }

    // ── Helpers ────────────────────────────────────────────────────────────────

    fun parse(s: String): JsonObject = json.parseToJsonElement(s) as JsonObject

    /** Returns the primitive's content, or null when missing, not a primitive, JSON null or the text "null". */
    fun strOrNull(obj: JsonObject, key: String): String? =
        (obj[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.takeIf { it != "null" }

    /**
     * Only exact "true" or "false" parse; anything else, including "1" or "yes", reads as false.
     */
    fun bool(obj: JsonObject, key: String): Boolean =
        strOrNull(obj, key)?.toBooleanStrictOrNull() ?: false

    /**
     * Read on every call, so the helpers follow a profile loaded or cleared after this object is
     * created.
     */
    fun profile(): VoiceProfile? = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()

    // ── DC / Unlimited-plan helpers ────────────────────────────────────────────

    /** Returns true when the user's home datacenter is India. */
    fun isIndiaDC(): Boolean =
        profile()?.homeDC == "IN"

    /**
     * packId 1 requires noOfUsers > 1; any other packId in 0..11 is allowed.
     */
    fun isUnlimitedAllowed(): Boolean {
        // With no SDK instance, profile or subscription, Unlimited is never allowed.
        val sub = profile()?.subscription ?: return false
        return when (sub.packId) {
            // Checked before the range branch, because 1 also falls in 0..11 and would otherwise
            // always pass.
            1    -> sub.noOfUsers > 1
            in 0..11 -> true
            else -> false
        }
    }

    /** Countries eligible for the Unlimited plan. */
    val UNLIMITED_COUNTRIES = listOf("", "us", "ca", "au")

    /**
     * Number type options offered for the given agent country.
     *
     * - India home DC → Toll-Free, Landline, Mobile (only these three).
     * - EU home DC → Local, Toll-Free.
     * - Other DCs → Local, Toll-Free, Personal, + Unlimited for US/CA/AU agents when allowed.
     */
    fun requestTypeOptions(agentCountry: String): List<String> {
        // India home DC returns early, so Personal and Unlimited are never offered there, whatever
        // the agent country.
        if (isIndiaDC()) return listOf("Toll-Free", "Landline", "Mobile")
        val list = mutableListOf("Local", "Toll-Free")
        val homeDC = profile()?.homeDC ?: ""
        // A missing profile gives an empty homeDC, which counts as a non-EU DC and keeps Personal
        // in the list.
        if (homeDC != "EU") {
            list.add("Personal")
            if (isUnlimitedAllowed() &&
                agentCountry.lowercase() in listOf("us", "ca", "au")
            ) list.add("Unlimited")
        }
        return list
    }

    // ── Mapping ────────────────────────────────────────────────────────────────

    private fun toAvailableNumber(obj: JsonObject): AvailableNumber? {
        // Entries without a numberId are dropped, so every mapped number has a non-empty id.
        val numberId = strOrNull(obj, "numberId").orEmpty()
        if (numberId.isEmpty()) return null
        return AvailableNumber(
            numberId,
            strOrNull(obj, "number").orEmpty(),
            strOrNull(obj, "country_code").orEmpty(),
            strOrNull(obj, "country").orEmpty().lowercase(),
            strOrNull(obj, "numberType").orEmpty(),
            strOrNull(obj, "cost").orEmpty(),
            bool(obj, "isDeletedNumber"),
            strOrNull(obj, "deletedTime")?.toLongOrNull() ?: 0L
        )
    }

    // ── Calls ──────────────────────────────────────────────────────────────────

    /** A SUCCESS reply's object; any other status throws with the server's message. */
    private suspend fun ok(param: ReqParam): JsonObject {
        val root = parse(RestCall.call("GET", param))
        if (strOrNull(root, "status") != "SUCCESS") {
            throw NumberPurchaseException(NumberErrorType.SERVER_MESSAGE, strOrNull(root, "message"), null, 4)
        }
        return root
    }

    /** Page [page] of the numbers for sale of [numberType] in [country], starting with [prefix] and containing [search]. */
    fun searchNumbers(page: Int, numberType: String, prefix: String, country: String, search: String): Promise<List<AvailableNumber>, Throwable> =
        Promise.create {
            val root = ok(ReqParam("api/number/search", kPort = kPortNumber, kQueryParams = mapOf("page" to "$page",
                "numberType" to numberType, "prefix" to prefix, "country" to country, "searchStr" to search)))
            (root["numbers"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonObject)?.let(::toAvailableNumber) }
        }

    /** The agents a number of [numberType] can be assigned to, matching [search]. */
    fun listAgents(numberType: String, search: String): Promise<List<NumberAgent>, Throwable> = Promise.create {
        val root = ok(ReqParam("api/agentList", kPort = kPortNumber, kQueryParams = mapOf("from" to "0", "offset" to "25",
            "searchKey" to search, "numberType" to numberType)))
        (root["agentList"] as? JsonArray).orEmpty().mapNotNull { el ->
            val a = el as? JsonObject ?: return@mapNotNull null
            val id = strOrNull(a, "id").orEmpty()
            if (id.isEmpty()) null else NumberAgent(id, strOrNull(a, "name").orEmpty(), strOrNull(a, "emailid").orEmpty())
        }
    }

}
