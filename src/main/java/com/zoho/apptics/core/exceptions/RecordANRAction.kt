/*
 * Handles one ANR from start to end under the manager's mutex. It inserts the ANR through addANR,
 * uploads it alone as a one-element array, then updates its row with the response. A failed upload
 * also schedules background work.
 */
package com.zoho.apptics.core.exceptions

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.safeDbCall
import org.json.JSONArray
import org.json.JSONObject

internal class RecordANRAction(
    private val impl: ANRManagerImpl,
    private val timestamp: Long,
    private val anrStatsJSONObject: JSONObject
) {
    suspend operator fun invoke() {
        val mutex = impl.anrMutex
        mutex.lock()
        // The finally block releases the mutex on every exit, including the early return when
        // addANR stores nothing.
        try {
            val anrStats = impl.addANR(
                timestamp = timestamp,
                anrStatsJSONObject
            ) ?: return

            val anrStatJsonArray = JSONArray().apply { put(JSONObject(anrStats.anrJson)) }
            val processedRowIds = arrayListOf(anrStats.rowId)

            val response = impl.sendANR(
                anrStats.deviceRowId,
                anrStats.userRowId,
                processedRowIds,
                anrStatJsonArray
            )
            val apiSuccessful = response.isSuccess

            if (apiSuccessful.not()) {
                AppticsModule.scheduleWork()

                if (AppticsModule.showLogState) {
                    Log.d(
                        "Apptics Debug",
                        "AppticsCrashTracker - ANR API has failed. Initialized scheduler.",
                        null
                    )
                }
            }

            // This update runs whether or not the upload succeeded, and the response is passed
            // along with the row id.
            val syncedRowIds = arrayListOf(anrStats.rowId)
            impl.appticsDB
                .safeDbCall { updateAnrRowIds(syncedRowIds, response) }
        } finally {
            mutex.unlock()
        }
    }
}
