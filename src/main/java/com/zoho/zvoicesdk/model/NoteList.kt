/*
 * Serializable list of Notes plus tags and zsoid; every field defaults to empty.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteList (
    val notes : List<Notes> = ArrayList(),
    val tags : String = "",
    val zsoid : String = ""
    )
