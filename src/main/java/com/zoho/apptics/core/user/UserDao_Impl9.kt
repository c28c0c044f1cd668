/*
 * Runs a bound user query and turns the first row of the result into an AppticsUserInfo, or
 * returns null when no row matches. All four query methods in UserDao_Impl share this mapping.
 */
package com.zoho.apptics.core.user

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import androidx.room.util.query

// Every query kind maps the first row to an AppticsUserInfo the same way, so classId does not change the result.
public class `UserDao_Impl$9`(
  @JvmField public val dao: UserDao_Impl,
  @JvmField public val statement: RoomSQLiteQuery,
  @JvmField public val classId: Int,
) : Callable<Any?> {
  public override fun call(): Any? {
    var _result: Any? = null
    // The callable owns the statement from here on and releases it in finally, so the DAO must not
    // reuse it after handing it over.
    val _cursor: Cursor = query(dao.__db as RoomDatabase, statement, false, null)
    try {
      // Column positions are looked up before checking for rows, so a missing column throws
      // IllegalArgumentException even for an empty result.
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfAppVersionId: Int = getColumnIndexOrThrow(_cursor, "appVersionId")
      val _cursorIndexOfIsCurrent: Int = getColumnIndexOrThrow(_cursor, "isCurrent")
      val _cursorIndexOfRowId: Int = getColumnIndexOrThrow(_cursor, "rowId")
      val _cursorIndexOfAppticsUserId: Int = getColumnIndexOrThrow(_cursor, "appticsUserId")
      val _cursorIndexOfOrgId: Int = getColumnIndexOrThrow(_cursor, "orgId")
      val _cursorIndexOfAppticsOrgId: Int = getColumnIndexOrThrow(_cursor, "appticsOrgId")
      val _cursorIndexOfFromOldSDK: Int = getColumnIndexOrThrow(_cursor, "fromOldSDK")
      val _cursorIndexOfIsCustomerTracked: Int = getColumnIndexOrThrow(_cursor, "isCustomerTracked")
      val _cursorIndexOfUserProperties: Int = getColumnIndexOrThrow(_cursor, "userProperties")
      // Only the first row is read, and an empty cursor leaves _result null.
      if (_cursor.moveToFirst()) {
        val _tmpUserId: String? = if (_cursor.isNull(_cursorIndexOfUserId)) null else _cursor.getString(_cursorIndexOfUserId)
        val _tmpAppVersionId: String? = if (_cursor.isNull(_cursorIndexOfAppVersionId)) null
            else _cursor.getString(_cursorIndexOfAppVersionId)
        // Any non-zero integer reads as true, so a stored 2 gives isCurrent true and 0 gives
        // false.
        val _tmpIsCurrent: Boolean = _cursor.getInt(_cursorIndexOfIsCurrent) != 0
        // A NULL userId or appVersionId makes !! throw NullPointerException, which propagates out
        // of CoroutinesRoom.execute to the caller.
        val info = AppticsUserInfo(_tmpUserId!!, _tmpAppVersionId!!, _tmpIsCurrent)
        info.rowId = _cursor.getInt(_cursorIndexOfRowId)
        val _tmpAppticsUserId: String?
        if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
          _tmpAppticsUserId = null
        } else {
          _tmpAppticsUserId = _cursor.getString(_cursorIndexOfAppticsUserId)
        }
        // The same non-null rule holds for appticsUserId, orgId and appticsOrgId; only
        // userProperties may stay null.
        info.appticsUserId = _tmpAppticsUserId!!
        val _tmpOrgId: String?
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null
        } else {
          _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId)
        }
        info.orgId = _tmpOrgId!!
        val _tmpAppticsOrgId: String?
        if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
          _tmpAppticsOrgId = null
        } else {
          _tmpAppticsOrgId = _cursor.getString(_cursorIndexOfAppticsOrgId)
        }
        info.appticsOrgId = _tmpAppticsOrgId!!
        info.fromOldSDK = _cursor.getInt(_cursorIndexOfFromOldSDK) != 0
        info.isCustomerTracked = _cursor.getInt(_cursorIndexOfIsCustomerTracked) != 0
        val _tmpUserProperties: String?
        if (_cursor.isNull(_cursorIndexOfUserProperties)) {
          _tmpUserProperties = null
        } else {
          _tmpUserProperties = _cursor.getString(_cursorIndexOfUserProperties)
        }
        info.userProperties = _tmpUserProperties
        _result = info
      }
    } finally {
      _cursor.close()
      // Closing the cursor before releasing returns the query to Room's shared pool only after its
      // results are no longer read.
      statement.release()
    }
    return _result
  }
}
