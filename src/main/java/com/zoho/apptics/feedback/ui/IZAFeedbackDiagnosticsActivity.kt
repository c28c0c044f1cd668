package com.zoho.apptics.feedback.ui

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zoho.apptics.feedback.AppticsLogs
import com.zoho.apptics.feedback.data.LogData

/**
 * Shows what the feedback would carry: the app's logs ("isLogs" true) or its diagnostics, one
 * entry a line, a header entry underlined with dashes as in the sent file.
 */
internal class IZAFeedbackDiagnosticsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[IZADiagnosticsViewmodel::class.java]
        // The view model lives through recreation, so the list is filled once and not appended to
        // again.
        if (viewModel.logsList.isEmpty()) {
            // Without the extra, the screen shows the logs.
            viewModel.logsList.addAll(if (intent.getBooleanExtra("isLogs", true)) AppticsLogs.logsList else AppticsLogs.diagnosticsList)
        }
        // A header entry such as "Device" becomes two lines: "Device", then "------".
        val text = viewModel.logsList.joinToString("\n") { (it as LogData).run { if (isHeader) "$log\n------" else log } }
        setContentView(ScrollView(this).apply { addView(TextView(this@IZAFeedbackDiagnosticsActivity).apply { this.text = text }) })
    }
}

/** The screen's own view of the logs it offers to send. */
internal class SystemLogsInfoDialog {
    fun defaultSystemInfoAction(activity: IZAFeedbackActivity, view: android.view.View) {
        IZAFeedbackActivityClickListener(activity, 1).onClick(view)
    }
}

/** The screen's own view of the diagnostics it offers to send. */
internal class DiagnosticInfoDialog {
    fun defaultDiagnosticInfoAction(view: android.view.View) {
        // Does nothing when the view's context is not the feedback screen.
        val activity = view.context as? IZAFeedbackActivity ?: return
        IZAFeedbackActivityClickListener(activity, 2).onClick(view)
    }
}

/** Drops [attachment] from the form and refreshes the list. */
internal fun IZAFeedbackActivity.removeAttachment(attachment: com.zoho.apptics.feedback.data.IZAFeedbackAttachment) {
    viewModel.attachments.remove(attachment)
    notifyAttachmentChanges(attachmentHeader, attachmentsList)
}
