package com.zoho.apptics.feedback

import com.zoho.apptics.feedback.data.IZAFeedbackAttachment

/**
 * The lists are stored as given, not copied, so later changes made through the caller's
 * references show up here. Only the field references are fixed.
 */
class IZFeedbackState(
    val feedbackMessage: String,
    val accounts: ArrayList<String>,
    val guestAccounts: ArrayList<String>,
    val selectedIndex: Int,
    val isLogsEnabled: Boolean,
    val isDiagnosticsEnabled: Boolean,
    val attachments: ArrayList<IZAFeedbackAttachment.ImageAttachment>
) {
    /**
     * Holds no members. IZFeedbackState creates one instance of it as its static Companion field.
     */
    companion object
}
