package com.zoho.apptics.core.exceptions

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.user.AppticsUserInfo

/*
 * The exception store the exception manager asks for: groups of exceptions per device and user
 * (ExceptionGroups, a table of its own), whose crashes and non-fatals are the rows of CrashStats
 * and NonFatalStats of the same device and user.
 */

private fun AppticsDB.sql(): SupportSQLiteDatabase = openHelper.writableDatabase

/**
 * Runs the query and maps every row; the cursor is closed even when map throws.
 */
private fun <T> SupportSQLiteDatabase.rows(sql: String, args: Array<Any?>, map: (Cursor) -> T): List<T> =
    query(sql, args).use { c -> ArrayList<T>().apply { while (c.moveToNext()) add(map(c)) } }

/**
 * Columns are looked up by name, so a missing column throws instead of reading the wrong index.
 */
private fun Cursor.int(name: String) = getInt(getColumnIndexOrThrow(name))
private fun Cursor.long(name: String) = getLong(getColumnIndexOrThrow(name))
private fun Cursor.string(name: String) = getString(getColumnIndexOrThrow(name))

/**
 * Gives one "?" per id, e.g. [4, 7, 9] gives "?,?,?"; an empty list gives an empty string.
 */
private fun placeholders(ids: List<Int>) = ids.joinToString(",") { "?" }

class ExceptionGroupsDao(private val db: AppticsDB) {
    private val sql = db.sql().apply {
        // The table is created when the DAO is built. retryCount and lastAttemptTimestamp default
        // to 0.
        execSQL("CREATE TABLE IF NOT EXISTS ExceptionGroups (uniqueRowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceRowId INTEGER NOT NULL, userRowId INTEGER NOT NULL, crashByteCount INTEGER NOT NULL, firstAttemptTimestamp INTEGER NOT NULL, updatedTime INTEGER NOT NULL, retryCount INTEGER NOT NULL DEFAULT 0, lastAttemptTimestamp INTEGER NOT NULL DEFAULT 0)")
    }

    private fun group(c: Cursor) = ExceptionGroups(c.int("deviceRowId"), c.int("userRowId"), c.int("crashByteCount"), c.long("firstAttemptTimestamp")).apply {
        uniqueRowId = c.int("uniqueRowId")
        // Size is not stored. It counts the CrashStats and NonFatalStats rows of the group's
        // device and user at read time, e.g. 2 crashes and 3 non-fatals give 5. That costs two
        // extra queries per group read.
        size = (sql.rows("SELECT COUNT(*) FROM CrashStats WHERE deviceRowId = ? AND userRowId = ?", arrayOf(deviceRowId, userRowId)) { it.getInt(0) }.first()
            + sql.rows("SELECT COUNT(*) FROM NonFatalStats WHERE deviceRowId = ? AND userRowId = ?", arrayOf(deviceRowId, userRowId)) { it.getInt(0) }.first())
    }

    fun getAllExceptionGroups(): List<ExceptionGroups> = sql.rows("SELECT * FROM ExceptionGroups", arrayOf(), ::group)

    /**
     * A group stays a crash group while at least one crash of its device and user exists; the same
     * group can also show up as a non-fatal group.
     */
    fun getCrashGroups(): List<ExceptionGroups> = sql.rows(
        "SELECT * FROM ExceptionGroups g WHERE EXISTS (SELECT 1 FROM CrashStats c WHERE c.deviceRowId = g.deviceRowId AND c.userRowId = g.userRowId)", arrayOf(), ::group)

    fun getNonFatalGroups(): List<ExceptionGroups> = sql.rows(
        "SELECT * FROM ExceptionGroups g WHERE EXISTS (SELECT 1 FROM NonFatalStats n WHERE n.deviceRowId = g.deviceRowId AND n.userRowId = g.userRowId)", arrayOf(), ::group)

    fun getGroup(groupId: Int): ExceptionGroups? = sql.rows("SELECT * FROM ExceptionGroups WHERE uniqueRowId = ?", arrayOf(groupId), ::group).firstOrNull()

    /** The group of this device and user, if its stored size lies in [minBytes, maxBytes]. */
    fun checkCrashByteCount(deviceRowId: Int, userRowId: Int, minBytes: Int, maxBytes: Int): ExceptionGroups? = sql.rows(
        "SELECT * FROM ExceptionGroups WHERE deviceRowId = ? AND userRowId = ? AND crashByteCount BETWEEN ? AND ? ORDER BY uniqueRowId DESC LIMIT 1",
        arrayOf(deviceRowId, userRowId, minBytes, maxBytes), ::group).firstOrNull()

    /**
     * An insert result of -1 means failure and becomes null. updatedTime starts equal to
     * firstAttemptTimestamp, and 0 is SQLiteDatabase.CONFLICT_NONE.
     */
    fun insertCrashGroup(group: ExceptionGroups): Long? = sql.insert("ExceptionGroups", 0, android.content.ContentValues().apply {
        put("deviceRowId", group.deviceRowId); put("userRowId", group.userRowId); put("crashByteCount", group.crashByteCount)
        put("firstAttemptTimestamp", group.firstAttemptTimestamp); put("updatedTime", group.firstAttemptTimestamp)
    }).takeIf { it != -1L }

    /**
     * This adds to the stored count rather than replacing it: 1200 stored plus 300 gives 1500.
     */
    fun updateByteCount(byteCount: Int, updatedTime: Long, groupId: Int) =
        sql.execSQL("UPDATE ExceptionGroups SET crashByteCount = crashByteCount + ?, updatedTime = ? WHERE uniqueRowId = ?", arrayOf<Any?>(byteCount, updatedTime, groupId))

    /**
     * This overwrites the value, unlike updateByteCount, which adds.
     */
    fun updateRetryCount(retryCount: Int, groupId: Int) =
        sql.execSQL("UPDATE ExceptionGroups SET retryCount = ? WHERE uniqueRowId = ?", arrayOf<Any?>(retryCount, groupId))

    fun updateFirstAttemptTimestamp(time: Long, groupId: Int) =
        sql.execSQL("UPDATE ExceptionGroups SET firstAttemptTimestamp = ? WHERE uniqueRowId = ?", arrayOf<Any?>(time, groupId))

    fun updateLastAttemptTimestamp(time: Long, groupId: Int) =
        sql.execSQL("UPDATE ExceptionGroups SET lastAttemptTimestamp = ? WHERE uniqueRowId = ?", arrayOf<Any?>(time, groupId))

    /** Drops the groups left without any exception. */
    fun deleteEmptyGroups() = sql.execSQL(
        "DELETE FROM ExceptionGroups WHERE NOT EXISTS (SELECT 1 FROM CrashStats c WHERE c.deviceRowId = ExceptionGroups.deviceRowId AND c.userRowId = ExceptionGroups.userRowId) AND NOT EXISTS (SELECT 1 FROM NonFatalStats n WHERE n.deviceRowId = ExceptionGroups.deviceRowId AND n.userRowId = ExceptionGroups.userRowId)")
}

/** A crash to store in a group. */
class Crashes(val crashJson: String, val groupId: Int)

/** A non-fatal to store in a group. */
class NonFatalCrashes(val nonFatalJson: String, val groupId: Int)

/** The crashes of the groups: rows of CrashStats, written through the given CrashStats adapters and statements (CrashWriteCallable). */
class CrashesDao(private val db: AppticsDB) {
    private val sql = db.sql()
    private val crashDao get() = db.crashDao

    /**
     * Every CrashStats column is read by name, so a renamed column makes the read throw.
     */
    private fun crash(c: Cursor) = CrashStats(c.int("deviceRowId"), c.int("userRowId")).apply {
        rowId = c.int("rowId"); crashJson = c.string("crashJson"); syncFailedCounter = c.int("syncFailedCounter")
        sessionStartTime = c.long("sessionStartTime"); retryCount = c.int("retryCount")
        firstAttemptTimestamp = c.long("firstAttemptTimestamp"); lastAttemptTimestamp = c.long("lastAttemptTimestamp")
    }

    /** Stores the crash under its group's device and user; gives its row id, or null without the group. */
    fun insert(crash: Crashes): String? {
        // Crash rows carry the group's device and user, not the group id, so every group of that
        // pair sees them.
        val group = db.exceptionGroupsDao().getGroup(crash.groupId) ?: return null
        val stats = CrashStats(group.deviceRowId, group.userRowId).apply {
            // sessionStartTime is set to the insert time.
            crashJson = crash.crashJson; sessionStartTime = System.currentTimeMillis()
        }
        // The new row id is returned as a decimal string.
        return crashDao.__insertionAdapterOfCrashStats.insertAndReturnId(stats).toString()
    }

    /** The group's first crash; the batch's next ones are getCrashStatsForBatch's. */
    fun nextCrash(groupId: Int): CrashStats? {
        // Rows are matched by device and user, and the lowest rowId comes first.
        val group = db.exceptionGroupsDao().getGroup(groupId) ?: return null
        return sql.rows("SELECT * FROM CrashStats WHERE deviceRowId = ? AND userRowId = ? ORDER BY rowId LIMIT 1",
            arrayOf(group.deviceRowId, group.userRowId), ::crash).firstOrNull()
    }

    /**
     * The placeholders and the arguments come from the same list, so their counts always match.
     */
    fun getCrashStatsList(rowIds: List<Int>): List<CrashStats> =
        sql.rows("SELECT * FROM CrashStats WHERE rowId IN (${placeholders(rowIds)})", rowIds.toTypedArray<Any?>(), ::crash)

    fun updateCrashStats(stats: List<CrashStats>) = CrashWriteCallable(crashDao, stats, 0).call()

    fun deleteCrashes(rowIds: List<Int>) {
        // After the rows are deleted, a group left with no crash and no non-fatal is dropped too.
        CrashWriteCallable(crashDao, rowIds, 2).call()
        db.exceptionGroupsDao().deleteEmptyGroups()
    }

    /** Counts a failed send on the rows and drops those that failed too often. */
    fun failed(rowIds: List<Int>, threshold: Int) {
        // The counter is raised first, so this failure can reach the threshold in the same call.
        CrashWriteCallable(crashDao, rowIds, 1).call()
        // The shared statement is released in finally, so it stays reusable even if the delete
        // throws.
        val statement = crashDao.__preparedStmtOfDeleteCrashesWithSyncFailedThresold
        val stmt = statement.acquire()
        try { stmt.bindLong(1, threshold.toLong()); stmt.executeUpdateDelete() } finally { statement.release(stmt) }
        db.exceptionGroupsDao().deleteEmptyGroups()
    }

    fun deleteOlderThan(time: Long) {
        // The cutoff time is the statement's only argument.
        val statement = crashDao.__preparedStmtOfDeleteOlderCrash
        val stmt = statement.acquire()
        try { stmt.bindLong(1, time); stmt.executeUpdateDelete() } finally { statement.release(stmt) }
        db.exceptionGroupsDao().deleteEmptyGroups()
    }
}

/** The non-fatals of the groups: rows of NonFatalStats, written through the given NonFatalStats adapters and statements (NonFatalDaoImpl7). */
class NonFatalCrashesDao(private val db: AppticsDB) {
    private val sql = db.sql()
    private val nonFatalDao get() = db.getNonFatalDao()

    private fun nonFatal(c: Cursor) = NonFatalStats(c.int("deviceRowId"), c.long("sessionId"), c.int("userRowId")).apply {
        rowId = c.int("rowId"); nonFatalJson = c.string("nonFatalJson"); syncFailedCounter = c.int("syncFailedCounter")
        sessionStartTime = c.long("sessionStartTime"); retryCount = c.int("retryCount")
        firstAttemptTimestamp = c.long("firstAttemptTimestamp"); lastAttemptTimestamp = c.long("lastAttemptTimestamp")
    }

    fun insert(crash: NonFatalCrashes): String? {
        val group = db.exceptionGroupsDao().getGroup(crash.groupId) ?: return null
        // Non-fatals stored here get sessionId 0.
        val stats = NonFatalStats(group.deviceRowId, 0, group.userRowId).apply {
            nonFatalJson = crash.nonFatalJson; sessionStartTime = System.currentTimeMillis()
        }
        return nonFatalDao.__insertionAdapterOfNonFatalStats.insertAndReturnId(stats).toString()
    }

    /** The group's first non-fatal; the batch's next ones are getNonFatalStatsForBatch's. */
    fun offsetCrash(groupId: Int): NonFatalStats? {
        val group = db.exceptionGroupsDao().getGroup(groupId) ?: return null
        return sql.rows("SELECT * FROM NonFatalStats WHERE deviceRowId = ? AND userRowId = ? ORDER BY rowId LIMIT 1",
            arrayOf(group.deviceRowId, group.userRowId), ::nonFatal).firstOrNull()
    }

    fun getNonFatalStatsList(rowIds: List<Int>): List<NonFatalStats> =
        sql.rows("SELECT * FROM NonFatalStats WHERE rowId IN (${placeholders(rowIds)})", rowIds.toTypedArray<Any?>(), ::nonFatal)

    fun updateNonFatalStats(stats: List<NonFatalStats>) = NonFatalDaoImpl7(nonFatalDao, stats, 0).call()

    fun deleteCrashes(rowIds: List<Int>) {
        NonFatalDaoImpl7(nonFatalDao, rowIds, 1).call()
        db.exceptionGroupsDao().deleteEmptyGroups()
    }

    fun failed(rowIds: List<Int>, threshold: Int) {
        // As with crashes, the counter is raised before rows over the threshold are deleted.
        NonFatalDaoImpl7(nonFatalDao, rowIds, 2).call()
        val statement = nonFatalDao.__preparedStmtOfDeleteNonFatalsWithSyncFailedThresold
        val stmt = statement.acquire()
        try { stmt.bindLong(1, threshold.toLong()); stmt.executeUpdateDelete() } finally { statement.release(stmt) }
        db.exceptionGroupsDao().deleteEmptyGroups()
    }

    fun deleteOlderThan(time: Long) {
        val statement = nonFatalDao.__preparedStmtOfDeleteOlderNonFatals
        val stmt = statement.acquire()
        try { stmt.bindLong(1, time); stmt.executeUpdateDelete() } finally { statement.release(stmt) }
        db.exceptionGroupsDao().deleteEmptyGroups()
    }
}

/**
 * Each call builds a new DAO, and for groups it reruns CREATE TABLE IF NOT EXISTS, which changes
 * nothing once the table exists.
 */
fun AppticsDB.exceptionGroupsDao() = ExceptionGroupsDao(this)
fun AppticsDB.crashesDao() = CrashesDao(this)
fun AppticsDB.nonFatalDao() = NonFatalCrashesDao(this)
/**
 * This gives the same kind of DAO as crashesDao().
 */
fun AppticsDB.crashStatsDao() = CrashesDao(this)
fun AppticsDB.nonFatalStatsDao() = NonFatalCrashesDao(this)

/**
 * The !! throws while INSTANCE is still null.
 */
private val AppticsDBWrapperImpl.db: AppticsDB get() = AppticsDBWrapperImpl.INSTANCE!!

fun AppticsDBWrapperImpl.exceptionGroupsDao() = db.exceptionGroupsDao()
fun AppticsDBWrapperImpl.crashesDao() = db.crashesDao()
fun AppticsDBWrapperImpl.nonFatalDao() = db.nonFatalDao()

val AppticsUserInfo.uniqueRowId: Int get() = rowId
val AppticsDeviceInfo.uniqueRowId: Int get() = rowId

/** The current user and this install's device; null unless both exist. */
internal suspend fun AppticsDBWrapperImpl.getUserAndDevice(): Pair<AppticsUserInfo, AppticsDeviceInfo>? {
    // The device is read first; without a device, the user is never looked up.
    val device = AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceInfo() ?: return null
    val user = AppticsCoreGraph.appticsUserManager.getCurrentUser() ?: return null
    return user to device
}

/* The ANR rows (ANRStats), written through the given ANRStats adapters. */

private fun anr(c: Cursor) = ANRStats(c.int("deviceRowId"), c.long("timeStamp"), c.int("userRowId")).apply {
    rowId = c.int("rowId"); anrJson = c.string("anrJson"); syncFailedCounter = c.int("syncFailedCounter")
    sessionStartTime = c.long("sessionStartTime"); retryCount = c.int("retryCount")
    firstAttemptTimestamp = c.long("firstAttemptTimestamp"); lastAttemptTimestamp = c.long("lastAttemptTimestamp")
}

/**
 * The row id is narrowed to Int.
 */
fun AppticsDB.insertANRStats(stats: ANRStats): Int = getANRDao().__insertionAdapterOfANRStats.insertAndReturnId(stats).toInt()

fun AppticsDB.getANRStatsByRowIds(rowIds: List<Int>): List<ANRStats> =
    sql().rows("SELECT * FROM ANRStats WHERE rowId IN (${placeholders(rowIds)})", rowIds.toTypedArray<Any?>(), ::anr)

/**
 * The update adapter runs once per row.
 */
fun AppticsDB.updateANRStats(stats: List<ANRStats>) = stats.forEach { getANRDao().__updateAdapterOfANRStats.handle(it) }

/** Stamps the attempt time on the sent ANR rows. */
fun AppticsDB.updateProcessedRows(rowIds: List<Int>, attemptTime: Long) =
    sql().execSQL("UPDATE ANRStats SET lastAttemptTimestamp = ? WHERE rowId IN (${placeholders(rowIds)})", (listOf<Any?>(attemptTime) + rowIds).toTypedArray())

/** Sent ANR rows are dropped; a failed send is counted on them. */
fun AppticsDB.updateAnrRowIds(rowIds: List<Int>, response: com.zoho.apptics.core.network.AppticsResponse) =
    if (response.isSuccess) sql().execSQL("DELETE FROM ANRStats WHERE rowId IN (${placeholders(rowIds)})", rowIds.toTypedArray<Any?>())
    else sql().execSQL("UPDATE ANRStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (${placeholders(rowIds)})", rowIds.toTypedArray<Any?>())
