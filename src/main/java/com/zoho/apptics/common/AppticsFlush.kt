/*
 * Coordinates work over an AppticsDB, fanning out one flush coroutine per registered module and
 * waiting for all of them. It also supplies tickers that emit Unit into a flow collector at fixed
 * intervals. The rest are one-call reads, resets and deletes over the database's DAOs.
 */
package com.zoho.apptics.common

import android.util.Log
import androidx.compose.runtime.withFrameNanos
import androidx.room.withTransaction
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LiveTrackImpl
import com.zoho.apptics.core.ResetAppticsImpl
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class AppticsFlush(private val db: AppticsDB) {

    /**
     * Every job is started before the first await, so the flushes can run at the same time, and
     * the method returns only once each has finished.
     */
    suspend fun flushModules(scope: CoroutineScope) {
        val jobs = arrayListOf<Deferred<Unit>>()

        // A module matching none of the three names adds no job, and a name listed twice adds its
        // flush twice.
        for (module in AppticsModule.modulesRegistry) {
            if (module.moduleName == AppticsModule.Modules.ANALYTICS) {
                jobs += scope.async { analyticsFlush() }
            }
            if (module.moduleName == AppticsModule.Modules.LOGGER) {
                jobs += scope.async { loggerFlush() }
            }
            if (module.moduleName == AppticsModule.Modules.CRASH_TRACKER) {
                jobs += scope.async { crashFlush() }
            }
        }
        // The default flush is always added, so even an empty registry yields one job.
        jobs += scope.async { defaultFlush() }

        for (job in jobs) {
            job.await()
        }
    }

    // Waits frame after frame until the scope is cancelled.
    suspend fun keepAlive(scope: CoroutineScope) {
        // The loop checks the given scope, not the calling coroutine.
        while (scope.coroutineContext.isActive) {
            withFrameNanos { }
        }
    }

    /**
     * The first emission comes after 15 seconds rather than at once, so ticks fall near 15s, 30s,
     * 45s, plus the time each emit takes.
     */
    suspend fun emitEvery15Seconds(collector: FlowCollector<Unit>) {
        delay(15.seconds)
        while (coroutineContext.isActive) {
            collector.emit(Unit)
            delay(15.seconds)
        }
    }

    /**
     * Same pattern as the 15-second ticker, with the first emission delayed by one full interval.
     */
    suspend fun emitEverySyncInterval(collector: FlowCollector<Unit>) {
        delay(LiveTrackImpl.SYNC_INTERVAL)
        while (coroutineContext.isActive) {
            collector.emit(Unit)
            delay(LiveTrackImpl.SYNC_INTERVAL)
        }
    }

    private suspend fun analyticsFlush() {
    }

    private suspend fun loggerFlush() {
    }

    private suspend fun crashFlush() {
    }

    private suspend fun defaultFlush() {
    }

    suspend fun currentDeviceUuid() = db.deviceDao.currentValidUuid()

    suspend fun currentUser() = db.userDao.currentUser()

    suspend fun resetAll() {
        // The reset runs inside one Room transaction, so an exception rolls back every change it
        // made.
        db.withTransaction {
            ResetAppticsImpl.resetTransaction(db)
        }
    }

    suspend fun currentDeviceInfo() = db.deviceDao.getCurrentDeviceInfo()

    suspend fun pnStats() = db.pnStatsDao.recentStats(0)

    suspend fun engagementStatsCount() = db.engagementDao.countStats()

    suspend fun latestEngagementStat() = db.engagementDao.latestStat()

    suspend fun crashStatsCount() = db.crashDao.countStats()

    suspend fun crashGroups() = db.crashDao.groupedStats()

    suspend fun nonFatalGroups() = db.nonFatalDao.groupedStats()

    /**
     * Attachment rows are removed first, then the feedback row, both matched by the same id
     * widened to Long.
     */
    suspend fun clearFeedbackAndAttachments(rowId: Int) {
        db.attachmentDao.deleteByRowId(rowId.toLong())
        db.feedbackDao.deleteByRowId(rowId.toLong())
        // The debug line is written only while showLogState is set.
        if (AppticsModule.showLogState) {
            Log.d(
                "Apptics Debug",
                "Feedback and Attachment tables have been cleared from the foreground service."
            )
        }
    }

    suspend fun feedbackByRowId(rowId: Int) = db.feedbackDao.findByRowId(rowId)
}
