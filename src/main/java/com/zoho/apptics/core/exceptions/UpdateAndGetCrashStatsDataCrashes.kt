/*
 * Runs a suspend block on an AppticsDB that loads the rows of CrashStats or ANRStats whose rowId
 * is in the captured rowIds list. create copies rowIds and kind into a fresh instance and stores
 * the database in db, and invoke then starts invokeSuspend. On label 0 it builds an IN query with
 * one placeholder per id, binds the ids and hands the query to roomCompanion.execute with a new
 * CancellationSignal and a task object. On label 1 it returns the value delivered on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.apptics.core.exceptions

import android.os.CancellationSignal
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import com.android.billingclient.api.zzbp
import com.android.billingclient.api.zzds
import com.zoho.apptics.core.AppticsDB
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class UpdateAndGetCrashStatsDataCrashes(
    @JvmField val rowIds: ArrayList<Int?>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var db: Any? = null
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val c = UpdateAndGetCrashStatsDataCrashes(rowIds, completion as Continuation<Any?>, kind)
        c.db = value
        return c
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as AppticsDB?, p2 as Continuation<*>) as UpdateAndGetCrashStatsDataCrashes).invokeSuspend(
            Result.success(Unit)
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val roomCompanion: zzds = Room.Companion
        // 0 reads crash stats, any other value ANR stats
        if (kind == 0) {
            when (this.label) {
                0 -> {
                    result.getOrThrow()
                    val crashDao = (db as AppticsDB).getCrashDao()
                    // Set before the query is built so a resumption returns the delivered rows
                    // instead of building and running the query again.
                    this.label = 1
                    val builder = StringBuilder()
                    // For three ids, the finished SQL reads SELECT * FROM CrashStats WHERE rowId
                    // IN (?,?,?) once appendPlaceholders and the closing parenthesis are added.
                    builder.append("SELECT * FROM CrashStats WHERE rowId IN (")
                    val size = rowIds.size
                    appendPlaceholders(builder, size)
                    // acquire is given the same count used for the placeholders, so every index
                    // bound below has a matching placeholder.
                    val query = RoomSQLiteQuery.acquire(size, builder.append(")").toString())
                    // SQLite bind indexes start at 1, so the first id goes to index 1 and the nth
                    // to index n. A null id is bound as SQL NULL, which matches no row under IN.
                    var argIndex = 1
                    for (rowId in rowIds) {
                        if (rowId == null) {
                            query.bindNull(argIndex)
                        } else {
                            query.bindLong(argIndex, rowId.toLong())
                        }
                        argIndex++
                    }
                    val signal = CancellationSignal()
                    // The return is either the query result or the suspension marker; in the
                    // second case the result arrives later through branch 1.
                    return roomCompanion.execute(crashDao.__db, signal, CrashDaoQueryTask(crashDao, query, 2), this)
                }
                1 -> {
                    return result.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            // Same steps against ANRStats, through the ANR DAO and a different task object.
            when (this.label) {
                0 -> {
                    result.getOrThrow()
                    val anrDao = (db as AppticsDB).getANRDao()
                    this.label = 1
                    val builder = StringBuilder()
                    builder.append("SELECT * FROM ANRStats WHERE rowId IN (")
                    val size = rowIds.size
                    appendPlaceholders(builder, size)
                    val query = RoomSQLiteQuery.acquire(size, builder.append(")").toString())
                    var argIndex = 1
                    for (rowId in rowIds) {
                        if (rowId == null) {
                            query.bindNull(argIndex)
                        } else {
                            query.bindLong(argIndex, rowId.toLong())
                        }
                        argIndex++
                    }
                    val signal = CancellationSignal()
                    return roomCompanion.execute(anrDao.__db, signal, zzbp(anrDao, 1, query), this)
                }
                1 -> {
                    return result.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
