package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/** A voicemail-drop file: its name and stored-file id. */
@Serializable
data class VMDrop(
    val file_name: String = "",
    val uds_id: String = "",
)
