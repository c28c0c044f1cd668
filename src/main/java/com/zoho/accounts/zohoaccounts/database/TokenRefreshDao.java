package com.zoho.accounts.zohoaccounts.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;

/**
 * Access to TokenRefreshInfo: the last refresh time per user (reason close_account).
 */
public final class TokenRefreshDao {
    private final RoomDatabase db;

    private final SharedSQLiteStatement __preparedStmtOfInsert;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForUser;

    public TokenRefreshDao(RoomDatabase __db) {
        this.db = __db;
        this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TokenRefreshInfo` (`ZUID`,`tokenRefreshReason`,`lastTokenRefreshTime`) VALUES (?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllForUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TokenRefreshInfo WHERE ZUID = ?";
            }
        };
    }

    public void insert(final TokenRefreshInfo info) {
        run(__preparedStmtOfInsert, info.getZuid(), "close_account", info.getLastTokenRefreshTime());
    }

    public void deleteAllForUser(final String zuid) {
        run(__preparedStmtOfDeleteAllForUser, zuid, null, null);
    }

    private void run(SharedSQLiteStatement statement, String zuid, String reason, Long time) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindString(1, zuid);
        if (reason != null) {
            _stmt.bindString(2, reason);
            _stmt.bindLong(3, time);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            statement.release(_stmt);
        }
    }
}
