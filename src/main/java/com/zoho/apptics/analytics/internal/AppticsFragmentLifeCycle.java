package com.zoho.apptics.analytics.internal;

import androidx.fragment.app.Fragment;

import com.zoho.apptics.analytics.AnalyticsModuleImpl;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener;

import java.util.HashMap;

import com.zoho.apptics.core.AppticsResourceProcessor;

public final class AppticsFragmentLifeCycle implements FragmentLifeCycleListener {

    /**
     * Maps a fragment instance (class name and identity hash) to the timestamp that keys its screen in
     * ScreenTracker.foregroundScreens.
     */
    public final HashMap<String, Long> fragmentStartTimeStampMap;
    public final ScreenTracker screenTracker;

    /**
     * This method initializes the listener for fragment's life cycle changes
     * @param screenTracker handles page in and page out
     */
    public AppticsFragmentLifeCycle(ScreenTracker screenTracker) {
        this.fragmentStartTimeStampMap = new HashMap<String, Long>();
        this.screenTracker = screenTracker;
    }

    @Override
    public void onLifeCycleEvent(Fragment fragment, int event) {
        String canonicalName;
        switch ((event - 1)) {
            case 0:
                canonicalName = fragment.getClass().getCanonicalName();
                if (canonicalName != null) {
                    HashMap<String, Long> fragmentStartTimeStampMap = this.fragmentStartTimeStampMap;
                    screenTracker.getClass();
                    AnalyticsModuleImpl analyticsModuleImpl = AppticsAnalytics.analyticsModule;
                    AppticsResourceProcessor appticsDataProcessor = UtilsKt.getAppticsDataProcessor();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Fragment screens are keyed by start time in millis, so two fragments
                    // starting in the same millisecond overwrite each other.
                    screenTracker.foregroundScreens.put(Long.valueOf(currentTimeMillis), ScreenTracker.inScreen(currentTimeMillis, canonicalName));
                    // The start is kept per fragment instance, so several instances of the same
                    // class can be in the foreground at once.
                    fragmentStartTimeStampMap.put(canonicalName + "@" + System.identityHashCode(fragment), Long.valueOf(currentTimeMillis));
                }
                break;
            case 1:
                canonicalName = fragment.getClass().getCanonicalName();
                if (canonicalName != null) {
                    // A page out with no recorded page in does nothing. The entry is removed,
                    // so a repeated page out finds no timestamp.
                    Long startTimeStamp = fragmentStartTimeStampMap.remove(canonicalName + "@" + System.identityHashCode(fragment));
                    if (startTimeStamp != null) {
                        screenTracker.processOutScreen(startTimeStamp.longValue());
                    }
                }
                break;
        }
    }
}
