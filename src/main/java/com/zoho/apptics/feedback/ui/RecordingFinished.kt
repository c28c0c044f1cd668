/*
 * Extension on the feedback activity that builds a thumbnail for a Quartz recording on the IO
 * dispatcher, suspending the caller until it returns.
 */
package com.zoho.apptics.feedback.ui

import com.zoho.quartz.Quartz
import com.zoho.quartz.core.model.RecordingResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IZAFeedbackActivity.createRecordingThumbnail(recording:RecordingResult) {
    val bitmap = withContext(Dispatchers.IO) {
        Quartz.getVideoThumbnail(this@createRecordingThumbnail, recording)
    }
}
