/*
 * Serializable API reply carrying a code, a status and one Application.
 */
package com.zoho.voicesdk.ui.call.more

import kotlinx.serialization.Serializable

@Serializable
data class Response(
    val code: String,
    val status: String,
    val applications: Application,
)
