package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/**
 * A portal of an application a call can be scheduled in; AppPortal() is the empty choice.
 */
@Serializable
data class AppPortal(
    val appId: String = "",
    val portalName: String = ""
)
