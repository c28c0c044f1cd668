package com.zoho.apptics.feedback.ui

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.SendFeedbackWorker
import com.zoho.quartz.core.model.RecordingResult
import com.zoho.zdialer.R
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The send (as case 5 of the R8-merged VMDropViewCoroutine, which stays out, does it): shows the
 * progress dialog and hands the form to the view model, which stores the feedback; the result
 * closes the screen (or keeps it open on a failure). Absent extras default to "0", "", "0", "1".
 */
internal fun IZAFeedbackActivity.dropView(
    message: String,
    mailLayout: AppCompatSpinner,
    systemLogsSwitch: SwitchCompat,
    diagnosticInfoSwitch: SwitchCompat,
    viewModel: AppticsFeedbackViewModel,
) {
    // Held in a ref so the result callback can reach the dialog shown here.
    val progressDialog = Ref.ObjectRef<AlertDialog>()
    progressDialog.element = getProgressDialog(R.string.apptics_sending).apply { show() }
    val deviceMeta = DeviceMeta(
        intent.getStringExtra("orientation") ?: "0",
        intent.getStringExtra("previousScreenName") ?: "",
        intent.getStringExtra("type") ?: "0",
        intent.getStringExtra("source") ?: "1",
    )
    // The callback may run on any thread. The dialog is only touched through runOnUiThread.
    viewModel.sendFeedback(deviceMeta, message, mailLayout, systemLogsSwitch, diagnosticInfoSwitch, null, { isSuccess: Boolean ->
        runOnUiThread { showFeedbackResult(isSuccess, progressDialog) }
    })
}

/**
 * Stores the feedback with its logs and attachments, then leaves the upload to SendFeedbackWorker,
 * which WorkManager runs again (with its back-off) while it asks for a retry. [feedbackListener] (a (Boolean) -> Unit) hears whether the feedback was stored.
 */
internal suspend fun submitFeedback(
    feedbackObject: JSONObject,
    userId: String?,
    orgId: String?,
    guestMam: String?,
    logs: StringBuilder?,
    diagnostics: StringBuilder?,
    attachments: ArrayList<String>,
    feedbackListener: Any?,
) {
    val feedbackModule = AppticsFeedback.feedbackModule
    val rowId = feedbackModule.feedbackManagerInstance.addFeedback(
        feedbackObject.toString(), userId, orgId, guestMam, logs, diagnostics, attachments
    )
    // -1 means the feedback was not stored, so no upload is queued.
    if (rowId != -1) {
        val request = OneTimeWorkRequestBuilder<SendFeedbackWorker>()
            .setInputData(workDataOf(AppticsFeedback.FEEDBACK_ROW_ID to rowId))
            .build()
        WorkManager.getInstance(feedbackModule.feedbackContext).enqueue(request)
    }
    @Suppress("UNCHECKED_CAST")
    (feedbackListener as? (Boolean) -> Unit)?.invoke(rowId != -1)
}

/** Copies [input] into this file and closes it. */
internal fun File.copyToStream(input: InputStream) {
    // Both streams are closed even when the copy throws.
    input.use { source -> outputStream().use { source.copyTo(it) } }
}

/**
 * A screen recording came back to the feedback screen: the recording is over, so leaving the
 * screen may end the recording session again.
 */
internal fun LifecycleCoroutineScope.onRecordingFinished(recording: RecordingResult, viewModel: AppticsFeedbackViewModel) {
    viewModel.shouldClearQuartzSession = true
}
