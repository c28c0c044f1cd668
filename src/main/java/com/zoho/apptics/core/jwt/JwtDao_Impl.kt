/*
 * Saves, reads and clears the auth token rows kept per device id. Inserts and updates hand one
 * JwtDao_Impl$4 task to CoroutinesRoom.execute inside a transaction. The read maps the cursor
 * itself, and deleteAll runs a prepared statement, all on the database given to the constructor.
 */
package com.zoho.apptics.core.jwt

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.Converters
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import com.zoho.apptics.pns.`PNStatsDao_Impl$2`

/**
 * The token DAO: rows of AppticsJwtInfo, one per device id. The given `JwtDao_Impl$4` task finds
 * the database and adapters in the fields below.
 */
class JwtDao_Impl(private val db: AppticsDB) {
    @JvmField val mMetadataList: Any = db
    @JvmField val mEmojiCharArray: Any = `PNStatsDao_Impl$1`(this, db)
    @JvmField val mRootNode: Any = `JwtDao_Impl$2`(this, db)
    private val deleteAllStatement = `PNStatsDao_Impl$2`(db, 3)

    suspend fun insert(jwtInfo: AppticsJwtInfo) {
        // insert and update use the same task and differ only in its third argument.
        CoroutinesRoom.execute(db, true, `JwtDao_Impl$4`(this, jwtInfo, 0))
    }

    suspend fun update(jwtInfo: AppticsJwtInfo) {
        CoroutinesRoom.execute(db, true, `JwtDao_Impl$4`(this, jwtInfo, 1))
    }

    suspend fun getJwtInfo(deviceId: String): AppticsJwtInfo? = CoroutinesRoom.execute(db, false, CancellationSignal()) {
        // No row for the device id returns null; when more than one matches, only the first is
        // read.
        db.query("SELECT * FROM AppticsJwtInfo WHERE mappedDeviceId = ?", arrayOf<Any?>(deviceId)).use { c ->
            if (!c.moveToFirst()) return@use null
            AppticsJwtInfo(
                c.getString(c.getColumnIndexOrThrow("mappedDeviceId")),
                c.getString(c.getColumnIndexOrThrow("authToken")),
                c.getLong(c.getColumnIndexOrThrow("fetchedTimeInMillis")),
                c.getInt(c.getColumnIndexOrThrow("isAnonymous")) != 0
            ).apply {
                anonymousIdTime = c.getLong(c.getColumnIndexOrThrow("anonymousIdTime"))
                mappedIdForRefresh = c.getString(c.getColumnIndexOrThrow("mappedIdForRefresh"))
                // mappedUserIds is stored as one string and turned back into a list by
                // Converters.fromStringToList.
                mappedUserIds = Converters.fromStringToList(c.getString(c.getColumnIndexOrThrow("mappedUserIds")))
            }
        }
    }

    suspend fun deleteAll() {
        CoroutinesRoom.execute(db, true) {
            val statement = deleteAllStatement.acquire()
            try {
                statement.executeUpdateDelete()
            } finally {
                // Released in finally, so the statement is returned even if the delete throws.
                deleteAllStatement.release(statement)
            }
        }
    }
}
