package com.zoho.apptics.feedback.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.feedback.annotation.IZAImageAnnotation
import com.zoho.zdialer.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun logDebug(message: String) {
    if (AppticsModule.showLogState) Log.d("Apptics Debug", message)
}

/**
 * Saves the annotated image to a new cache file and returns it to the feedback screen (request
 * 501): the file as the data, its name and size, and the attachment's position from the opening
 * intent. [recording] is null at the screen's one call.
 */
internal suspend fun recordingFinishedCoroutine(activity: Activity, loader: AlertDialog, recording: Any?) {
    // Fails with an exception if the activity's layout has no scribblingView.
    val annotation = activity.findViewById<IZAImageAnnotation>(R.id.scribblingView)!!
    // The bitmap is taken on the main thread because it reads the view.
    val bitmap = withContext(Dispatchers.Main) { annotation.getBitmapOfZAImageAnnotation() }
    val fileName = activity.intent.getStringExtra("fileName") ?: "${System.currentTimeMillis()}-apptics-attachment.png"
    // The timestamp prefix stops a file name repeated from the intent from overwriting an earlier
    // file in the cache.
    val file = File(activity.cacheDir, "${System.currentTimeMillis()}-$fileName")
    // PNG is lossless, so the quality argument has no effect.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    withContext(Dispatchers.Main) {
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            data = Uri.fromFile(file)
            putExtra("fileName", fileName)
            putExtra("fileSize", file.length())
            // -1 when the opening intent gave no position.
            putExtra("attachmentPosition", activity.intent.getIntExtra("attachmentPosition", -1))
        })
        if (loader.isShowing) loader.dismiss()
        activity.finish()
    }
}
