package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.accounts.zohoaccounts.UserTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over APPUSER, in the form of TokenDao_Impl; insert replaces the row of the same ZUID.
 */
public final class UserDao_Impl implements UserDao {
    private static final String COLUMNS = "`ZUID`,`EMAIL`,`DISPLAYNAME`,`ONEAUTHLOGGEDIN`,`LOCATION`,`ENHANCED_VERSION`,`INFO_UPDATED_TIME`,`CURR_SCOPES`,`BASE_URL`,`SIGNED_IN`,`STATUS`,`APP_LOCK_STATUS`,`MFA_WITH_BIOMETRIC_CONFIGURED`,`MFA_SETUP_COMPLETED`,`LOCALE`,`GENDER`,`FIRST_NAME`,`LAST_NAME`,`TIME_ZONE`,`PROFILE_UPDATED_TIME`,`LOCATION_META`";

    private final RoomDatabase db;

    private final SharedSQLiteStatement __preparedStmtOfInsert;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public UserDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `APPUSER` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM APPUSER WHERE ZUID = ?";
            }
        };
    }

    private static Object[] values(UserTable u) {
        return new Object[]{u.ZUID, u.email, u.displayName, (long) u.isOneAuth, u.location, (long) u.enhancedVersion,
                u.infoUpdatedTime, u.currentScopes, u.baseUrl, (long) u.signedIn, (long) u.status, u.appLockStatus,
                u.mfaWithBioMetricConfigured ? 1L : 0L, u.mfaSetupCompleted ? 1L : 0L, u.locale, u.gender,
                u.firstName, u.lastName, u.timeZone, u.profileUpdatedTime, u.locationMeta};
    }

    private void execute(SharedSQLiteStatement statement, Object[] args) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                _stmt.bindNull(i + 1);
            } else if (args[i] instanceof Long) {
                _stmt.bindLong(i + 1, (Long) args[i]);
            } else {
                _stmt.bindString(i + 1, (String) args[i]);
            }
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

    @Override
    public void insert(final UserTable user) {
        execute(__preparedStmtOfInsert, values(user));
    }

    @Override
    public void update(final UserTable user) {
        execute(__preparedStmtOfInsert, values(user));
    }

    @Override
    public void delete(final String zuid) {
        execute(__preparedStmtOfDelete, new Object[]{zuid});
    }

    @Override
    public UserTable find(final String zuid) {
        List<UserTable> rows = query("SELECT * FROM APPUSER WHERE ZUID = ?", zuid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<UserTable> find() {
        return query("SELECT * FROM APPUSER", null);
    }

    private List<UserTable> query(String sql, String zuid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, zuid == null ? 0 : 1);
        if (zuid != null) {
            _statement.bindString(1, zuid);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor c = DBUtil.query(this.db, _statement, false, null);
        try {
            final List<UserTable> _result = new ArrayList<UserTable>(c.getCount());
            while (c.moveToNext()) {
                UserTable u = new UserTable();
                u.ZUID = c.getString(c.getColumnIndexOrThrow("ZUID"));
                u.email = c.getString(c.getColumnIndexOrThrow("EMAIL"));
                u.displayName = c.getString(c.getColumnIndexOrThrow("DISPLAYNAME"));
                u.isOneAuth = c.getInt(c.getColumnIndexOrThrow("ONEAUTHLOGGEDIN"));
                u.location = c.getString(c.getColumnIndexOrThrow("LOCATION"));
                u.enhancedVersion = c.getInt(c.getColumnIndexOrThrow("ENHANCED_VERSION"));
                u.infoUpdatedTime = c.getString(c.getColumnIndexOrThrow("INFO_UPDATED_TIME"));
                u.currentScopes = c.getString(c.getColumnIndexOrThrow("CURR_SCOPES"));
                u.baseUrl = c.getString(c.getColumnIndexOrThrow("BASE_URL"));
                u.signedIn = c.getInt(c.getColumnIndexOrThrow("SIGNED_IN"));
                u.status = c.getInt(c.getColumnIndexOrThrow("STATUS"));
                u.appLockStatus = c.getString(c.getColumnIndexOrThrow("APP_LOCK_STATUS"));
                u.mfaWithBioMetricConfigured = c.getInt(c.getColumnIndexOrThrow("MFA_WITH_BIOMETRIC_CONFIGURED")) == 1;
                u.mfaSetupCompleted = c.getInt(c.getColumnIndexOrThrow("MFA_SETUP_COMPLETED")) == 1;
                u.locale = c.getString(c.getColumnIndexOrThrow("LOCALE"));
                u.gender = c.getString(c.getColumnIndexOrThrow("GENDER"));
                u.firstName = c.getString(c.getColumnIndexOrThrow("FIRST_NAME"));
                u.lastName = c.getString(c.getColumnIndexOrThrow("LAST_NAME"));
                u.timeZone = c.getString(c.getColumnIndexOrThrow("TIME_ZONE"));
                u.profileUpdatedTime = c.getString(c.getColumnIndexOrThrow("PROFILE_UPDATED_TIME"));
                u.locationMeta = c.getString(c.getColumnIndexOrThrow("LOCATION_META"));
                _result.add(u);
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }
}
