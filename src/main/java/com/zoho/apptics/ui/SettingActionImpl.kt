package com.zoho.apptics.ui

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** What the settings screen does to the SDK: reads and sets its tracking state, and the remote logger. */
class SettingActionImpl {

    fun getTrackingState(): Int = AppticsCoreGraph.appticsDeviceTrackingState.getCurrentTrackingState()

    /** Stores the state and sends it to the server with the device. */
    fun setTrackingState(state: Int) {
        val trackingState = AppticsCoreGraph.appticsDeviceTrackingState
        // Stored before the sync starts. The sync runs in the background and is not awaited.
        trackingState.setCurrentTrackingState(state)
        CoroutineScope(Dispatchers.IO).launch { trackingState.syncDeviceTrackingState() }
    }

    /**
     * The logger counts as available only when its module has an id.
     */
    fun isRemoteLoggerAvailable(): Boolean = AppticsModule.getModuleId(AppticsModule.Modules.LOGGER) != null

    /**
     * Reads as off until a value has been stored.
     */
    fun isRemoteLoggerEnabled(): Boolean = AppticsCoreGraph.corePreference.getBoolean(REMOTE_LOGGER_KEY, false)

    fun setRemoteLoggerEnabled(enabled: Boolean) {
        AppticsCoreGraph.corePreference.edit().putBoolean(REMOTE_LOGGER_KEY, enabled).apply()
    }

    private companion object {
        const val REMOTE_LOGGER_KEY = "remote_logger_status"
    }
}
