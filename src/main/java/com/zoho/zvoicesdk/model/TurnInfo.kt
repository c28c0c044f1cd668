package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** A TURN server of the voice profile: its urls and the credentials issued with a timestamp. */
@Serializable
class TurnInfo(
    val urls: Array<String> = arrayOf(),
    val username: String = "",
    val credential: String = "",
    val timestamp: Long = 0,
)
