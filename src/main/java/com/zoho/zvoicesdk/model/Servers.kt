package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** A SIP WebSocket server listed in the agent's domains. */
@Serializable
data class Servers(
    val url: String = "",
)
