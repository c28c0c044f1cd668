/*
 * Reads NonFatalStats through a Room query that the caller has already built and bound, and turns
 * the cursor into one of three result shapes. NonFatalDao_Impl.getNonFatal binds its statement and
 * passes it with classId 2 to CoroutinesRoom.execute, which runs call and casts the Any? result to
 * the type that classId implies. Every branch closes the cursor and releases the statement in
 * finally, so each instance serves a single query; the released statement must not be run again.
 */
package com.zoho.apptics.core.exceptions

import android.database.Cursor

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow

import java.util.concurrent.Callable

import androidx.room.util.query

/**
 * Runs a read query on NonFatalStats; [classId] selects the result:
 * 0 a list of nullable ints from the first column, 1 a list of ExceptionGroups,
 * otherwise a single NonFatalStats row or null.
 */
internal class NonFatalDaoImpl11(
    val dao: NonFatalDao_Impl,
    val statement: RoomSQLiteQuery,
    val classId: Int
) : Callable<Any?> {
    override fun call(): Any? {

        when (classId) {

            0 -> {
                // The false argument leaves the cursor uncopied, and the null signal means this
                // query itself cannot be cancelled while it reads.
                val _cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    // The capacity is set to the row count, so the list never has to grow; a query
                    // with no rows returns an empty list, not null.
                    val _result = ArrayList<Int?>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // The isNull check turns a SQL NULL in the first column into a null entry,
                        // so it stays distinct from 0.
                        _result.add(if (_cursor.isNull(0)) null else _cursor.getInt(0))
                    }
                    return _result
                } finally {
                    _cursor.close()
                    statement.release()
                }
            }

            1 -> {
                val _cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    val _result = ArrayList<ExceptionGroups>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpFirst: Int = _cursor.getInt(0)
                        val _tmpSecond: Int = _cursor.getInt(1)
                        val _tmpThird: Long = _cursor.getLong(2)
                        // Columns are read by position, so the query must select them in this
                        // order. The second and third columns swap places in the constructor: a
                        // row (4, 9, 500) becomes ExceptionGroups(4, 500, 9).
                        _result.add(ExceptionGroups(_tmpFirst, _tmpThird, _tmpSecond))
                    }
                    return _result
                } finally {
                    _cursor.close()
                    statement.release()
                }
            }

            else -> {
                var _result: NonFatalStats? = null
                val _cursor: Cursor = query(dao.__db, statement, false, null)
                try {
                    // Each index is looked up by name, so SELECT * works in any column order; a
                    // missing column throws before any row is read.
                    val _cursorIndexOfDeviceRowId =
                        getColumnIndexOrThrow(
                            _cursor,
                            "deviceRowId"
                        )
                    val _cursorIndexOfUserRowId =
                        getColumnIndexOrThrow(_cursor, "userRowId")
                    val _cursorIndexOfSessionId =
                        getColumnIndexOrThrow(_cursor, "sessionId")
                    val _cursorIndexOfRowId =
                        getColumnIndexOrThrow(_cursor, "rowId")
                    val _cursorIndexOfNonFatalJson =
                        getColumnIndexOrThrow(_cursor, "nonFatalJson")
                    val _cursorIndexOfSyncFailedCounter =
                        getColumnIndexOrThrow(_cursor, "syncFailedCounter")
                    val _cursorIndexOfSessionStartTime =
                        getColumnIndexOrThrow(_cursor, "sessionStartTime")
                    val _cursorIndexOfRetryCount =
                        getColumnIndexOrThrow(_cursor, "retryCount")
                    val _cursorIndexOfFirstAttemptTimestamp =
                        getColumnIndexOrThrow(_cursor, "firstAttemptTimestamp")
                    val _cursorIndexOfLastAttemptTimestamp =
                        getColumnIndexOrThrow(_cursor, "lastAttemptTimestamp")
                    // Only the first row is used. With no rows, the result stays null and
                    // getNonFatal returns that null.
                    if (_cursor.moveToFirst()) {
                        val _tmpDeviceRowId: Int = _cursor.getInt(_cursorIndexOfDeviceRowId)
                        val _tmpUserRowId: Int = _cursor.getInt(_cursorIndexOfUserRowId)
                        val _tmpSessionId: Long = _cursor.getLong(_cursorIndexOfSessionId)
                        // The constructor takes the device id, session id and user id in that
                        // order; every other field is assigned afterwards.
                        _result = NonFatalStats(
                            _tmpDeviceRowId, _tmpSessionId, _tmpUserRowId
                        )
                        _result.rowId = _cursor.getInt(_cursorIndexOfRowId)
                        var _tmpNonFatalJson: String? = null
                        if (!_cursor.isNull(_cursorIndexOfNonFatalJson)) {
                            _tmpNonFatalJson = _cursor.getString(_cursorIndexOfNonFatalJson)
                        }
                        // If a row has NULL nonFatalJson, the temp stays null and the non-null
                        // assertion throws NullPointerException. The cursor is still closed in
                        // finally.
                        _result.nonFatalJson = _tmpNonFatalJson!!
                        _result.syncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter)
                        _result.sessionStartTime = _cursor.getLong(_cursorIndexOfSessionStartTime)
                        _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount)
                        _result.firstAttemptTimestamp =
                            _cursor.getLong(_cursorIndexOfFirstAttemptTimestamp)
                        _result.lastAttemptTimestamp =
                            _cursor.getLong(_cursorIndexOfLastAttemptTimestamp)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    statement.release()
                }
            }
        }
    }
}
