package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** The reply of "turnserver": its code, status and the TURN servers. */
@Serializable
class TurnServerResponse(
    val code: String = "",
    val status: String = "",
    val turnserver: Array<TurnInfo> = arrayOf(),
)
