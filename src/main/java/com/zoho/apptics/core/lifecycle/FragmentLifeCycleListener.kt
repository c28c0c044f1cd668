/*
 * Receives an event code together with the fragment it concerns.
 */
package com.zoho.apptics.core.lifecycle

import androidx.fragment.app.Fragment

interface FragmentLifeCycleListener {
    fun onLifeCycleEvent(fragment: Fragment, lifeCycleEvent: Int)
}
