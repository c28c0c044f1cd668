package com.zoho.apptics.core.sync

import android.content.SharedPreferences
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.exceptions.syncCrash
import com.zoho.apptics.core.exceptions.syncNonFatal
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl
import com.zoho.apptics.core.remotelogging.RemoteLogsManagerImpl
import com.zoho.apptics.pns.NotificationServiceManager

/**
 * Sends what the SDK holds: on launch the tracking state and the crash reports stored by the last
 * run; from the stats sync worker all stored stats (engagements, crashes, non-fatals, logs).
 */
internal class SyncManagerImpl(
    private val preference: SharedPreferences,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl,
    private val manage: ExceptionManagerImpl,
    private val engagementManager: EngagementManager,
    private val remoteLogsManager: RemoteLogsManagerImpl,
    private val appticsModuleUpdates: AppticsModuleUpdatesImpl,
    private val appticsPushCapture: NotificationServiceManager
) {

    suspend fun syncDeviceInfo() {
        // The tracking state is sent before the crash reports of the last run.
        appticsDeviceTrackingState.syncDeviceTrackingState()
        manage.syncCrash()
    }

    suspend fun syncStats() {
        // The steps run one after another, so an exception in one skips all the steps after it.
        engagementManager.flush()
        manage.syncCrash()
        manage.syncNonFatal()
        remoteLogsManager.syncLogs()
    }
}
