/*
 * Remembers the activity seen with event 1, for crash reports.
 */
package com.zoho.apptics.crash

import android.app.Activity
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener

/** Keeps the screen in the front, named in crash reports. */
internal class AppticsActivityLifeCycle : ActivityLifeCycleListener {
    @Volatile
    var currentScreen: String? = null

    override fun onLifeCycleEvent(lifeCycleEvent: Int, activity: Activity) {
        when (lifeCycleEvent) {
            1 -> currentScreen = activity.javaClass.canonicalName
            // Clears only if this activity is the recorded one, so event 2 from another activity
            // keeps the current name.
            2 -> if (currentScreen == activity.javaClass.canonicalName) currentScreen = null
        }
    }
}
