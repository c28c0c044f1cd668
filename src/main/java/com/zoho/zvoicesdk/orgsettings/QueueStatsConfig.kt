package com.zoho.zvoicesdk.orgsettings

/**
 * Queue Statistics integer values. Values are stored as given, with no range check, so negative
 * or zero values are allowed here.
 */
data class QueueStatsConfig(
    val talkTime: Int,
    val waitTime: Int,
    val holdTime: Int,
    val shortAbandonedTime: Int,
    val peakHourThreshold: Int,
    val supervisorOnDemand: Boolean,
) {
    /**
     * The fifth argument is stored in peakHourThreshold exactly as passed, with no mapping from
     * index to threshold.
     */
    companion object {
        /** The config as the org-settings screen's save action builds it. */
        operator fun invoke(talkTime: Int, waitTime: Int, holdTime: Int, shortAbandonedTime: Int, peakHourIndex: Int, onDemand: Boolean) =
            QueueStatsConfig(talkTime, waitTime, holdTime, shortAbandonedTime, peakHourIndex, onDemand)
    }
}
