package com.zoho.apptics.analytics.internal.api

import com.zoho.apptics.analytics.internal.session.SessionTracker

/**
 * The API call tracker of a session, with the rules of what to track. The code gives it no calls to
 * record yet (no network hook and no public API reaches it).
 */
class ApiTracker(
    val sessionTracker: SessionTracker,
    val config: ApiTrackingConfig
)
