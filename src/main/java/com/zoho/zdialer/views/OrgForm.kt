/*
 * Holds the editable state of an org-settings screen, with each property a Compose mutable state
 * seeded once from an OrgSettings snapshot so that UI reads recompose when a field changes.
 * Numeric values are kept as text so that partial input can be typed. The companion's num and secs
 * turn that text back into integers, and secs rebuilds total seconds from minute and second pairs.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zoho.zvoicesdk.orgsettings.OrgSettings
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService

/**
 * Editable org-settings form fields, each backed by Compose state and initialized from [OrgSettings].
 */
class OrgForm(settings: OrgSettings) {

    var mandateTech by mutableStateOf(settings.mandateTechnicianHierarchy)
    var notifySms by mutableStateOf(settings.notifyIncomingSMS)

    /**
     * autoDelete is true exactly when retentionDays is present. A missing value leaves retention
     * as empty text.
     */
    var autoDelete by mutableStateOf(settings.retentionDays != null)
    var retention by mutableStateOf(settings.retentionDays?.toString().orEmpty())

    /* Non-positive thresholds are shown as empty fields */
    var credit1 by mutableStateOf(settings.creditThresholds.getOrNull(0)?.takeIf { it > 0 }?.toString().orEmpty())
    /**
     * Only indexes 0 to 2 are read, so a shorter list leaves the missing fields empty. For
     * example, [500] gives credit2 and credit3 as "".
     */
    var credit2 by mutableStateOf(settings.creditThresholds.getOrNull(1)?.takeIf { it > 0 }?.toString().orEmpty())
    var credit3 by mutableStateOf(settings.creditThresholds.getOrNull(2)?.takeIf { it > 0 }?.toString().orEmpty())
    /**
     * Mirrors whether autoRenewalCredits is present, the same way autoDelete does for retention.
     */
    var autoRenewal by mutableStateOf(settings.autoRenewalCredits != null)
    var renewalAmount by mutableStateOf(settings.autoRenewalCredits?.toString().orEmpty())

    var callsOnlyWhenAvailable by mutableStateOf(settings.allowCallsOnlyWhenAvailable)
    var callsWhenOnCall by mutableStateOf(settings.allowCallsWhenOnCallOrWrappingUp)
    var userOverride by mutableStateOf(settings.allowUserOverride)

    /* Call Queue Stats (durations in minutes + seconds) */
    var talkMin by mutableStateOf((settings.queueStats?.talkTime ?: 0).div(60).toString())
    /**
     * Example: talkTime 125 splits into talkMin "2" and talkSec "5". A missing queueStats yields
     * "0" for both fields.
     */
    var talkSec by mutableStateOf((settings.queueStats?.talkTime ?: 0).rem(60).toString())
    var waitMin by mutableStateOf((settings.queueStats?.waitTime ?: 0).div(60).toString())
    var waitSec by mutableStateOf((settings.queueStats?.waitTime ?: 0).rem(60).toString())
    var holdMin by mutableStateOf((settings.queueStats?.holdTime ?: 0).div(60).toString())
    var holdSec by mutableStateOf((settings.queueStats?.holdTime ?: 0).rem(60).toString())
    var abandonMin by mutableStateOf((settings.queueStats?.shortAbandonedTime ?: 0).div(60).toString())
    var abandonSec by mutableStateOf((settings.queueStats?.shortAbandonedTime ?: 0).rem(60).toString())
    /**
     * Without queueStats, peak falls back to the first entry of PEAK_HOUR_VALUES.
     */
    var peak by mutableStateOf(settings.queueStats?.peakHourThreshold ?: OrgSettingsService.PEAK_HOUR_VALUES[0])
    var onDemand by mutableStateOf(settings.queueStats?.supervisorOnDemand ?: false)

    /**
     * Example: secs(" 1 ", "30") gives 90 because num trims the text, and secs("2", "x") gives
     * 120.
     */
    companion object {
        /** Parses a trimmed field value, or null if it is not an integer. */
        @JvmStatic
        fun num(value: String): Int? = value.trim().toIntOrNull()

        /** Combines minute and second fields into total seconds; unparsable parts count as 0. */
        @JvmStatic
        fun secs(min: String, sec: String): Int = (num(min) ?: 0) * 60 + (num(sec) ?: 0)
    }
}
