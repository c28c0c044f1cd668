package com.zoho.zvoicesdk.orgsettings

/**
 * Nullable fields keep a missing value distinct from zero; creditThresholds holds the three
 * low-credit thresholds.
 */
internal data class OrgSettings(
    val mandateTechnicianHierarchy: Boolean,
    val notifyIncomingSMS: Boolean,
    val retentionDays: Int?,
    val creditThresholds: List<Int>,
    val autoRenewalCredits: Int?,
    val allowCallsOnlyWhenAvailable: Boolean,
    val allowCallsWhenOnCallOrWrappingUp: Boolean,
    val allowUserOverride: Boolean,
    val queueStats: QueueStatsConfig?
)
