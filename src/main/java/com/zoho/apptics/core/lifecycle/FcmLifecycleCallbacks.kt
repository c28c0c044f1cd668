package com.zoho.apptics.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The SDK's activity callbacks: starts the dispatcher on launch and hands it each activity's
 * resume and pause, from which it tells foreground, background and screens.
 */
internal class FcmLifecycleCallbacks(private val lifeCycleDispatcher: LifeCycleDispatcher) : Application.ActivityLifecycleCallbacks {

    /**
     * Launch is signalled when the callbacks are built, before any activity resumes; each new
     * instance signals it again.
     */
    init {
        lifeCycleDispatcher.onLaunch(CoroutineScope(Dispatchers.Default))
    }

    override fun onActivityResumed(activity: Activity) = lifeCycleDispatcher.activityResumed(activity)

    override fun onActivityPaused(activity: Activity) = lifeCycleDispatcher.activityPaused(activity)

    /**
     * Only resume and pause reach the dispatcher; the other callbacks do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
