/*
 * Sets up the schedule dialog's starting state. With a saved time and timezone, it formats that
 * time, stores it in datetimeLong and makes tz the only selected timezone. Otherwise it shows the
 * current time as now. If no timezone was given, it selects the DateTime.getTimezone entry whose
 * location matches the SDK voice profile's timezone.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.ZohoVoiceSDK

import kotlin.jvm.internal.Ref

import org.json.JSONObject

internal fun scheduleMessageSetup(
    dt: Long,
    tz: String,
    datetimeLong: Ref.LongRef,
    selectedTimezone: SnapshotStateMap<String, JSONObject>,
    context: Context,
    datetime: MutableState<String>
) {
    // Both parts must be present, and -1 marks no saved time. A real dt with an empty tz takes the
    // else branch and leaves datetimeLong untouched.
    if (dt != -1L && tz.length > 0) {
        datetime.value = DateTime.formatDateTime(dt, timezone = tz)
        datetimeLong.element = dt
        val timezoneJson = JSONObject()
        timezoneJson.put("location", tz)
        timezoneJson.put("name", tz)
        selectedTimezone.clear()
        selectedTimezone.put(tz, timezoneJson)
    } else {
        datetime.value = DateTime.formatDateTime(System.currentTimeMillis(), isNow = true)
        // A non-empty tz with dt equal to -1 leaves selectedTimezone as it was.
        if (tz.length == 0) {
            val instance = ZohoVoiceSDK.getInstance()
            val personPI = instance?.getVoiceProfileOrNull()
            val tz1 = if (personPI != null) personPI.timezone else null
            val timezoneJson = JSONObject()
            val timezoneList = DateTime.getTimezone(context)
            val currentTimezone = timezoneList.firstOrNull() { tem -> tem.location == tz1 }
            // With no SDK instance, no profile or no matching location, nothing is selected and
            // the map keeps its earlier contents.
            if (currentTimezone != null) {
                timezoneJson.put("location", currentTimezone.location)
                timezoneJson.put("name", currentTimezone.name)
                selectedTimezone.clear()
                selectedTimezone.put(currentTimezone.location, timezoneJson)
            }
        }
    }
}
