/*
 * Stores crash and non-fatal exception reports in the local database, grouped by device and user
 * row, and uploads them in batches whose size is kept under a fixed limit. recordCrash puts each
 * JSON report into an existing group that still has room, or into a new group, and then into the
 * crashes table if fatal or the non-fatal table if not. syncCrashesByBatches and
 * syncNonFatalByBatches go through the groups, gather rows into a JSON array up to the limit,
 * rewrite entries in the older format, send them through sendExceptions, and then delete the rows
 * or mark them failed. Both sync paths share the "lastExceptionsSyncedTime" and
 * "isExceptionSyncBlocked" preferences, so an upload of one kind also holds back the other.
 * getRetryInfo and updatePreviousTimestampToDatabase keep the per-row retry counters and attempt
 * times.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.AppticsDB
import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.showApppticsLog
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue

/**
 * The collaborators are passed in; preferences holds the shared time of the last sync and the
 * throttle flag that both sync paths read and write.
 */
internal class ExceptionManagerImpl(
    internal val context: Context,
    private val appticsDB: AppticsDBWrapperImpl,
    internal val appticsAuthProtocol: AppticsAuthProtocolImpl,
    private val appticsDeviceManager: AppticsDeviceManagerImpl,
    private val appticsUserManager: AppticsUserManagerImpl,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl,
    private val preferences: SharedPreferences
) {

    private val workerDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val nonFatalMutex = Mutex()
    /**
     * Serves two purposes: the most bytes a group may collect, and the most characters a
     * serialized batch may hold.
     */
    private val maxCrashBodyLength = 500_000
    /**
     * Passed to the failed() DAO calls together with the rows of a send that did not succeed.
     */
    private val syncFailedThreshold = 3
    private val maxNonFatalPerSession = 3

    /**
     * Each of these holds the last attempt time of the first matched row, read just before its
     * retry counter is updated.
     */
    private val previousSyncCrashTimestamp = AtomicLong(0)
    private val previousSyncNonFatalStatsTimestamp = AtomicLong(0)
    internal val nonFatalSyncMutex = Mutex()
    internal val crashSyncMutex = Mutex()

    /**
     * Adds up the size field of every exception group; a null result from safeDbCall, or no groups
     * at all, gives false.
     */
    suspend fun isExceptionDataAvailable(): Boolean {
        val totalCrashes = safeDbCall(appticsDB) {
            it.exceptionGroupsDao().getAllExceptionGroups()?.sumOf { it.size }
        }
        return if (totalCrashes != null && totalCrashes > 0) {
            return true
        } else {
            false
        }
    }


    /**
     * The body is {"meta": device meta, "exceptiondetails": exceptions}, serialized and then
     * gzipped with the context.
     */
    internal fun buildExceptionPayloadString(exceptions: JSONArray, deviceInfo: AppticsDeviceInfo): String {
        return gzippedString(context, JSONObject().apply {
            put("meta", deviceInfo.asMetaJson())
            put("exceptiondetails", exceptions)
        }.toString())
    }


    suspend fun recordCrash(crashJson: JSONObject, isFatal: Boolean) {
        // When org tracking is off the report is only logged, and nothing is stored.
        if (appticsUserManager.getOrgTrackingStatus()) {
            withContext(Dispatchers.IO) {
                appticsDB.recordCrashBlock(crashJson, isFatal)
            }
        } else {
            "Crash tracking for the current customer ID is turned off in the Apptics Console.".showApppticsLog()
        }
    }

    private suspend fun AppticsDBWrapperImpl.recordCrashBlock(crashJson: JSONObject, isFatal: Boolean): String? {
        // Without a user and device pair, nothing is stored and null is returned.
        val (user, device) = getUserAndDevice() ?: return null

        val timestamp = System.currentTimeMillis()
        // A non-null result means an existing group of this device and user can still take this
        // report.
        val existingGroup = checkCrashByteCountBlock(device.uniqueRowId, user.uniqueRowId, crashJson)
        return if (existingGroup == null) {
            // A new group starts with this report's byte count; if the insert gives null, the
            // report is dropped.
            val groupId = exceptionGroupsDao().insertCrashGroup(ExceptionGroups(device.uniqueRowId, user.uniqueRowId, crashJson.toString().toByteArray().size, timestamp)) ?: return null
            crashGroup(crashJson, groupId.toInt(), isFatal)
        } else {
            val groupId = existingGroup.uniqueRowId
            val byteCount = crashJson.toString().toByteArray().size
            exceptionGroupsDao().updateByteCount(byteCount, timestamp, groupId)
            // Reusing a group sets its retry count and both attempt timestamps back to 0, so the
            // group goes out as a fresh send.
            exceptionGroupsDao().updateRetryCount(0, groupId)
            exceptionGroupsDao().updateFirstAttemptTimestamp(0, groupId)
            exceptionGroupsDao().updateLastAttemptTimestamp(0, groupId)
            crashGroup(crashJson, groupId, isFatal)
        }
    }

    private fun AppticsDBWrapperImpl.crashGroup(
        crashData: JSONObject,
        crashGroupId: Int,
        isFatal: Boolean
    ): String? {
        // Returns what the matching DAO insert returns; the report is stored as its JSON string
        // under the group id.
        return if (isFatal) {
            crashesDao().insert(
                Crashes(crashData.toString(), crashGroupId)
            )
        } else {
            nonFatalDao().insert(
                NonFatalCrashes(crashData.toString(), crashGroupId)
            )
        }
    }

    private fun AppticsDBWrapperImpl.checkCrashByteCountBlock(
        deviceRowId: Int,
        userRowId: Int,
        crashData: JSONObject
    ): ExceptionGroups? {
        // The DAO looks for a group of this device and user whose byte count is between 0 and the
        // limit. The size of the new report is then added. For example, 480,000 existing bytes
        // plus a 30,000-byte report makes 510,000, which is over 500,000, so null is returned and
        // the caller opens a new group.
        val existingGroup = exceptionGroupsDao().checkCrashByteCount(deviceRowId, userRowId, 0, maxCrashBodyLength) ?: return null
        val neededBytes = existingGroup.crashByteCount + crashData.toString().toByteArray().size

        return if (neededBytes <= maxCrashBodyLength) {
            existingGroup
        } else {
            null
        }
    }

    // Flow type 1 is crashes, 2 is non-fatals.
    internal suspend fun getRetryInfo(crashStatFlowType: Int, rowIdList: ArrayList<Int>): RetryInfo? {
        return when (crashStatFlowType) {
            1 -> {
                val exceptionItem = updateAndGetCrashStatsData(rowIdList)
                RetryInfo(exceptionItem?.retryCount, exceptionItem?.firstAttemptTimestamp, exceptionItem?.lastAttemptTimestamp)
            }
            2 -> {
                val exceptionItem = updateAndGetNonFatalStatsData(rowIdList)
                RetryInfo(exceptionItem?.retryCount, exceptionItem?.firstAttemptTimestamp, exceptionItem?.lastAttemptTimestamp)
            }
            else -> null
        }
    }

    /**
     * Loads the stats rows and counts one more attempt for each. A row at 0 becomes 1 and has its
     * first-attempt time stamped; a row at 2 becomes 3. The rows are saved back and only the first
     * one is returned.
     */
    private suspend fun updateAndGetNonFatalStatsData(rowIdList: ArrayList<Int>): NonFatalStats? {
        val exceptionItems = safeDbCall(appticsDB) { it.nonFatalStatsDao().getNonFatalStatsList(rowIdList) }

        if (exceptionItems.isNullOrEmpty()) {
            "Non fatal with rowId $rowIdList not found.".showApppticsLog()
            return null
        }

        val currentTimestamp = System.currentTimeMillis()
        // Taken before the counters change, so it holds the previous attempt time and not the
        // current one.
        previousSyncNonFatalStatsTimestamp.set(exceptionItems.first().lastAttemptTimestamp)

        exceptionItems.forEach { exception ->
            if (exception.retryCount == 0) {
                exception.retryCount = 1
                exception.firstAttemptTimestamp = currentTimestamp
            } else {
                exception.retryCount++
            }
        }

        safeDbCall(appticsDB) { it.nonFatalStatsDao().updateNonFatalStats(exceptionItems) }
        return exceptionItems.first()
    }

    /**
     * Same counting as the non-fatal version, but on the crash stats rows.
     */
    private suspend fun updateAndGetCrashStatsData(rowIdList: ArrayList<Int>): CrashStats? {
        val exceptionItems = safeDbCall(appticsDB) { it.crashStatsDao().getCrashStatsList(rowIdList) }

        if (exceptionItems.isNullOrEmpty()) {
            "Engagement with rowId $rowIdList not found.".showApppticsLog()
            return null
        }

        val currentTimestamp = System.currentTimeMillis()
        previousSyncCrashTimestamp.set(exceptionItems.first().lastAttemptTimestamp)

        exceptionItems.forEach { exception ->
            if (exception.retryCount == 0) {
                exception.retryCount = 1
                exception.firstAttemptTimestamp = currentTimestamp
            } else {
                exception.retryCount++
            }
        }

        safeDbCall(appticsDB) { it.crashStatsDao().updateCrashStats(exceptionItems) }
        return exceptionItems.first()
    }


    internal suspend fun syncCrashesByBatches() {
        val groups = safeDbCall(appticsDB) { it.exceptionGroupsDao().getCrashGroups() }
        val currentTimestamp = System.currentTimeMillis()
        val lastSynced = preferences.getLong("lastExceptionsSyncedTime", 0)
        // This is an absolute difference. A stored 0 gives a very large gap, so the first sync is
        // never held back. A sync 10 seconds ago gives 10,000, which falls in 1..15000, so this
        // run is skipped.
        val gap = (lastSynced - currentTimestamp).absoluteValue

        val skipDueToInterval = gap in 1L..15000L

        if (skipDueToInterval) {
            "Crashes cannot be flushed within 15seconds interval.".showApppticsLog()
            return
        }

        val throttled = preferences.getBoolean("isExceptionSyncBlocked", false)
        // The throttle flag only blocks within 60 seconds of the last sync. After that the sync
        // goes ahead, and a result other than 5 clears the flag.
        if (throttled && gap < 60000L) {
            "Crashes cannot be synced at this moment, Throttling Error".showApppticsLog()
            return
        }

        if (!groups.isNullOrEmpty()) {
            // Crashes more than 7 days old are deleted before batching, but only when there is at
            // least one group.
            val overdueDate = Calendar.getInstance()
            overdueDate.add(Calendar.DATE, -7)
            safeDbCall(appticsDB) { it.crashesDao().deleteOlderThan(overdueDate.timeInMillis) }
        }

        groups?.forEach { group ->
            val groupImmutable = group
            val crashArray = JSONArray()
            var totalLength = 0
            val rowIds = ArrayList<Int>()

            var currentCrash = safeDbCall(appticsDB) { it.crashesDao().nextCrash(groupImmutable.uniqueRowId) }
            val batchCrash = Ref.ObjectRef<CrashStats?>()
            // Gathers the group's crashes one row at a time until there are no more rows or the
            // batch reaches the limit.
            while (currentCrash != null && totalLength < maxCrashBodyLength) {
                // This adds the raw JSON length of the next crash to the serialized length of the
                // batch. For example, 490,000 plus a 15,000-character crash is over the limit, so
                // the loop logs and stops, and that crash waits for a later sync.
                if (totalLength + currentCrash!!.crashJson.length <= maxCrashBodyLength) {
                    crashArray.put(JSONObject(currentCrash!!.crashJson))
                    rowIds.add(currentCrash!!.rowId)
                    // Measured from the serialized array, so brackets and commas count toward the
                    // limit.
                    totalLength = crashArray.toString().length
                    // The next crash of the batch is a later row of the group's device and user
                    // with the current one's first attempt time.
                    batchCrash.element = currentCrash
                    currentCrash = safeDbCall(appticsDB) { getCrashStatsForBatch(it, groupImmutable, batchCrash) }
                } else {
                    "AppticsCrashTracker - The crash body length has exceeded ${currentCrash!!.crashJson.length + totalLength}.".showApppticsLog()
                    break
                }
            }

            if (crashArray.length() > 0) {
                val deviceId = groupImmutable.deviceRowId
                val userId = groupImmutable.userRowId
                val formattedArray = refactorLegacyCrashJSON(crashArray)
                // Type 1 marks the batch as crashes; the call has no time-out.
                val result = withContext(Dispatchers.IO) { sendExceptions(false, deviceId, userId, 1, rowIds, formattedArray) }

                // A status of 3 leaves the last sync time unchanged, so the next attempt is not
                // held back by the 15-second window.
                if (result.statusCode != 3) {
                    preferences.edit().putLong("lastExceptionsSyncedTime", System.currentTimeMillis()).apply()
                }

                // Status 5: sync throttled by the server, stop syncing for now.
                if (result.statusCode == 5) {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", true).apply()
                    // On throttling, the rows of this batch are deleted and the whole sync ends,
                    // so any remaining groups are not sent.
                    safeDbCall(appticsDB) { it.crashesDao().deleteCrashes(rowIds) }
                    return
                } else {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", false).apply()
                    safeDbCall(appticsDB) {
                        // Runs inside safeDbCall with the database as receiver: sent rows are
                        // deleted, and failed rows are passed to failed().
                        handleCrashResponse(result, rowIds)
                    }
                }
            } else {
                "AppticsCrashTracker - Crash Stats Array is Empty.".showApppticsLog()
            }
        }
    }

    /**
     * Follows the crash flow, with two differences: the time-window check runs before any group is
     * loaded, and a skip returns without logging.
     */
    internal suspend fun syncNonFatalByBatches() {
        val currentTimestamp = System.currentTimeMillis()
        val lastSynced = preferences.getLong("lastExceptionsSyncedTime", 0)
        val timeGap = (lastSynced - currentTimestamp).absoluteValue
        val crashSyncError = preferences.getBoolean("isExceptionSyncBlocked", false)

        // Example: the last sync was 40 seconds ago and the blocked flag is set; 40,000 is under
        // 60,000, so the run ends here.
        if ((timeGap in 1L..15000L) || (crashSyncError && timeGap < 60000L)) return

        val groups = safeDbCall(appticsDB) { it.exceptionGroupsDao().getNonFatalGroups() }

        if (!groups.isNullOrEmpty()) {
            val overdueDate = Calendar.getInstance()
            overdueDate.add(Calendar.DATE, -7)
            // Non-fatal rows more than 7 days old are removed before batching.
            safeDbCall(appticsDB) { it.nonFatalDao().deleteOlderThan(overdueDate.timeInMillis) }
        }

        groups?.forEach { group ->
            val groupImmutable = group
            val crashArray = JSONArray()
            var totalLength = 0
            val rowIds = ArrayList<Int>()

            // The first non-fatal row of the group; later rows come from getNonFatalStatsForBatch.
            var currentCrash = safeDbCall(appticsDB) { it.nonFatalDao().offsetCrash(groupImmutable.uniqueRowId) }
            val batchNonFatal = Ref.ObjectRef<NonFatalStats?>()
            while (currentCrash != null && totalLength < maxCrashBodyLength) {
                if (totalLength + currentCrash!!.nonFatalJson.length <= maxCrashBodyLength) {
                    crashArray.put(JSONObject(currentCrash!!.nonFatalJson))
                    rowIds.add(currentCrash!!.rowId)
                    totalLength = crashArray.toString().length
                    batchNonFatal.element = currentCrash
                    currentCrash = safeDbCall(appticsDB) { getNonFatalStatsForBatch(it, groupImmutable, batchNonFatal) }
                } else {
                    "AppticsCrashTracker - The crash body length has exceeded ${currentCrash!!.nonFatalJson.length + totalLength}.".showApppticsLog()
                    break
                }
            }

            if (crashArray.length() > 0) {
                val deviceId = groupImmutable.deviceRowId
                val userId = groupImmutable.userRowId
                val formattedArray = refactorLegacyCrashJSON(crashArray)
                // Type 2 marks the batch as non-fatals.
                val result = withContext(Dispatchers.IO) { sendExceptions(false, deviceId, userId, 2, rowIds, formattedArray) }

                if (result.statusCode != 3) {
                    preferences.edit().putLong("lastExceptionsSyncedTime", System.currentTimeMillis()).apply()
                }

                // Status 5: sync throttled by the server, stop syncing for now.
                if (result.statusCode == 5) {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", true).apply()
                    // Throttled rows are deleted and the rest of the groups are left for a later
                    // sync.
                    safeDbCall(appticsDB) { it.nonFatalDao().deleteCrashes(rowIds) }
                    return
                } else {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", false).apply()
                    safeDbCall(appticsDB) {
                        handleNonFatalResponse(result, rowIds)
                    }
                }
            } else {
                "AppticsCrashTracker - Non fatal Stats Array is Empty.".showApppticsLog()
            }
        }
    }


    /**
     * Entries that already have "errortype" are kept as they are. Other entries are changed in
     * place and then added. Example: {"reactnativemessage":"x","happendat":t} becomes
     * {"message":"x","errortype":"reactnative","happenedcount":1,"happenedat":t}. A native entry
     * moves "crash" or "nonfatal" to "message", drops "networkbandwidth" and renames "batteryin"
     * to "batterystatus".
     */
    fun refactorLegacyCrashJSON(inputArray: JSONArray): JSONArray {
        val outputArray = JSONArray()
        val length = inputArray.length()

        for (i in 0 until length) {
            if (inputArray.optJSONObject(i).has("errortype")) {
                outputArray.put(inputArray.optJSONObject(i))
            } else {
                val originalObject = inputArray.getJSONObject(i)

                if (originalObject.has("reactnativemessage")) {
                    replaceKey(originalObject, "reactnativemessage", "message")
                    originalObject.put("errortype", "reactnative")
                    originalObject.remove("numberofoccurance")
                } else {
                    replaceKey(originalObject, "crash", "message")
                    replaceKey(originalObject, "nonfatal", "message")
                    originalObject.remove("networkbandwidth")
                    // The time is copied before "happendat" is renamed further down, so the entry
                    // ends up with both "listofhappenedtime" and "happenedat".
                    originalObject.put("listofhappenedtime", originalObject["happendat"])
                    originalObject.put("errortype", "native")
                    replaceKey(originalObject, "batteryin", "batterystatus")
                }

                // Each rewritten entry counts as one occurrence; the react-native branch removes
                // its own occurrence field before this line.
                originalObject.put("happenedcount", 1)
                replaceKey(originalObject, "happendat", "happenedat")
                outputArray.put(originalObject)
            }
        }

        return outputArray
    }

    /**
     * An absent key, where opt gives null, leaves the object unchanged. Otherwise the value moves
     * to newKey and replaces any value already stored there.
     */
    fun replaceKey(obj: JSONObject, key: String, newKey: String) {
        val value = obj.opt(key)
        if (value != null) {
            obj.remove(key)
            obj.put(newKey, value)
        }
    }

    /** Sends one batch of exceptions of [exceptionType] (1 crashes, 2 non-fatals) for the device and user rows. */
    internal suspend fun sendExceptions(
        withTimeOut: Boolean, deviceRowId: Int, userRowId: Int, exceptionType: Int,
        processedRows: ArrayList<Int>, crashStatsArray: JSONArray
    ) = sendExceptionsRequest(withTimeOut, deviceRowId, userRowId, exceptionType, processedRows, crashStatsArray)

    /** The sender of a batch; with a time-out it uses the quicker request. */
    internal fun exceptionSendCallback(
        exceptionType: Int, processedRows: ArrayList<out Any>, crashStatsArray: JSONArray, requestTimeOut: Long? = null
    ) = SendExceptionsLambda(this, exceptionType, ArrayList(processedRows.map { it as Int }), crashStatsArray, if (requestTimeOut != null) 0 else 1)

    /** Sent rows are dropped; rows of a failed send count the failure and go once it failed too often. */
    private fun AppticsDB.handleCrashResponse(result: AppticsResponse, rowIds: ArrayList<Int>) {
        // The threshold goes to the DAO together with the failed rows.
        if (result.isSuccess) crashesDao().deleteCrashes(rowIds) else crashesDao().failed(rowIds, syncFailedThreshold)
    }

    /**
     * The same handling as for crashes, but on the non-fatal table.
     */
    private fun AppticsDB.handleNonFatalResponse(result: AppticsResponse, rowIds: ArrayList<Int>) {
        if (result.isSuccess) nonFatalDao().deleteCrashes(rowIds) else nonFatalDao().failed(rowIds, syncFailedThreshold)
    }

    /** Stamps the time of this attempt on the sent rows. */
    internal suspend fun updatePreviousTimestampToDatabase(exceptionType: Int, rows: ArrayList<Int>, lastAttemptTime: Long) {
        // Type 1 hands the rows to CrashUpdateCallable. Type 2 loads the non-fatal stats rows,
        // sets their last attempt time and writes them back. Any other type changes nothing.
        safeDbCall(appticsDB) {
            when (exceptionType) {
                1 -> CrashUpdateCallable(crashDao, rows, lastAttemptTime, 1).call()
                2 -> nonFatalStatsDao().getNonFatalStatsList(rows).onEach { it.lastAttemptTimestamp = lastAttemptTime }.let { nonFatalStatsDao().updateNonFatalStats(it) }
            }
        }
    }
}
