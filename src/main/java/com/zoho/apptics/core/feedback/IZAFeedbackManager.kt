/*
 * Declares adding a feedback with its logs and attachment paths, and sending one stored feedback
 * row, returning a WorkManager Result.
 */
package com.zoho.apptics.core.feedback

import androidx.work.ListenableWorker.Result

interface IZAFeedbackManager {

    suspend fun addFeedback(
        feedInfo: String,
        userId: String?,
        orgId: String?,
        guestMam: String?,
        logs: StringBuilder?,
        diagnostics: StringBuilder?,
        attachments: ArrayList<String>
    ): Int

    suspend fun sendFeedbackViaWorkManager(rowId: Int): Result
}
