/*
 * Keeps one Room AppDatabase in the static field mDb and offers static helpers that read and write
 * user rows, token rows and token-refresh records through its DAOs. getInstance has to run first.
 * It builds the database through createDb, either from DBEncryptionUtilKt when a stored preference
 * flag equals 1 or from a Room builder carrying the migrations listed in getDbBuilder. The other
 * static methods dereference mDb directly and throw a NullPointerException if it is still unset.
 * Token writes here delete any rows for a user and token type before inserting, so they leave one
 * row per pair. As a CheckAndLogoutCallBack the instance passes logout and retain outcomes on to
 * the SDK's static token callback.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zoho.accounts.zohoaccounts.database.AppDatabase;
import com.zoho.accounts.zohoaccounts.database.TokenTable;
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class DBHelper implements CheckAndLogoutCallBack {
    /**
     * Volatile, so a thread that sees a non-null instance also sees the mDb assignment that
     * createDb made before it.
     */
    public static volatile DBHelper sInstance;
    public static final Object LOCK = new Object();
    /**
     * Shared by every static helper and assigned only in createDb. It is null until getInstance
     * has run once.
     */
    public static AppDatabase mDb;

    /**
     * Counts sqlite_master rows of type table with the given name. It returns false for a null or
     * closed database, or when the cursor has no first row. The migrations use it to choose
     * between rebuilding a table and creating it fresh.
     */
    public static boolean tableExists(SupportSQLiteDatabase database, String tableName) {
        if (database != null && database.isOpen()) {
            Cursor cursor = database.query("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                return count > 0;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * createDb runs before sInstance is assigned, so a caller never gets an instance whose
     * database is still unset. Later calls return the same instance and do not reopen the
     * database.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    createDb(context);
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    public static void createDb(Context context) {
        // A flag value of 1 takes the decryption branch. The flag is set to -1 before that call,
        // so any later createDb, including one after the call fails, goes to the Room builder
        // branch, because -1 is not 1.
        if (Util.getStoredPref(context).getInt("used_sqlcipher", 0) == 1) {
            Util.getStoredPref(context).edit().putInt("used_sqlcipher", -1).apply();
            mDb = DBEncryptionUtilKt.toggleDbToDecrypted(context);
        } else {
            RoomDatabase.Builder<AppDatabase> dbBuilder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "iamoauthlib.db");
            DBHelper.getDbBuilder(dbBuilder, context);
            mDb = dbBuilder.build();
        }
    }

    /**
     * Room looks for a chain of these start/end version pairs that reaches the current version.
     * The third DBMigration argument only picks the switch case inside migrate, so DBMigration(6,
     * 7, 1) runs case 1. When no chain exists, fallbackToDestructiveMigration lets Room recreate
     * the database and lose its rows. allowMainThreadQueries lets the synchronous helpers below
     * run on the UI thread.
     */
    public static void getDbBuilder(RoomDatabase.Builder<AppDatabase> builder, Context context) {
        builder.allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(
                        new DBMigration(2, 3, 0),
                        new DBMigration(1, 3, 10),
                        new DBMigration(3, 4, 11),
                        new DBMigration(2, 4, 12),
                        new DBMigration(1, 4, 13),
                        new DBMigration(1, 5, 14),
                        new DBMigration(4, 5, 15),
                        new DBMigration(1, 6, 16),
                        new DBMigration(5, 6, 17),
                        new DBMigration(6, 7, 1),
                        new WorkMigration9To10(context, 2), new DBMigration(8, 9, 2),
                        new DBMigration(9, 10, 3),
                        new DBMigration(10, 11, 4),
                        new DBMigration(11, 12, 5),
                        new WorkMigration9To10(context, 3),
                        new DBMigration(13, 14, 6),
                        new DBMigration(14, 15, 7),
                        new DBMigration(15, 16, 8),
                        new DBMigration(16, 17, 9)
                );
    }

    public static void addOrUpdateToken(long expiry, String ZUID, String scopes, String type, String token, String apiDomain) {
        // The existence test looks only at ZUID and type. Either branch ends with one row for that
        // pair.
        if (mDb.tokenDao().get(ZUID, type) == null) {
            DBHelper.addToken(expiry, ZUID, scopes, type, token, apiDomain);
        } else {
            DBHelper.updateToken(expiry, ZUID, scopes, type, token, apiDomain);
        }
    }

    public static void addToken(long expiry, String ZUID, String scopes, String type, String token, String apiDomain) {
        TokenTable tokenTable = new TokenTable();
        tokenTable.ZUID = ZUID;
        tokenTable.scopes = scopes;
        tokenTable.type = type;
        tokenTable.token = token;
        tokenTable.expiry = expiry;
        tokenTable.apiDomain = apiDomain;
        // Deleting every row for the ZUID and type before inserting keeps exactly one token per
        // user and type. Without it a second insert would leave duplicates, and the exactly-one
        // test in updateToken would fail.
        mDb.tokenDao().deleteAll(ZUID, type);
        mDb.tokenDao().insert(tokenTable);
    }

    public static void updateToken(long expiry, String ZUID, String scopes, String type, String token, String apiDomain) {

        // A count other than 1 covers both a missing row and duplicates. Either way addToken
        // clears the pair and inserts a fresh row, so an update never touches several rows at
        // once.
        if (mDb.tokenDao().getTokens(ZUID, type).size() != 1) {
            DBHelper.addToken(expiry, ZUID, scopes, type, token, apiDomain);
        } else {
            mDb.tokenDao().update(expiry, ZUID, scopes, type, token, apiDomain);
        }

    }

    /**
     * Only handles type "AT". When the row must be rebuilt, its scopes come from the user's stored
     * currentScopes; otherwise the existing row keeps its scopes and only token, expiry and
     * apiDomain change.
     */
    public static void updateToken(String ZUID, String token, long expiry, String apiDomain) {
        if (mDb.tokenDao().getTokens(ZUID, "AT").size() != 1) {
            String scopes = mDb.userDao().find(ZUID).currentScopes;
            DBHelper.addToken(expiry, ZUID, scopes, "AT", token, apiDomain);
        } else {
            TokenTable TokenTable = mDb.tokenDao().get(ZUID, "AT");
            mDb.tokenDao().update(expiry, ZUID, TokenTable.scopes, "AT", token, apiDomain);
        }
    }

    public static void updateLastTokenRefreshTime(long lastRefreshedTime, String ZUID) {

        TokenRefreshInfo tokenRefreshInfo = new TokenRefreshInfo(lastRefreshedTime, ZUID);
        mDb.tokenRefreshDao().insert(tokenRefreshInfo);

    }

    public static void updateOrAddUser(UserData user) {
        String zuid = user.zuid;
        UserTable userTable = mDb.userDao().find(zuid);
        // Reusing the stored row keeps its current signedIn value. A user seen for the first time
        // starts from a new UserTable.
        userTable = userTable == null ? new UserTable() : userTable;
        userTable.ZUID = zuid;
        userTable.email = user.email;
        userTable.displayName = user.displayName;
        userTable.isOneAuth = user.isSSOAccount ? 1 : 0;
        // Keeps 1 only when the stored row already had 1. Any other value, including that of a new
        // row, becomes 0, so saving a user here never signs them in.
        userTable.signedIn = userTable.signedIn == 1 ? 1 : 0;
        userTable.location = user.location;
        userTable.currentScopes = user.currScopes;
        userTable.baseUrl = user.accountsBaseURL;
        userTable.gender = user.gender;
        userTable.locale = user.locale;
        userTable.firstName = user.firstName;
        userTable.lastName = user.lastName;
        userTable.timeZone = user.timeZone;
        userTable.profilePicUpdatedTime = user.profilePicUpdatedTime;
        userTable.profileUpdatedTime = user.profileDataUpdatedTime;
        userTable.appLockStatus = user.appLockStatus;
        userTable.mfaSetupCompleted = user.mfaSetupCompleted;
        userTable.mfaWithBioMetricConfigured = user.mfaWithBioMetricConfigured;
        // A null or empty locationMeta leaves the stored value in place instead of clearing it.
        if (user.locationMeta != null && !user.locationMeta.isEmpty()) {
            userTable.locationMeta = user.locationMeta;
        }
        userTable.status = 1;
        mDb.userDao().insert(userTable);
    }

    public static UserData getUser(String ZUID) {
        UserTable userTable = mDb.userDao().find(ZUID);
        if (userTable == null) {
            return null;
        }
        return getUserFromDB(userTable);
    }

    public static void deleteUser(String ZUID) {
        // The tokens and cache rows are removed before the user row, so no token or cache row is
        // left pointing at a ZUID that no longer exists in APPUSER.
        mDb.tokenDao().deleteAllOf(ZUID);
        mDb.micsCacheDao().deleteAllOf(ZUID);
        mDb.tokenRefreshDao().deleteAllForUser(ZUID);
        mDb.userDao().delete(ZUID);
    }

    public static InternalIAMToken getToken(String ZUID, String type) {
        TokenTable tokenTable = mDb.tokenDao().get(ZUID, type);
        InternalIAMToken tokenObj;
        if (tokenTable != null) {
            tokenObj = new InternalIAMToken(tokenTable.expiry, tokenTable.token, tokenTable.scopes, tokenTable.type, tokenTable.ZUID, tokenTable.apiDomain);
        } else {
            // When no row exists, callers get a placeholder rather than null. It has a null token,
            // null scopes, an empty apiDomain, validUpto -1 and the requested type.
            tokenObj = new InternalIAMToken();
            tokenObj.apiDomain = "";
            tokenObj.scopes = null;
            tokenObj.token = null;
            tokenObj.validUpto = -1L;
            tokenObj.type = type;
        }
        return tokenObj;
    }

    public static ArrayList<UserData> getAllUsers() {
        ArrayList<UserData> temp = new ArrayList<>();
        List<UserTable> arr = mDb.userDao().find();
        for (UserTable table : arr) {
            temp.add(DBHelper.getUserFromDB(table));
        }
        return temp;
    }

    public static UserData getUserFromDB(UserTable table) {
        if (table == null) {
            return null;
        }
        // Integer flags become booleans only when they equal exactly 1, so 0 or any other value
        // reads as false.
        return new UserData(table.ZUID, table.email, table.displayName,
                table.isOneAuth == 1, table.location, table.currentScopes, table.baseUrl, table.signedIn == 1,
                table.locale, table.gender, table.firstName, table.lastName, table.timeZone, table.profilePicUpdatedTime, table.profileUpdatedTime, table.appLockStatus, table.mfaWithBioMetricConfigured, table.mfaSetupCompleted, table.locationMeta);
    }

    /**
     * Splits on commas, sorts and removes exact duplicates with a case-sensitive TreeSet, rejoins
     * the parts, and only then lowercases the result. For example "b,B,a,b" becomes the set {B, a,
     * b}, which joins to "B,a,b" and returns "b,a,b". Because lowercasing happens after
     * deduplication, values that differ only in case stay as separate entries. An input without a
     * comma is only lowercased, and null returns null.
     */
    public static String getOrderedScopes(String scope) {

        if (scope == null) {
            return null;
        }

        if (scope.contains(",")) {

            StringBuilder sortedScope = new StringBuilder();

            SortedSet<String> scopeSortedSet = new TreeSet<>();

            scopeSortedSet.addAll(Arrays.asList(scope.split(",")));

            for (String s : scopeSortedSet) {
                sortedScope.append(",").append(s);
            }

            // The loop puts a comma before every entry, so substring(1) drops only the first one.
            // With "a,,b" the empty element sorts first, giving ",,a,b" and then ",a,b".
            scope = sortedScope.toString().substring(1);
        }

        scope = scope.toLowerCase();

        return scope;
    }

    @Override
    public void logoutUser() {
        // Reports a close_account error as a completed fetch, and does nothing when no callback is
        // registered.
        if (IAMOAuth2SDKImpl.tokenCallback != null) {
            IAMOAuth2SDKImpl.tokenCallback.onTokenFetchComplete(new IAMToken(IAMErrorCodes.close_account));
        }
    }

    @Override
    public void retainUser(IAMToken iamToken) {
        if (IAMOAuth2SDKImpl.tokenCallback != null) {
            // Passes on the status carried by the given token as a fetch failure.
            IAMOAuth2SDKImpl.tokenCallback.onTokenFetchFailed(iamToken.status);
        }
    }

}
