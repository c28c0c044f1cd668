package com.zoho.apptics.appupdates;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Holds the main-thread dispatcher used for callbacks, resolved once at class load.
 */
public abstract class AppticsInAppUpdates {
    public static final MainCoroutineDispatcher callbackDispatcher;

    static {
        // Touching these forces their initialization before the dispatcher is read.
        AppUpdateModuleImpl module = AppUpdateModuleImpl.INSTANCE;
        DefaultScheduler scheduler = Dispatchers.Default;
        callbackDispatcher = MainDispatcherLoader.dispatcher;
    }
}
