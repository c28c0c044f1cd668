/*
 * Suspend helpers that pass sync, flush and lookup work to services in AppticsCoreGraph and keep
 * collectors running on its event flows. The object holds no state of its own; everything it
 * touches lives in the core graph.
 */
package com.zoho.apptics.common

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withTimeout

object AppticsFlushTasks {

    suspend fun syncDeviceTrackingState() {
        val context = AppticsCoreGraph.appContext
        val appticsDeviceManager = AppticsCoreGraph.appticsDeviceTrackingState
        appticsDeviceManager.syncDeviceTrackingState()
    }

    suspend fun flushEngagement() {
        val context = AppticsCoreGraph.appContext
        AppticsCoreGraph.appticsEngagementManager.flush()
    }

    suspend fun syncRemoteLogs() {
        val context = AppticsCoreGraph.appContext
        AppticsCoreGraph.remoteLogsManager.syncLogs()
    }

    /**
     * Returns null when there is no current user; otherwise returns a pair of userId and orgId,
     * either of which may itself be null.
     */
    suspend fun currentUserIds(): Pair<String?, String?>? {
        val context = AppticsCoreGraph.appContext
        val currentUser = AppticsCoreGraph.appticsUserManager.getCurrentUser()
        return if (currentUser != null) {
            Pair(currentUser.userId, currentUser.orgId)
        } else null
    }

    /**
     * collectLatest cancels the handling of an earlier event when a newer one arrives, and this
     * call suspends for as long as the event bus keeps emitting.
     */
    suspend fun collectScreenRecordingEvents() {
        AppticsCoreGraph.screenRecordingEventBus.eventBus.collectLatest { event ->
            screenRecordingCollector(screenViewName = event.screenViewName,
                event.recordMonitorId,
                event)
        }
    }

    /**
     * The debug line is written only when showLogState is set; collection then suspends the caller
     * while rate-us responses keep arriving.
     */
    suspend fun collectRateUsResponses() {
        val context = AppticsCoreGraph.appContext
        if (AppticsModule.showLogState) {
            Log.d("Apptics Debug", "AppticsRatings: Listening for Ratings configs.")
        }

        AppticsCoreGraph.appticsModuleUpdates.rateUsResponse.collectLatest {
            rateUsCollector(rateUsResponseInfo = it)
        }
    }

    /**
     * withTimeout cancels the block and throws TimeoutCancellationException if it runs longer than
     * 100 milliseconds.
     */
    suspend fun launchSyncTimerWithTimeout() {
        withTimeout(100) {
            launchSyncTimerBlock()
        }
    }

    /**
     * The same 100 millisecond limit applies around the alternate block.
     */
    suspend fun launchSyncTimerWithTimeoutAlternate() {
        withTimeout(100) {
            launchSyncTimerBlock1()
        }
    }

    /**
     * Zero and negative labels both give false.
     */
    fun labelIsPositive(label: Int): Boolean {
        return label > 0
    }
}
