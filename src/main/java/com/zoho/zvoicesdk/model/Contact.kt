/*
 * Carries one contact's identity, organisation and phone numbers as a plain serializable value.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding tolerates missing keys.
 */
@Serializable
data class Contact(
    val appName: String = "",
    val company: String = "",
    val contactId: String = "",
    val email: String = "",
    val infoUrl: String = "",
    val mobile: String = "",
    val module: String = "",
    val name: String = "",
    val orgId: String = "",
    val orgName: String = "",
    val phone: String = "",
)
