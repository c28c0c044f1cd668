/*
 * Keeps one lazily built instance of each analytics tracker and lifecycle observer so they share
 * state. Kotlin's default lazy is synchronized, so each property is created once on first access,
 * even across threads. The app lifecycle observer and the API tracker get the same session
 * tracker, and the three lifecycle observers get the same screen tracker. Reading the session
 * tracker, or anything built from it, calls AppticsAnalytics.analyticsModule, so that module must
 * be ready first.
 */
package com.zoho.apptics.analytics.internal.di

import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle
import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle
import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle
import com.zoho.apptics.analytics.internal.api.ApiTracker
import com.zoho.apptics.analytics.internal.api.ApiTrackingConfig
import com.zoho.apptics.analytics.internal.api.DomainFilterConfig
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.analytics.internal.session.SessionTracker

object ZAnalyticsGraph {

    // ── Session ────────────────────────────────────────────────────────────────
    // Backed by the analytics module's engagement preferences
    val sessionTracker: SessionTracker by lazy {
        SessionTracker(AppticsAnalytics.analyticsModule.getEngagementPreference())
    }

    val screenTracker: ScreenTracker by lazy { ScreenTracker() }

    /**
     * Touching this also builds both trackers if they do not exist yet.
     */
    val appLifeCycle: AppticsAppLifeCycle by lazy {
        AppticsAppLifeCycle(sessionTracker, screenTracker)
    }

    val activityLifeCycle: AppticsActivityLifeCycle by lazy {
        AppticsActivityLifeCycle(screenTracker)
    }

    val fragmentLifeCycle: AppticsFragmentLifeCycle by lazy {
        AppticsFragmentLifeCycle(screenTracker)
    }
    /**
     * Every range, pattern, argument set and domain list in this config starts empty.
     */
    val apiTracker: ApiTracker by lazy {
        ApiTracker(
            sessionTracker,
            ApiTrackingConfig(
                combinedStatusRanges = emptyList(),
                combinedPatterns = emptyList(),
                excludedArgs = emptySet(),
                connectionFilter = DomainFilterConfig(
                    userBlockList = emptySet(),
                    userAllowList = emptySet(),
                    mergedBlockList = emptySet(),
                    mergedAllowList = emptySet(),
                    customDomainList = emptySet(),
                    appDomainList = emptySet()
                ),
                endpointRules = emptyList()
            )
        )
    }
}
