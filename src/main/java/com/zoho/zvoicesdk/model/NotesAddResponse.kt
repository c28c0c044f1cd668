/*
 * A serializable reply that carries NotesData. Only message may be missing when it is decoded.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class NotesAddResponse (
    val code : String,
    val message : String = "",
    val status : String,
    val notes : NotesData
    )
