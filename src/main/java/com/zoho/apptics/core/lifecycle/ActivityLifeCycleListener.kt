/*
 * Receives an event code together with the activity it concerns.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity

interface ActivityLifeCycleListener {
    fun onLifeCycleEvent(lifeCycleEvent: Int, activity: Activity)
}
