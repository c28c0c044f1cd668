/*
 * Keeps the device's tracking state as an int in SharedPreferences, with a flag marking a change
 * that has not yet been sent. setCurrentTrackingState writes both values and notifies the
 * listener. syncDeviceTrackingState later runs syncTrackingStateJob on the IO dispatcher while the
 * flag is set and the device is connected, and resetTrackingDirtyProperty clears the flag. A mutex
 * keeps syncs from overlapping.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.pns.NotificationServiceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppticsDeviceTrackingStateImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDB : AppticsDBWrapperImpl
) {

    companion object {}

    private val syncStateMutex: Mutex = Mutex()

    var listener : NotificationServiceManager? = null

    /**
     * -2 is returned when nothing has been stored; it matches neither enabled check, so both
     * report false.
     */
    fun getCurrentTrackingState():Int = preferences.getInt("deviceTrackingStatus", -2)
    val currentTrackingState: Int @JvmName("currentTrackingStateValue") get() = getCurrentTrackingState()

    /** The server has the current state: nothing left to send. */
    fun resetTrackingDirtyProperty() {
        preferences.edit().putBoolean("isTrackingStatusDirty", false).apply()
    }
    /**
     * States 1 and 4 enable both kinds of tracking, 3 and 6 enable only crash, and 2 and 5 enable
     * only usage.
     */
    fun isCrashTrackingEnabled() = getCurrentTrackingState().let {
        it == 4 || it == 1 || it == 6 || it == 3
    }
    fun isUsageTrackingEnabled() = getCurrentTrackingState().let {
        it == 4 || it == 1 || it == 5 || it == 2
    }
    fun setCurrentTrackingState(trackingState: Int){
        // The stored value is compared with the requested state, not the mapped one. So under
        // anonymity type 0, asking for 4 while 1 is stored still rewrites 1, sets the dirty flag
        // and notifies the listener.
        if(preferences.getInt("deviceTrackingStatus", -2) != trackingState){
            var modifiedState = trackingState
            // With anonymity type 0, states 4, 5 and 6 are stored as 1, 2 and 3.
            if(AppticsModule.anonymityType == 0)
                when(trackingState){
                    4 -> modifiedState = 1
                    5 -> modifiedState = 2
                    6 -> modifiedState = 3
                }
            preferences.edit().putInt("deviceTrackingStatus",modifiedState).apply()
            preferences.edit().putBoolean("isTrackingStatusDirty",true).apply()
            listener?.onStateChange()
        }
    }

    suspend fun syncDeviceTrackingState() {
        // A call made while a sync is running returns at once instead of waiting its turn.
        if(syncStateMutex.isLocked)
            return
        syncStateMutex.withLock {
            // This method does not clear the dirty flag; only resetTrackingDirtyProperty does.
            if(preferences.getBoolean("isTrackingStatusDirty", false) && isConnected(context))
                withContext(Dispatchers.IO) {
                    syncTrackingStateJob(this@AppticsDeviceTrackingStateImpl)
                }
        }
    }
}
