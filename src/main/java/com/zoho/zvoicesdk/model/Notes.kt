/*
 * A single serializable note. Decoding fails unless every field except isSelfAgent and
 * updated_time is present.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class Notes(
    val isSelfAgent: Boolean = false,
    val note_content: String,
    val note_content_search: String,
    val note_id: String,
    val noted_by: String,
    val noted_time: String,
    val updated_time : String=""

)
