/*
 * Holds the main-thread coroutine dispatcher used for callbacks, and an enum mapping update-prompt
 * outcomes to the strings they report.
 */
package com.zoho.apptics.appupdates;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class AppticsInAppUpdates {
    public static final MainCoroutineDispatcher callbackDispatcher;

    static {
        // Reading AppUpdateModuleImpl.INSTANCE here initialises that class first; neither local is
        // used after this block.
        AppUpdateModuleImpl module = AppUpdateModuleImpl.INSTANCE;
        DefaultScheduler scheduler = (DefaultScheduler) Dispatchers.getDefault();
        callbackDispatcher = MainDispatcherLoader.dispatcher;
    }

    public enum AppticsInAppUpdateStats {
        IMPRESSION("impression"),
        UPDATE_CLICKED("download"),
        IGNORE_CLICKED("ignore"),
        REMIND_LATER_CLICKED("later"),
        /**
         * This constant shares the value "ignore" with IGNORE_CLICKED, so the two cannot be told
         * apart by value alone.
         */
        NON_SUPPORTED_UPDATED_ALERT_IGNORED("ignore");

        public final String value;

        AppticsInAppUpdateStats(String value) {
            this.value = value;
        }
    }
}
