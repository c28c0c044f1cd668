package com.zoho.accounts.zohoaccounts.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;



import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The accessor fields are volatile so that the unlocked first read in each getter sees a fully
 * built object published by another thread.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile UserDao _userDao;
    public volatile TokenDao _tokenDao;
    public volatile MicsCacheDao _micsCacheDao;
    public volatile TokenRefreshDao _tokenRefreshDao;
    public volatile TrustedAccountsDomainsDao _trustedAccountsDomainsDao;

    /**
     * Writes to these five tables notify observers, and a table left out would never trigger
     * invalidation. There are no shadow tables or views.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "APPUSER", "IAMOAuthTokens",
                "MICSCache", "TokenRefreshInfo", "TrustedAccountsDomains");
    }

    /**
     * Room compares the identity strings given here with those stored in the database file when it
     * opens, so they must change whenever the schema changes.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        final RoomOpenHelper _openHelper =
            new RoomOpenHelper(config, new AccountsOpenDelegate(this), "438d1198d274985a3ccf60b2bb15136f", "3d123eea5ba3d82e2249a067272900c6");
        final Context context = config.context;
        // This acts as a null check: a null context throws here, before any helper is built.
        context.getClass();
        final String name = config.name;
        final SupportSQLiteOpenHelper.Configuration supportSQLiteOpenHelper$ConfigurationBuilder = new SupportSQLiteOpenHelper.Configuration(context, name, _openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(supportSQLiteOpenHelper$ConfigurationBuilder);
    }

    @Override
    public void clearAllTables() {
        super.performClear(true, "APPUSER", "IAMOAuthTokens", "MICSCache", "TokenRefreshInfo", "TrustedAccountsDomains");
    }

    /**
     * There are no auto-migrations. The spec map is ignored and the list is always empty.
     */
    @Override
    public final List getAutoMigrations(final Map autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        final Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    /**
     * Each accessor type is registered with an empty converter list, so none of them needs a type
     * converter.
     */
    @Override
    public final Map getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TokenDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MicsCacheDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TokenRefreshDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TrustedAccountsDomainsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked creation. The fast path skips the lock, and the second null check under the
     * lock stops two threads from each building an accessor.
     */
    @Override
    public final UserDao userDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }

    /**
     * Same double-checked creation as userDao.
     */
    @Override
    public final TokenDao tokenDao() {
        if (_tokenDao != null) {
            return _tokenDao;
        } else {
            synchronized(this) {
                if(_tokenDao == null) {
                    _tokenDao = new TokenDao_Impl(this);
                }
                return _tokenDao;
            }
        }
    }

    @Override
    public final MicsCacheDao micsCacheDao() {
        if (_micsCacheDao != null) {
            return _micsCacheDao;
        } else {
            synchronized(this) {
                if(_micsCacheDao == null) {
                    _micsCacheDao = new MicsCacheDao(this);
                }
                return _micsCacheDao;
            }
        }
    }

    @Override
    public final TokenRefreshDao tokenRefreshDao() {
        if (_tokenRefreshDao != null) {
            return _tokenRefreshDao;
        } else {
            synchronized(this) {
                if(_tokenRefreshDao == null) {
                    _tokenRefreshDao = new TokenRefreshDao(this);
                }
                return _tokenRefreshDao;
            }
        }
    }

    @Override
    public final TrustedAccountsDomainsDao trustedAccountsDomainsDao() {
        if (_trustedAccountsDomainsDao != null) {
            return _trustedAccountsDomainsDao;
        } else {
            synchronized(this) {
                if(_trustedAccountsDomainsDao == null) {
                    _trustedAccountsDomainsDao = new TrustedAccountsDomainsDao(this);
                }
                return _trustedAccountsDomainsDao;
            }
        }
    }

    /**
     * The accounts schema (version 17): its tables, their drop for a destructive fallback, and the
     * check Room runs after a migration. The SQL is the one the shared AppticsDB_Impl$1 holds for
     * the accounts database.
     */
    static final class AccountsOpenDelegate extends RoomOpenHelper.Delegate {
        private final AppDatabase_Impl owner;

        AccountsOpenDelegate(AppDatabase_Impl impl) {
            super(17);
            owner = impl;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase database) {
                SupportSQLiteDatabase db = database;
                // APPUSER is the parent table; IAMOAuthTokens and MICSCache reference its ZUID.
                db.execSQL("CREATE TABLE IF NOT EXISTS `APPUSER` (`ZUID` TEXT NOT NULL, `EMAIL` TEXT, `DISPLAYNAME` TEXT, `ONEAUTHLOGGEDIN` INTEGER NOT NULL, `LOCATION` TEXT, `ENHANCED_VERSION` INTEGER NOT NULL, `INFO_UPDATED_TIME` TEXT, `CURR_SCOPES` TEXT, `BASE_URL` TEXT, `SIGNED_IN` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, `APP_LOCK_STATUS` TEXT, `MFA_WITH_BIOMETRIC_CONFIGURED` INTEGER NOT NULL, `MFA_SETUP_COMPLETED` INTEGER NOT NULL, `LOCALE` TEXT, `GENDER` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `TIME_ZONE` TEXT, `PROFILE_UPDATED_TIME` TEXT, `LOCATION_META` TEXT, PRIMARY KEY(`ZUID`))");
                // Rows with a NULL EMAIL do not clash under this unique index, because SQLite
                // treats NULLs as distinct in unique indexes.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_APPUSER_EMAIL_ZUID` ON `APPUSER` (`EMAIL`, `ZUID`)");
                // ZUID is nullable here, so a token row may have no owning user. The foreign key
                // is checked only for non-null values, and only once onOpen has enabled foreign
                // keys.
                db.execSQL("CREATE TABLE IF NOT EXISTS `IAMOAuthTokens` (`ZUID` TEXT, `token` TEXT NOT NULL, `scopes` TEXT, `expiry` INTEGER NOT NULL, `type` TEXT, `apiDomain` TEXT DEFAULT '', `state` TEXT DEFAULT '', PRIMARY KEY(`token`), FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Unique on (type, ZUID): at most one token of each type per user, with the same
                // NULL rule as the APPUSER index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_IAMOAuthTokens_type_ZUID` ON `IAMOAuthTokens` (`type`, `ZUID`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MICSCache` (`ZUID` TEXT NOT NULL, `PAYLOAD_DATA` TEXT NOT NULL, `EXPIRY` INTEGER NOT NULL, PRIMARY KEY(`ZUID`), FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // The composite primary key keeps one last-refresh time per user and reason.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TokenRefreshInfo` (`ZUID` TEXT NOT NULL, `tokenRefreshReason` TEXT NOT NULL, `lastTokenRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`ZUID`, `tokenRefreshReason`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TrustedAccountsDomains` (`DC_HOST` TEXT NOT NULL, `TRUSTED_HOSTS` TEXT NOT NULL, `LAST_FETCHED_AT` INTEGER NOT NULL, PRIMARY KEY(`DC_HOST`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The accounts identity hash differs from the Apptics one. It must equal the hash
                // given to the RoomOpenHelper built for the accounts database.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '438d1198d274985a3ccf60b2bb15136f')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase database) {
                SupportSQLiteDatabase db = database;
                // APPUSER is dropped before the tables that reference it. Room calls this method
                // from destructive migration, which runs before onOpen has enabled foreign keys on
                // this connection.
                db.execSQL("DROP TABLE IF EXISTS `APPUSER`");
                db.execSQL("DROP TABLE IF EXISTS `IAMOAuthTokens`");
                db.execSQL("DROP TABLE IF EXISTS `MICSCache`");
                db.execSQL("DROP TABLE IF EXISTS `TokenRefreshInfo`");
                db.execSQL("DROP TABLE IF EXISTS `TrustedAccountsDomains`");
        }

        @Override
        public void onCreate(SupportSQLiteDatabase database) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase database) {
            database.execSQL("PRAGMA foreign_keys = ON");
            owner.internalInitInvalidationTracker(database);
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase database) {
            DBUtil.dropFtsSyncTriggers(database);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            return validateAccountsSchema(database);
        }

        private RoomOpenHelper.ValidationResult validateAccountsSchema(SupportSQLiteDatabase database) {
            final HashMap<String, TableInfo.Column> _columnsAppUser = new HashMap<String, TableInfo.Column>(21);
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
            _indicesAppUser.add(new TableInfo.Index("index_APPUSER_EMAIL_ZUID", true, Arrays.asList("EMAIL","ZUID"), Arrays.asList("ASC","ASC")));
            final TableInfo _infoAppUser = new TableInfo("APPUSER", _columnsAppUser, _foreignKeysAppUser, _indicesAppUser);
            final TableInfo _existingAppUser = TableInfo.read(database, "APPUSER");
            if (!_infoAppUser.equals(_existingAppUser)) {
                return new RoomOpenHelper.ValidationResult(false, "APPUSER(com.zoho.accounts.zohoaccounts.UserTable).\n"
                        + " Expected:\n" + _infoAppUser + "\n"
                        + " Found:\n" + _existingAppUser);
            }
            final HashMap<String, TableInfo.Column> _columnsIAMOAuthTokens = new HashMap<String, TableInfo.Column>(7);
            _columnsIAMOAuthTokens.put("ZUID", new TableInfo.Column("ZUID", "TEXT", false, 0, null, 1));
            _columnsIAMOAuthTokens.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
            _columnsIAMOAuthTokens.put("scopes", new TableInfo.Column("scopes", "TEXT", false, 0, null, 1));
            _columnsIAMOAuthTokens.put("expiry", new TableInfo.Column("expiry", "INTEGER", true, 0, null, 1));
            _columnsIAMOAuthTokens.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
            _columnsIAMOAuthTokens.put("apiDomain", new TableInfo.Column("apiDomain", "TEXT", false, 0, "''", 1));
            _columnsIAMOAuthTokens.put("state", new TableInfo.Column("state", "TEXT", false, 0, "''", 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysIAMOAuthTokens = new HashSet<TableInfo.ForeignKey>(1);
            _foreignKeysIAMOAuthTokens.add(new TableInfo.ForeignKey("APPUSER", "NO ACTION", "NO ACTION", Arrays.asList("ZUID"), Arrays.asList("ZUID")));
            final HashSet<TableInfo.Index> _indicesIAMOAuthTokens = new HashSet<TableInfo.Index>(1);
            _indicesIAMOAuthTokens.add(new TableInfo.Index("index_IAMOAuthTokens_type_ZUID", true, Arrays.asList("type","ZUID"), Arrays.asList("ASC","ASC")));
            final TableInfo _infoIAMOAuthTokens = new TableInfo("IAMOAuthTokens", _columnsIAMOAuthTokens, _foreignKeysIAMOAuthTokens, _indicesIAMOAuthTokens);
            final TableInfo _existingIAMOAuthTokens = TableInfo.read(database, "IAMOAuthTokens");
            if (!_infoIAMOAuthTokens.equals(_existingIAMOAuthTokens)) {
                return new RoomOpenHelper.ValidationResult(false, "IAMOAuthTokens(com.zoho.accounts.zohoaccounts.database.TokenTable).\n"
                        + " Expected:\n" + _infoIAMOAuthTokens + "\n"
                        + " Found:\n" + _existingIAMOAuthTokens);
            }
            final HashMap<String, TableInfo.Column> _columnsMICSCache = new HashMap<String, TableInfo.Column>(3);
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
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
