package com.zoho.apptics.core.engage

/**
 * What the lifecycle dispatcher, the crash listener and the sync manager ask of engagements.
 */
interface EngagementManager {
    suspend fun flush()

    suspend fun processInMemEngagements()
}
