/*
 * Deletes all of one user's MICSCache rows. A single Room statement is compiled once and reused:
 * each call binds the zuid, runs the delete inside a transaction, then returns the statement.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Access to MICSCache: its rows go with their user.
 */
public final class MicsCacheDao {
    private final RoomDatabase db;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllOf;

    public MicsCacheDao(RoomDatabase __db) {
        this.db = __db;
        this.__preparedStmtOfDeleteAllOf = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM MICSCache WHERE ZUID = ?";
            }
        };
    }

    public void deleteAllOf(final String zuid) {
        // Refuses to run inside a suspending transaction on this database.
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllOf.acquire();
        // The zuid is bound as parameter 1, the single placeholder of the delete query.
        _stmt.bindString(1, zuid);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // The transaction is rolled back unless setTransactionSuccessful was reached, so a
            // failed delete leaves every row in place.
            this.db.endTransaction();
            // Releasing in finally returns the statement for reuse even when the delete throws.
            this.__preparedStmtOfDeleteAllOf.release(_stmt);
        }
    }
}
