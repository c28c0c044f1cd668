/*
 * Runs an UPDATE over the CrashStats rows whose rowId is in ids, setting lastAttemptTimestamp to
 * lastAttemptTime; classId 0 also lowers retryCount. Both branches size the IN list to fit ids,
 * bind the time first and the ids after it, and execute inside a transaction.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.appendPlaceholders
import java.util.concurrent.Callable

// classId 0 also decrements the retry count; any other value only updates the attempt time.
class CrashUpdateCallable(private val dao: CrashDao_Impl, private val ids: List<Int?>, private val lastAttemptTime: Long, private val classId: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (classId) {
            0 -> {
                val _stringBuilder: StringBuilder = StringBuilder()
                // The CASE stops at zero: retryCount 2 becomes 1, 1 becomes 0, and 0 stays 0.
                _stringBuilder.append("UPDATE CrashStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp =?  WHERE rowId IN (")
                val _inputSize: Int = ids.size
                // Adds one comma-separated placeholder per id, so three ids give "?,?,?" and the
                // statement matches ids.size exactly.
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val __db: RoomDatabase = dao.__db
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, lastAttemptTime)
                // Placeholder 1 holds the timestamp, so ids bind from 2 onward; three ids take
                // positions 2, 3 and 4.
                _argIndex = 2
                ids.forEach { _item ->
                    if (_item == null) {
                        // A null id binds SQL NULL, which never equals a rowId, so that entry
                        // updates no row.
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item.toLong())
                    }
                    _argIndex++
                }
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    // If setTransactionSuccessful was not reached, as when executeUpdateDelete
                    // throws, endTransaction rolls the update back.
                    __db.endTransaction()
                }
                return Unit
            }
            else -> {
                val _stringBuilder: StringBuilder = StringBuilder()
                // Same flow without the retry change.
                _stringBuilder.append("UPDATE CrashStats SET lastAttemptTimestamp = ? WHERE rowId IN (")
                val _inputSize: Int = ids.size
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val __db: RoomDatabase = dao.__db
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, lastAttemptTime)
                _argIndex = 2
                ids.forEach { _item ->
                    if (_item == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item.toLong())
                    }
                    _argIndex++
                }
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
                return Unit
            }
        }
    }
}
