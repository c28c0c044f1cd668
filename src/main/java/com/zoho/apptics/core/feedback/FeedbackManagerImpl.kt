/*
 * Stores user feedback with its attachments on the device and later uploads them in two stages.
 * addFeedback builds a FeedbackEntity from the current device and, when tracking allows, a
 * looked-up user. It inserts that entity, then gzips logs and diagnostics into cache files and
 * stores them with the image URIs as AttachmentEntity rows keyed to the new feedback row id, which
 * it returns. sendFeedbackViaWorkManager takes that row id: it first posts the feedback through
 * SendFeedbackBlock to get a server feedbackId, then uploads each attachment through
 * SendAttachmentBlock and deletes each row that succeeds. Failure counters on both entity kinds
 * decide whether WorkManager gets retry, failure or success.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker.Result
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.debugLog
import com.zoho.apptics.core.errorLog
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FeedbackManagerImpl(
    val context: Context,
    val appticsDB: AppticsDBWrapperImpl,
    val appticsDeviceManager: AppticsDeviceManagerImpl,
    val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl,
    val appticsAuthProtocol: AppticsAuthProtocolImpl,
    val appticsUserManager: AppticsUserManagerImpl
) : IZAFeedbackManager {

    /**
     * All database and file work in addFeedback runs on this dispatcher; the sending path does not
     * switch context and runs wherever the worker calls it.
     */
    val workerDispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object {}

    /**
     * Returns the new feedback row id, or -1 when no device row can be found or the insert yields
     * null; sendFeedbackViaWorkManager rejects -1 straight away.
     */
    override suspend fun addFeedback(
        feedInfo: String,
        userId: String?,
        orgId: String?,
        guestMam: String?,
        logs: StringBuilder?,
        diagnostics: StringBuilder?,
        attachments: ArrayList<String>
    ): Int = withContext(workerDispatcher) {

        val feedbackEntity = buildFeedbackEntity(feedInfo, userId, orgId, guestMam) ?: run {
            return@withContext -1
        }

        // The feedback row is inserted first because every attachment built below stores its row
        // id as the link back to this feedback.
        val rowId: Long = safeDbCall(appticsDB) {
            debugLog("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
            debugLog("Feedback entity has been inserted in the database.")
            feedbackDao.insert(feedbackEntity)
        } ?: run {
            return@withContext -1
        }

        val attachmentEntities = buildAttachments(rowId.toInt(), logs, diagnostics, attachments)
        // A null result from the attachment insert is ignored, so the feedback id is still
        // returned and the feedback can be sent with fewer attachments.
        safeDbCall(appticsDB) { attachmentDao.insert(attachmentEntities) }
        rowId.toInt()
    }

    /**
     * Failure covers a -1 id, a missing row or an exhausted counter; retry covers a failed
     * feedback post or leftover attachments; success comes only once the feedback row and its
     * attachments are gone.
     */
    override suspend fun sendFeedbackViaWorkManager(rowId: Int): Result {
        if(rowId == -1) return Result.failure()

        val feedbackEntity: FeedbackEntity = safeDbCall(appticsDB) { feedbackDao.getFeedbackEntity(rowId) }
            ?:run{
                return Result.failure()
            }

        // The counter is raised once per failed post, so three failed runs push it to 3 and the
        // fourth run drops the feedback and its attachments instead of sending.
        if(feedbackEntity.syncFailedCounter >= 3){

            safeDbCall(appticsDB){
                feedbackDao.delete(feedbackEntity)
                attachmentDao.deleteAttachmentsWithFailureThreshold(feedbackEntity.rowId)
            }
            debugLog("Feedback sync threshold limit was exceeded. FeedbackEntity and attachments were deleted.")
            debugLog("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
            return Result.failure()
        }

        debugLog("FeedbackEntity: ${feedbackEntity.feedInfoJson}")

        // A feedbackId of -1 marks feedback the server has not accepted yet; once a real id is
        // stored, later runs skip straight to the attachments and the feedback is not posted
        // twice.
        if(feedbackEntity.feedbackId == -1L){
            val sendFeedbackResponse = appticsAuthProtocol.makeNetworkRequestWithAuth(feedbackEntity.deviceRowId,feedbackEntity.userRowId,
                SendFeedbackBlock(feedbackEntity, this@FeedbackManagerImpl)
            )

            // A failed response and a successful one without "feedid" both end up as 0, because
            // optLong returns 0 when the key is absent.
            val feedId = if (sendFeedbackResponse.isSuccess) {
                sendFeedbackResponse.dataJson.optLong("feedid")
            } else {
                0L
            }

            if(feedId == 0L){
                // The raised counter is persisted so the threshold check above sees it on the next
                // run.
                feedbackEntity.syncFailedCounter++
                safeDbCall(appticsDB) { feedbackDao.update(feedbackEntity) }
                return Result.retry()
            }else{
                feedbackEntity.feedbackId = feedId
                safeDbCall(appticsDB) { feedbackDao.update(feedbackEntity) }
            }
        }

        val success = syncAttachments(feedbackEntity)

        return success
    }

    /**
     * Images come from a URI string parsed into a File (methodID 0); logs and diagnostics pass the
     * whole entity (methodID 1), and SendAttachmentBlock opens their fileUri as a plain path.
     */
    internal suspend fun sendAttachment(feedbackEntity: FeedbackEntity, attachmentEntity: AttachmentEntity): AppticsResponse {
        if(attachmentEntity.isImageFile){
            return appticsAuthProtocol.makeNetworkRequestWithAuth(feedbackEntity.deviceRowId,feedbackEntity.userRowId,SendAttachmentBlock(File(URI(attachmentEntity.fileUri)), feedbackEntity, 0))
        }else {
            return appticsAuthProtocol.makeNetworkRequestWithAuth(feedbackEntity.deviceRowId,feedbackEntity.userRowId,SendAttachmentBlock(attachmentEntity, feedbackEntity, 1))
        }
    }

    private suspend fun syncAttachments(feedbackEntity: FeedbackEntity): Result{
        // Runs the same DAO cleanup as the threshold branch before the pending list is read.
        safeDbCall(appticsDB) { attachmentDao.deleteAttachmentsWithFailureThreshold(feedbackEntity.rowId) }
        val attachments = safeDbCall(appticsDB) { attachmentDao.getAttachments(feedbackEntity.rowId) }
        // A null list is not treated as empty: the loop below is skipped and the second query
        // decides the result.
        if(attachments?.isEmpty() == true){
            safeDbCall(appticsDB) {
                debugLog("Removed FeedbackEntity. All attachments have been synced or are empty.")
                feedbackDao.delete(feedbackEntity)
            }
            return Result.success()
        }

        // Attachments are sent one by one and a failure does not stop the rest; a success deletes
        // its row, a failure raises and stores that attachment's counter.
        attachments?.forEach {attachmentEntity ->
            val attachmentResponse = sendAttachment(feedbackEntity,attachmentEntity)
            if(attachmentResponse.isSuccess){
                safeDbCall(appticsDB) { attachmentDao.delete(attachmentEntity) }
            }else{
                attachmentEntity.syncFailedCounter++
                safeDbCall(appticsDB) {
                    debugLog("Threshold counter increase in Attachment. Count: ${attachmentEntity.syncFailedCounter}")
                    attachmentDao.update(attachmentEntity)
                }
            }
        }
        // The list is read again after the pass; the feedback row is removed only when nothing is
        // left, otherwise retry lets WorkManager send the leftovers later.
        val pendingAttachments = safeDbCall(appticsDB) { attachmentDao.getAttachments(feedbackEntity.rowId) }
        if(pendingAttachments?.isEmpty() == true){
            safeDbCall(appticsDB) {
                debugLog("Removed FeedbackEntity. All attachments have been synced or are empty.")
                feedbackDao.delete(feedbackEntity)
            }
            return Result.success()
        }
        return Result.retry()
    }

    /**
     * amid and customerGroupId receive the userId and orgId passed to addFeedback.
     */
    private suspend fun buildFeedbackEntity(
        feedInfoJson: String,
        amid: String?,
        customerGroupId: String?,
        guestMam: String?
    ): FeedbackEntity? {
        var appticsUserInfo: AppticsUserInfo? = null
        // No user lookup while the tracking state is 4, 5, 6 or -1
        val currentTrackingState = appticsDeviceTrackingState.getCurrentTrackingState()
        val isTrackingExcluded = currentTrackingState == 4 || currentTrackingState == 5 || currentTrackingState == 6 ||
                appticsDeviceTrackingState.getCurrentTrackingState() == -1
        // A user is looked up only when tracking is not excluded and an amid is given; in every
        // other case userRowId ends up -1.
        if(!isTrackingExcluded && amid!=null) {
            appticsUserInfo = safeDbCall(appticsUserManager.appticsDB) {
                userDao.getUser(amid, customerGroupId)
            }
        }
        val appticsFeedbackEntity: FeedbackEntity?

        var deviceRowId = appticsDeviceManager.currentDeviceRowId
        // -1 means no device row is cached yet; the stored device info is used instead, and if
        // that is null the whole addFeedback returns -1.
        if(deviceRowId == -1){
            val deviceInfoEntity = appticsDeviceManager.getCurrentDeviceInfo()?:run{
                return null
            }
            deviceRowId = deviceInfoEntity.rowId
        }

        val userRowId = appticsUserInfo?.rowId ?: -1

        appticsFeedbackEntity = FeedbackEntity(deviceRowId, userRowId)
        appticsFeedbackEntity.feedInfoJson = feedInfoJson

        // When an amid is given but no user row matched, or tracking was excluded, the amid itself
        // is kept as guestMam and the guestMam argument is dropped; otherwise guestMam or an empty
        // string is kept, and SendFeedbackBlock sends the header only when it is non-empty.
        if(userRowId == -1 && amid!=null) {
            appticsFeedbackEntity.guestMam = amid
        }else{
            appticsFeedbackEntity.guestMam = guestMam ?:""
        }

        return appticsFeedbackEntity
    }

    /**
     * Writes the text gzip-compressed into the cache directory; an IOException is logged and
     * returns null, and buildAttachments then leaves that attachment out.
     */
    private fun writeToFile(data: StringBuilder, fileName: String): File?{
        return try {
            val file = File(context.cacheDir, fileName)
            val os = GZIPOutputStream(FileOutputStream(file))
            val inputBytes = data.toString().toByteArray()
            os.write(inputBytes)
            os.close()
            file
        } catch (ex: IOException) {
            errorLog("FeedbackManager", ex)
            null
        }
    }

    /**
     * Entities are collected in this order: log file, diagnostics file, then images.
     */
    private fun buildAttachments(
        feedbackRowId: Int,
        logs: StringBuilder?,
        diagnostics: StringBuilder?,
        attachments: ArrayList<String>

    ): ArrayList<AttachmentEntity> {
        val attachmentEntities = arrayListOf<AttachmentEntity>()
        if (logs != null) {
            // The name starts with the current time in milliseconds and ends with the feedback row
            // id, so repeated feedback does not overwrite earlier cache files.
            val logsFile = writeToFile(
                logs,
                "${System.currentTimeMillis()}-logFilewithFeedId${feedbackRowId}"
            )
            logsFile?.let {
                AttachmentEntity(feedbackRowId).apply {
                    isLogFile = true
                    fileUri = it.absolutePath
                    attachmentEntities.add(this)
                }
            }
        }
        if (diagnostics != null) {
            val diagnosticsFile = writeToFile(
                diagnostics,
                "${System.currentTimeMillis()}-diagnosticsFilewithFeedId${feedbackRowId}"
            )
            diagnosticsFile?.let {
                AttachmentEntity(feedbackRowId).apply {
                    isDiagnosticsFile = true
                    fileUri = it.absolutePath
                    attachmentEntities.add(this)
                }
            }
        }

        // Image URIs are stored as given and no file is copied, so the content must still be
        // readable at that URI when the upload runs.
        for (attachmentUri in attachments) {
            AttachmentEntity(feedbackRowId).apply {
                isImageFile = true
                fileUri = attachmentUri
                attachmentEntities.add(this)
            }
        }
        return attachmentEntities
    }

}
