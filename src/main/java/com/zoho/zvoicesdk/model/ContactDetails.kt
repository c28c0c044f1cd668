/*
 * Holds one contact's names, phone numbers, address, email, spam and favourite flags and status as
 * a kotlinx-serializable record whose serialized keys are the snake_case property names.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes: strings become empty, both
 * flags become false and contact_status becomes a new ContactStatus; the two flags are read and
 * written through BooleanFlexibleSerializer rather than the built-in Boolean serializer.
 */
@Serializable
data class ContactDetails(
    val first_name : String = "",
    val number : String = "",
    val country : String = "",
    val last_name : String = "",
    val company : String = "",
    val state : String = "",
    val contact_id : String = "",
    @Serializable(with = BooleanFlexibleSerializer::class)
    val is_spam : Boolean = false,
    @Serializable(with = BooleanFlexibleSerializer::class)
    val is_favourite : Boolean = false,
    val address : String = "",
    val mobile : String = "",
    val mobile1 : String = "",
    val mobile2 : String = "",
    val mobile3 : String = "",
    val phone : String = "",
    val phone1 : String = "",
    val phone2 : String = "",
    val phone3 : String = "",
    val email : String = "",
    val contact_status : ContactStatus = ContactStatus()
)
