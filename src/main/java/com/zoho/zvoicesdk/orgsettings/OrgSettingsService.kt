package com.zoho.zvoicesdk.orgsettings

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.RestCall
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.zoho.zvoicesdk.model.VoiceProfile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Helpers for the organization-settings API: the shared [json] parser, the
 * lenient value readers and the `orgSettings` ↔ [OrgSettings] mapping.
 * A key present with a JSON null or the literal `"null"` is treated as
 * absent (see [contentOrNull]).
 */
internal object OrgSettingsService {

    /** Accepted peak-hour thresholds; the first entry is the fallback. */
    val PEAK_HOUR_VALUES = listOf(2, 3, 4)

    fun profile(): VoiceProfile? =
        ZohoVoiceSDK.instance?.getVoiceProfileOrNull()

    val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * Content of a primitive, or null for non-primitives, JSON null and the
     * literal `"null"`.
     */
    fun JsonElement.contentOrNull(): String? = when {
        // JsonNull is itself a JsonPrimitive, so it needs its own check here.
        this !is JsonPrimitive || this is JsonNull -> null
        content == "null" -> null
        else -> content
    }

    fun JsonObject.str(key: String): String = get(key)?.contentOrNull() ?: ""

    fun JsonObject.int(key: String): Int {
        // Parsed as a double first so "30.0" reads as 30; the fraction is truncated, so "2.9"
        // becomes 2. Missing or non-numeric values give 0.
        return str(key).toDoubleOrNull()?.toInt() ?: 0
    }

    /**
     * Maps the `orgSettings` payload onto [OrgSettings]. Throws
     * [OrgSettingsException] when the status is not SUCCESS or the settings
     * object is missing.
     */
    @Throws(OrgSettingsException::class)
    internal fun parseSettings(content: String): OrgSettings {
        // A non-object root fails this cast with ClassCastException, not OrgSettingsException;
        // malformed JSON throws from the parser.
        val root = json.parseToJsonElement(content) as JsonObject
        val org = root["orgSettings"] as? JsonObject
        // An error message that is blank or missing is passed on as null rather than as an empty
        // string.
        if (root.str("status") != "SUCCESS" || org == null) {
            throw OrgSettingsException(root.str("message").ifBlank { null }, null)
        }

        // The snake_case key wins when both are present; a non-array value yields no thresholds,
        // which then fall back to [0, 0, 0].
        val creditMailRaw = (org["custom_credit_config"] ?: org["customCreditMail"]) as? JsonArray
        val creditThresholds = creditMailRaw
            ?.mapNotNull { it.contentOrNull()?.toDoubleOrNull()?.toInt() } ?: emptyList()
        val retentionRaw = org.str("retentionPeriod").toDoubleOrNull()?.toInt()
        val autoCreditObj = org["credit_autorenewal"] as? JsonObject
        val autoRenewalCredits =
            autoCreditObj?.let { it.str("topupCredit").toDoubleOrNull()?.toInt() }
        val agentStatusObj = org["orgAgentStatusConfigForCalls"] as? JsonObject
        val queueDashboardObj = org["queue_dashboard"] as? JsonObject

        return OrgSettings(
            mandateTechnicianHierarchy = org.str("technician_hierarchy") == "true" ||
                org.str("mandateTechnicianHierarchy") == "true",
            notifyIncomingSMS = org.str("notify_mobile_sms") == "true" ||
                org.str("notifyIncomingSMS") == "true",
            retentionDays = retentionRaw?.takeIf { it != -1 && it > 0 },
            creditThresholds = creditThresholds.takeIf { it.size == 3 } ?: listOf(0, 0, 0),
            autoRenewalCredits = autoRenewalCredits?.takeIf { it > 0 },
            allowCallsOnlyWhenAvailable =
                agentStatusObj?.str("allowCallsOnlyWhenAvailable") == "true",
            allowCallsWhenOnCallOrWrappingUp =
                agentStatusObj?.str("allowCallsWhenOnCallOrWrappingUp") == "true",
            allowUserOverride =
                agentStatusObj?.str("allowOverrideAgentStatusAllCalls") == "true",
            queueStats = queueDashboardObj?.let {
                val peakHourThreshold = it.int("peakHourThreshold")
                QueueStatsConfig(
                    talkTime = it.int("talkTime"),
                    waitTime = it.int("waitTime"),
                    holdTime = it.int("holdTime"),
                    shortAbandonedTime = it.int("shortAbandonedTime"),
                    peakHourThreshold = if (peakHourThreshold in PEAK_HOUR_VALUES) peakHourThreshold else PEAK_HOUR_VALUES[0],
                    supervisorOnDemand = it.str("supervisorOnDemand") == "true",
                )
            },
        )
    }

    /**
     * Loads the org's settings, then its subscription for the credit balance and the queue-stats
     * flag (allowed by the profile's queue dashboard); a failed subscription load gives no balance.
     */
    fun load(): Promise<OrgSettingsLoad, Throwable> = Promise.create {
        val settings = parseSettings(RestCall.call("GET", ReqParam("orgSettings", null, "/rest/json/zv/")))
        val gate = profile()?.queue_dashboard_allowed
        suspendCancellableCoroutine<OrgSettingsLoad> { cont ->
            val done: (OrgSettingsLoad?) -> Unit = { if (it != null && cont.isActive) cont.resume(it) }
            Request(ReqParam("org/subscription", null, "/rest/json/zv/")).request("GET")
                .then(SubscriptionLoadCallback(done, settings, gate, null, SubscriptionLoadCallback.SUBSCRIPTION_CLASS_ID))
                .catch_(SubscriptionLoadCallback(done, settings, gate, null, 1))
        }
    }
}
