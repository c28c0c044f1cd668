package com.zoho.zvoicesdk.orgsettings

/**
 * Nullable fields keep a missing value distinct from zero; creditThresholds holds untyped
 * elements.
 */
internal data class OrgSettings(
    val mandateTechnicianHierarchy: Boolean,
    val notifyIncomingSMS: Boolean,
    val retentionDays: Int?,
    val creditThresholds: List<*>,
    val autoRenewalCredits: Int?,
    val allowCallsOnlyWhenAvailable: Boolean,
    val allowCallsWhenOnCallOrWrappingUp: Boolean,
    val allowUserOverride: Boolean,
    val queueStats: QueueStatsConfig?
)
