/*
 * Sets a new last-attempt time on the given rows in either the crash or the non-fatal table, as
 * picked by crashType. The DAO, rows, time and a type code go to a Callable that Room runs as a
 * suspend call.
 */
package com.zoho.apptics.core.exceptions

import android.util.Log

import androidx.room.CoroutinesRoom

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule

suspend fun updatePreviousTimestampToDatabase(
    appticsDB: AppticsDB,
    crashType: Int,
    rows: ArrayList<Int>,
    lastAttemptTime: Long
) {
    // 1: crashes, 2: non-fatals; any other type is ignored without logging
    when (crashType) {

        1 -> {
            val crashDao = appticsDB.getCrashDao()
            // The true flag runs the callable inside a database transaction, so all rows are
            // written together or none are.
            CoroutinesRoom.execute(
                crashDao.__db,
                true,
                CrashDaoImpl17(crashDao, rows, lastAttemptTime, 1)
            )
        }

        2 -> {
            val nonFatalDao = appticsDB.getNonFatalDao()
            CoroutinesRoom.execute(
                nonFatalDao.__db,
                true,
                ANRDaoImpl17(nonFatalDao, rows, lastAttemptTime, 2)
            )
        }

        else -> return
    }
    // The log line is reached only for types 1 and 2, because the else branch returns first; it
    // prints the row id list.
    if (AppticsModule.showLogState) Log.d("Apptics Debug", "AppticsCrashTracker - Updated the last attempt time for rows: $rows", null)
}
