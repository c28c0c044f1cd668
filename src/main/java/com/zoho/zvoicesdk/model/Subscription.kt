package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** The org's plan as the voice profile gives it. */
@Serializable
data class Subscription(
    val packId: Int = -1,
    val isPDEnabled: Boolean = false,
    val noOfUsers: Int = 0,
)
