/*
 * Runs a two-argument suspend block against an AppticsDB that fetches one stored crash or
 * non-fatal for an exception group, matched on the group's device row id, user row id and first
 * attempt timestamp. A caller invokes it with the database and a continuation. invoke builds a
 * fresh copy through create, which stores the database in db, and starts invokeSuspend with a
 * success result. kind is fixed per instance and picks the DAO, while label records whether the
 * DAO call has already been made.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class SyncCrashesNextCrash(
    @JvmField val crashGroup: ExceptionGroups,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var db: Any? = null
    @JvmField
    var label: Int = 0

    /**
     * Copies crashGroup and kind into a new instance so each run has its own label and db; value
     * must be the AppticsDB, since invokeSuspend casts db to it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val c = SyncCrashesNextCrash(crashGroup, completion as Continuation<Any?>, kind)
        c.db = value
        return c
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as AppticsDB?, p2 as Continuation<*>) as SyncCrashesNextCrash).invokeSuspend(
            Result.success(Unit)
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val group = this.crashGroup
        // 0 loads the next crash, any other value the next non-fatal
        if (kind == 0) {
            when (this.label) {
                0 -> {
                    // Rethrows a failure handed in on the first entry; on a normal start the
                    // result is Unit and is discarded.
                    result.getOrThrow()
                    val crashDao = (db as AppticsDB).getCrashDao()
                    // Set before the DAO call so that, if the call suspends, the later resume
                    // enters branch 1 and does not query again.
                    this.label = 1
                    // The DAO's return is passed straight back: either the fetched row or the
                    // suspension marker, in which case the row arrives later through branch 1.
                    return crashDao.getCrash(
                        group.deviceRowId,
                        group.userRowId,
                        0,
                        group.firstAttemptTimestamp, this
                    )
                }
                1 -> {
                    return result.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            // Same two steps as the crash branch, but through the non-fatal DAO.
            when (this.label) {
                0 -> {
                    result.getOrThrow()
                    val nonFatalDao = (db as AppticsDB).getNonFatalDao()
                    this.label = 1
                    return nonFatalDao.getNonFatal(
                        group.deviceRowId,
                        group.userRowId,
                        0,
                        group.firstAttemptTimestamp, this
                    )
                }
                1 -> {
                    return result.getOrThrow()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
