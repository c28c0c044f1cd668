/*
 * Stores, changes and finds FeedbackEntity rows. Writes run inside a Room transaction via
 * CoroutinesRoom.execute and reads run outside one. Deletes by id go through runStatement, which
 * the attachment DAO also uses, and the adapters are made once per DAO.
 */
package com.zoho.apptics.core.feedback

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.SharedSQLiteStatement
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import com.zoho.apptics.pns.`PNStatsDao_Impl$2`

/** The feedback DAO: rows of FeedbackEntity, written through the given shared adapters. */
class FeedbackDao_Impl(private val db: AppticsDB) {
    private val insertAdapter = `PNStatsDao_Impl$1`(db, 12)
    private val deleteAdapter = `JwtDao_Impl$2`(db, 10)
    private val updateAdapter = `JwtDao_Impl$2`(db, 11)
    private val deleteByRowIdStatement = `PNStatsDao_Impl$2`(db, 2)

    /**
     * Returns the Long that the adapter's insertAndReturnId gives.
     */
    suspend fun insert(feedbackEntity: FeedbackEntity): Long =
        CoroutinesRoom.execute(db, true) { insertAdapter.insertAndReturnId(feedbackEntity) }

    suspend fun update(feedbackEntity: FeedbackEntity) {
        CoroutinesRoom.execute(db, true) { updateAdapter.handle(feedbackEntity) }
    }

    suspend fun delete(feedbackEntity: FeedbackEntity) {
        CoroutinesRoom.execute(db, true) { deleteAdapter.handle(feedbackEntity) }
    }

    suspend fun deleteByRowId(rowId: Long) {
        CoroutinesRoom.execute(db, true) { runStatement(deleteByRowIdStatement, rowId) }
    }

    suspend fun getFeedbackEntity(rowId: Int): FeedbackEntity? = findByRowId(rowId)

    suspend fun findByRowId(rowId: Int): FeedbackEntity? = CoroutinesRoom.execute(db, false, CancellationSignal()) {
        // Only the first row is read; when none matches, moveToFirst is false and the result is
        // null.
        db.query("SELECT * FROM FeedbackEntity WHERE rowId = ?", arrayOf<Any?>(rowId)).use { c ->
            if (c.moveToFirst()) feedbackEntity(c) else null
        }
    }

    /**
     * getColumnIndexOrThrow fails the whole read if a column is missing from the table.
     */
    private fun feedbackEntity(c: Cursor) = FeedbackEntity(
        c.getInt(c.getColumnIndexOrThrow("deviceRowId")), c.getInt(c.getColumnIndexOrThrow("userRowId"))
    ).apply {
        rowId = c.getInt(c.getColumnIndexOrThrow("rowId"))
        feedbackId = c.getLong(c.getColumnIndexOrThrow("feedbackId"))
        feedInfoJson = c.getString(c.getColumnIndexOrThrow("feedInfoJson"))
        guestMam = c.getString(c.getColumnIndexOrThrow("guestMam"))
        syncFailedCounter = c.getInt(c.getColumnIndexOrThrow("syncFailedCounter"))
    }
}

/** Runs a one-argument shared statement and gives it back. */
internal fun runStatement(statement: SharedSQLiteStatement, value: Long) {
    // Callers run this inside their transaction, and the statement is released in finally, so it
    // is given back even when the update throws.
    val stmt = statement.acquire()
    try {
        // SQLite numbers placeholders from 1, so this binds the statement's single argument.
        stmt.bindLong(1, value)
        stmt.executeUpdateDelete()
    } finally {
        statement.release(stmt)
    }
}
