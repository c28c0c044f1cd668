package com.zoho.apptics.core.engage

/**
 * What the lifecycle dispatcher, the crash listener, the sync manager and the modules ask of engagements.
 */
interface EngagementManager {
    /**
     * SyncManagerImpl.syncStats calls this before it syncs crashes, non-fatals and logs.
     */
    suspend fun flush()

    suspend fun processInMemEngagements()

    fun processEngagement(engagement: AppticsEngagement)
}
