/*
 * Stores and reads the attachments of feedback rows in the Room database. Each write runs its
 * adapter or statement inside a transaction through CoroutinesRoom.execute, while getAttachments
 * reads outside one and maps the cursor by hand. The adapter and statement objects are built once
 * per DAO and reused on every call.
 */
package com.zoho.apptics.core.feedback

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.device.`DeviceDao_Impl$3`
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import com.zoho.apptics.pns.`PNStatsDao_Impl$2`

/** The attachment DAO: files sent with a feedback, written through the given shared adapters. */
class AttachmentDao_Impl(private val db: AppticsDB) {
    private val insertAdapter = `PNStatsDao_Impl$1`(db, 11, false)
    private val deleteAdapter = `JwtDao_Impl$2`(db, 8)
    private val updateAdapter = `JwtDao_Impl$2`(db, 9)
    private val deleteWithThresholdStatement = `DeviceDao_Impl$3`(db, 29)
    /**
     * Both delete statements take one id and are run by runStatement, which binds that id to the
     * first placeholder.
     */
    private val deleteByFeedbackStatement = `PNStatsDao_Impl$2`(db, 1)

    suspend fun insert(attachments: List<AttachmentEntity>) {
        CoroutinesRoom.execute(db, true) { insertAdapter.insert(attachments) }
    }

    suspend fun update(attachment: AttachmentEntity) {
        CoroutinesRoom.execute(db, true) { updateAdapter.handle(attachment) }
    }

    suspend fun delete(attachment: AttachmentEntity) {
        CoroutinesRoom.execute(db, true) { deleteAdapter.handle(attachment) }
    }

    /** Drops the attachments of the feedback row [feedbackRowId]. */
    suspend fun deleteByRowId(feedbackRowId: Long) {
        CoroutinesRoom.execute(db, true) { runStatement(deleteByFeedbackStatement, feedbackRowId) }
    }

    suspend fun deleteAttachmentsWithFailureThreshold(feedbackRowId: Int) {
        // The Int row id is widened because runStatement binds a long.
        CoroutinesRoom.execute(db, true) { runStatement(deleteWithThresholdStatement, feedbackRowId.toLong()) }
    }

    suspend fun getAttachments(feedbackRowId: Int): ArrayList<AttachmentEntity> = CoroutinesRoom.execute(db, false, CancellationSignal()) {
        // use closes the cursor even when a column lookup throws, and no matching row gives an
        // empty list.
        db.query("SELECT * FROM AttachmentEntity WHERE feedbackRowId = ?", arrayOf<Any?>(feedbackRowId)).use { c ->
            ArrayList<AttachmentEntity>().apply {
                while (c.moveToNext()) add(AttachmentEntity(c.getInt(c.getColumnIndexOrThrow("feedbackRowId"))).apply {
                    rowId = c.getInt(c.getColumnIndexOrThrow("rowId"))
                    fileUri = c.getString(c.getColumnIndexOrThrow("fileUri"))
                    // Flags are stored as integers and any nonzero value reads as true, so 1 gives
                    // true and 0 gives false.
                    isLogFile = c.getInt(c.getColumnIndexOrThrow("isLogFile")) != 0
                    isDiagnosticsFile = c.getInt(c.getColumnIndexOrThrow("isDiagnosticsFile")) != 0
                    isImageFile = c.getInt(c.getColumnIndexOrThrow("isImageFile")) != 0
                    syncFailedCounter = c.getInt(c.getColumnIndexOrThrow("syncFailedCounter"))
                })
            }
        }
    }
}
