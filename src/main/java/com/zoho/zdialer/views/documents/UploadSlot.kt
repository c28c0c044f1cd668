package com.zoho.zdialer.views.documents

/**
 * One upload category slot. `type` is nullable.
 */
internal data class UploadSlot(val key: String, val type: String?, val label: String)
