/*
 * Holds one engagement session at a time and reports it to the analytics module when it ends.
 * startSession reads the start time from AppticsModule and records device state: battery, RAM,
 * ROM, carrier, orientation, edge and network. endSession sets the end time and end battery level
 * and decides whether this is the first session of the day. It then hands the session over and
 * saves its start time under "lastOpened" for the next day check. Calls must pair as start then
 * end.
 */
package com.zoho.apptics.analytics.internal.session

import com.zoho.apptics.core.ordinal
import android.content.SharedPreferences
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.AppticsModule.Companion
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.getBatteryLevel
import com.zoho.apptics.core.getServiceProvider
import com.zoho.apptics.core.getTotalRAM
import com.zoho.apptics.core.getTotalROM
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SessionTracker(
    private val preferences: SharedPreferences,
) {
    private var currentSession: Session? = null

    fun startSession() {
        val sessionStartTime = AppticsModule.sessionStartTime
        // A zero start time creates no session and leaves any earlier currentSession as it was.
        if (sessionStartTime == 0L) return
        val batteryLevel = getBatteryLevel(AppticsCoreGraph.appContext)
        currentSession = Session(sessionStartTime, batteryLevel)
            .apply {
                ram = getTotalRAM(AppticsCoreGraph.appContext)
                serviceProvider = getServiceProvider(AppticsCoreGraph.appContext)
                orientation = Companion.orientation.ordinal
                edge = Companion.edgeStatus
                networkStatus = Companion.networkStatus
                rom = getTotalROM()
            }
    }

    fun endSession() {
        currentSession?.let {
            it.endTime = System.currentTimeMillis()

            // Zero means nothing was stored yet, so inCurrentDay stays false and the session
            // counts as the first of the day.
            val lastOpenedAt = preferences.getLong("lastOpened", 0)
            var inCurrentDay = false

            if (lastOpenedAt != 0L) {
                val dateFormatter: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                val timeZoneId = AppticsCoreGraph.corePreference.getString("timezone_pref", null)

                // Without a stored time zone the session is not counted as the first of the day
                inCurrentDay = if (timeZoneId != null) {
                    dateFormatter.timeZone = TimeZone.getTimeZone(timeZoneId)
                    // Both times become eight-digit yyyyMMdd strings in the stored zone. Equal
                    // strings mean the same calendar day there, even if many hours apart.
                    dateFormatter.format(Date(lastOpenedAt)) == dateFormatter.format(Date())
                } else {
                    true
                }
            }

            it.isFirstSession = !inCurrentDay
            it.batteryOut = getBatteryLevel(AppticsCoreGraph.appContext)
            AppticsAnalytics.analyticsModule.addEngagementData(it)
            // The start time is saved, not the end time, so the next day check compares against
            // when this session began. apply() writes asynchronously.
            preferences.edit()
                .putLong("lastOpened", it.startTime)
                .apply()

        }
        // Cleared in every case, so a second endSession without a new start sends nothing.
        currentSession = null
    }
}
