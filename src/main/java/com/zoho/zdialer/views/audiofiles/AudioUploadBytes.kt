/*
 * Adapts a FileData into a suspend call that reads its uri's data through
 * Utils.getFileDataFromUri.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.Utils

class AudioUploadBytes(private val context: Context, private val data: FileData) {
    suspend operator fun invoke() = Utils.getFileDataFromUri(context, data.uri)
}
