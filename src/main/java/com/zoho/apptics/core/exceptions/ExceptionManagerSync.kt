/*
 * Gates crash and non-fatal syncing. Each entry point returns early if error tracking is disabled
 * or its own mutex is already held, logging only when debug logging is on. Otherwise it runs the
 * batch sync while holding that mutex. Crash and non-fatal syncs use separate mutexes, so one kind
 * never blocks the other.
 */
package com.zoho.apptics.core.exceptions

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import kotlinx.coroutines.sync.withLock

internal suspend fun ExceptionManagerImpl.syncCrash() {
    // A false status ends the sync before the mutex is checked or taken.
    if (!AppticsModule.errorTrackingStatus) {
        val message =
            "AppticsCrashTracker - The pricing tag is: ${AppticsModule.errorTrackingStatus}."
        if (AppticsModule.showLogState) Log.d("Apptics Debug", message, null)
        return
    }
    // A sync already in progress handles the pending crashes.
    if (crashSyncMutex.isLocked) {
        if (AppticsModule.showLogState) {
            Log.d("Apptics Debug", "AppticsCrashTracker - The crash sync mutex was locked.", null)
        }
        return
    }
    // The isLocked check and withLock are separate steps, so two callers can both pass the check;
    // the second then waits here and runs another batch sync.
    crashSyncMutex.withLock {
        syncCrashesByBatches()
    }
}

internal suspend fun ExceptionManagerImpl.syncNonFatal() {
    if (!AppticsModule.errorTrackingStatus) {
        val message =
            "AppticsCrashTracker - The pricing tag is: ${AppticsModule.errorTrackingStatus}."
        if (AppticsModule.showLogState) {
            Log.d("Apptics Debug", message, null)
        }
        return
    }
    // A sync already in progress handles the pending non-fatals.
    if (nonFatalSyncMutex.isLocked) {
        if (AppticsModule.showLogState) {
            Log.d("Apptics Debug", "AppticsCrashTracker - The non fatal sync mutex was locked.", null)
        }
        return
    }
    nonFatalSyncMutex.withLock {
        syncNonFatalByBatches()
    }
}
