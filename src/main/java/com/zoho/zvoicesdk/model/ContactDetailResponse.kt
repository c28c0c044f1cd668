/*
 * Wraps a contact-detail reply; only message may be absent when decoded.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactDetailResponse(
    val status : String,
    val contact : ContactDetails,
    val code : String,
    val message : String =""
)
