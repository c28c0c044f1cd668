package com.zoho.apptics.common

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.rateus.AndCriteria
import com.zoho.apptics.rateus.AppticsInAppRatings
import com.zoho.apptics.rateus.EventGroupInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The server's rate-us criteria (the "rateus" part of the module updates, handed on by
 * [AppticsFlushTasks.collectRateUsResponses]) become the rate-us module's criteria, by criteria id, in the form its
 * saved progress takes: `{"criteria": [{"criteriaid": 1, "isscorebased": false, "session": [{"duration": "0 - 10 Sec",
 * "hitcount": 1}], "screen": [{"screenname": "...", "hitcount": 2}], "event": [{"group": "...", "event": "...",
 * "hitcount": 1}]}]}`. A null reply (no criteria served) leaves the module without criteria.
 */
internal fun rateUsCollector(rateUsResponseInfo: JSONObject?) {
    DebugLogger.debug("AppticsRatings: criteria received $rateUsResponseInfo")
    val criteria = rateUsResponseInfo?.optJSONArray("criteria") ?: JSONArray()
    synchronized(AppticsInAppRatings.RATE_US_LOCK) {
        AppticsInAppRatings.criterion.clear()
        for (index in 0 until criteria.length()) {
            val item = criteria.optJSONObject(index) ?: continue
            AppticsInAppRatings.criterion.put(item.optLong("criteriaid"), AndCriteria(
                hitCounts(item.optJSONArray("session")) { it.getString("duration") },
                hitCounts(item.optJSONArray("screen")) { it.getString("screenname") },
                hitCounts(item.optJSONArray("event")) { EventGroupInfo(it.getString("group"), it.getString("event")) },
                item.optBoolean("isscorebased")))
        }
    }
}

private fun <K> hitCounts(items: JSONArray?, key: (JSONObject) -> K): HashMap<K, Int> {
    val counts = HashMap<K, Int>()
    for (index in 0 until (items?.length() ?: 0)) {
        val item = items!!.getJSONObject(index)
        counts[key(item)] = item.getInt("hitcount")
    }
    return counts
}

// The other members AppticsFlushTasks calls, written from its calls; nothing in the build calls the tasks that use them.

/** The screen an event of the screen-recording bus was raised for, and its record monitor: this version's one event,
 *  InitScreenRecording (the recording workspace the server names), carries neither. */
internal val Any.screenViewName: String? get() = null
internal val Any.recordMonitorId: Long? get() = null

/** A screen-recording event, for the recording SDK, which is not in the tree (its stand-in records nothing): it is logged. */
internal fun screenRecordingCollector(screenViewName: String?, recordMonitorId: Long?, event: Any) =
    DebugLogger.debug("AppticsScreenRecording: $event for $screenViewName ($recordMonitorId)")

/** The live-tracking sync timer's start, either form: its ticks have no body in the tree (LiveTrackImpl.liveTrackFlow). */
internal fun launchSyncTimerBlock() = DebugLogger.debug("AppticsLiveTrack: no sync ticks in this version")
internal fun launchSyncTimerBlock1() = launchSyncTimerBlock()
