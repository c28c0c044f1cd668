/*
 * Implements the Room database over five tables. It tells the invalidation tracker which tables to
 * watch, builds the SQLite open helper from Room's configuration, and clears all five tables on
 * request. Each DAO getter creates its DAO on first use and then returns that same instance; a
 * volatile field plus a lock on the database object keeps concurrent first calls sharing one DAO.
 * No auto-migrations or type converters are declared.
 */
package com.zoho.accounts.zohoaccounts.database;

import com.zoho.apptics.core.AppticsDB_Impl$1;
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

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field caches one DAO; volatile makes a DAO written inside the lock visible to later
     * unlocked reads on other threads.
     */
    public volatile UserDao _userDao;
    public volatile TokenDao _tokenDao;
    public volatile MicsCacheDao _micsCacheDao;
    public volatile TokenRefreshDao _tokenRefreshDao;
    public volatile TrustedAccountsDomainsDao _trustedAccountsDomainsDao;

    /**
     * Registers the five table names so observers are told when any of them changes; the empty
     * maps mean there are no shadow tables and no views.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "APPUSER", "IAMOAuthTokens",
                "MICSCache", "TokenRefreshInfo", "TrustedAccountsDomains");
    }

    /**
     * Wraps the schema callback and the two fixed strings in a RoomOpenHelper, then asks the
     * configured factory for the real helper; context.getClass() makes a null context fail here
     * with NullPointerException.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        final RoomOpenHelper _openHelper =
            new RoomOpenHelper(config, new AppticsDB_Impl$1(this), "438d1198d274985a3ccf60b2bb15136f", "3d123eea5ba3d82e2249a067272900c6");
        final Context context = config.context;
        context.getClass();
        final String name = config.name;
        final SupportSQLiteOpenHelper.Configuration supportSQLiteOpenHelper$ConfigurationBuilder = new SupportSQLiteOpenHelper.Configuration(context, name, _openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(supportSQLiteOpenHelper$ConfigurationBuilder);
    }

    /**
     * Deletes the rows of all five tables through Room's performClear.
     */
    @Override
    public void clearAllTables() {
        super.performClear(true, "APPUSER", "IAMOAuthTokens", "MICSCache", "TokenRefreshInfo", "TrustedAccountsDomains");
    }

    /**
     * Returns an empty list, so Room runs no automatic migrations whatever specs are passed in.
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
     * Maps every DAO class to an empty list, telling Room that none of them needs a type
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
     * The fast path returns the cached DAO without locking; otherwise the check is repeated under
     * the lock, so two racing first calls still create only one UserDao_Impl.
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
     * Same double-checked creation as userDao, producing a single TokenDao_Impl.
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

    /**
     * Same double-checked creation, for the MicsCacheDao.
     */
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

    /**
     * Same double-checked creation, for the TokenRefreshDao.
     */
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

    /**
     * Same double-checked creation, for the TrustedAccountsDomainsDao.
     */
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
}
