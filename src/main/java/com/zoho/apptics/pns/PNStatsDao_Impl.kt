/*
 * Reads and writes the PNStats push-stats table through Room on [db]: each write method passes its
 * work to CoroutinesRoom.execute with inTransaction true, so it runs as one transaction, while
 * recentStats reads without one and with a CancellationSignal.
 */
package com.zoho.apptics.pns

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import com.zoho.apptics.core.AppticsDB

/**
 * The push stats DAO: rows of PNStats. The given `PNStatsDao_Impl$5/6/8` tasks find the database
 * and statements in the fields below.
 */
class PNStatsDao_Impl(private val db: AppticsDB) {
    @JvmField val imageLoader: Any = db
    @JvmField val systemCallbacks: Any = `PNStatsDao_Impl$2`(db, 0)
    @JvmField val hardwareBitmapService: Any = `PNStatsDao_Impl$2`(db, 6)
    private val insertAdapter = `PNStatsDao_Impl$1`(db, 0)

    suspend fun insertAndReturnId(stats: PNStats): Long =
        CoroutinesRoom.execute(db, true) { insertAdapter.insertAndReturnId(stats) }

    /**
     * Uses the same task class as increaseSyncFailedCounter; only the last argument tells the two
     * apart.
     */
    suspend fun deleteStats(rowIds: List<Int>) {
        CoroutinesRoom.execute(db, true, `PNStatsDao_Impl$8`(this, rowIds, 0))
    }

    suspend fun increaseSyncFailedCounter(rowIds: List<Int>) {
        CoroutinesRoom.execute(db, true, `PNStatsDao_Impl$8`(this, rowIds, 1))
    }

    suspend fun deleteStatsWithSyncFailedThreshold(threshold: Int) {
        CoroutinesRoom.execute(db, true, `PNStatsDao_Impl$5`(threshold, 0, this))
    }

    suspend fun deleteStatsBefore(timeInMillisBefore: Long) {
        CoroutinesRoom.execute(db, true, `PNStatsDao_Impl$6`(0, timeInMillisBefore, this))
    }

    /** The stored stats, oldest first, from row [afterRowId] on (at most 50). */
    suspend fun recentStats(afterRowId: Int): List<PNStats> = CoroutinesRoom.execute(db, false, CancellationSignal()) {
        // rowId must be strictly greater than afterRowId, so passing the last rowId seen gives the
        // next page: with rows 1 to 120, 0 returns 1-50 and 50 returns 51-100.
        db.query("SELECT * FROM PNStats WHERE rowId > ? ORDER BY rowId ASC LIMIT 50", arrayOf<Any?>(afterRowId)).use { c ->
            ArrayList<PNStats>().apply {
                // A missing column throws; isAnon is stored as an int and any non-zero value reads
                // as true, and syncFailedCounter is set after construction because the constructor
                // does not take it.
                while (c.moveToNext()) add(PNStats(
                    c.getInt(c.getColumnIndexOrThrow("rowId")), c.getInt(c.getColumnIndexOrThrow("deviceRowId")),
                    c.getInt(c.getColumnIndexOrThrow("isAnon")) != 0, c.getInt(c.getColumnIndexOrThrow("status")),
                    c.getLong(c.getColumnIndexOrThrow("timeStamp")), c.getLong(c.getColumnIndexOrThrow("notificationId"))
                ).apply { syncFailedCounter = c.getInt(c.getColumnIndexOrThrow("syncFailedCounter")) })
            }
        }
    }
}
