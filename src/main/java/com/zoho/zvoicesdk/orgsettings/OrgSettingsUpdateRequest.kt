package com.zoho.zvoicesdk.orgsettings

import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Builds the org-settings update body from [settings] and sends it as a PUT.
 * Technician hierarchy, credit thresholds and the agent-status flags are
 * always sent; SMS notification, retention, queue dashboard and auto credit
 * only when their flag is set. Disabling auto credit is sent only when
 * [previous] had it enabled.
 */
internal class OrgSettingsUpdateRequest(
    private val settings: OrgSettings,
    private val includeSms: Boolean,
    private val includeRetention: Boolean,
    private val includeQueue: Boolean,
    private val includeAutoCredit: Boolean,
    private val previous: OrgSettings,
) : ((APIResponse) -> Unit, (Throwable) -> Unit) -> Unit {
    override fun invoke(success: (APIResponse) -> Unit, error: (Throwable) -> Unit) {
        val body = buildJsonObject {
            put("mandateTechnicianHierarchy", settings.mandateTechnicianHierarchy)
            if (includeSms) put("notifyIncomingSMS", settings.notifyIncomingSMS)
            // -1 is sent when retention is null; parseSettings reads -1 back as null, so an
            // unlimited retention round-trips.
            if (includeRetention) put("retentionPeriod", settings.retentionDays ?: -1)
            // All thresholds are sent as they stand; when parsing found fewer or more than three,
            // this is the [0, 0, 0] fallback.
            putJsonArray("customCreditMail") {
                settings.creditThresholds.forEach { add(JsonPrimitive(it)) }
            }
            putJsonObject("orgAgentStatusConfigForCalls") {
                put("allowCallsOnlyWhenAvailable", settings.allowCallsOnlyWhenAvailable)
                put("allowCallsWhenOnCallOrWrappingUp", settings.allowCallsWhenOnCallOrWrappingUp)
                put("allowOverrideAgentStatusAllCalls", settings.allowUserOverride)
            }
            // Queue dashboard config, only when requested and present.
            if (includeQueue) {
                // With a null queueStats nothing is sent, even when includeQueue is true.
                settings.queueStats?.let { qs ->
                    putJsonObject("queueDashboardConfig") {
                        put("talkTime", qs.talkTime)
                        put("waitTime", qs.waitTime)
                        put("holdTime", qs.holdTime)
                        put("shortAbandonedTime", qs.shortAbandonedTime)
                        put("peakHourThreshold", qs.peakHourThreshold)
                        put("supervisorOnDemand", qs.supervisorOnDemand)
                    }
                }
            }
            // Auto credit: enable with the top-up amount, or disable if it was enabled before.
            if (includeAutoCredit) {
                val credits = settings.autoRenewalCredits
                if (credits != null) {
                    put("autoCreditEnabled", true)
                    putJsonObject("autoCredit") {
                        put("topupCredit", credits)
                        // The top-up limit is always 3, whatever the settings hold.
                        put("topupLimit", 3)
                    }
                } else if (previous.autoRenewalCredits != null) {
                    put("autoCreditEnabled", false)
                }
            }
        }.toString()

        // The JSON body goes into the form-encoded "data" field, not into a raw JSON request body.
        val request = Request(
            ReqParam(
                "orgSettings",
                "application/x-www-form-urlencoded",
                "/rest/json/zv/",
                mutableMapOf("data" to body),
            ),
        )
        // Both callbacks run from the promise chain; invoke returns before the request completes.
        request.request("PUT")
            .then { response -> success(response) }
            .catch { error(it) }
    }
}

/** The update request under the name its view-side caller (OrgSettingsViewSave) gives it. */
internal typealias OrgSettingsServiceLambda6 = OrgSettingsUpdateRequest
