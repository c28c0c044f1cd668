/*
 * Sends one feedback entry and its attachments through Apptics. It builds the feedback entity,
 * logs its JSON when debug logging is on, posts it with an authenticated request, stores the
 * returned feed id on the entity and then uploads each attachment in order. FeedbackSyncFailure is
 * returned only when the main request fails; every other path returns Success.
 */
package com.zoho.zdialer.views.credits

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.feedback.AttachmentEntity
import com.zoho.apptics.core.feedback.FeedbackManagerImpl
import com.zoho.apptics.core.feedback.`FeedbackManagerImpl$sendFeedback$2`
import com.zoho.apptics.core.feedback.FeedbackSyncFailure
import com.zoho.apptics.core.feedback.Success

suspend fun FeedbackManagerImpl.sendFeedbackBlock(
    info1: String?,
    info2: String,
    info3: String,
    info4: String,
    logs: StringBuilder,
    diagnostics: StringBuilder,
    attachmentUris: ArrayList<android.net.Uri>?
): Any {
    val that = this
    // When no entity can be built, nothing is sent and Success is returned.
    val entity = FeedbackManagerImpl.`access$buildFeedbackEntity`(that, info1, info2, info3, info4) ?: return Success()
    val attachments = FeedbackManagerImpl.`access$buildAttachments`(that, -1, logs, diagnostics, attachmentUris)
    val message = "FeedbackEntity: " + entity.feedInfoJson
    var showLogState = AppticsModule.Companion.getShowLogState()
    if (showLogState) {
        Log.d("Apptics Debug", message, null as Throwable?)
    }
    val response = that.appticsAuthProtocol.makeNetworkRequestWithAuth(
        entity.deviceRowId,
        entity.userRowId,
        `FeedbackManagerImpl$sendFeedback$2`(entity, that, null, 0)
    )
    if (!response.isSuccess) {
        return FeedbackSyncFailure()
    }
    // optLong yields 0 when "feedid" is absent; the id must be set before attachments, since each
    // upload is given this entity.
    entity.feedbackId = response.dataJson.optLong("feedid")
    for (attachment: AttachmentEntity in attachments) {
        val sendAttachmentRes = that.`sendAttachment$core_release`(entity, attachment)
        // The first failed upload ends the loop and still returns Success; checkNotNull throws
        // IllegalStateException if that attachment has no fileUri.
        if (!sendAttachmentRes.isSuccess) {
            checkNotNull(attachment.fileUri)
            return Success()
        } else {
            continue
        }
    }
    return Success()
}
