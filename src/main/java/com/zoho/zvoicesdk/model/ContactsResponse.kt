/*
 * Serializable response carrying a status, a code and one Contact object.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactsResponse(val status:String,
                            val code:String,
                            val contacts: Contact)
