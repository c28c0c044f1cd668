/*
 * Uploads cached log files from a directory under the app cache to the log/add endpoint, oldest
 * first, up to three per run. syncLogs first checks two gates kept in SharedPreferences: a
 * 15-second minimum interval and a one-minute throttle flag. It then runs under a mutex that lets
 * only one sync proceed, prunes the directory, and repeatedly asks getFileToSync for the next
 * file. That method renames a file still named "current" to a timestamp before it is sent. The
 * response status decides whether the sync time is recorded, whether the throttle flag is set, and
 * whether the file is deleted.
 */
package com.zoho.apptics.core.remotelogging

import org.json.JSONObject
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.feedback.SendFeedbackBlock
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import java.io.File
import java.io.FileNotFoundException
import java.util.Arrays
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class RemoteLogsManagerImpl(
    internal val context: Context,
    private val preferences: SharedPreferences,
    private val deviceManager: AppticsDeviceManagerImpl,
    private val userManager: AppticsUserManagerImpl,
    private val deviceTrackingState: AppticsDeviceTrackingStateImpl,
    private val network: AppticsAuthProtocolImpl
) {

    /**
     * Guards the contents of logsDir; deleteOlderLogs and getFileToSync both run while it is held.
     */
    private val logMutex = Mutex()
    /**
     * Held for a whole syncLogs run and always taken before logMutex, so the two locks are
     * acquired in a fixed order.
     */
    private val syncLogsMutex = Mutex()
    private val logsDir = File(context.cacheDir, LOGS_FILE_DIR_NAME)

    init {
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }
    }

    /**
     * Deletes every subdirectory in logsDir, then keeps deleting the oldest entry until regular
     * files total under 1,000,000 bytes; e.g. files of 600,000 and 500,000 bytes sum to 1,100,000,
     * so the older one goes and 500,000 remains.
     */
    private fun deleteOlderLogs() {
        val dir = logsDir
        val filesList = dir.listFiles()
        if (!filesList.isNullOrEmpty()) {
            val oldDirs = filesList.filter{it.isDirectory}

            oldDirs.forEach {
                it.walk().forEach(File::delete)
            }

            while ((dir.listFiles()?.sumOf { if(it.isFile) it.length() else 0L } ?: 0L) >= 1000000){
                //deleting files to meet limit size
                val files = dir.listFiles()
                // Ascending lastModified order puts the oldest entry first, and that is the one
                // deleted below.
                if (files != null && files.size > 1) Arrays.sort(files, compareBy<File> { it.lastModified() })
                if (!files.isNullOrEmpty()){
                    if (AppticsModule.showLogState){
                        Log.d(APPTICS_DEBUG, "$LOG_TAG - Deleted old files. ${files.first().name}")
                    }
                    files.first().delete()
                }
            }
        }
    }

    /**
     * Returns the oldest regular file in logsDir, or null if none exists; a file whose base name
     * ends with "current" gets every "current" in that base name replaced by the current
     * millisecond time. The new File is built from the base name only, so no extension is carried
     * over.
     */
    private suspend fun getFileToSync(): File? {
        logMutex.withLock {
            val dir = logsDir
            val files = dir.listFiles()?.apply {
                if (size > 1) Arrays.sort(this, compareBy<File> { it.lastModified() })
            }?.toList()
            val fileToBeSynced = files?.find { it.isFile }
            fileToBeSynced?.let {
                // A return inside let exits getFileToSync directly, so the not-found message below
                // is reached only when no file exists; withLock still releases the mutex on that
                // return.
                return if (it.nameWithoutExtension.endsWith("current")){
                    File(dir, it.nameWithoutExtension.replace(
                        CURRENT_FILE_NAME, System.currentTimeMillis().toString()
                    )).apply {
                        it.renameTo(this)
                    }
                }else{
                    it
                }
            }
            if (AppticsModule.showLogState){
                Log.d(APPTICS_DEBUG, "$LOG_TAG - Apptics Log files not found.")
            }
            return null
        }
    }

    suspend fun syncLogs(){
        // With no stored time the default 0 makes the difference equal to the current epoch
        // milliseconds, far above both limits, so a first sync is never gated.
        val lastSyncedTimeDiff = abs(preferences.getLong(LAST_LOGS_SYNCED_TIME, 0)
            - System.currentTimeMillis())

        // The range starts at 1, so a difference of exactly 0 passes; e.g. 10,000 ms since the
        // last sync returns here, while 20,000 ms continues.
        if (lastSyncedTimeDiff in 1..MIN_SYNC_LOGS_DELAY){
            if (AppticsModule.showLogState){
                Log.d(APPTICS_DEBUG, "$LOG_TAG - Logs cannot be flushed within ${MIN_SYNC_LOGS_DELAY/1000}seconds interval.")
            }
            return
        }

        // The stored flag blocks only while under 60,000 ms have passed since the recorded sync
        // time; after that it is ignored until a later response rewrites it.
        if (preferences.getBoolean(IS_LOGS_SYNC_BLOCKED, false).and(lastSyncedTimeDiff < 60000)){
            if (AppticsModule.showLogState){
                Log.d(APPTICS_DEBUG, "$LOG_TAG - Logs cannot be synced at this moment, Throttling Error")
            }
            return
        }

        //limiting the sync call at only one running time
        syncLogsMutex.withLock {

            // logMutex is released before getFileToSync runs, because that method takes logMutex
            // itself and Mutex is not reentrant.
            logMutex.withLock {
                deleteOlderLogs()
            }
            //sending at most three files
            for (index in 0..2){
                // The loop ends early once no regular file is left.
                val file: File = getFileToSync() ?: break
                try {
                    val logs = file.readText()
                    val apiResponse = withContext(Dispatchers.IO) {
                        sendLogFile(file.nameWithoutExtension, logs)
                    }

                    // Status 3 leaves the last-sync time unchanged, so it does not start the
                    // 15-second gate; every other status, 5 included, records it.
                    if (apiResponse.statusCode != 3){
                        preferences.edit().putLong(LAST_LOGS_SYNCED_TIME, System.currentTimeMillis())
                            .apply()
                    }
                    when {
                        //on throttling, disabling upcoming logs to be synced for 1min
                        (apiResponse.statusCode == 5) -> {
                            preferences.edit().putBoolean(IS_LOGS_SYNC_BLOCKED, true).apply()
                            // Returning ends the batch with the file kept, and the flag together
                            // with the just-recorded time blocks syncing for the next minute.
                            return
                        }
                        else -> {
                            preferences.edit().putBoolean(IS_LOGS_SYNC_BLOCKED, false).apply()
                            // the file is kept for status codes 3 and 5
                            if (apiResponse.statusCode != 3 && apiResponse.statusCode != 5) {
                                // With status 3 the file remains the oldest, so the next loop
                                // iteration picks the same file again.
                                file.delete()
                            }
                        }
                    }
                }catch (e: FileNotFoundException){
                    // Only a missing file is caught and logged; any other exception propagates out
                    // of syncLogs.
                    if (AppticsModule.showLogState) {
                        Log.e(APPTICS_DEBUG, LOG_TAG, e)
                    }
                }
            }
        }
    }

    /** Sends one log file (`log/add`) for the current device and user. */
    private suspend fun sendLogFile(fileName: String, logs: String): AppticsResponse =
        network.makeNetworkRequestWithAuth(
            deviceManager.currentDeviceRowId, userManager.currentUserRowId.get(),
            SendFeedbackBlock(JSONObject().put("filename", fileName).put("logs", logs), this, 1)
        )

    companion object {
        private const val LOGS_FILE_DIR_NAME = "apptics-logs"
        private const val APPTICS_DEBUG = "Apptics Debug"
        private const val LOG_TAG = "AppticsRemoteLogger"
        private const val CURRENT_FILE_NAME = "current"
        private const val LAST_LOGS_SYNCED_TIME = "lastLogsSyncedTime"
        private const val IS_LOGS_SYNC_BLOCKED = "isLogsSyncBlocked"
        // Milliseconds, so the skip message divides by 1000 to print 15.
        private const val MIN_SYNC_LOGS_DELAY = 15000L
    }
}
