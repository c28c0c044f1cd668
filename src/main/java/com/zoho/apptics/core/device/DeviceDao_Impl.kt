package com.zoho.apptics.core.device

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`

/**
 * The device DAO: rows of AppticsDeviceInfo. Its writes and reads run through the given
 * `DeviceDao_Impl$4` / `$7` tasks, which find the database and adapters in the fields below.
 */
class DeviceDao_Impl(private val db: AppticsDB) {
    @JvmField val socket: Any = db
    @JvmField val closeBits: Any = `PNStatsDao_Impl$1`(db, 6)
    @JvmField val source: Any = `JwtDao_Impl$2`(db, 3)
    private val resetStatement = `DeviceDao_Impl$3`(db, 0)

    suspend fun insertDevice(deviceInfo: AppticsDeviceInfo): Long =
        CoroutinesRoom.execute(db, true, `DeviceDao_Impl$4`(this, deviceInfo, 0)) as Long

    suspend fun updateDevice(deviceInfo: AppticsDeviceInfo) {
        CoroutinesRoom.execute(db, true, `DeviceDao_Impl$4`(this, deviceInfo, 1))
    }

    suspend fun getDeviceWithRowId(rowId: Int): AppticsDeviceInfo? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM AppticsDeviceInfo WHERE rowId = ?", 1).apply { bindLong(1, rowId.toLong()) }, 0)

    suspend fun getDeviceInfoWithAppticsDeviceId(deviceId: String): AppticsDeviceInfo? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM AppticsDeviceInfo WHERE deviceId = ?", 1).apply { bindString(1, deviceId) }, 0)

    suspend fun getCurrentDeviceInfo(): AppticsDeviceInfo? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM AppticsDeviceInfo ORDER BY rowId DESC LIMIT 1", 0), 0)

    suspend fun currentValidUuid(): String? =
        read(RoomSQLiteQuery.acquire("SELECT uuid FROM AppticsDeviceInfo WHERE isValid = 1 ORDER BY rowId DESC LIMIT 1", 0), 1)

    suspend fun resetDevices() {
        CoroutinesRoom.execute(db, true) {
            val statement = resetStatement.acquire()
            try {
                statement.executeUpdateDelete()
            } finally {
                resetStatement.release(statement)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> read(query: RoomSQLiteQuery, kind: Int): T? =
        CoroutinesRoom.execute(db, false, CancellationSignal(), `DeviceDao_Impl$7`(this, query, kind)) as T?
}
