package com.zoho.zvoicesdk.orgsettings

import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService.contentOrNull
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService.str
import kotlinx.serialization.json.JsonObject

/**
 * Completion callbacks of the org-settings load. With [SUBSCRIPTION_CLASS_ID]
 * the argument is the API response, whose `subscription` member supplies the
 * credit balance and the QP flag; any other id handles a failure and reports
 * no balance. The QP verdict is false unless [gate] is true; then [preset]
 * wins, then the response's `isQPEnabled`, defaulting to true.
 */
internal class SubscriptionLoadCallback(
    private val callback: (OrgSettingsLoad?) -> Unit,
    private val settings: OrgSettings,
    private val gate: Boolean?,
    private val preset: Boolean?,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            SUBSCRIPTION_CLASS_ID -> {
                // Any other argument type throws ClassCastException here; this id expects an
                // APIResponse.
                val response = p1 as APIResponse
                // An unparseable body or a missing subscription still calls back with the
                // settings, with a null balance and no response QP flag.
                val subscription = try {
                    (OrgSettingsService.json.parseToJsonElement(response.data) as JsonObject)["subscription"]
                        as? JsonObject
                } catch (e: Throwable) {
                    null
                }
                // toBooleanStrictOrNull accepts only "true" or "false", so "1" or "TRUE" counts as
                // absent and falls back to true.
                val isQP = subscription?.get("isQPEnabled")?.contentOrNull()?.toBooleanStrictOrNull()
                val credits = subscription?.str("credit")?.toDoubleOrNull()
                callback(
                    OrgSettingsLoad(
                        settings = settings,
                        creditBalance = credits,
                        isQPEnabled = when {
                            // Anything but an explicit true, including null, turns QP off whatever
                            // the response says.
                            gate != true -> false
                            // A non-null preset overrides the response value.
                            preset != null -> preset
                            else -> isQP ?: true
                        },
                    ),
                )
            }

            else -> {
                callback(
                    OrgSettingsLoad(
                        settings = settings,
                        creditBalance = null,
                        isQPEnabled = when {
                            // Same ordering as the success path, minus the response flag, so QP
                            // defaults to true when gate is true and there is no preset.
                            gate != true -> false
                            else -> preset ?: true
                        },
                    ),
                )
            }
        }
    }

    companion object {
        const val SUBSCRIPTION_CLASS_ID: Int = 0
    }
}
