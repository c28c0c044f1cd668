/*
 * Models a feedback attachment as a sealed base holding a name, a size and an optional thumbnail.
 * ImageAttachment adds a file URI and an original URI and passes its image fields up to the base.
 * Its companion adds an invoke builder and a parser that rebuilds an attachment from JSON.
 */
package com.zoho.apptics.feedback.data

import android.graphics.Bitmap
import android.net.Uri
import org.json.JSONObject

sealed class IZAFeedbackAttachment(
    val name: String,
    var size: String,
    var thumbnail: Bitmap?
){
    data class ImageAttachment(
        val uri:Uri,
        val imageName: String,
        val imageSize:String,
        val imageThumb: Bitmap?,
        val originalUri:Uri
    ):IZAFeedbackAttachment(imageName, imageSize, imageThumb){

        // The feedback screen names the fields by its own form.
        val fileName: String get() = imageName

        companion object{
            /**
             * Maps fileName to imageName and sourceUri to originalUri, in the same order as the
             * constructor.
             */
            operator fun invoke(fileUri: Uri, fileName: String, size: String, thumbnail: Bitmap?, sourceUri: Uri) =
                ImageAttachment(fileUri, fileName, size, thumbnail, sourceUri)

            // Returns null when the JSON is malformed or a field is missing
            fun fromJsonString(json:String):ImageAttachment?{
                // runCatching turns any JSONObject or getString exception into null; the thumbnail
                // stays null because the JSON carries no bitmap.
                return runCatching {
                    JSONObject(json).run {
                        ImageAttachment(
                            Uri.parse(getString("uri")),
                            getString("imageName"),
                            getString("imageSize"),
                            null,
                            Uri.parse(getString("originalUri"))
                        )
                    }
                }.getOrNull()
            }
        }
    }
}
