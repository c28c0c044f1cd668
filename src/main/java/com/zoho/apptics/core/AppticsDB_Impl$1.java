/*
 * Builds and checks the SQLite schemas of two Room databases through one RoomOpenHelper.Delegate,
 * choosing the schema in every method by classId, which the constructor sets from the type of the
 * owning database. RoomOpenHelper calls createAllTables on a new file, dropAllTables during a
 * destructive rebuild, onPreMigrate before migrations, onValidateSchema to compare the file with
 * the expected schema, and onOpen each time the file is opened. createAllTables also stores an
 * identity hash in room_master_table, and that hash must equal the one the owner hands to
 * RoomOpenHelper. onValidateSchema compares each table as read from the file against a TableInfo
 * built in code. onOpen then starts the owner's invalidation tracker on the opened database.
 */
package com.zoho.apptics.core;


import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zoho.accounts.zohoaccounts.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import java.lang.reflect.Method;

/**
 * Open helper delegate shared by two databases: classId 0 serves the Apptics database,
 * any other value serves the accounts database.
 */
public final class AppticsDB_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * Chooses the schema in every switch: 0 for the AppticsDB_Impl owner, any other value for the
     * AppDatabase_Impl owner. It is final and only the two constructors set it, each together with
     * owner, so it always agrees with the owner's runtime type. onOpen relies on that when it
     * casts owner.
     */
    public final int classId;
    /**
     * Database whose invalidation tracker onOpen starts. It is held as RoomDatabase so that one
     * field can serve both owner types.
     */
    public final RoomDatabase owner;

    /**
     * Accounts delegate. 17 is the schema version handed to RoomOpenHelper.Delegate, and the open
     * helper compares it with the version stored in the file to decide whether to create, upgrade
     * or simply open.
     */
    public AppticsDB_Impl$1(AppDatabase_Impl impl) {
        super(17);
        classId = 1;
        owner = impl;
    }

    /**
     * Apptics delegate with schema version 10. Setting classId 0 sends every switch below to the
     * Apptics tables and the Apptics validation.
     */
    public AppticsDB_Impl$1(AppticsDB_Impl impl) {
        super(10);
        classId = 0;
        owner = impl;
    }

    private void onCreateAccounts() {
    }

    private void onCreateApptics() {
    }

    /**
     * RoomOpenHelper calls this when the file is new, and Room's destructive rebuild calls it
     * after dropAllTables. Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running it
     * over tables that already exist leaves them untouched and only rewrites the hash row.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase database) {
        switch (classId) {
            case 0: {
                SupportSQLiteDatabase db = database;
                // Each column's name, type, NOT NULL flag and key position must match the
                // TableInfo built in validateAppticsSchema, or the next validation fails. rowId is
                // the only primary key column, and AUTOINCREMENT makes SQLite never reuse a rowId,
                // even after rows are deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppticsDeviceInfo` (`uuid` TEXT NOT NULL, `model` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `appVersionName` TEXT NOT NULL, `appVersionCode` TEXT NOT NULL, `serviceProvider` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `ram` TEXT NOT NULL, `rom` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `screenWidth` TEXT NOT NULL, `screenHeight` TEXT NOT NULL, `appticsAppVersionId` TEXT NOT NULL, `appticsAppReleaseVersionId` TEXT NOT NULL, `appticsPlatformId` TEXT NOT NULL, `appticsFrameworkId` TEXT NOT NULL, `appticsAaid` TEXT NOT NULL, `appticsApid` TEXT NOT NULL, `appticsMapId` TEXT NOT NULL, `appticsRsaKey` TEXT NOT NULL, `isDirty` INTEGER NOT NULL, `isAnonDirty` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, `deviceTypeId` INTEGER NOT NULL, `timeZoneId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `anonymousId` TEXT NOT NULL, `osVersionId` INTEGER NOT NULL, `flagTime` INTEGER NOT NULL, `os` TEXT NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // mappedDeviceId is a text primary key, so a second row for the same device id
                // conflicts instead of being added. How that conflict ends depends on the insert
                // strategy of whoever writes the row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppticsJwtInfo` (`mappedDeviceId` TEXT NOT NULL, `authToken` TEXT NOT NULL, `fetchedTimeInMillis` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `anonymousIdTime` INTEGER NOT NULL, `mappedIdForRefresh` TEXT NOT NULL, `mappedUserIds` TEXT NOT NULL, PRIMARY KEY(`mappedDeviceId`))");
                // userProperties is the only Apptics column without NOT NULL, matching its notNull
                // false entry in validateAppticsSchema. Every other column here rejects null on
                // insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppticsUserInfo` (`userId` TEXT NOT NULL, `appVersionId` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appticsUserId` TEXT NOT NULL, `orgId` TEXT NOT NULL, `appticsOrgId` TEXT NOT NULL, `fromOldSDK` INTEGER NOT NULL, `isCustomerTracked` INTEGER NOT NULL, `userProperties` TEXT)");
                // Runs after the table exists because the index needs it. Two rows may share a
                // userId only when their orgId differs. Validation expects exactly this name, the
                // unique flag and the column order (userId, orgId).
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AppticsUserInfo_userId_orgId` ON `AppticsUserInfo` (`userId`, `orgId`)");
                // EngagementStats, NonFatalStats, CrashStats and ANRStats all carry deviceRowId,
                // userRowId, syncFailedCounter, sessionStartTime, retryCount and the two attempt
                // timestamps. These are plain integers with no foreign key, so SQLite does not tie
                // them to rows in AppticsDeviceInfo or AppticsUserInfo.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EngagementStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionStartTime` INTEGER NOT NULL, `statsJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)");
                // sessionId appears only in this stats table. Otherwise the layout follows
                // EngagementStats, with the JSON payload in nonFatalJson.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NonFatalStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nonFatalJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CrashStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crashJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)");
                // Unlike the stats tables, FeedbackEntity keeps only syncFailedCounter, with no
                // retryCount or attempt timestamps. guestMam is NOT NULL, so an insert must supply
                // at least an empty string.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeedbackEntity` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feedbackId` INTEGER NOT NULL, `feedInfoJson` TEXT NOT NULL, `guestMam` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL)");
                // feedbackRowId is a plain integer with no foreign key and no index. Deleting a
                // FeedbackEntity row therefore leaves its AttachmentEntity rows in place unless
                // they are removed separately. The three is*File columns are separate integer
                // flags.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AttachmentEntity` (`feedbackRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileUri` TEXT NOT NULL, `isLogFile` INTEGER NOT NULL, `isDiagnosticsFile` INTEGER NOT NULL, `isImageFile` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL)");
                // timeStamp is specific to ANRStats. The remaining columns follow the shared stats
                // layout described above.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ANRStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `anrJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `firstAttemptTimestamp` INTEGER NOT NULL, `lastAttemptTimestamp` INTEGER NOT NULL)");
                // PNStats declares rowId first and has deviceRowId but no userRowId. Column order
                // in the table does not matter to validation, which matches columns by name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PNStats` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceRowId` INTEGER NOT NULL, `isAnon` INTEGER NOT NULL, `status` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL)");
                // room_master_table holds the schema identity hash, not entity data. Neither
                // dropAllTables nor validateAppticsSchema touches it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room compares this stored hash with the identity hash
                // AppticsDB_Impl.createOpenHelper passes to RoomOpenHelper and refuses to open the
                // file when they differ. Replacing one of the two strings without the other makes
                // every open fail.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '604ca822edc81379206ca257df7be2f3')");
                return;
            }
            // Any classId other than 0 builds the accounts schema.
            default: {
                SupportSQLiteDatabase db = database;
                // ZUID is a NOT NULL text primary key. Apart from the integer flags, every column
                // may hold null, and validateAccountsSchema mirrors each of those nullable flags.
                db.execSQL("CREATE TABLE IF NOT EXISTS `APPUSER` (`ZUID` TEXT NOT NULL, `EMAIL` TEXT, `DISPLAYNAME` TEXT, `ONEAUTHLOGGEDIN` INTEGER NOT NULL, `LOCATION` TEXT, `ENHANCED_VERSION` INTEGER NOT NULL, `INFO_UPDATED_TIME` TEXT, `CURR_SCOPES` TEXT, `BASE_URL` TEXT, `SIGNED_IN` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, `APP_LOCK_STATUS` TEXT, `MFA_WITH_BIOMETRIC_CONFIGURED` INTEGER NOT NULL, `MFA_SETUP_COMPLETED` INTEGER NOT NULL, `LOCALE` TEXT, `GENDER` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `TIME_ZONE` TEXT, `PROFILE_UPDATED_TIME` TEXT, `LOCATION_META` TEXT, PRIMARY KEY(`ZUID`))");
                // Unique on the (EMAIL, ZUID) pair. Because ZUID alone is already the primary key,
                // no two rows can clash on this pair. SQLite also treats null EMAIL values as
                // distinct in a unique index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_APPUSER_EMAIL_ZUID` ON `APPUSER` (`EMAIL`, `ZUID`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `IAMOAuthTokens` (`ZUID` TEXT, `token` TEXT NOT NULL, `scopes` TEXT, `expiry` INTEGER NOT NULL, `type` TEXT, `apiDomain` TEXT DEFAULT '', `state` TEXT DEFAULT '', PRIMARY KEY(`token`), FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Allows at most one token row per (type, ZUID) pair. Rows with a null type or
                // null ZUID never clash here, because SQLite treats nulls as distinct in unique
                // indexes.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_IAMOAuthTokens_type_ZUID` ON `IAMOAuthTokens` (`type`, `ZUID`)");
                // One cache row per user: ZUID is both the primary key and a foreign key into
                // APPUSER. With foreign keys on, an insert fails unless that user row already
                // exists.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MICSCache` (`ZUID` TEXT NOT NULL, `PAYLOAD_DATA` TEXT NOT NULL, `EXPIRY` INTEGER NOT NULL, PRIMARY KEY(`ZUID`), FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Composite key, so there is one row per user and refresh reason. There is no
                // foreign key, so a row may name a ZUID that APPUSER lacks.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TokenRefreshInfo` (`ZUID` TEXT NOT NULL, `tokenRefreshReason` TEXT NOT NULL, `lastTokenRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`ZUID`, `tokenRefreshReason`))");
                // Keyed by DC_HOST alone, with no link to any user row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TrustedAccountsDomains` (`DC_HOST` TEXT NOT NULL, `TRUSTED_HOSTS` TEXT NOT NULL, `LAST_FETCHED_AT` INTEGER NOT NULL, PRIMARY KEY(`DC_HOST`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room checks this stored value against the identity hash its owner passes to
                // RoomOpenHelper, just as case 0 must match AppticsDB_Impl.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '438d1198d274985a3ccf60b2bb15136f')");
                return;
            }
        }
    }

    /**
     * Room's destructive rebuild uses this and then runs createAllTables. Only entity tables are
     * dropped: indexes go with their tables, and room_master_table stays until createAllTables
     * overwrites its row.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase database) {
        switch (classId) {
            case 0: {
                SupportSQLiteDatabase db = database;
                // The tables dropped in this branch must be the same ones created in case 0 and
                // listed in AppticsDB_Impl's tracker and clear calls. Otherwise a rebuild leaves
                // an old table behind.
                db.execSQL("DROP TABLE IF EXISTS `AppticsDeviceInfo`");
                db.execSQL("DROP TABLE IF EXISTS `AppticsJwtInfo`");
                db.execSQL("DROP TABLE IF EXISTS `AppticsUserInfo`");
                db.execSQL("DROP TABLE IF EXISTS `EngagementStats`");
                db.execSQL("DROP TABLE IF EXISTS `NonFatalStats`");
                db.execSQL("DROP TABLE IF EXISTS `CrashStats`");
                db.execSQL("DROP TABLE IF EXISTS `FeedbackEntity`");
                db.execSQL("DROP TABLE IF EXISTS `AttachmentEntity`");
                db.execSQL("DROP TABLE IF EXISTS `ANRStats`");
                db.execSQL("DROP TABLE IF EXISTS `PNStats`");
                return;
            }
            default: {
                SupportSQLiteDatabase db = database;
                // Drops the five accounts tables that the default branch of createAllTables
                // creates.
                db.execSQL("DROP TABLE IF EXISTS `APPUSER`");
                db.execSQL("DROP TABLE IF EXISTS `IAMOAuthTokens`");
                db.execSQL("DROP TABLE IF EXISTS `MICSCache`");
                db.execSQL("DROP TABLE IF EXISTS `TokenRefreshInfo`");
                db.execSQL("DROP TABLE IF EXISTS `TrustedAccountsDomains`");
                return;
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
    }

    /**
     * RoomOpenHelper calls this on every open, after any creation, migration and identity check.
     * The tracker therefore starts against the final schema.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        switch (classId) {
            case 0:
                initInvalidationTracker(owner, database);
                return;
            default: {
                // The cast holds because classId is non-zero only when the AppDatabase_Impl
                // constructor set owner.
                RoomDatabase accountsDatabase = (AppDatabase_Impl) owner;
                // The accounts tables declare foreign keys on APPUSER.
                database.execSQL("PRAGMA foreign_keys = ON");
                initInvalidationTracker(accountsDatabase, database);
                return;
            }
        }
    }

    /**
     * Room calls this before any migration runs. DBUtil.dropFtsSyncTriggers removes the FTS
     * content-sync triggers Room keeps; neither schema in this delegate declares an FTS table.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase database) {
        DBUtil.dropFtsSyncTriggers(database);
    }

    /**
     * RoomOpenHelper calls this after migrations. A false result makes it throw an
     * IllegalStateException carrying the returned message, so the open fails rather than running
     * against a mismatched schema.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        switch (classId) {
            case 0:
                // The Apptics owner validates its ten tables.
                return validateAppticsSchema(database);
            default:
                // Every non-zero classId validates the five accounts tables.
                return validateAccountsSchema(database);
        }
    }

    /**
     * Checks the ten Apptics tables in the same order createAllTables makes them and returns at
     * the first mismatch. The message therefore names only one table even if several differ. Each
     * block builds the expected TableInfo, reads the live one with TableInfo.read and compares
     * them with equals.
     */
    private RoomOpenHelper.ValidationResult validateAppticsSchema(SupportSQLiteDatabase database) {
        // 32 is the number of AppticsDeviceInfo columns and serves only as a sizing hint for the
        // map.
        final HashMap<String, TableInfo.Column> _columnsAppticsDeviceInfo = new HashMap<String, TableInfo.Column>(32);
        // Arguments are column name, declared type, notNull, primary-key position (0 for none),
        // default value and origin marker. Every column of this table is notNull true with no
        // default.
        _columnsAppticsDeviceInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appVersionName", new TableInfo.Column("appVersionName", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appVersionCode", new TableInfo.Column("appVersionCode", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("serviceProvider", new TableInfo.Column("serviceProvider", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("ram", new TableInfo.Column("ram", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("rom", new TableInfo.Column("rom", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("screenWidth", new TableInfo.Column("screenWidth", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("screenHeight", new TableInfo.Column("screenHeight", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsAppVersionId", new TableInfo.Column("appticsAppVersionId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsAppReleaseVersionId", new TableInfo.Column("appticsAppReleaseVersionId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsPlatformId", new TableInfo.Column("appticsPlatformId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsFrameworkId", new TableInfo.Column("appticsFrameworkId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsAaid", new TableInfo.Column("appticsAaid", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsApid", new TableInfo.Column("appticsApid", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsMapId", new TableInfo.Column("appticsMapId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("appticsRsaKey", new TableInfo.Column("appticsRsaKey", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("isDirty", new TableInfo.Column("isDirty", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("isAnonDirty", new TableInfo.Column("isAnonDirty", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("timeZoneId", new TableInfo.Column("timeZoneId", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("anonymousId", new TableInfo.Column("anonymousId", "TEXT", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("osVersionId", new TableInfo.Column("osVersionId", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("flagTime", new TableInfo.Column("flagTime", "INTEGER", true, 0, null, 1));
        _columnsAppticsDeviceInfo.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, 1));
        // Key position 1 makes rowId the single primary key column, as INTEGER PRIMARY KEY
        // AUTOINCREMENT declares it.
        _columnsAppticsDeviceInfo.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        // Empty sets still take part in equals: the live table must report no foreign keys and no
        // indices, so adding an index in SQL alone would fail here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppticsDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppticsDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppticsDeviceInfo = new TableInfo("AppticsDeviceInfo", _columnsAppticsDeviceInfo, _foreignKeysAppticsDeviceInfo, _indicesAppticsDeviceInfo);
        // Builds the live description from what SQLite reports for the table in the opened file.
        final TableInfo _existingAppticsDeviceInfo = TableInfo.read(database, "AppticsDeviceInfo");
        if (!_infoAppticsDeviceInfo.equals(_existingAppticsDeviceInfo)) {
            // The message places the expected description above the one found. For example, a
            // column created without NOT NULL shows up as differing notNull values in the two
            // dumps. The name in parentheses is the entity class the table maps to.
            return new RoomOpenHelper.ValidationResult(false, "AppticsDeviceInfo(com.zoho.apptics.core.device.AppticsDeviceInfo).\n"
                    + " Expected:\n" + _infoAppticsDeviceInfo + "\n"
                    + " Found:\n" + _existingAppticsDeviceInfo);
        }
        // mappedDeviceId has key position 1, matching PRIMARY KEY(`mappedDeviceId`) in
        // createAllTables. The other six columns have none.
        final HashMap<String, TableInfo.Column> _columnsAppticsJwtInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsAppticsJwtInfo.put("mappedDeviceId", new TableInfo.Column("mappedDeviceId", "TEXT", true, 1, null, 1));
        _columnsAppticsJwtInfo.put("authToken", new TableInfo.Column("authToken", "TEXT", true, 0, null, 1));
        _columnsAppticsJwtInfo.put("fetchedTimeInMillis", new TableInfo.Column("fetchedTimeInMillis", "INTEGER", true, 0, null, 1));
        _columnsAppticsJwtInfo.put("isAnonymous", new TableInfo.Column("isAnonymous", "INTEGER", true, 0, null, 1));
        _columnsAppticsJwtInfo.put("anonymousIdTime", new TableInfo.Column("anonymousIdTime", "INTEGER", true, 0, null, 1));
        _columnsAppticsJwtInfo.put("mappedIdForRefresh", new TableInfo.Column("mappedIdForRefresh", "TEXT", true, 0, null, 1));
        _columnsAppticsJwtInfo.put("mappedUserIds", new TableInfo.Column("mappedUserIds", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppticsJwtInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppticsJwtInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppticsJwtInfo = new TableInfo("AppticsJwtInfo", _columnsAppticsJwtInfo, _foreignKeysAppticsJwtInfo, _indicesAppticsJwtInfo);
        final TableInfo _existingAppticsJwtInfo = TableInfo.read(database, "AppticsJwtInfo");
        if (!_infoAppticsJwtInfo.equals(_existingAppticsJwtInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "AppticsJwtInfo(com.zoho.apptics.core.jwt.AppticsJwtInfo).\n"
                    + " Expected:\n" + _infoAppticsJwtInfo + "\n"
                    + " Found:\n" + _existingAppticsJwtInfo);
        }
        // Ten columns plus one expected unique index, so this is the only Apptics table whose
        // index set is not empty.
        final HashMap<String, TableInfo.Column> _columnsAppticsUserInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsAppticsUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsAppticsUserInfo.put("appVersionId", new TableInfo.Column("appVersionId", "TEXT", true, 0, null, 1));
        _columnsAppticsUserInfo.put("isCurrent", new TableInfo.Column("isCurrent", "INTEGER", true, 0, null, 1));
        _columnsAppticsUserInfo.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsAppticsUserInfo.put("appticsUserId", new TableInfo.Column("appticsUserId", "TEXT", true, 0, null, 1));
        _columnsAppticsUserInfo.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, 1));
        _columnsAppticsUserInfo.put("appticsOrgId", new TableInfo.Column("appticsOrgId", "TEXT", true, 0, null, 1));
        _columnsAppticsUserInfo.put("fromOldSDK", new TableInfo.Column("fromOldSDK", "INTEGER", true, 0, null, 1));
        _columnsAppticsUserInfo.put("isCustomerTracked", new TableInfo.Column("isCustomerTracked", "INTEGER", true, 0, null, 1));
        // notNull false is what lets userProperties hold null. It must agree with that column's
        // missing NOT NULL in createAllTables.
        _columnsAppticsUserInfo.put("userProperties", new TableInfo.Column("userProperties", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppticsUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppticsUserInfo = new HashSet<TableInfo.Index>(1);
        // The expected index gives its name, the unique flag, the columns in key order and one
        // sort order per column. Changing the CREATE INDEX statement without this list fails
        // validation.
        _indicesAppticsUserInfo.add(new TableInfo.Index("index_AppticsUserInfo_userId_orgId", true, Arrays.asList("userId","orgId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoAppticsUserInfo = new TableInfo("AppticsUserInfo", _columnsAppticsUserInfo, _foreignKeysAppticsUserInfo, _indicesAppticsUserInfo);
        final TableInfo _existingAppticsUserInfo = TableInfo.read(database, "AppticsUserInfo");
        if (!_infoAppticsUserInfo.equals(_existingAppticsUserInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "AppticsUserInfo(com.zoho.apptics.core.user.AppticsUserInfo).\n"
                    + " Expected:\n" + _infoAppticsUserInfo + "\n"
                    + " Found:\n" + _existingAppticsUserInfo);
        }
        // EngagementStats has no indices or foreign keys, so only its nine columns can cause a
        // mismatch.
        final HashMap<String, TableInfo.Column> _columnsEngagementStats = new HashMap<String, TableInfo.Column>(9);
        _columnsEngagementStats.put("deviceRowId", new TableInfo.Column("deviceRowId", "INTEGER", true, 0, null, 1));
        _columnsEngagementStats.put("userRowId", new TableInfo.Column("userRowId", "INTEGER", true, 0, null, 1));
        _columnsEngagementStats.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsEngagementStats.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "INTEGER", true, 0, null, 1));
        _columnsEngagementStats.put("statsJson", new TableInfo.Column("statsJson", "TEXT", true, 0, null, 1));
        _columnsEngagementStats.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        _columnsEngagementStats.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsEngagementStats.put("firstAttemptTimestamp", new TableInfo.Column("firstAttemptTimestamp", "INTEGER", true, 0, null, 1));
        _columnsEngagementStats.put("lastAttemptTimestamp", new TableInfo.Column("lastAttemptTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEngagementStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEngagementStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEngagementStats = new TableInfo("EngagementStats", _columnsEngagementStats, _foreignKeysEngagementStats, _indicesEngagementStats);
        final TableInfo _existingEngagementStats = TableInfo.read(database, "EngagementStats");
        if (!_infoEngagementStats.equals(_existingEngagementStats)) {
            return new RoomOpenHelper.ValidationResult(false, "EngagementStats(com.zoho.apptics.core.engage.EngagementStats).\n"
                    + " Expected:\n" + _infoEngagementStats + "\n"
                    + " Found:\n" + _existingEngagementStats);
        }
        // NonFatalStats adds sessionId to the shared stats columns, giving ten entries.
        final HashMap<String, TableInfo.Column> _columnsNonFatalStats = new HashMap<String, TableInfo.Column>(10);
        _columnsNonFatalStats.put("deviceRowId", new TableInfo.Column("deviceRowId", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("userRowId", new TableInfo.Column("userRowId", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsNonFatalStats.put("nonFatalJson", new TableInfo.Column("nonFatalJson", "TEXT", true, 0, null, 1));
        _columnsNonFatalStats.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("firstAttemptTimestamp", new TableInfo.Column("firstAttemptTimestamp", "INTEGER", true, 0, null, 1));
        _columnsNonFatalStats.put("lastAttemptTimestamp", new TableInfo.Column("lastAttemptTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNonFatalStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNonFatalStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNonFatalStats = new TableInfo("NonFatalStats", _columnsNonFatalStats, _foreignKeysNonFatalStats, _indicesNonFatalStats);
        final TableInfo _existingNonFatalStats = TableInfo.read(database, "NonFatalStats");
        if (!_infoNonFatalStats.equals(_existingNonFatalStats)) {
            return new RoomOpenHelper.ValidationResult(false, "NonFatalStats(com.zoho.apptics.core.exceptions.NonFatalStats).\n"
                    + " Expected:\n" + _infoNonFatalStats + "\n"
                    + " Found:\n" + _existingNonFatalStats);
        }
        // CrashStats has the shared stats columns with crashJson as its payload.
        final HashMap<String, TableInfo.Column> _columnsCrashStats = new HashMap<String, TableInfo.Column>(9);
        _columnsCrashStats.put("deviceRowId", new TableInfo.Column("deviceRowId", "INTEGER", true, 0, null, 1));
        _columnsCrashStats.put("userRowId", new TableInfo.Column("userRowId", "INTEGER", true, 0, null, 1));
        _columnsCrashStats.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsCrashStats.put("crashJson", new TableInfo.Column("crashJson", "TEXT", true, 0, null, 1));
        _columnsCrashStats.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        _columnsCrashStats.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "INTEGER", true, 0, null, 1));
        _columnsCrashStats.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsCrashStats.put("firstAttemptTimestamp", new TableInfo.Column("firstAttemptTimestamp", "INTEGER", true, 0, null, 1));
        _columnsCrashStats.put("lastAttemptTimestamp", new TableInfo.Column("lastAttemptTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrashStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrashStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrashStats = new TableInfo("CrashStats", _columnsCrashStats, _foreignKeysCrashStats, _indicesCrashStats);
        final TableInfo _existingCrashStats = TableInfo.read(database, "CrashStats");
        if (!_infoCrashStats.equals(_existingCrashStats)) {
            return new RoomOpenHelper.ValidationResult(false, "CrashStats(com.zoho.apptics.core.exceptions.CrashStats).\n"
                    + " Expected:\n" + _infoCrashStats + "\n"
                    + " Found:\n" + _existingCrashStats);
        }
        // FeedbackEntity expects seven NOT NULL columns, guestMam included.
        final HashMap<String, TableInfo.Column> _columnsFeedbackEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsFeedbackEntity.put("deviceRowId", new TableInfo.Column("deviceRowId", "INTEGER", true, 0, null, 1));
        _columnsFeedbackEntity.put("userRowId", new TableInfo.Column("userRowId", "INTEGER", true, 0, null, 1));
        _columnsFeedbackEntity.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsFeedbackEntity.put("feedbackId", new TableInfo.Column("feedbackId", "INTEGER", true, 0, null, 1));
        _columnsFeedbackEntity.put("feedInfoJson", new TableInfo.Column("feedInfoJson", "TEXT", true, 0, null, 1));
        _columnsFeedbackEntity.put("guestMam", new TableInfo.Column("guestMam", "TEXT", true, 0, null, 1));
        _columnsFeedbackEntity.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackEntity = new TableInfo("FeedbackEntity", _columnsFeedbackEntity, _foreignKeysFeedbackEntity, _indicesFeedbackEntity);
        final TableInfo _existingFeedbackEntity = TableInfo.read(database, "FeedbackEntity");
        if (!_infoFeedbackEntity.equals(_existingFeedbackEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "FeedbackEntity(com.zoho.apptics.core.feedback.FeedbackEntity).\n"
                    + " Expected:\n" + _infoFeedbackEntity + "\n"
                    + " Found:\n" + _existingFeedbackEntity);
        }
        // AttachmentEntity is checked without any foreign key toward FeedbackEntity, matching its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAttachmentEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsAttachmentEntity.put("feedbackRowId", new TableInfo.Column("feedbackRowId", "INTEGER", true, 0, null, 1));
        _columnsAttachmentEntity.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsAttachmentEntity.put("fileUri", new TableInfo.Column("fileUri", "TEXT", true, 0, null, 1));
        _columnsAttachmentEntity.put("isLogFile", new TableInfo.Column("isLogFile", "INTEGER", true, 0, null, 1));
        _columnsAttachmentEntity.put("isDiagnosticsFile", new TableInfo.Column("isDiagnosticsFile", "INTEGER", true, 0, null, 1));
        _columnsAttachmentEntity.put("isImageFile", new TableInfo.Column("isImageFile", "INTEGER", true, 0, null, 1));
        _columnsAttachmentEntity.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachmentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachmentEntity = new TableInfo("AttachmentEntity", _columnsAttachmentEntity, _foreignKeysAttachmentEntity, _indicesAttachmentEntity);
        final TableInfo _existingAttachmentEntity = TableInfo.read(database, "AttachmentEntity");
        if (!_infoAttachmentEntity.equals(_existingAttachmentEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "AttachmentEntity(com.zoho.apptics.core.feedback.AttachmentEntity).\n"
                    + " Expected:\n" + _infoAttachmentEntity + "\n"
                    + " Found:\n" + _existingAttachmentEntity);
        }
        // ANRStats has the shared stats columns plus timeStamp and anrJson.
        final HashMap<String, TableInfo.Column> _columnsANRStats = new HashMap<String, TableInfo.Column>(10);
        _columnsANRStats.put("deviceRowId", new TableInfo.Column("deviceRowId", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("userRowId", new TableInfo.Column("userRowId", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsANRStats.put("anrJson", new TableInfo.Column("anrJson", "TEXT", true, 0, null, 1));
        _columnsANRStats.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("firstAttemptTimestamp", new TableInfo.Column("firstAttemptTimestamp", "INTEGER", true, 0, null, 1));
        _columnsANRStats.put("lastAttemptTimestamp", new TableInfo.Column("lastAttemptTimestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysANRStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesANRStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoANRStats = new TableInfo("ANRStats", _columnsANRStats, _foreignKeysANRStats, _indicesANRStats);
        final TableInfo _existingANRStats = TableInfo.read(database, "ANRStats");
        if (!_infoANRStats.equals(_existingANRStats)) {
            return new RoomOpenHelper.ValidationResult(false, "ANRStats(com.zoho.apptics.core.exceptions.ANRStats).\n"
                    + " Expected:\n" + _infoANRStats + "\n"
                    + " Found:\n" + _existingANRStats);
        }
        // rowId is inserted first here, but because the map is keyed by name, insertion order has
        // no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsPNStats = new HashMap<String, TableInfo.Column>(7);
        _columnsPNStats.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        _columnsPNStats.put("deviceRowId", new TableInfo.Column("deviceRowId", "INTEGER", true, 0, null, 1));
        _columnsPNStats.put("isAnon", new TableInfo.Column("isAnon", "INTEGER", true, 0, null, 1));
        _columnsPNStats.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsPNStats.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsPNStats.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, 1));
        _columnsPNStats.put("syncFailedCounter", new TableInfo.Column("syncFailedCounter", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPNStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPNStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPNStats = new TableInfo("PNStats", _columnsPNStats, _foreignKeysPNStats, _indicesPNStats);
        final TableInfo _existingPNStats = TableInfo.read(database, "PNStats");
        if (!_infoPNStats.equals(_existingPNStats)) {
            return new RoomOpenHelper.ValidationResult(false, "PNStats(com.zoho.apptics.pns.PNStats).\n"
                    + " Expected:\n" + _infoPNStats + "\n"
                    + " Found:\n" + _existingPNStats);
        }
        // Reached only when all ten tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Uses the same first-mismatch-wins scheme for the five accounts tables, in createAllTables
     * order. Unlike the Apptics check, it also compares defaults and foreign keys.
     */
    private RoomOpenHelper.ValidationResult validateAccountsSchema(SupportSQLiteDatabase database) {
        final HashMap<String, TableInfo.Column> _columnsAppUser = new HashMap<String, TableInfo.Column>(21);
        // ZUID and the integer flag columns are the only notNull true entries. Each other TEXT
        // column is nullable, matching the APPUSER statement.
        _columnsAppUser.put("ZUID", new TableInfo.Column("ZUID", "TEXT", true, 1, null, 1));
        _columnsAppUser.put("EMAIL", new TableInfo.Column("EMAIL", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("DISPLAYNAME", new TableInfo.Column("DISPLAYNAME", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("ONEAUTHLOGGEDIN", new TableInfo.Column("ONEAUTHLOGGEDIN", "INTEGER", true, 0, null, 1));
        _columnsAppUser.put("LOCATION", new TableInfo.Column("LOCATION", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("ENHANCED_VERSION", new TableInfo.Column("ENHANCED_VERSION", "INTEGER", true, 0, null, 1));
        _columnsAppUser.put("INFO_UPDATED_TIME", new TableInfo.Column("INFO_UPDATED_TIME", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("CURR_SCOPES", new TableInfo.Column("CURR_SCOPES", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("BASE_URL", new TableInfo.Column("BASE_URL", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("SIGNED_IN", new TableInfo.Column("SIGNED_IN", "INTEGER", true, 0, null, 1));
        _columnsAppUser.put("STATUS", new TableInfo.Column("STATUS", "INTEGER", true, 0, null, 1));
        _columnsAppUser.put("APP_LOCK_STATUS", new TableInfo.Column("APP_LOCK_STATUS", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("MFA_WITH_BIOMETRIC_CONFIGURED", new TableInfo.Column("MFA_WITH_BIOMETRIC_CONFIGURED", "INTEGER", true, 0, null, 1));
        _columnsAppUser.put("MFA_SETUP_COMPLETED", new TableInfo.Column("MFA_SETUP_COMPLETED", "INTEGER", true, 0, null, 1));
        _columnsAppUser.put("LOCALE", new TableInfo.Column("LOCALE", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("GENDER", new TableInfo.Column("GENDER", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("FIRST_NAME", new TableInfo.Column("FIRST_NAME", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("LAST_NAME", new TableInfo.Column("LAST_NAME", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("TIME_ZONE", new TableInfo.Column("TIME_ZONE", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("PROFILE_UPDATED_TIME", new TableInfo.Column("PROFILE_UPDATED_TIME", "TEXT", false, 0, null, 1));
        _columnsAppUser.put("LOCATION_META", new TableInfo.Column("LOCATION_META", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUser = new HashSet<TableInfo.Index>(1);
        // Expects the unique (EMAIL, ZUID) index by its exact name, with both columns ascending.
        _indicesAppUser.add(new TableInfo.Index("index_APPUSER_EMAIL_ZUID", true, Arrays.asList("EMAIL","ZUID"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoAppUser = new TableInfo("APPUSER", _columnsAppUser, _foreignKeysAppUser, _indicesAppUser);
        final TableInfo _existingAppUser = TableInfo.read(database, "APPUSER");
        if (!_infoAppUser.equals(_existingAppUser)) {
            return new RoomOpenHelper.ValidationResult(false, "APPUSER(com.zoho.accounts.zohoaccounts.UserTable).\n"
                    + " Expected:\n" + _infoAppUser + "\n"
                    + " Found:\n" + _existingAppUser);
        }
        final HashMap<String, TableInfo.Column> _columnsIAMOAuthTokens = new HashMap<String, TableInfo.Column>(7);
        // ZUID here is nullable and outside the key. The primary key is token at position 1.
        _columnsIAMOAuthTokens.put("ZUID", new TableInfo.Column("ZUID", "TEXT", false, 0, null, 1));
        _columnsIAMOAuthTokens.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
        _columnsIAMOAuthTokens.put("scopes", new TableInfo.Column("scopes", "TEXT", false, 0, null, 1));
        _columnsIAMOAuthTokens.put("expiry", new TableInfo.Column("expiry", "INTEGER", true, 0, null, 1));
        _columnsIAMOAuthTokens.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        // The expected default is the SQL text '' with its quotes, as SQLite reports DEFAULT ''.
        // The same holds for state on the next line.
        _columnsIAMOAuthTokens.put("apiDomain", new TableInfo.Column("apiDomain", "TEXT", false, 0, "''", 1));
        _columnsIAMOAuthTokens.put("state", new TableInfo.Column("state", "TEXT", false, 0, "''", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIAMOAuthTokens = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE and ON UPDATE actions, the local
        // columns and the referenced columns. They must match the REFERENCES clause in
        // createAllTables.
        _foreignKeysIAMOAuthTokens.add(new TableInfo.ForeignKey("APPUSER", "NO ACTION", "NO ACTION", Arrays.asList("ZUID"), Arrays.asList("ZUID")));
        final HashSet<TableInfo.Index> _indicesIAMOAuthTokens = new HashSet<TableInfo.Index>(1);
        // Expects the unique (type, ZUID) index, in that column order.
        _indicesIAMOAuthTokens.add(new TableInfo.Index("index_IAMOAuthTokens_type_ZUID", true, Arrays.asList("type","ZUID"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoIAMOAuthTokens = new TableInfo("IAMOAuthTokens", _columnsIAMOAuthTokens, _foreignKeysIAMOAuthTokens, _indicesIAMOAuthTokens);
        final TableInfo _existingIAMOAuthTokens = TableInfo.read(database, "IAMOAuthTokens");
        if (!_infoIAMOAuthTokens.equals(_existingIAMOAuthTokens)) {
            return new RoomOpenHelper.ValidationResult(false, "IAMOAuthTokens(com.zoho.accounts.zohoaccounts.database.TokenTable).\n"
                    + " Expected:\n" + _infoIAMOAuthTokens + "\n"
                    + " Found:\n" + _existingIAMOAuthTokens);
        }
        final HashMap<String, TableInfo.Column> _columnsMICSCache = new HashMap<String, TableInfo.Column>(3);
        // ZUID is both the key and, through the foreign key below, a reference to APPUSER.
        _columnsMICSCache.put("ZUID", new TableInfo.Column("ZUID", "TEXT", true, 1, null, 1));
        _columnsMICSCache.put("PAYLOAD_DATA", new TableInfo.Column("PAYLOAD_DATA", "TEXT", true, 0, null, 1));
        _columnsMICSCache.put("EXPIRY", new TableInfo.Column("EXPIRY", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMICSCache = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMICSCache.add(new TableInfo.ForeignKey("APPUSER", "NO ACTION", "NO ACTION", Arrays.asList("ZUID"), Arrays.asList("ZUID")));
        final HashSet<TableInfo.Index> _indicesMICSCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMICSCache = new TableInfo("MICSCache", _columnsMICSCache, _foreignKeysMICSCache, _indicesMICSCache);
        final TableInfo _existingMICSCache = TableInfo.read(database, "MICSCache");
        if (!_infoMICSCache.equals(_existingMICSCache)) {
            return new RoomOpenHelper.ValidationResult(false, "MICSCache(com.zoho.accounts.zohoaccounts.database.MicsTable).\n"
                    + " Expected:\n" + _infoMICSCache + "\n"
                    + " Found:\n" + _existingMICSCache);
        }
        final HashMap<String, TableInfo.Column> _columnsTokenRefreshInfo = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 encode the composite key order, ZUID then tokenRefreshReason, as
        // PRIMARY KEY(`ZUID`, `tokenRefreshReason`) declares it.
        _columnsTokenRefreshInfo.put("ZUID", new TableInfo.Column("ZUID", "TEXT", true, 1, null, 1));
        _columnsTokenRefreshInfo.put("tokenRefreshReason", new TableInfo.Column("tokenRefreshReason", "TEXT", true, 2, null, 1));
        _columnsTokenRefreshInfo.put("lastTokenRefreshTime", new TableInfo.Column("lastTokenRefreshTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenRefreshInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenRefreshInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokenRefreshInfo = new TableInfo("TokenRefreshInfo", _columnsTokenRefreshInfo, _foreignKeysTokenRefreshInfo, _indicesTokenRefreshInfo);
        final TableInfo _existingTokenRefreshInfo = TableInfo.read(database, "TokenRefreshInfo");
        if (!_infoTokenRefreshInfo.equals(_existingTokenRefreshInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "TokenRefreshInfo(com.zoho.accounts.zohoaccounts.TokenRefreshInfo).\n"
                    + " Expected:\n" + _infoTokenRefreshInfo + "\n"
                    + " Found:\n" + _existingTokenRefreshInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTrustedAccountsDomains = new HashMap<String, TableInfo.Column>(3);
        // DC_HOST is the only key column. The table has no foreign keys or indices.
        _columnsTrustedAccountsDomains.put("DC_HOST", new TableInfo.Column("DC_HOST", "TEXT", true, 1, null, 1));
        _columnsTrustedAccountsDomains.put("TRUSTED_HOSTS", new TableInfo.Column("TRUSTED_HOSTS", "TEXT", true, 0, null, 1));
        _columnsTrustedAccountsDomains.put("LAST_FETCHED_AT", new TableInfo.Column("LAST_FETCHED_AT", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrustedAccountsDomains = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrustedAccountsDomains = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrustedAccountsDomains = new TableInfo("TrustedAccountsDomains", _columnsTrustedAccountsDomains, _foreignKeysTrustedAccountsDomains, _indicesTrustedAccountsDomains);
        final TableInfo _existingTrustedAccountsDomains = TableInfo.read(database, "TrustedAccountsDomains");
        if (!_infoTrustedAccountsDomains.equals(_existingTrustedAccountsDomains)) {
            return new RoomOpenHelper.ValidationResult(false, "TrustedAccountsDomains(com.zoho.accounts.zohoaccounts.database.TrustedAccountsDomainsTable).\n"
                    + " Expected:\n" + _infoTrustedAccountsDomains + "\n"
                    + " Found:\n" + _existingTrustedAccountsDomains);
        }
        // Reached only when all five accounts tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** Starts the database's invalidation tracker on the opened file (a step of RoomDatabase this delegate may not call directly). */
    private static void initInvalidationTracker(RoomDatabase database, SupportSQLiteDatabase db) {
        // The lookup goes through RoomDatabase.class rather than the owner's runtime class because
        // getDeclaredMethod finds only methods declared on the class it is asked, not inherited
        // ones.
        try {
            Method init = RoomDatabase.class.getDeclaredMethod("internalInitInvalidationTracker", SupportSQLiteDatabase.class);
            // Needed because the method is not public. Without it, invoke throws
            // IllegalAccessException.
            init.setAccessible(true);
            init.invoke(database, db);
        } catch (ReflectiveOperationException e) {
            // Any lookup or invocation failure, including an exception thrown inside the method,
            // becomes an unchecked exception. Opening the database then fails instead of
            // continuing without a running tracker.
            throw new IllegalStateException(e);
        }
    }
}
