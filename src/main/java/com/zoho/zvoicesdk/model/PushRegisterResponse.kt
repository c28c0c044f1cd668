/*
 * Serializable VoIP and APNs token maps, both nullable and empty by default.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class PushRegisterResponse(
    val voipDeviceToken: Map<String, String>?  = mapOf(),
    val apnsDeviceToken:Map<String, String>? = mapOf()
)
