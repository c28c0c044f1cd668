package com.zoho.zvoicesdk.orgsettings

/**
 * Organisation settings loaded together with the credit balance.
 *
 * @param isQueueStatsEnabled `true` if the queue-stats feature is enabled.
 */
internal data class OrgSettingsLoad(
    val settings:           OrgSettings,
    val creditBalance:      Double?,
    val isQueueStatsEnabled: Boolean
)
