/*
 * Serializable push reply; code and status are required, while message and register are optional.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class PushResponse(
    val code: String,
    val message: String?  = "",
    val status: String,
    val register: PushRegisterResponse? = null
)
