package com.zoho.voicesdk.ui

import android.net.Uri

/** A picked file as Utils.getFileData reads it: its uri, display name, size in bytes and MIME type. */
data class FileData(val uri: Uri, val name: String, val size: Long, val contentType: String)
