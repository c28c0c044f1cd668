/*
 * Serializable wrapper of a NotesData list and a status; missing fields decode to empty defaults.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class NotesResponse(
    val notes: List<NotesData> = arrayListOf(),
    val status: String = ""
)
