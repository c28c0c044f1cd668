/*
 * Gives SipWSManager's six untyped fields two unrelated roles: a Room DAO over the
 * AttachmentEntity table, and a builder of AutoValue_EventInternal. The factory fills the fields
 * with the database and its statement objects, which deleteAttachmentsWithFailureThreshold and
 * getAttachments cast back to RoomDatabase and SharedSQLiteStatement. addMetadata and build read
 * the same fields as event properties instead. Because of these casts, each instance can serve
 * only one of the two roles.
 */
@file:Suppress("UNCHECKED_CAST")

package com.zoho.zvoicesdk.network

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.google.android.datatransport.runtime.AutoValue_EventInternal
import com.google.android.datatransport.runtime.EncodedPayload
import com.zoho.apptics.core.AppticsDB_Impl
import com.zoho.apptics.core.device.`DeviceDao_Impl$3`
import com.zoho.apptics.core.feedback.AttachmentEntity
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import com.zoho.apptics.pns.`PNStatsDao_Impl$2`

/*
 * The Apptics attachment-DAO half that R8 merged into SipWSManager: it writes the same fields with
 * the Apptics database and its statements. It waits in left-out.txt for the Apptics classes.
 */

fun SipWSManager(database: AppticsDB_Impl): SipWSManager = SipWSManager().apply {
    // log holds the database; both query functions cast it back to RoomDatabase.
    log = database
    websocket = `PNStatsDao_Impl$1`(database, 11, false)
    scope = `JwtDao_Impl$2`(database, 8)
    callBack = `JwtDao_Impl$2`(database, 9)
    // callBackTO is the prepared statement that deleteAttachmentsWithFailureThreshold acquires and
    // releases.
    callBackTO = `DeviceDao_Impl$3`(database, 29)
    listener = `PNStatsDao_Impl$2`(database, 1)
}

fun SipWSManager.addMetadata(key: String, value: String) {
    // Throws IllegalStateException until listener is set. A later put with the same key replaces
    // the earlier value.
    val autoMetadata = checkNotNull(listener as HashMap<String, String>?) {
        "Property \"autoMetadata\" has not been set"
    }
    autoMetadata.put(key, value)
}

fun SipWSManager.build(): AutoValue_EventInternal? {
    // Collects the name of every unset required property, in field order. For example, if only log
    // and listener are null, the message is "Missing required properties: transportName
    // autoMetadata". websocket is not checked because it becomes a nullable Int.
    var missing = ""
    if (log == null) {
        missing += " transportName"
    }
    if (scope == null) {
        missing += " encodedPayload"
    }
    if (callBack == null) {
        missing += " eventMillis"
    }
    if (callBackTO == null) {
        missing += " uptimeMillis"
    }
    if (listener == null) {
        missing += " autoMetadata"
    }
    check(missing.isEmpty()) { "Missing required properties:$missing" }
    return AutoValue_EventInternal(
        log as String,
        websocket as Int?,
        scope as EncodedPayload,
        callBack as Long,
        callBackTO as Long,
        listener as HashMap<String, String>
    )
}

fun SipWSManager.deleteAttachmentsWithFailureThreshold(thresholdCount: Int) {
    val __db = log as RoomDatabase
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val __preparedStmtOfDeleteAttachmentsWithFailureThreshold = callBackTO as SharedSQLiteStatement
    val _stmt = __preparedStmtOfDeleteAttachmentsWithFailureThreshold.acquire()
    var _argIndex = 1
    // Binds the threshold to the statement's single parameter, which is 1-based.
    _stmt.bindLong(_argIndex, thresholdCount.toLong())
    __db.beginTransaction()
    try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
    } finally {
        // If setTransactionSuccessful was not reached, ending the transaction rolls the delete
        // back. The statement is released afterwards either way, so it can be acquired again.
        __db.endTransaction()
        __preparedStmtOfDeleteAttachmentsWithFailureThreshold.release(_stmt)
    }
}

fun SipWSManager.getAttachments(feedbackRowId: Int): ArrayList<AttachmentEntity> {
    val _sql = "SELECT * FROM AttachmentEntity WHERE feedbackRowId = ?"
    val _statement = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    _statement.bindLong(_argIndex, feedbackRowId.toLong())
    val __db = log as RoomDatabase
    __db.assertNotSuspendingTransaction()
    // Runs the query directly, with no copy of the cursor and no cancellation signal.
    val _cursor = DBUtil.query(__db, _statement, false, null)
    try {
        // Each column index is looked up once, before the loop. A missing column throws
        // IllegalArgumentException.
        val _cursorIndexOfFeedbackRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackRowId")
        val _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId")
        val _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri")
        val _cursorIndexOfIsLogFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogFile")
        val _cursorIndexOfIsDiagnosticsFile = CursorUtil.getColumnIndexOrThrow(
            _cursor,
            "isDiagnosticsFile"
        )
        val _cursorIndexOfIsImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageFile")
        val _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(
            _cursor,
            "syncFailedCounter"
        )
        // The count presizes the list. With no matching rows, an empty list is returned.
        val _result = ArrayList<AttachmentEntity>(_cursor.getCount())
        while (_cursor.moveToNext()) {
            val _item_feedbackRowId: Int
            _item_feedbackRowId = _cursor.getInt(_cursorIndexOfFeedbackRowId)
            val _item = AttachmentEntity(_item_feedbackRowId)
            val _tmpRowId: Int
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId)
            _item.rowId = _tmpRowId
            val _tmpFileUri: String?
            if (_cursor.isNull(_cursorIndexOfFileUri)) {
                _tmpFileUri = null
            } else {
                _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri)
            }
            // Each row must have a non-NULL fileUri. A NULL makes this throw NullPointerException,
            // and the whole query fails.
            _item.fileUri = _tmpFileUri!!
            val _tmpIsLogFile: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsLogFile)
            // Booleans are stored as integers, so any non-zero value, for example 2, reads as
            // true.
            _tmpIsLogFile = _tmp != 0
            _item.isLogFile = _tmpIsLogFile
            val _tmpIsDiagnosticsFile: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDiagnosticsFile)
            _tmpIsDiagnosticsFile = _tmp_1 != 0
            _item.isDiagnosticsFile = _tmpIsDiagnosticsFile
            val _tmpIsImageFile: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsImageFile)
            _tmpIsImageFile = _tmp_2 != 0
            _item.isImageFile = _tmpIsImageFile
            val _tmpSyncFailedCounter: Int
            _tmpSyncFailedCounter = _cursor.getInt(_cursorIndexOfSyncFailedCounter)
            _item.syncFailedCounter = _tmpSyncFailedCounter
            _result.add(_item)
        }
        return _result
    } finally {
        // The cursor is closed and the query released even when a row throws.
        _cursor.close()
        _statement.release()
    }
}
