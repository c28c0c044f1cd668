/*
 * Performs batch writes on CrashStats chosen by classId. It can update whole CrashStats objects
 * through the DAO's update adapter, add one to syncFailedCounter for the listed row ids, or delete
 * the listed row ids. The id branches build an IN list sized to the input and bind each id by
 * position. Every branch commits inside a Room transaction, which is rolled back if the write
 * throws.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.appendPlaceholders
import java.util.concurrent.Callable

// classId 0 updates the given CrashStats rows, 1 bumps the sync failure counter
// of the given row ids, anything else deletes the given row ids.
class CrashWriteCallable(private val dao: CrashDao_Impl, private val crashes: List<*>, private val classId: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (classId) {
            0 -> {
                val __db: RoomDatabase = dao.__db
                __db.beginTransaction()
                try {
                    // The whole list is handled inside one transaction, so the rows are written
                    // together or not at all.
                    dao.__updateAdapterOfCrashStats.handleMultiple(crashes)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
                return Unit
            }
            1 -> {
                val _stringBuilder: StringBuilder = StringBuilder()
                // Each matching row's counter grows by one per call, so a counter of 2 becomes 3.
                _stringBuilder.append("UPDATE CrashStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (")
                val _inputSize: Int = crashes.size
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val __db: RoomDatabase = dao.__db
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                // No other placeholder comes before the ids here, so binding starts at 1, unlike
                // the update statements that bind the timestamp first.
                var _argIndex: Int = 1
                // crashes is an untyped list. In these branches its elements must be Int or null,
                // and any other element fails during binding.
                @Suppress("UNCHECKED_CAST")
                (crashes as List<Int?>).forEach { _item ->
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
            else -> {
                val _stringBuilder: StringBuilder = StringBuilder()
                _stringBuilder.append("DELETE FROM CrashStats WHERE rowId IN (")
                val _inputSize: Int = crashes.size
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val __db: RoomDatabase = dao.__db
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                var _argIndex: Int = 1
                @Suppress("UNCHECKED_CAST")
                (crashes as List<Int?>).forEach { _item ->
                    if (_item == null) {
                        // A null id binds NULL, which matches no rowId, so nothing is deleted for
                        // that entry.
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item.toLong())
                    }
                    _argIndex++
                }
                __db.beginTransaction()
                try {
                    // executeUpdateDelete returns the number of deleted rows, which is discarded;
                    // every branch returns Unit.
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
