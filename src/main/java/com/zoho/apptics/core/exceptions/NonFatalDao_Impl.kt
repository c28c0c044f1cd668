package com.zoho.apptics.core.exceptions

import android.os.CancellationSignal

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.device.DeviceDaoImpl3
import com.zoho.apptics.core.jwt.JwtDaoImpl2
import com.zoho.apptics.pns.PNStatsDaoImpl1

/**
 * Provides querying of non fatal data related to Device
 */
internal class NonFatalDao_Impl(db: AppticsDB) {

    val __db: RoomDatabase = db

    /**
     * Inserts nonFatalStats objects into the database
     */
    val __insertionAdapterOfNonFatalStats: PNStatsDaoImpl1 =
        PNStatsDaoImpl1(db, 10)

    /**
     * Updates nonFatalStats objects in the database
     */
    val __updateAdapterOfNonFatalStats: JwtDaoImpl2 =
        JwtDaoImpl2(db, 7)

    /**
     * The numbers passed to these statement holders pick which statement each one prepares.
     */
    val __preparedStmtOfDeleteNonFatalsWithSyncFailedThresold: DeviceDaoImpl3 =
        DeviceDaoImpl3(db, 26)

    val __preparedStmtOfDeleteOlderNonFatals: DeviceDaoImpl3 = DeviceDaoImpl3(db, 27)

    val __preparedStmtOfDeleteAttemptsExceed: DeviceDaoImpl3 =
        DeviceDaoImpl3(db, 28)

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
        val _statement = RoomSQLiteQuery.acquire(4, _sql)
        _statement.bindLong(1, deviceRowId.toLong())
        _statement.bindLong(2, userRowId.toLong())
        // The timestamp must match exactly; there is no range here.
        _statement.bindLong(3, firstAttemptTimestamp)
        _statement.bindLong(4, rowId.toLong())
        val _cancellationSignal = CancellationSignal()

        // A fresh cancellation signal lets Room cancel this read; classId 2 makes the callable
        // return a single row or null.
        return Room.Companion.execute(__db, _cancellationSignal, NonFatalDaoImpl11(this, _statement, 2)) as NonFatalStats?
    }

}
