/*
 * Reads one CrashStats row through Room. getCrash binds its arguments to a fixed query and hands
 * execution to CrashQueryCallable with classId 1, which maps the first row or yields null. The
 * other fields hold Room helpers built from the same database.
 */
package com.zoho.apptics.core.exceptions

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.device.`DeviceDao_Impl$3`
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`

class CrashDao_Impl(db: AppticsDB) {
    @JvmField
    val __db: RoomDatabase = db

    @JvmField
    val __insertionAdapterOfCrashStats: `PNStatsDao_Impl$1` = `PNStatsDao_Impl$1`(db, 9)

    @JvmField
    val __updateAdapterOfCrashStats: `JwtDao_Impl$2` = `JwtDao_Impl$2`(db, 6)

    @JvmField
    val __preparedStmtOfDeleteCrashesWithSyncFailedThresold: `DeviceDao_Impl$3` = `DeviceDao_Impl$3`(db, 23)

    @JvmField
    val __preparedStmtOfDeleteOlderCrash: `DeviceDao_Impl$3` = `DeviceDao_Impl$3`(db, 24)

    @JvmField
    val __preparedStmtOfDeleteAttemptsExceed: `DeviceDao_Impl$3` = `DeviceDao_Impl$3`(db, 25)

    suspend fun getCrash(
        deviceRowId: Int,
        userRowId: Int,
        rowId: Int,
        firstAttemptTimestamp: Long,
    ): CrashStats? {
        // The query has five placeholders, with firstAttemptTimestamp compared twice. rowId > ?
        // matches only rows after the given one, and LIMIT 1 returns at most one of them.
        val _sql: String =
            "SELECT * FROM CrashStats WHERE deviceRowId = ? AND firstAttemptTimestamp =? AND userRowId = ? AND rowId > ? AND firstAttemptTimestamp =? LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
        // Arguments are bound by placeholder position, not parameter order: 1 deviceRowId, 2
        // firstAttemptTimestamp, 3 userRowId, 4 rowId, 5 firstAttemptTimestamp again. Reordering
        // the string means reordering these binds.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, deviceRowId.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, firstAttemptTimestamp)
        _argIndex = 3
        _statement.bindLong(_argIndex, userRowId.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, rowId.toLong())
        _argIndex = 5
        _statement.bindLong(_argIndex, firstAttemptTimestamp)
        val _cancellationSignal = CancellationSignal()
        // false runs the query outside a transaction, and the callable releases the statement
        // after reading it.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, CrashQueryCallable(this, _statement, 1)) as CrashStats?
    }
}
