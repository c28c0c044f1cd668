// Stand-in for the screen-recording SDK's entry point (not in the tree, not served): the one member the
// feedback screen calls, a recording's thumbnail, read from the recording's file with the platform's
// MediaMetadataRetriever (null when the file gives no frame).
package com.zoho.quartz

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.zoho.quartz.core.model.RecordingResult

object Quartz {
    fun getVideoThumbnail(context: Context, recording: RecordingResult): Bitmap? = runCatching {
        MediaMetadataRetriever().run {
            try {
                setDataSource(context, recording.fileUri)
                getFrameAtTime(0)
            } finally {
                release()
            }
        }
    }.getOrNull()
}
