/*
 * Maps the cursor of a Room query into a result chosen by classId: a list of ExceptionGroups, one
 * CrashStats or null, a list of CrashStats, or a single nullable Int. The caller builds and binds
 * the RoomSQLiteQuery and passes it in. call runs it against the DAO's database and reads the
 * rows. Every branch closes the cursor and releases the statement in a finally block, so the
 * statement must not be reused after call returns.
 */
package com.zoho.apptics.core.exceptions

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

// classId selects the result mapping: 0 exception groups, 1 a single crash,
// 2 a list of crashes, anything else a single nullable integer.
class CrashQueryCallable(private val dao: CrashDao_Impl, private val statement: RoomSQLiteQuery, private val classId: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (classId) {
            0 -> {
                // Columns here are read by position, not by name, so the query must select its
                // three columns in the order int, int, long.
                val cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    // cursor.count only sets the list's initial capacity; rows are still added one
                    // by one.
                    val _result = ArrayList<ExceptionGroups>(cursor.count)
                    while (cursor.moveToNext()) {
                        val column0: Int = cursor.getInt(0)
                        val column1: Int = cursor.getInt(1)
                        val column2: Long = cursor.getLong(2)
                        // The constructor takes the columns in a different order than they are
                        // read: a row (3, 7, 1700) becomes ExceptionGroups(3, 1700, 7).
                        _result.add(ExceptionGroups(column0, column2, column1))
                    }
                    return _result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            1 -> {
                val cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    // Columns are looked up by name, so the order of the SELECT * columns does not
                    // matter. A missing column throws IllegalArgumentException before any row is
                    // read.
                    val _columnIndexOfDeviceRowId: Int = getColumnIndexOrThrow(cursor, "deviceRowId")
                    val _columnIndexOfUserRowId: Int = getColumnIndexOrThrow(cursor, "userRowId")
                    val _columnIndexOfRowId: Int = getColumnIndexOrThrow(cursor, "rowId")
                    val _columnIndexOfCrashJson: Int = getColumnIndexOrThrow(cursor, "crashJson")
                    val _columnIndexOfSyncFailedCounter: Int = getColumnIndexOrThrow(cursor, "syncFailedCounter")
                    val _columnIndexOfSessionStartTime: Int = getColumnIndexOrThrow(cursor, "sessionStartTime")
                    val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(cursor, "retryCount")
                    val _columnIndexOfFirstAttemptTimestamp: Int = getColumnIndexOrThrow(cursor, "firstAttemptTimestamp")
                    val _columnIndexOfLastAttemptTimestamp: Int = getColumnIndexOrThrow(cursor, "lastAttemptTimestamp")
                    val _result: CrashStats?
                    if (cursor.moveToFirst()) {
                        val _tmpDeviceRowId: Int = cursor.getInt(_columnIndexOfDeviceRowId)
                        val _tmpUserRowId: Int = cursor.getInt(_columnIndexOfUserRowId)
                        // Device and user ids go through the constructor, and every other column
                        // is assigned to a property afterwards.
                        val _tmp = CrashStats(_tmpDeviceRowId, _tmpUserRowId)
                        _tmp.rowId = cursor.getInt(_columnIndexOfRowId)
                        val _tmpCrashJson: String?
                        if (cursor.isNull(_columnIndexOfCrashJson)) {
                            _tmpCrashJson = null
                        } else {
                            _tmpCrashJson = cursor.getString(_columnIndexOfCrashJson)
                        }
                        // A NULL crashJson column is read as null and then fails here with a
                        // NullPointerException, which aborts the whole read.
                        _tmp.crashJson = _tmpCrashJson!!
                        _tmp.syncFailedCounter = cursor.getInt(_columnIndexOfSyncFailedCounter)
                        _tmp.sessionStartTime = cursor.getLong(_columnIndexOfSessionStartTime)
                        _tmp.retryCount = cursor.getInt(_columnIndexOfRetryCount)
                        _tmp.firstAttemptTimestamp = cursor.getLong(_columnIndexOfFirstAttemptTimestamp)
                        _tmp.lastAttemptTimestamp = cursor.getLong(_columnIndexOfLastAttemptTimestamp)
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            2 -> {
                val cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    val _columnIndexOfDeviceRowId: Int = getColumnIndexOrThrow(cursor, "deviceRowId")
                    val _columnIndexOfUserRowId: Int = getColumnIndexOrThrow(cursor, "userRowId")
                    val _columnIndexOfRowId: Int = getColumnIndexOrThrow(cursor, "rowId")
                    val _columnIndexOfCrashJson: Int = getColumnIndexOrThrow(cursor, "crashJson")
                    val _columnIndexOfSyncFailedCounter: Int = getColumnIndexOrThrow(cursor, "syncFailedCounter")
                    val _columnIndexOfSessionStartTime: Int = getColumnIndexOrThrow(cursor, "sessionStartTime")
                    val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(cursor, "retryCount")
                    val _columnIndexOfFirstAttemptTimestamp: Int = getColumnIndexOrThrow(cursor, "firstAttemptTimestamp")
                    val _columnIndexOfLastAttemptTimestamp: Int = getColumnIndexOrThrow(cursor, "lastAttemptTimestamp")
                    val _result = ArrayList<CrashStats>(cursor.count)
                    // moveToNext starts before the first row, so every row is visited and an empty
                    // result yields an empty list.
                    while (cursor.moveToNext()) {
                        val _tmpDeviceRowId: Int = cursor.getInt(_columnIndexOfDeviceRowId)
                        val _tmpUserRowId: Int = cursor.getInt(_columnIndexOfUserRowId)
                        val _item = CrashStats(_tmpDeviceRowId, _tmpUserRowId)
                        _item.rowId = cursor.getInt(_columnIndexOfRowId)
                        val _tmpCrashJson: String?
                        if (cursor.isNull(_columnIndexOfCrashJson)) {
                            _tmpCrashJson = null
                        } else {
                            _tmpCrashJson = cursor.getString(_columnIndexOfCrashJson)
                        }
                        // As in the single-row branch, one row with a NULL crashJson makes the
                        // whole list fail.
                        _item.crashJson = _tmpCrashJson!!
                        _item.syncFailedCounter = cursor.getInt(_columnIndexOfSyncFailedCounter)
                        _item.sessionStartTime = cursor.getLong(_columnIndexOfSessionStartTime)
                        _item.retryCount = cursor.getInt(_columnIndexOfRetryCount)
                        _item.firstAttemptTimestamp = cursor.getLong(_columnIndexOfFirstAttemptTimestamp)
                        _item.lastAttemptTimestamp = cursor.getLong(_columnIndexOfLastAttemptTimestamp)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            else -> {
                // Any classId other than 0, 1 or 2 lands here.
                val cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    // Returns the first column of the first row: no rows or an SQL NULL give null,
                    // and a stored 5 gives 5.
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        }
    }
}
