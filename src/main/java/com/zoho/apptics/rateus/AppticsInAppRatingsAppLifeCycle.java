/*
 * At process level 2, measures the ended session's length in seconds and buckets it into a
 * duration range. It raises that range's hit count for each criterion whose session map lists the
 * range. It then serialises the session, event and screen progress maps into one JSON object and
 * saves it in shared preferences under criteriaProgressed. Counting happens under the rate-us
 * lock, while the JSON is built after the lock is released. Any failure while building or saving
 * the JSON is caught and only logged.
 */
package com.zoho.apptics.rateus;

import android.util.Log;
import android.util.LongSparseArray;

import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ExceptionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppticsInAppRatingsAppLifeCycle implements AppLifeCycleListener {
    @Override
    public void onLifeCycleEvent( int processLevel) {
        if (processLevel == 2) {
            if (AppticsModule.Companion.getShowLogState()) {
                Log.d("Apptics Debug", "AppticsRatings- The session has been added to the in-app rating listener.", null);
            }
            // Elapsed milliseconds since session start are divided by 1000 and truncated to int;
            // for example 45,900 ms gives 45 seconds.
            int sessionDuration = (int) ((System.currentTimeMillis() - AppticsModule.sessionStartTime) / 1000L);
            synchronized (AppticsInAppRatings.RATE_US_LOCK) {
                // Sessions shorter than 2 seconds are not counted in any range, though the JSON
                // snapshot below is still saved.
                if (sessionDuration < 2) {
                    if (AppticsModule.Companion.getShowLogState()) {
                        Log.d("Apptics Debug", "AppticsRatings- The session duration is less than 2 seconds.", null);
                    }
                } else {
                    // Bucket the session duration into the range used as the criteria key
                    String durationRange;
                    // Ranges run contiguously from 2 upward: 45 seconds fails the first two tests
                    // and lands in 31 - 60 Sec, and 200 seconds falls through to 181+ Sec.
                    if (2 <= sessionDuration && sessionDuration < 11) {
                        durationRange = "0 - 10 Sec";
                    } else if (11 <= sessionDuration && sessionDuration < 31) {
                        durationRange = "11 - 30 Sec";
                    } else if (31 <= sessionDuration && sessionDuration < 61) {
                        durationRange = "31 - 60 Sec";
                    } else if (61 <= sessionDuration && sessionDuration < 181) {
                        durationRange = "61 - 180 Sec";
                    } else {
                        durationRange = "181+ Sec";
                    }
                    LongSparseArray criterion = AppticsInAppRatings.criterion;
                    int size = criterion.size();
                    // The count rises once per matching criterion, so if two criteria both list 11
                    // - 30 Sec, one session adds 2.
                    for (int index = 0; index < size; index++) {
                        if (((AndCriteria) criterion.valueAt(index)).sessionCriteria.containsKey(durationRange)) {
                            HashMap sessionsProgress = AppticsInAppRatings.sessionsProgress;
                            // A missing key starts at 1, and a present key holding null also
                            // becomes 1 rather than throwing.
                            if (sessionsProgress.containsKey(durationRange)) {
                                int hitCount = 1;
                                Integer current = (Integer) sessionsProgress.get(durationRange);
                                if (current != null) {
                                    hitCount = current + 1;
                                }
                                sessionsProgress.put(durationRange, hitCount);
                            } else {
                                sessionsProgress.put(durationRange, 1);
                            }
                        }
                    }
                }
            }
            HashMap eventsProgress = AppticsInAppRatings.eventsProgress;
            try {
                JSONObject progress = new JSONObject();
                JSONArray sessionArray = new JSONArray();
                Set sessionEntries = AppticsInAppRatings.sessionsProgress.entrySet();
                // Each session entry becomes an object with duration and hitcount; a value that is
                // not a Number makes the cast throw, which the catch below logs.
                for (Map.Entry entry : (Set<Map.Entry>) sessionEntries) {
                    JSONObject item = new JSONObject();
                    item.put("duration", entry.getKey());
                    item.put("hitcount", ((Number) entry.getValue()).intValue());
                    sessionArray.put(item);
                }
                JSONArray eventArray = new JSONArray();
                Set eventKeys = eventsProgress.keySet();
                // Event progress is keyed by group and event pairs, so each entry writes both
                // names next to its count.
                for (EventGroupInfo info : (Set<EventGroupInfo>) eventKeys) {
                    JSONObject item = new JSONObject();
                    item.put("group", info.groupName);
                    item.put("event", info.eventName);
                    // The count is put as the raw map value, not converted with intValue as the
                    // session and screen counts are.
                    item.put("hitcount", eventsProgress.get(info));
                    eventArray.put(item);
                }
                JSONArray screenArray = new JSONArray();
                Set screenEntries = AppticsInAppRatings.screensProgress.entrySet();
                for (Map.Entry entry : (Set<Map.Entry>) screenEntries) {
                    JSONObject item = new JSONObject();
                    item.put("screenname", entry.getKey());
                    item.put("hitcount", ((Number) entry.getValue()).intValue());
                    screenArray.put(item);
                }
                // Empty categories are left out, so a run with no progress at all saves an empty
                // object {}.
                if (screenArray.length() > 0) {
                    progress.put("screen", screenArray);
                }
                if (eventArray.length() > 0) {
                    progress.put("event", eventArray);
                }
                if (sessionArray.length() > 0) {
                    progress.put("session", sessionArray);
                }
                String message = "AppticsRatings- Progress JSON: " + progress;
                if (AppticsModule.Companion.getShowLogState()) {
                    Log.d("Apptics Debug", message, null);
                }
                // apply writes asynchronously, and the new string replaces any earlier progress
                // JSON stored under the same key.
                AppticsInAppRatings.getSharedPreferences$1().edit().putString("criteriaProgressed", progress.toString()).apply();
            } catch (Throwable e) {
                // The error appears only when log output is enabled; otherwise it is dropped
                // silently, and the progress is not saved.
                String message = "AppticsRatings: \n ".concat(ExceptionsKt.stackTraceToString(e));
                if (AppticsModule.Companion.getShowLogState()) {
                    Log.e("Apptics Debug", message, null);
                }
            }
        }

    }
}
