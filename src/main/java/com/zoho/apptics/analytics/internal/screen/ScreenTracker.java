/*
 * Tracks screens that are in the foreground, using two concurrent maps: one keyed by a long value
 * and one keyed by screen name. inScreen only builds a Screen with its start time and entry
 * readings; it does not put the Screen into either map. Each processOutScreen overload stamps the
 * end time, the session start and the exit battery level, hands the Screen to the analytics module
 * as engagement data, and then removes the key. endForegroundScreens ends every screen in both
 * maps in this way.
 */
package com.zoho.apptics.analytics.internal.screen;

import android.util.Log;


import com.zoho.apptics.analytics.AnalyticsModuleImpl;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.di.AppticsCoreGraph;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import com.zoho.apptics.core.AppticsResourceProcessor;

public final class ScreenTracker {
    /**
     * The long key given to processOutScreen(long) must match the key used when the Screen was
     * stored.
     */
    public final ConcurrentHashMap<Long, Screen> foregroundScreens;
    public final ConcurrentHashMap<String, Screen> stringBasedForegroundScreens;

    public ScreenTracker() {
        this.foregroundScreens = new ConcurrentHashMap<>();
        this.stringBasedForegroundScreens = new ConcurrentHashMap<>();
    }

    public static Screen inScreen(long time, String screenName) {
        Screen screen = new Screen(screenName);
        screen.startTime = time;
        AppticsAnalytics.analyticsModule.getEngagementContext();
        screen.serviceProvider = UtilsKt.getServiceProvider(AppticsCoreGraph.getAppContext());
        // The module's orientation value is reduced by one before it is stored.
        screen.orientation = (AppticsModule.Companion.getOrientation() - 1);
        screen.batteryIn = UtilsKt.getBatteryLevel(AppticsCoreGraph.getAppContext());
        screen.edge = AppticsModule.Companion.getEdgeStatus();
        screen.networkStatus = AppticsModule.Companion.getNetworkStatus();
        return screen;
    }

    public final void endForegroundScreens() {
        try {
            // Enumerations over a ConcurrentHashMap are weakly consistent, so processOutScreen can
            // remove entries during this loop without a ConcurrentModificationException.
            Enumeration<Long> timeKeys = this.foregroundScreens.keys();

            while (timeKeys.hasMoreElements()) {
                Long time = timeKeys.nextElement();
                this.processOutScreen(time.longValue());
            }
        } catch (Exception exception) {
            if (AppticsModule.Companion.getShowLogState()) {
                Log.e("Apptics Debug", "Exception on ending screens automatically", exception);
            }
        }

        try {
            Enumeration<String> nameKeys = this.stringBasedForegroundScreens.keys();

            while (nameKeys.hasMoreElements()) {
                String screenName = nameKeys.nextElement();
                this.processOutScreen(screenName);
            }
        } catch (Exception exception) {
            if (AppticsModule.Companion.getShowLogState()) {
                Log.e("Apptics Debug", "Exception on ending screens automatically", exception);
            }
        }
    }

    public final void processOutScreen(long time) {
        ConcurrentHashMap<Long, Screen> foregroundScreens = this.foregroundScreens;
        try {
            Screen screen = foregroundScreens.get(time);
            if (screen != null) {
                AppticsResourceProcessor dataProcessorDelegate = UtilsKt.getAppticsDataProcessor();
                // The end time comes from the wall clock when the screen is removed; no end time
                // is passed in.
                screen.endTime = System.currentTimeMillis();
                // The session start is copied at exit, so the screen carries whatever value
                // AppticsModule holds at that moment.
                screen.sessionStartTime = AppticsModule.sessionStartTime;
                AnalyticsModuleImpl analyticsModule = AppticsAnalytics.analyticsModule;
                analyticsModule.getEngagementContext();
                screen.batteryOut = UtilsKt.getBatteryLevel(AppticsCoreGraph.getAppContext());
                analyticsModule.addEngagementData(screen);
            }

            // The key is removed even when no Screen was found under it. If an earlier step
            // throws, the removal is skipped and the entry stays in the map.
            foregroundScreens.remove(time);
        } catch (Exception exception) {
            if (AppticsModule.Companion.getShowLogState()) {
                Log.e("Apptics Debug", "Exception on processing out screen", exception);
            }
        }

    }

    public final void processOutScreen(String screenName) {
        ConcurrentHashMap<String, Screen> stringBasedForegroundScreens = this.stringBasedForegroundScreens;
        try {
            Screen screen = stringBasedForegroundScreens.get(screenName);
            if (screen != null) {
                AppticsResourceProcessor dataProcessorDelegate = UtilsKt.getAppticsDataProcessor();
                screen.endTime = System.currentTimeMillis();
                screen.sessionStartTime = AppticsModule.sessionStartTime;
                AnalyticsModuleImpl analyticsModule = AppticsAnalytics.analyticsModule;
                analyticsModule.getEngagementContext();
                screen.batteryOut = UtilsKt.getBatteryLevel(AppticsCoreGraph.getAppContext());
                analyticsModule.addEngagementData(screen);
            }

            // This overload mirrors the long-keyed one: the entry is removed even when it is
            // absent, but it is kept if recording the screen threw.
            stringBasedForegroundScreens.remove(screenName);
        } catch (Exception exception) {
            if (AppticsModule.Companion.getShowLogState()) {
                Log.e("Apptics Debug", "Exception on processing out screen", exception);
            }
        }

    }
}
