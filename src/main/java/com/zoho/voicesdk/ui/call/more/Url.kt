/*
 * Serializable action link pairing an action_uri with an action_name, both required.
 */
package com.zoho.voicesdk.ui.call.more

import kotlinx.serialization.Serializable

@Serializable
data class Url(
    val action_uri: String,
    val action_name: String,
)
