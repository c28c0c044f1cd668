/*
 * Buffers engagement records in memory, stores them as grouped JSON rows in the database and
 * uploads those rows. Engagements enter through processEngagement and wait in a list guarded by
 * lock until their summed size would pass the threshold, a flush or a user change. At that point
 * formatAsJSON groups them by type and insertInDb stores the whole batch as one row. flush then
 * runs syncEngagements, which prunes old rows and passes rows one by one to sendEngagements, which
 * deletes a row on success or counts its failure. The last sync time and the block flag kept in
 * preferences decide whether the next flush may proceed.
 */
package com.zoho.apptics.core.engage

import com.zoho.apptics.core.exceptions.SendExceptionsLambda
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserManagerImpl

import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

internal class AppticsEngagementManagerImpl(
    internal val context: Context,
    private val appticsDb: AppticsDBWrapperImpl,
    private val appticsAuthProtocol: AppticsAuthProtocolImpl,
    private val appticsDeviceManager: AppticsDeviceManagerImpl,
    private val appticsUserManager: AppticsUserManagerImpl,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl,
    private val preferences: SharedPreferences,
) : EngagementManager {

    /**
     * Database writes and uploads run on this dispatcher, both from fresh scopes and inside
     * withContext.
     */
    private val workerDispatcher = Dispatchers.IO
    /**
     * Measured in the units returned by AppticsEngagement.getSize; inMemSize is compared against
     * it.
     */
    private val engagementSizeThreshold = 10000
    private val engagements: ArrayList<AppticsEngagement> = ArrayList()
    /**
     * Tracks the summed getSize of the buffered engagements and is reset to 0 whenever the list is
     * cleared.
     */
    private val inMemSize = AtomicInteger(0)
    private val maxEngagementFailureThreshold = 3
    private val maxEngagementCallsPerSync = 3
    /**
     * Holds the lastAttemptTimestamp read by updateAndGetEngagementData, and sendEngagements
     * writes it back to the row when an upload fails; one value is shared by all rows.
     */
    private val previousSyncTimestamp = AtomicLong(0)
    /**
     * Guards engagements and inMemSize. syncMutex only keeps two syncs from overlapping.
     */
    private val lock = Mutex()
    private val syncMutex = Mutex()

    init {
        // Buffered engagements are stored under the given userRowId rather than whatever
        // insertInDb would look up as the current user.
        appticsUserManager.onUserChangeListener = { userRowId ->
            CoroutineScope(workerDispatcher).launch {
                processInMemEngagementsWithoutSession(userRowId)
            }
        }
    }

    /**
     * Example: a last sync 10 s ago returns at once. A sync 30 s ago returns only if the block
     * flag is set, and one 90 s ago always proceeds. With no stored time the difference is the
     * whole epoch time, so flush proceeds.
     */
    override suspend fun flush() {
        DebugLogger.debug("Flush Engagement Data")
        val difference = abs(
            preferences.getLong(
                "lastEngagementSyncedTime", 0
            ) - System.currentTimeMillis()
        )
        val apiCoolDownTime = preferences.getBoolean("isEngagementSyncBlocked", false)
        if (difference in 1..15000) {
            DebugLogger.debug("Engagement data cannot be flushed within 15seconds interval.")
            return
        } else if (apiCoolDownTime && difference < 60000) {
            DebugLogger.debug("Engagement data cannot be flushed at this moment, Throttling Error.")
            return
        }
        // The buffer is persisted even when offline, so it survives until a later sync.
        processInMemEngagements()
        if (isConnected(context)) withContext(workerDispatcher) {
            // Passing true makes syncEngagements send a single row.
            syncEngagements(true)
        }
    }

    /**
     * Same steps as processInMemEngagements, but the row is tagged with userId instead of the
     * current user.
     */
    private suspend fun processInMemEngagementsWithoutSession(userId: Int) {
        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) return
        if (!AppticsModule.isCurrentVersionArchived &&
            AppticsCoreGraph.corePreference.getBoolean("engagement_tracking_status", true)
        ) {
            lock.withLock {
                val allEventsJSON: JSONObject? = formatAsJSON()
                allEventsJSON?.let {
                    insertInDb(it, userId)
                }
                // The buffer is discarded even if insertInDb stored nothing, for example when org
                // tracking is off or no device row exists.
                engagements.clear()
                inMemSize.set(0)
            }
        }
    }

    private suspend fun sendEngagements(
        engagementRowId: Int,
        deviceRowId: Int,
        userRowId: Int,
        eventsJSONString: String,
    ): AppticsResponse {

        if (!isConnected(context)) {
            return AppticsResponse.apiFailureResponse()
        }

        // Any exception from parsing the stored string or from the request turns into a failure
        // response, so the row bookkeeping below always runs.
        val stats = runCatching {
            val jsonObject = JSONObject(eventsJSONString)
            if (jsonObject.has("rateus")) {
                val rateUsArray = jsonObject.getJSONArray("rateus")
                // A rateus list whose first entry carries popupsource is removed from the payload
                // before sending, while the rest of the object is kept.
                if (rateUsArray.length() > 0 && rateUsArray.getJSONObject(0).has("popupsource")) {
                    jsonObject.remove("rateus")
                }
            }
            // The sender records the attempt in the row each time it supplies the payload.
            appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId,
                SendExceptionsLambda(jsonObject, this@AppticsEngagementManagerImpl, engagementRowId))
        }.getOrNull() ?: AppticsResponse.apiFailureResponse()

        appticsDb.safeDbCall { db ->
            if (stats.isSuccess) {
                db.engagementDao.deleteEngagementStats(engagementRowId)
            } else {
                updatePreviousSyncEngagementStatsTimestampToDatabase(engagementRowId, previousSyncTimestamp.get())
                // The failure is counted, and a row that failed maxEngagementFailureThreshold
                // times is dropped, so it no longer holds back the newer rows.
                db.engagementDao.getEngagementStatsWithRowId(engagementRowId)?.let { failed ->
                    failed.syncFailedCounter++
                    if (failed.syncFailedCounter >= maxEngagementFailureThreshold) db.engagementDao.deleteEngagementStats(engagementRowId)
                    else db.engagementDao.updateEngagementStats(failed)
                }
            }
        }

        return stats
    }

    /**
     * Returns null without touching previousSyncTimestamp when the row is missing. The first
     * attempt sets retryCount to 1 and stamps firstAttemptTimestamp, and each later call adds one.
     */
    internal suspend fun updateAndGetEngagementData(rowId: Int): EngagementStats? {
        val engagementStats = appticsDb.safeDbCall { db ->
            db.engagementDao.getEngagementStatsWithRowId(rowId)
        } ?: run {
            val message = "Engagement with rowId $rowId not found."
            if (AppticsModule.showLogState) Log.d("Apptics Debug", message, null)
            return null
        }

        // The earlier value is saved before the row is updated, so a failing send can restore it.
        previousSyncTimestamp.set(engagementStats.lastAttemptTimestamp)

        if (engagementStats.retryCount == 0) {
            engagementStats.retryCount = 1
            engagementStats.firstAttemptTimestamp = System.currentTimeMillis()
        } else {
            engagementStats.retryCount++
        }

        appticsDb.safeDbCall { db ->
            db.engagementDao.updateEngagementStats(engagementStats)
        }

        val logMessage =
            "Engagement with rowId $rowId updated with retry count ${engagementStats.retryCount} " +
                    "and timestamps. First Attempt: ${engagementStats.firstAttemptTimestamp}, " +
                    "Last Attempt: ${engagementStats.lastAttemptTimestamp}"
        if (AppticsModule.showLogState) Log.d("Apptics Debug", logMessage, null)

        return engagementStats
    }

    internal suspend fun updatePreviousSyncEngagementStatsTimestampToDatabase(
        engagementRowId: Int,
        previousUpdateTime: Long
    ) {
        appticsDb.safeDbCall { db ->
            db.engagementDao.updatePreviousSyncEngagementStats(engagementRowId, previousUpdateTime)
        }
    }

    /**
     * Not synchronized itself; both callers hold lock while reading engagements. Example: two
     * events and one screen give {"events":[e1,e2],"screens":[s1]}. App updates are nested as
     * {"appupdates":{"popup":[...]}}. Engagements whose asJSON is null are skipped, and null is
     * returned when no group is filled.
     */
    fun formatAsJSON(): JSONObject? {
        val appSessions = JSONArray()
        val events = JSONArray()
        val screens = JSONArray()
        val apis = JSONArray()
        val updates = JSONArray()
        val rateUs = JSONArray()
        val crossPromo = JSONArray()
        val remoteConfig = JSONArray()
        engagements.forEach { engagement ->
            val asJSON = engagement.asJSON()
            asJSON?.let {
                when (engagement.type()) {
                    EngagementType.Session -> appSessions.put(asJSON)
                    EngagementType.Event -> events.put(asJSON)
                    EngagementType.APIRequest -> apis.put(asJSON)
                    EngagementType.ScreenSession -> screens.put(asJSON)
                    EngagementType.AppUpdate -> updates.put(asJSON)
                    EngagementType.RateUs -> rateUs.put(asJSON)
                    EngagementType.CrossPromo -> crossPromo.put(asJSON)
                    EngagementType.RemoteConfig -> remoteConfig.put(asJSON)
                }
            }
        }

        return JSONObject().apply {
            if (appSessions.length() > 0) put("sessions", appSessions)
            if (events.length() > 0) put("events", events)
            if (screens.length() > 0) put("screens", screens)
            if (apis.length() > 0) put("apis", apis)
            if (updates.length() > 0) put("appupdates", JSONObject().apply {
                put("popup", updates)
            })

            if (rateUs.length() > 0) put("rateus", rateUs)

            if (crossPromo.length() > 0) put("crosspromo", crossPromo)
            if (remoteConfig.length() > 0) put("remoteconfig", remoteConfig)
        }.takeIf { it.length() > 0 }
    }

    /**
     * When org tracking is off it returns without clearing the buffer, leaving that to the caller.
     * When usage tracking is off it clears the buffer here.
     */
    suspend fun insertInDb(eventsJSONString: JSONObject, userId: Int?) {
        val track = appticsUserManager.getOrgTrackingStatus()
        if (!track) {
            if (AppticsModule.showLogState) Log.d(
                "Apptics Debug",
                "Engagement tracking for the current customer ID is turned off in the Apptics Console.",
                null
            )
            return
        }

        val currentTrackingState = appticsDeviceTrackingState.getCurrentTrackingState()
        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) {
            engagements.clear()
            inMemSize.set(0)
            return
        }

        withContext(workerDispatcher) {
            // Without a device row nothing is stored, and the caller still clears the buffer.
            val deviceId = appticsDeviceManager.insertAndGetDevice(currentTrackingState) ?: return@withContext

            // A null userId falls back to the current user, then to 0.
            val userRowId = userId ?: appticsUserManager.getCurrentUserInfo()?.currentUserId ?: 0

            val engagementStats = EngagementStats(deviceId, userRowId).apply {
                statsJson = eventsJSONString.toString()
            }

            appticsDb.safeDbCall { db ->
                db.engagementDao.insertEngagementStats(engagementStats)
            }
        }
    }

    suspend fun isEngagementDataAvailable(): Boolean {
        // A failed database call yields null, which counts as no data.
        return appticsDb.safeDbCall { db -> db.engagementDao.getEngagementStatsCount() }?.let {
            it > 0
        } == true
    }

    override fun processEngagement(engagement: AppticsEngagement) {
        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) {
            if (AppticsModule.showLogState) Log.d(
                "Apptics Debug",
                "Usage tracking has been disabled, engagement will not be tracked.",
                null
            )
            return
        }
        // Each call launches its own coroutine, so it returns before the engagement is buffered,
        // and calls made close together may be buffered in either order.
        CoroutineScope(workerDispatcher).launch {
            splitEngagement(engagement)
        }
    }

    private suspend fun splitEngagement(
        engagement: AppticsEngagement
    ) {
        // Tracking is checked again because it may have been turned off after processEngagement
        // launched this coroutine.
        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) return
        val engagementSize = engagement.getSize()
        // Example with threshold 10000: a buffer of 9500 plus an engagement of 800 gives 10300, so
        // the buffer is persisted and the engagement starts a new one at 800.
        if (engagementSize + inMemSize.get() > engagementSizeThreshold) {
            // Persists the buffered engagements first; this takes the lock itself.
            processInMemEngagements()
        }
        lock.withLock {
            // An engagement bigger than the threshold on its own is never buffered, although the
            // existing buffer was still persisted above.
            if (engagementSize <= engagementSizeThreshold) {
                engagements += engagement
                inMemSize.addAndGet(engagementSize)
            }
        }
    }

    override suspend fun processInMemEngagements() {
        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) return
        if ((!AppticsModule.isCurrentVersionArchived) &&
            AppticsCoreGraph.corePreference.getBoolean("engagement_tracking_status", true)
        ) {
            // insertInDb runs while lock is held, so other buffering waits until the row is
            // written.
            lock.withLock {
                val allEventsJSON: JSONObject? = formatAsJSON()
                allEventsJSON?.let {
                    insertInDb(it, null)
                }
                engagements.clear()
                inMemSize.set(0)
            }
        }
    }

    private suspend fun syncEngagements(
        onlyLastSession: Boolean,
    ) {

        // When the engagement status is off, flush still persists the buffer but nothing is
        // uploaded.
        if (!AppticsCoreGraph.corePreference.getBoolean("engagement_tracking_status", true)) {
            if (AppticsModule.showLogState) Log.d(
                "Apptics Debug",
                "Engagement not added due to disabled status.",
                null
            )
            return
        } else if (syncMutex.isLocked) {
            if (AppticsModule.showLogState) Log.d("Apptics Debug", "Sync Engagement mutex has been locked.", null)
            return
        }

        syncMutex.withLock {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -7) // Today minus seven days

            // Rows older than the cutoff are deleted before any send, whatever their retry state.
            appticsDb.safeDbCall { db ->
                db.engagementDao.deleteEngagementStatsBefore(calendar.timeInMillis)
            }

            var engagementStats: EngagementStats? =
                appticsDb.safeDbCall { db -> db.engagementDao.getInitialEngagementStats() }

            var successfulCalls = 0
            // At most maxEngagementCallsPerSync rows are sent per sync. The counter grows for
            // every response except status 5, failures included.
            while (engagementStats != null && successfulCalls < maxEngagementCallsPerSync) {

                if (AppticsModule.showLogState) Log.d(
                    "Apptics Debug",
                    "Engagement Stats:" + engagementStats!!.statsJson,
                    null
                )

                val result = sendEngagements(
                    engagementStats!!.rowId,
                    engagementStats!!.deviceRowId,
                    engagementStats!!.userRowId,
                    engagementStats!!.statsJson
                )

                // A status code of 3 leaves lastEngagementSyncedTime unchanged, so flush's
                // 15-second gate is not restarted by it.
                if (result.statusCode != 3) {
                    val currentTimestamp = System.currentTimeMillis()
                    preferences.edit().putLong(
                        "lastEngagementSyncedTime", currentTimestamp
                    ).apply()
                }

                // Status 5 sets the block flag, which makes flush refuse for 60 s after the last
                // stored sync time, and ends this sync.
                if (result.statusCode == 5) {
                    preferences.edit().putBoolean("isEngagementSyncBlocked", true).apply()
                    break
                }

                // Any other status clears the flag.
                preferences.edit().putBoolean("isEngagementSyncBlocked", false).apply()

                successfulCalls += 1
                if (onlyLastSession) break

                // The next row is looked up by the current rowId. This also works after a success,
                // when that row has already been deleted.
                engagementStats =
                    appticsDb.safeDbCall { db ->
                        db.engagementDao.getNextEngagementStats(engagementStats!!.rowId)
                    }
            }
        }
    }
}
