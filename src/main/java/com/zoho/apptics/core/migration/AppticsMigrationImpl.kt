/*
 * Reads user and device identifiers from a legacy SQLite database named crazy_db, and can delete
 * that database. The database is opened read-only and lazily on first access, and it is null when
 * the file is absent, which makes both readers return null. readDeviceInfo takes the newest dinfo
 * row. readUserInfo takes the current uinfo row and turns its flags into a tracking state code
 * through computeTrackingState, falling back to the JProxyHandsetId preferences when there is no
 * such row.
 */
package com.zoho.apptics.core.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppticsMigrationImpl(val context: Context) {
    /**
     * Evaluated once: a missing file yields a cached null, so this instance does not see a
     * database created later.
     */
    val db: SQLiteDatabase? by lazy {
        val dbFile = context.getDatabasePath("crazy_db")
        if (dbFile.exists()) SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY) else null
    }

    // Maps the legacy tracking flags to a tracking state code; -1 when tracking is off without crash reporting.
    private fun computeTrackingState(dontTrack: Boolean, shouldSendCrash: Boolean, isAnonymous: Boolean): Int {
        if (dontTrack && !shouldSendCrash) {
            return -1
        }
        if (dontTrack) {
            return if (isAnonymous) 6 else 3
        }
        if (!shouldSendCrash) {
            return if (isAnonymous) 5 else 2
        }
        return if (isAnonymous) 4 else 1
    }

    suspend fun delete(): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher and returns the Boolean from Context.deleteDatabase.
        context.deleteDatabase("crazy_db")
    }

    /**
     * Reads (udid, jp_id) from the 'dinfo' table.
     * @return Pair(udid, jp_id) or null if not found.
     */
    suspend fun readDeviceInfo(): Pair<String, String>? = withContext(Dispatchers.IO) {
        var deviceInfoCursor: Cursor? = null
        try {
            val database = db ?: return@withContext null
            // Ordering by _id descending with limit 1 picks the row with the highest _id.
            deviceInfoCursor = database.rawQuery("select * from dinfo order by _id desc limit 1", null)
                ?: return@withContext null
            if (deviceInfoCursor.moveToFirst()) {
                val udid = deviceInfoCursor.getString(deviceInfoCursor.getColumnIndexOrThrow("udid"))
                val jpId = deviceInfoCursor.getString(deviceInfoCursor.getColumnIndexOrThrow("jp_id"))
                if (udid.isNullOrEmpty().not() && jpId.isNullOrEmpty().not()) {
                    udid!! to jpId!!
                } else null
            } else null
        } catch (e: Exception) {
            // Any failure, such as a missing column from getColumnIndexOrThrow, comes back as
            // null, the same as finding no row.
            null
        } finally {
            // Closes the cursor on every outcome, including the early returns above.
            deviceInfoCursor?.close()
        }
    }

    /**
     * Reads (emailid, jp_id, computed_tracking_state) from the 'uinfo' table for the row where iscurrent = 1.
     * Without such a row, the tracking state is computed from the 'JProxyHandsetId' preferences.
     * @return Triple(emailid, jp_id, tracking_state), or null if the database is missing or the row is incomplete.
     */
    suspend fun readUserInfo(): Triple<String?, String?, Int?>? = withContext(Dispatchers.IO) {
        fun errorState() = null
        val database = db ?: return@withContext errorState()
        val userInfoCursor = database.rawQuery("select * from uinfo where iscurrent = 1 limit 1", null)

        // use closes the cursor, which may be null, on every exit, including the
        // return@withContext inside the block.
        userInfoCursor.use {
            if (userInfoCursor != null && userInfoCursor.moveToFirst()) {
                val emailId = userInfoCursor.getString(userInfoCursor.getColumnIndexOrThrow("emailid"))
                val jpId = userInfoCursor.getString(userInfoCursor.getColumnIndexOrThrow("jp_id"))
                if (jpId.isNullOrEmpty().not() && emailId.isNullOrEmpty().not()) {
                    // parseBoolean gives true only for the text true in any letter case; a null or
                    // any other value reads as false.
                    val anonymousIdState = java.lang.Boolean.parseBoolean(userInfoCursor.getString(userInfoCursor.getColumnIndexOrThrow("anonymous")))
                    return@withContext Triple(emailId, jpId, computeTrackingState(
                            java.lang.Boolean.parseBoolean(userInfoCursor.getString(userInfoCursor.getColumnIndexOrThrow("donttrack"))),
                            java.lang.Boolean.parseBoolean(userInfoCursor.getString(userInfoCursor.getColumnIndexOrThrow("should_send_crash"))),
                            anonymousIdState))
                } else return@withContext errorState()
            }
        }
        // Reached only when no current row exists; no try surrounds this method, so database
        // exceptions reach the caller.
        val prefs = context.getSharedPreferences("JProxyHandsetId", Context.MODE_PRIVATE)
        val isEnabled = prefs.getBoolean("is_enabled", true)
        val shouldSendCrashAlone = prefs.getBoolean("default_send_crash_alone", true)
        // With both defaults, dontTrack is false and shouldSendCrash is true, giving state 4
        // because the user is treated as anonymous; is_enabled false gives 6, or -1 if
        // default_send_crash_alone is also false.
        val trackingState =  computeTrackingState(isEnabled.not(), shouldSendCrashAlone, true)
        Triple(null, null, trackingState)
    }
}
