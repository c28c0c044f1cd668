/*
 * Formats epoch millis for display, using the profile's date-time pattern or a given one, and
 * reads server time strings back into epoch millis. It also gives day bounds and a list of time
 * zones. Every display call reads the profile pattern again through profileFormat and splits it
 * into a date part and a time part, so a profile change shows on the next call. Each call builds
 * its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.zoho.voicesdk.utils

import android.content.Context
import com.zoho.zvoicesdk.ZohoVoiceSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time helpers of the screens. Display formats follow the profile's "date time" format
 * (a date format id and a time format id, separated by a space, as in [dateFormat] and [timeFormat]).
 */
object DateTime {
    val dateFormat: List<Map<String, String>> = listOf(
        mapOf("id" to "dd/MM/yyyy", "name" to "dd/MM/yyyy"),
        mapOf("id" to "MM/dd/yyyy", "name" to "MM/dd/yyyy"),
        mapOf("id" to "yyyy/MM/dd", "name" to "yyyy/MM/dd"),
        mapOf("id" to "dd-MM-yyyy", "name" to "dd-MM-yyyy"),
        mapOf("id" to "MM-dd-yyyy", "name" to "MM-dd-yyyy"),
        mapOf("id" to "yyyy-MM-dd", "name" to "yyyy-MM-dd"),
        mapOf("id" to "dd MMM yyyy", "name" to "dd MMM yyyy")
    )

    val timeFormat: List<Map<String, String>> = listOf(
        mapOf("id" to "hh:mm a", "name" to "12 Hours"),
        mapOf("id" to "HH:mm", "name" to "24 Hours")
    )

    /**
     * Falls back to "dd MMM yyyy hh:mm a" when there is no SDK instance, no profile, or a blank
     * format.
     */
    private fun profileFormat(): String =
        ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.datetimeFormat?.takeIf { it.isNotBlank() } ?: "dd MMM yyyy hh:mm a"

    /**
     * Matches the end of the format against the known time ids. This is needed because date ids
     * such as "dd MMM yyyy" hold spaces: for "dd MMM yyyy hh:mm a" it returns "hh:mm a", while a
     * plain split on the first space would give "dd" and "MMM yyyy hh:mm a".
     */
    private fun knownTimePart(format: String): String? =
        timeFormat.mapNotNull { it["id"] }.firstOrNull { format.endsWith(" $it") }

    /**
     * With a known time id, that suffix is cut off, leaving "dd MMM yyyy". Otherwise, as for
     * "dd/MM/yyyy HH:mm:ss", everything before the first space is the date, here "dd/MM/yyyy".
     */
    private fun datePart(): String = profileFormat().let { f ->
        knownTimePart(f)?.let { f.removeSuffix(" $it") } ?: f.split(" ", limit = 2)[0]
    }

    /**
     * Otherwise the text after the first space is used ("HH:mm:ss" in the example above), or
     * "hh:mm a" when the format has no space.
     */
    private fun timePart(): String = profileFormat().let { f ->
        knownTimePart(f) ?: f.split(" ", limit = 2).getOrNull(1) ?: "hh:mm a"
    }

    private fun format(pattern: String, millis: Long, zone: TimeZone = TimeZone.getDefault()): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = zone }.format(Date(millis))

    fun formatDate(millis: Long, pattern: String = datePart()): String = format(pattern, millis)

    fun formatTime(millis: Long): String = format(timePart(), millis)

    /**
     * [millis] in [pattern] (the profile's format when null); in GMT when [gmt], else in [timezone]
     * (or [timeZone]) when given, else in the device zone. [isNow] shows the current time whatever [millis] holds.
     */
    fun formatDateTime(
        millis: Long,
        pattern: String? = null,
        gmt: Boolean = false,
        timezone: String? = null,
        timeZone: String? = null,
        isNow: Boolean = false
    ): String {
        val zoneId = timezone ?: timeZone
        // gmt wins over any zone id, and timezone wins over timeZone. An empty id means the device
        // zone, and an id the platform doesn't know gives GMT, by TimeZone.getTimeZone's rule.
        val zone = when {
            gmt -> TimeZone.getTimeZone("GMT")
            !zoneId.isNullOrEmpty() -> TimeZone.getTimeZone(zoneId)
            else -> TimeZone.getDefault()
        }
        return format(pattern ?: profileFormat(), if (isNow) System.currentTimeMillis() else millis, zone)
    }

    /** A server time in GMT ("yyyy-MM-dd'T'HH:mm:ss", with or without fraction and zone, or "yyyy-MM-dd HH:mm:ss") as epoch millis; null when it can't be read. */
    fun formatGMT(time: String, pattern: String? = null): Long? {
        // A given pattern is the only one tried. The fuller patterns come first because parse may
        // stop before the end of the text: a time with a fraction and "+05:30", read by the bare
        // seconds pattern, would lose its offset.
        val patterns = if (pattern != null) listOf(pattern) else listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"
        )
        // An all-digit string is taken as epoch millis already and returned unchanged.
        time.toLongOrNull()?.let { return it }
        for (p in patterns) {
            // Times without a zone are read as GMT. Non-lenient parsing rejects out-of-range
            // fields such as month 13 instead of rolling them over, and a failing pattern falls
            // through to the next one.
            val parser = SimpleDateFormat(p, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT"); isLenient = false }
            try {
                return parser.parse(time)?.time
            } catch (_: Exception) {
            }
        }
        return null
    }

    /**
     * Returns midnight at the start of the day, in the device zone; null means today.
     */
    fun startOfDay(date: Date?): Date = Calendar.getInstance().apply {
        time = date ?: Date()
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * Returns the last millisecond of the day, 23:59:59.999, in the device zone; null means today.
     */
    fun endOfDay(date: Date?): Date = Calendar.getInstance().apply {
        time = date ?: Date()
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
    }.time

    /** A picked "yyyy-MM-dd HH:mm[:ss]" time in [format]; null when it can't be read. */
    fun changeDateFormat(dateTime: String, format: String): String? {
        // The seconds pattern comes first because the minute pattern would read "10:15:30" and
        // drop the seconds. The seconds pattern fails on a minutes-only string and passes it on.
        // Parsing and formatting both use the device zone, so the clock time is kept.
        for (p in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")) {
            try {
                val date = SimpleDateFormat(p, Locale.US).apply { isLenient = false }.parse(dateTime) ?: continue
                return SimpleDateFormat(format, Locale.getDefault()).format(date)
            } catch (_: Exception) {
            }
        }
        return null
    }

    /** The time zones to pick from: each named by its offset from GMT and its id, e.g. "(GMT+05:30) Asia/Kolkata". */
    fun getTimezone(context: Context): List<Timezone> = TimeZone.getAvailableIDs().filter { it.contains('/') }.map { id ->
        val offset = TimeZone.getTimeZone(id).rawOffset / 60000
        val sign = if (offset < 0) "-" else "+"
        // The sign is written separately and the absolute minutes are split into hours and
        // minutes, so -210 minutes gives "-03:30" with no negative parts.
        Timezone(String.format(Locale.US, "(GMT%s%02d:%02d) %s", sign, Math.abs(offset) / 60, Math.abs(offset) % 60, id), id)
    }
}
