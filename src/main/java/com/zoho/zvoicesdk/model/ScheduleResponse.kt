package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/**
 * The applications a call can be scheduled in, each with its portals, keyed by the application's name.
 */
@Serializable
data class ScheduleResponse(
    val status: String,
    val application: Map<String, List<AppPortal>>
)
