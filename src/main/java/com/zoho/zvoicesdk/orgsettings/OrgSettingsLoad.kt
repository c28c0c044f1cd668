package com.zoho.zvoicesdk.orgsettings

/**
 * Organisation settings loaded together with the credit balance.
 *
 * @param isQPEnabled `true` if the queue-stats feature is enabled.
 */
data class OrgSettingsLoad(
    val settings:           OrgSettings,
    val creditBalance:      Double?,
    val isQPEnabled: Boolean
) {
    val isQueueStatsEnabled: Boolean get() = isQPEnabled
}
