/*
 * Performs the write behind UserDao_Impl.insert and UserDao_Impl.update inside a Room transaction,
 * using the adapter stored in the DAO's fields.
 */
package com.zoho.apptics.core.user

import androidx.room.RoomDatabase
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import java.util.concurrent.Callable

// classId 0 inserts the user and returns its row id, any other value updates it.
public class `UserDao_Impl$5`(
  @JvmField public val dao: UserDao_Impl,
  @JvmField public val userInfo: AppticsUserInfo,
  @JvmField public val classId: Int,
) : Callable<Any> {
  public override fun call(): Any {
    return when (classId) {
      0 -> {
        val database = dao.__db as RoomDatabase
        database.beginTransaction()
        // setTransactionSuccessful is reached only if the write does not throw, so endTransaction
        // in finally commits a completed write and rolls back a failed one.
        try {
          val insertAndReturnId = (dao.__insertionAdapterOfAppticsUserInfo as `PNStatsDao_Impl$1`)
              .insertAndReturnId(userInfo)
          database.setTransactionSuccessful()
          // The try block's value becomes the result because finally yields none, so the row id
          // passes back through CoroutinesRoom.
          insertAndReturnId
        } finally {
          database.endTransaction()
        }
      }
      else -> {
        val database = dao.__db as RoomDatabase
        database.beginTransaction()
        try {
          (dao.__updateAdapterOfAppticsUserInfo as `JwtDao_Impl$2`).handle(userInfo)
          database.setTransactionSuccessful()
          Unit
        } finally {
          database.endTransaction()
        }
      }
    }
  }
}
