/*
 * Holds the lazily created crash listener and activity lifecycle shared across the crash module.
 */
package com.zoho.apptics.crash

internal object AppticsCrashGraph {
    internal var isLaunching: Boolean = false

    internal val crashTracker by lazy {
        AppticsCrashListener()
    }

    internal val activityLifeCycle by lazy { AppticsActivityLifeCycle() }


}
