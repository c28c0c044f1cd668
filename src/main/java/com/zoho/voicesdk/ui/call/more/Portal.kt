/*
 * Serializable portal record with a name, an id and its action URLs.
 */
package com.zoho.voicesdk.ui.call.more

import kotlinx.serialization.Serializable

@Serializable
data class Portal(
    val urls: List<Url>,
    val portalName: String,
    val portalId: String,
)
