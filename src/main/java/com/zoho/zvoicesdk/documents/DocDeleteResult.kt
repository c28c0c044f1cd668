package com.zoho.zvoicesdk.documents

/**
 * Outcome of deleting a single document, identified by its [fileId].
 */
public data class DocDeleteResult(
    val fileId: String,
    val isSuccess: Boolean,
    val message: String?,
    val errorType: DocDeleteError?,
)
