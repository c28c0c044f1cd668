package com.zoho.apptics.core.exceptions

import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.device.`DeviceDao_Impl$3`
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`

/**
 * Provides querying of non fatal data related to Device
 */
internal class NonFatalDao_Impl(db: AppticsDB) {

    @JvmField
    val __db: RoomDatabase = db

    /**
     * Inserts nonFatalStats objects into the database
     */
    @JvmField
    val __insertionAdapterOfNonFatalStats: `PNStatsDao_Impl$1` =
        `PNStatsDao_Impl$1`(db, 10)

    /**
     * Updates nonFatalStats objects in the database
     */
    @JvmField
    val __updateAdapterOfNonFatalStats: `JwtDao_Impl$2` =
        `JwtDao_Impl$2`(db, 7)

    /**
     * The numbers passed to these statement holders pick which statement each one prepares.
     */
    @JvmField
    val __preparedStmtOfDeleteNonFatalsWithSyncFailedThresold: `DeviceDao_Impl$3` =
        `DeviceDao_Impl$3`(db, 26)

    @JvmField
    val __preparedStmtOfDeleteOlderNonFatals: `DeviceDao_Impl$3` = `DeviceDao_Impl$3`(db, 27)

    @JvmField
    val __preparedStmtOfDeleteAttemptsExceed: `DeviceDao_Impl$3` =
        `DeviceDao_Impl$3`(db, 28)

    /**
     * Gets one nonFatal row of the passed Device, User with the given first attempt timestamp
     * and a row id greater than [rowId].
     * @return the matching NonFatal data, or null if there is none
     */
    suspend fun getNonFatal(
        deviceRowId: Int, userRowId: Int, rowId: Int, firstAttemptTimestamp: Long
    ): NonFatalStats? {
        // The rowId bound is exclusive, so passing the last seen rowId pages forward one row at a
        // time.
        val _sql = "SELECT * FROM NonFatalStats WHERE deviceRowId = ? AND userRowId = ? AND firstAttemptTimestamp =? AND rowId > ? LIMIT 1"

        // The 4 must match the number of placeholders in the query, bound in order from index 1.
        val _statement = RoomSQLiteQuery.acquire(_sql, 4)
        _statement.bindLong(1, deviceRowId.toLong())
        _statement.bindLong(2, userRowId.toLong())
        // The timestamp must match exactly; there is no range here.
        _statement.bindLong(3, firstAttemptTimestamp)
        _statement.bindLong(4, rowId.toLong())
        val _cancellationSignal = CancellationSignal()

        // A fresh cancellation signal lets Room cancel this read; classId 2 makes the callable
        // return a single row or null.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, NonFatalDaoImpl11(this, _statement, 2)) as NonFatalStats?
    }

}
