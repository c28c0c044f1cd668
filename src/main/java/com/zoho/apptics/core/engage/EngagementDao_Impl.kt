package com.zoho.apptics.core.engage

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.device.`DeviceDao_Impl$3`
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import com.zoho.apptics.pns.`PNStatsDao_Impl$6`

/**
 * The engagement DAO: rows of EngagementStats. The given `EngagementDao_Impl$10/12/17/19` tasks
 * find the database, adapters and statements in the fields below.
 */
class EngagementDao_Impl(private val db: AppticsDB) {
    @JvmField val layoutNode: Any = db
    @JvmField val sentinelHead: Any = `PNStatsDao_Impl$1`(db, 7)
    @JvmField val innerCoordinator: Any = `JwtDao_Impl$2`(db, 4)
    @JvmField val outerCoordinator: Any = `DeviceDao_Impl$3`(db, 13)
    @JvmField val tail: Any = `DeviceDao_Impl$3`(db, 14)
    @JvmField val head: Any = `DeviceDao_Impl$3`(db, 15)
    @JvmField val current: Any = `DeviceDao_Impl$3`(db, 16)
    @JvmField val stack: Any = `DeviceDao_Impl$3`(db, 18)
    @JvmField val cachedDiffer: Any = `DeviceDao_Impl$3`(db, 19)

    suspend fun insertEngagementStats(engagementStats: EngagementStats) {
        CoroutinesRoom.execute(db, true, `EngagementDao_Impl$10`(this, engagementStats, 0))
    }

    suspend fun updateEngagementStats(engagementStats: EngagementStats) {
        CoroutinesRoom.execute(db, true, `EngagementDao_Impl$10`(this, engagementStats, 1))
    }

    suspend fun deleteEngagementStats(rowId: Int) {
        CoroutinesRoom.execute(db, true, `EngagementDao_Impl$12`(this, rowId, 1))
    }

    suspend fun updatePreviousSyncEngagementStats(rowId: Int, lastAttemptTime: Long) {
        CoroutinesRoom.execute(db, true, `EngagementDao_Impl$17`(this, lastAttemptTime, rowId, 0))
    }

    suspend fun deleteEngagementStatsBefore(timeInMillisBefore: Long) {
        CoroutinesRoom.execute(db, true, `PNStatsDao_Impl$6`(1, timeInMillisBefore, this))
    }

    suspend fun getEngagementStatsWithRowId(rowId: Int): EngagementStats? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM EngagementStats WHERE rowId = ?", 1).apply { bindLong(1, rowId.toLong()) })

    suspend fun getInitialEngagementStats(): EngagementStats? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM EngagementStats ORDER BY rowId ASC LIMIT 1", 0))

    suspend fun getNextEngagementStats(rowId: Int): EngagementStats? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM EngagementStats WHERE rowId > ? ORDER BY rowId ASC LIMIT 1", 1).apply { bindLong(1, rowId.toLong()) })

    suspend fun latestStat(): EngagementStats? =
        read(RoomSQLiteQuery.acquire("SELECT * FROM EngagementStats ORDER BY rowId DESC LIMIT 1", 0))

    suspend fun getEngagementStatsCount(): Int = countStats()

    suspend fun countStats(): Int = CoroutinesRoom.execute(db, false, CancellationSignal()) {
        db.query("SELECT COUNT(*) FROM EngagementStats", arrayOf<Any?>()).use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    private suspend fun read(query: RoomSQLiteQuery): EngagementStats? =
        CoroutinesRoom.execute(db, false, CancellationSignal(), `EngagementDao_Impl$19`(this, query, 0)) as EngagementStats?
}
