package com.zoho.zvoicesdk.common

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import com.zoho.zvoicesdk.model.PhoneData
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The shared helpers of UtilsImpl as the SDK's Kotlin files call them. */
@Suppress("ClassName")
object utils {
    /**
     * The cast is unchecked, so an entry of another type fails only when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    val scheduledTasks: MutableMap<String, UUID> get() = UtilsImpl.scheduledTasks as MutableMap<String, UUID>

    fun getPushParam(context: Any?): MutableMap<String, String> {
        @Suppress("UNCHECKED_CAST")
        return UtilsImpl.getPushParam(context) as MutableMap<String, String>
    }

    fun parseNumber(number: String, cc: String): PhoneData? = UtilsImpl.parseNumber(number, cc)

    /**
     * Cancels by the unique id the task was scheduled under.
     */
    fun cancelScheduleTask(uniqueId: String) = UtilsImpl.cancelScheduleTask(uniqueId)

    // A one-off work request that runs after delaySeconds, tagged with the id.
    fun doWorkManager(id: String, delaySeconds: Long, worker: Class<out ListenableWorker>): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(worker).setInitialDelay(delaySeconds, TimeUnit.SECONDS).addTag(id).build()

    fun formatDateTime(timestamp: Long): String = UtilsImpl.formatDateTime(timestamp)

    fun encodeURIComp(value: String): String = UtilsImpl.encodeURIComp(value)

    /**
     * All five read System.currentTimeMillis: epoch milliseconds from the device clock, which
     * moves if the user changes it.
     */
    fun currentTime(): Long = System.currentTimeMillis()
    /**
     * This is a getter, so each read gives the current time, not the time of first access.
     */
    val currentTime: Long get() = System.currentTimeMillis()
    fun currentTimeMillis(): Long = System.currentTimeMillis()
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
    fun getTimestamp(): Long = System.currentTimeMillis()

    /** "yyyy-MM-dd HH:mm:ss.SSS" in India Standard Time, as the call-quality reports give times. */
    fun formatTimestampToIST(timestamp: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("Asia/Kolkata") }.format(java.util.Date(timestamp))
}

/** The scheduled work requests by task id, as the notification worker names them. */
val scheduledTasks: MutableMap<String, UUID> get() = utils.scheduledTasks
