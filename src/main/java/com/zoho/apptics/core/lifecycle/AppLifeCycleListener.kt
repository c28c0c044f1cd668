/*
 * Receives app-wide event codes, with no activity or fragment attached.
 */
package com.zoho.apptics.core.lifecycle

interface AppLifeCycleListener {
    fun onLifeCycleEvent(lifeCycleEvent: Int)
}
