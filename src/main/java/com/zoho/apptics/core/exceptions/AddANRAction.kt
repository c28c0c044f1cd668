/*
 * Builds and inserts one ANR row. It returns the row with its new database id, or null when
 * tracking is off, the version is archived, no device row exists or the insert yields nothing.
 * Device and user rows come from the managers' cached ids, with a lookup as fallback.
 */
package com.zoho.apptics.core.exceptions

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.safeDbCall
import org.json.JSONObject

internal class AddANRAction(
    private val impl: ANRManagerImpl,
    private val timestamp: Long, private val anrStatsJSONObject: JSONObject
) {
    suspend operator fun invoke(): ANRStats? {
        val appticsUserManager = impl.appticsUserManager
        val deviceManager = impl.appticsDeviceManager

        val appticsDeviceTrackingState = impl.appticsDeviceTrackingState
        // If any one of these three switches is off, the ANR is dropped before anything is stored.
        if (appticsDeviceTrackingState.isCrashTrackingEnabled().not() ||
            AppticsModule.isCurrentVersionArchived || AppticsModule.errorTrackingStatus.not()
        ) {
            if (AppticsModule.showLogState) {
                Log.d(
                    "Apptics Debug",
                    "AppticsCrashTracker - The ANR Tracker has been disabled or app version was archived.",
                    null
                )
            }
            val logMessage =
                "AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isCrashTrackingEnabled()}, Version Archived: ${AppticsModule.isCurrentVersionArchived}, Error Tracking Status: ${AppticsModule.errorTrackingStatus}"
            if (AppticsModule.showLogState) {
                Log.d("Apptics Debug", logMessage, null)
            }
            return null
        }

        // -1 marks an unset cached id. With no device row at all, the ANR cannot be stored, so it
        // is dropped.
        val deviceRowId = deviceManager.currentDeviceRowId.takeUnless { it == -1 }
            ?: deviceManager.getCurrentDeviceInfo()?.rowId ?: return null

        // A missing user is allowed, and the row is then stored with -1.
        val userRowId = appticsUserManager.currentUserRowId.get().takeUnless { it == -1 }
            ?: appticsUserManager.getCurrentUser()?.rowId ?: -1

        // Tracking states 4 and 6 store the ANR without a user, whatever user row was found.
        val modifiedUserId = when (appticsDeviceTrackingState.getCurrentTrackingState()) {
            4, 6 -> -1
            else -> userRowId
        }

        val anrStats =
            ANRStats(deviceRowId, timestamp, modifiedUserId).apply {
                anrJson = anrStatsJSONObject.toString()
                sessionStartTime = AppticsModule.sessionStartTime
            }

        val insertedRowId =
            impl.appticsDB.safeDbCall { insertANRStats(anrStats) } ?: return null

        val logMessage =
            "AppticsCrashTracker - The ANR stats have been inserted into the database. Row ID: $insertedRowId"
        if (AppticsModule.showLogState) {
            Log.d("Apptics Debug", logMessage, null)
        }
        // The row id lets RecordANRAction send and later update exactly this row.
        anrStats.rowId = insertedRowId
        return anrStats
    }
}
