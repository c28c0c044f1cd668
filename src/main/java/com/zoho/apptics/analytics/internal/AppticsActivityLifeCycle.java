package com.zoho.apptics.analytics.internal;

import android.app.Activity;


import com.zoho.apptics.analytics.AnalyticsModuleImpl;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;

import com.zoho.apptics.core.AppticsResourceProcessor;

/**
 * Listens to Activity life cycle events and records page_in and page_out
 *
 */
public final class AppticsActivityLifeCycle implements ActivityLifeCycleListener {

    public final ScreenTracker screenTracker;

    /**
     * @param screenTracker Registers screen in foreground
     */
    public AppticsActivityLifeCycle(ScreenTracker screenTracker) {
        this.screenTracker = screenTracker;
    }

    /**
     * Records the activity as a foreground screen on page in
     * and processes its screen out on page out
     *
     * @param event    defines activity lifecycle events
     * @param activity instance that triggers page in or page out
     */
    @Override
    public void onLifeCycleEvent(int event, Activity activity) {
        String canonicalName;
        ScreenTracker screenTracker;
        String canonicalName2;

        // Ordinal 0 records a page in and ordinal 1 a page out. Every other event is ignored.
        switch ((event - 1)) {
            case 0:
                canonicalName = activity.getClass().getCanonicalName();
                // Anonymous and local classes have no canonical name and are never tracked.
                if (canonicalName != null) {
                    screenTracker = this.screenTracker;
                    screenTracker.getClass();
                    AnalyticsModuleImpl analyticsModuleImpl = AppticsAnalytics.analyticsModule;
                    AppticsResourceProcessor appticsDataProcessor = UtilsKt.getAppticsDataProcessor();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Foreground activities are keyed by class name, so a second page in for the
                    // same class replaces the earlier entry.
                    screenTracker.stringBasedForegroundScreens.put(canonicalName, ScreenTracker.inScreen(currentTimeMillis, canonicalName));
                }
                break;
            case 1:
                canonicalName2 = activity.getClass().getCanonicalName();
                if (canonicalName2 != null) {
                    // The page out is matched by class name against the entry stored at page in.
                    this.screenTracker.processOutScreen(canonicalName2);
                }
                break;
        }


    }

}
