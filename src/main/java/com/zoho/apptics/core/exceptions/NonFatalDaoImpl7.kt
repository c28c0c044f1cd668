/*
 * Performs the writes on NonFatalStats for NonFatalDao_Impl. It takes one untyped list, whose
 * elements must be NonFatalStats objects for classId 0 and row ids for every other classId. Each
 * branch wraps its work in begin, setTransactionSuccessful and end on the DAO's database, so an
 * exception thrown before the success mark rolls the change back. Every branch returns Unit, so
 * the result is only a completion signal for CoroutinesRoom.execute.
 */
package com.zoho.apptics.core.exceptions

import androidx.sqlite.db.SupportSQLiteStatement

import androidx.room.util.appendPlaceholders

import java.util.concurrent.Callable

/**
 * Runs a write on NonFatalStats; [classId] selects the statement:
 * 0 updates the given stats, 1 and the default delete the given row ids,
 * 2 increments the sync failure counter of the given row ids.
 */
internal class NonFatalDaoImpl7(
    val dao: NonFatalDao_Impl,
    val nonFatalStats: List<*>,
    val classId: Int
) : Callable<Any> {
    override fun call(): Any {

        when (classId) {

            0 -> {
                dao.__db.beginTransaction()
                try {
                    // The unchecked cast only fails when an element is read as NonFatalStats
                    // inside the try. A list of the wrong type is therefore rolled back rather
                    // than partly applied.
                    dao.__updateAdapterOfNonFatalStats.handleMultiple(nonFatalStats as List<NonFatalStats>)
                    // Without this mark, endTransaction rolls the update back.
                    dao.__db.setTransactionSuccessful()
                } finally {
                    dao.__db.endTransaction()
                }
                return Unit
            }

            2 -> {

                // The SQL text is rebuilt on each call because the number of placeholders follows
                // the input size. Three ids give "IN (?,?,?)", and an empty list gives "IN ()",
                // which SQLite accepts and which matches no row.
                val _stringBuilder = StringBuilder()
                _stringBuilder.append("UPDATE NonFatalStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (")
                val _inputSize: Int = nonFatalStats.size
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
                // SQLite bind indexes start at 1, so the first id goes to placeholder 1.
                var _argIndex = 1
                for (_item: Int? in nonFatalStats as List<Int?>) {
                    // A null id binds NULL. Since rowId in (NULL) is never true, a null entry
                    // matches no row.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item.toLong())
                    }
                    _argIndex++
                }
                dao.__db.beginTransaction()
                try {
                    // The statement is compiled before the transaction starts; only its execution
                    // runs inside the transaction.
                    _stmt.executeUpdateDelete()
                    dao.__db.setTransactionSuccessful()
                } finally {
                    dao.__db.endTransaction()
                }
                return Unit
            }

            // This is the same delete as the default branch. The lowercase "in" makes no
            // difference, because SQL keywords ignore case.
            1 -> {
                val _stringBuilder = StringBuilder()
                _stringBuilder.append("DELETE FROM NonFatalStats WHERE rowId in (")
                val _inputSize: Int = nonFatalStats.size
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
                var _argIndex = 1
                for (_item: Int? in nonFatalStats as List<Int?>) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item.toLong())
                    }
                    _argIndex++
                }
                dao.__db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    dao.__db.setTransactionSuccessful()
                } finally {
                    dao.__db.endTransaction()
                }
                return Unit
            }


            else -> {
                // Any classId other than 0, 1 or 2 lands here and deletes the given row ids.
                val _stringBuilder = StringBuilder()
                _stringBuilder.append("DELETE FROM NonFatalStats WHERE rowId IN (")
                val _inputSize: Int = nonFatalStats.size
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
                var _argIndex = 1
                for (_item: Int? in nonFatalStats as List<Int?>) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item.toLong())
                    }
                    _argIndex++
                }
                dao.__db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    dao.__db.setTransactionSuccessful()
                } finally {
                    dao.__db.endTransaction()
                }
                return Unit
            }


        }
    }
}
