/*
 * Run by AndroidX Startup, it stores the application context in ZVSDKAndroid so SDK code can reach
 * a context without callers passing one, and returns the SDK singleton.
 */
package com.zoho.zvoicesdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * AndroidX Startup initializer that hands the application context to the SDK.
 */
public final class ZVoiceSDKInitializer implements Initializer<Object> {
    @NonNull
    @Override
    public final Object create(@NonNull Context context) {
        // The application context is stored rather than the passed one, which may be
        // shorter-lived.
        Context applicationContext = context.getApplicationContext();
        ZVSDKAndroid.applicationContext = applicationContext;
        return ZVSDKAndroid.INSTANCE;
    }

    @NonNull
    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        // No prerequisites, so Startup may run this before or after any other initializer.
        return Collections.emptyList();
    }
}
