package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** The agent part of the voice profile. */
@Serializable
data class AgentInfo(
    val agentKey: String = "",
    val username: String = "",
    val defaultCC: String = "",
    var onlineStatus: String = "",
    val domains: Domains = Domains(),
)
