/*
 * Runs a suspend block on an AppticsDB that updates stored crash or non-fatal rows after a send
 * attempt, using the response and the processed row ids. invoke builds a fresh copy through
 * create, puts the database in db and starts invokeSuspend. The first step runs one transaction
 * through roomCompanion.execute over processedRows, with a different task argument for success and
 * for failure. On success it logs that the rows were cleared and ends. On failure, a status code
 * of 3 adds a safeDbCall on manager.appticsDB, and label records which step a resume should
 * continue from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.apptics.core.exceptions

import android.util.Log
import androidx.compose.material3.`TimePickerKt$TimePicker$1$1`
import androidx.navigation.compose.`NavHostKt$NavHost$29$1`
import androidx.room.Room
import com.android.billingclient.api.zzds
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class UpdateCrashWithResponse(
    @JvmField val response: AppticsResponse,
    @JvmField val processedRows: ArrayList<Int?>,
    @JvmField val manager: ExceptionManagerImpl,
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
        val c = UpdateCrashWithResponse(response, processedRows, manager, completion as Continuation<Any?>, kind)
        c.db = value
        return c
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as AppticsDB?, p2 as Continuation<*>) as UpdateCrashWithResponse).invokeSuspend(
            Result.success(Unit)
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val manager = this.manager
        // Each suspending call's return is compared against this. On a match, the next step is
        // already stored in label, and the block returns so it can be resumed later.
        val coroutine_suspended = COROUTINE_SUSPENDED
        val processedRows = this.processedRows
        val response = this.response
        val roomCompanion: zzds = Room.Companion
        // 0 handles sent crashes, any other value sent non-fatals
        if (kind == 0) {
            // true when the sent rows were cleared, false when the failure path follows
            val cleared: Boolean
            // Set only when resuming at label 3, so the follow-up call after a failure is not
            // issued twice.
            var counterUpdated = false
            when (this.label) {
                0 -> {
                    result.getOrThrow()
                    val appticsDB = db as AppticsDB
                    // The task argument depends on the outcome, 1 on failure and 2 on success, and
                    // both transactions work on the same processedRows.
                    if (!response.isSuccess) {
                        val crashDao = appticsDB.getCrashDao()
                        // Labels 2 and 1 let a resumption tell which transaction ran, so cleared
                        // is restored without repeating it.
                        this.label = 2
                        if (roomCompanion.execute(
                                crashDao.__db, true, CrashDaoLambda7(
                                    crashDao,
                                    processedRows,
                                    1
                                ), this
                            ) == coroutine_suspended
                        ) {
                            return coroutine_suspended
                        }
                        // Reached only when execute finished without suspending; branch 2 sets the
                        // same value on resume.
                        cleared = false
                    } else {
                        val crashDao = appticsDB.getCrashDao()
                        this.label = 1
                        if (roomCompanion.execute(
                                crashDao.__db, true, CrashDaoLambda7(
                                    crashDao,
                                    processedRows,
                                    2
                                ), this
                            ) == coroutine_suspended
                        ) {
                            return coroutine_suspended
                        }
                        cleared = true
                    }
                }
                1 -> {
                    result.getOrThrow()
                    cleared = true
                }
                2 -> {
                    result.getOrThrow()
                    cleared = false
                }
                // Resuming here means the safeDbCall below has completed, so only the failure log
                // remains.
                3 -> {
                    result.getOrThrow()
                    cleared = false
                    counterUpdated = true
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (cleared) {
                // Logging is gated on AppticsModule.getShowLogState, so nothing is written when it
                // returns false.
                if (AppticsModule.getShowLogState()) {
                    Log.d("Apptics Debug", "AppticsCrashTracker - Sent crashes have been cleared.", null)
                }
                return Unit
            }
            // Every failed response reaches the log below, and statusCode 3 first runs the
            // safeDbCall. For example, with statusCode 3 on the first pass, label becomes 3; if
            // the call suspends, the resume enters branch 3 with counterUpdated true, skips this
            // block and logs.
            if (!counterUpdated && response.statusCode == 3) {
                this.label = 3
                if (safeDbCall(
                        manager.appticsDB,
                        `NavHostKt$NavHost$29$1`(processedRows, manager, null, 23),
                        this
                    ) == coroutine_suspended
                ) {
                    return coroutine_suspended
                }
            }
            // processedRows is rendered through ArrayList's toString, so for example rows 4 and 7
            // appear as [4, 7].
            val message = "AppticsCrashTracker - Sync failed counter called. Crash process rows: $processedRows"
            if (AppticsModule.getShowLogState()) {
                Log.d("Apptics Debug", message, null)
            }
            return Unit
        } else {
            // true when the sent rows were cleared, false when the failure path follows
            val cleared: Boolean
            // Same transaction step as the crash branch, passing 2 on failure and 3 on success to
            // NonFatalDaoRowsTask.
            when (this.label) {
                0 -> {
                    result.getOrThrow()
                    val appticsDB = db as AppticsDB
                    if (!response.isSuccess) {
                        val nonFatalDao = appticsDB.getNonFatalDao()
                        this.label = 2
                        if (roomCompanion.execute(
                                nonFatalDao.__db, true, NonFatalDaoRowsTask(
                                    nonFatalDao,
                                    processedRows,
                                    2
                                ), this
                            ) == coroutine_suspended
                        ) {
                            return coroutine_suspended
                        }
                        cleared = false
                    } else {
                        val nonFatalDao = appticsDB.getNonFatalDao()
                        this.label = 1
                        if (roomCompanion.execute(
                                nonFatalDao.__db, true, NonFatalDaoRowsTask(
                                    nonFatalDao,
                                    processedRows,
                                    3
                                ), this
                            ) == coroutine_suspended
                        ) {
                            return coroutine_suspended
                        }
                        cleared = true
                    }
                }
                1 -> {
                    result.getOrThrow()
                    cleared = true
                }
                2 -> {
                    result.getOrThrow()
                    cleared = false
                }
                // Unlike the crash branch, resuming after the safeDbCall returns at once, because
                // this branch writes its log before making that call.
                3 -> {
                    result.getOrThrow()
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (cleared) {
                if (AppticsModule.getShowLogState()) {
                    Log.d("Apptics Debug", "AppticsCrashTracker - Sent Non fatal have been cleared.", null)
                }
                return Unit
            }
            // Logged before the status check here, whereas the crash branch logs after its
            // safeDbCall.
            val message = "AppticsCrashTracker - Sync failed counter called. Non fatal process rows: $processedRows"
            if (AppticsModule.getShowLogState()) {
                Log.d("Apptics Debug", message, null)
            }
            // Only statusCode 3 runs the safeDbCall; label 3 makes the resume return directly
            // without logging again.
            if (response.statusCode == 3) {
                this.label = 3
                if (safeDbCall(
                        manager.appticsDB,
                        `TimePickerKt$TimePicker$1$1`(processedRows, manager, null, 8),
                        this
                    ) == coroutine_suspended
                ) {
                    return coroutine_suspended
                }
            }
            return Unit
        }
    }
}
