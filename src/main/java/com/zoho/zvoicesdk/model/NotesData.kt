/*
 * Serializable record of one note: content, author, id, timestamp and isSelfAgent flag.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class NotesData(
    val note_content: String,
    val noted_by: String,
    val note_id: String,
    val noted_time: Long,
    val isSelfAgent: Boolean,
)
