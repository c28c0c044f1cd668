package com.zoho.apptics.core.feedback

/** A file sent with a feedback: a screenshot, the logs or the diagnostics. */
class AttachmentEntity(@JvmField var feedbackRowId: Int) {
    @JvmField var rowId: Int = 0
    @JvmField var fileUri: String = ""
    @JvmField var isLogFile: Boolean = false
    @JvmField var isDiagnosticsFile: Boolean = false
    @JvmField var isImageFile: Boolean = false
    /**
     * This starts at 0 for a new attachment and is read back from the row.
     */
    @JvmField var syncFailedCounter: Int = 0
}
