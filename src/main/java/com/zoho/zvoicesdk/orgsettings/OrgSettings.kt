package com.zoho.zvoicesdk.orgsettings

/**
 * Nullable fields keep a missing value distinct from zero; creditThresholds holds the three
 * low-credit thresholds.
 */
data class OrgSettings(
    val mandateTechnicianHierarchy: Boolean,
    val notifyIncomingSMS: Boolean,
    val retentionDays: Int?,
    val creditThresholds: List<Int>,
    val autoRenewalCredits: Int?,
    val allowCallsOnlyWhenAvailable: Boolean,
    val allowCallsWhenOnCallOrWrappingUp: Boolean,
    val allowUserOverride: Boolean,
    val queueStats: QueueStatsConfig?
) {
    companion object {
        /** The settings as the org-settings screen's save action builds them (its own names for the fields). */
        operator fun invoke(mandateTech: Boolean, notifySupervisor: Boolean, retentionDays: Int?, creditLevels: List<Int>,
                            autoRenewalCredits: Int?, callsOnlyWhenAgentsAvailable: Boolean, callsWhenOnCall: Boolean,
                            allowUserOverride: Boolean, queueStats: QueueStatsConfig?) =
            OrgSettings(mandateTech, notifySupervisor, retentionDays, creditLevels, autoRenewalCredits,
                callsOnlyWhenAgentsAvailable, callsWhenOnCall, allowUserOverride, queueStats)
    }
}
