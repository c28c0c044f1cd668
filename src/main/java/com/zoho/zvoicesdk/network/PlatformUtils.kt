/*
 * Holds process-wide state for network monitoring and app visibility: a reference count, the
 * connectivity manager and callback, and two state flows. cleanup decrements the count under a
 * lock and, once it reaches zero while monitoring is started, unregisters the callback outside the
 * lock and drops both references. Background state is written through a main-dispatcher coroutine
 * and read directly from the flow.
 */
package com.zoho.zvoicesdk.network

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import com.zoho.zvoicesdk.common.NetworkReceiver
import com.zoho.zvoicesdk.common.SimpleLock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

object PlatformUtils {
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val handler = Handler(Looper.getMainLooper())
    private val _isAppInBackground = MutableStateFlow(false)
    var refCount = 0
    /**
     * Starts true, so the network counts as available until updateNetworkAvailability writes a
     * value.
     */
    internal val _isNetworkAvailable = MutableStateFlow(true)
    var connectivityManager: ConnectivityManager? = null
    var networkCallback: NetworkReceiver? = null
    var monitoringStarted = false
    
    // Synchronization lock for lifecycle management
    private val lifecycleLock = SimpleLock()

    fun cleanup() {
        // Synchronized check and decrement
        val shouldCleanup = synchronized(lifecycleLock.lock) {
            // refCount never drops below zero, so a surplus cleanup call leaves it at zero.
            if (refCount > 0) refCount--
            if (refCount == 0 && monitoringStarted) {
                // Clearing the flag inside the lock lets only one caller unregister: a later call
                // at zero sees monitoringStarted false and returns.
                monitoringStarted = false
                true
            } else {
                false
            }
        }
        
        // Perform cleanup outside synchronized block to avoid nested locks
        if (!shouldCleanup) return
        
        try {
            networkCallback?.let { callback ->
                try {
                    connectivityManager?.unregisterNetworkCallback(callback)
                } catch (e: Exception) {
                    println("Error unregistering network callback: ${e.message}")
                }
            }
        } catch (e: Exception) {
            println("Error during network cleanup: ${e.message}")
        }
        // Cleanup references regardless of unregister success
        networkCallback = null
        // Both references are dropped even when unregistering threw.
        connectivityManager = null
    }

    fun isAppInBackground(): Boolean {
        return try {
            _isAppInBackground.value
        } catch (e: Exception) {
            println("Error checking app background state: ${e.message}")
            false
        }
    }

    fun updateBackgroundState(isInBackground: Boolean) {
        try {
            // The write runs later on the main thread, so an isAppInBackground call made right
            // after can still return the previous value.
            scope.launch {
                _isAppInBackground.value = isInBackground
                println("App background state updated: $isInBackground")
            }
        } catch (e: Exception) {
            println("Error launching app background state update: ${e.message}")
        }
    }

}
