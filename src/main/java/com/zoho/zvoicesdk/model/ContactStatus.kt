package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** A contact's status: its id and the text shown for it. */
@Serializable
data class ContactStatus(
    val id: String = "",
    val display_value: String = "",
)
