/*
 * Runs one of the DAO's two shared statements that take no arguments, for updateIsCurrentToFalse
 * and resetUsers, inside a transaction.
 */
package com.zoho.apptics.core.user

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.zoho.apptics.pns.`PNStatsDao_Impl$2`
import java.util.concurrent.Callable

// classId 0 runs the update-is-current statement, any other value the reset-users statement.
public class `UserDao_Impl$7`(
  @JvmField public val dao: UserDao_Impl,
  @JvmField public val classId: Int,
) : Callable<Any> {
  public override fun call(): Any {
    when (classId) {
      0 -> {
        val statement: SharedSQLiteStatement = dao.__preparedStmtOfUpdateIsCurrentToFalse as `PNStatsDao_Impl$2`
        // Each acquire() is matched by release() in finally, even when execution throws, so the
        // SharedSQLiteStatement can hand out its cached statement again.
        val statement1: SupportSQLiteStatement = statement.acquire()
        val database = dao.__db as RoomDatabase
        database.beginTransaction()
        try {
          // The count of affected rows is discarded, and callers get Unit.
          statement1.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
          // Released after endTransaction, so the statement goes back only once the transaction
          // has been committed or rolled back.
          statement.release(statement1)
        }
      }
      else -> {
        val statement: SharedSQLiteStatement = dao.__preparedStmtOfResetUsers as `PNStatsDao_Impl$2`
        val statement1: SupportSQLiteStatement = statement.acquire()
        val database = dao.__db as RoomDatabase
        database.beginTransaction()
        try {
          statement1.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
          statement.release(statement1)
        }
      }
    }
    return Unit
  }
}
