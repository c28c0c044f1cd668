package com.zoho.accounts.zohoaccounts.database;

import android.content.Context;

import androidx.recyclerview.widget.AdapterHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.concurrent.FileLock;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper$Configuration;

import coil.ComponentRegistry$Builder;
import coil.memory.RealStrongMemoryCache;
import coil.network.RealNetworkObserver;

import com.zoho.apptics.core.AppticsDB_Impl$1;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The accessor fields are volatile so that the unlocked first read in each getter sees a fully
 * built object published by another thread.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile ComponentRegistry$Builder _userDao;
    public volatile AdapterHelper _tokenDao;
    public volatile FileLock _micsCacheDao;
    public volatile RealNetworkObserver _tokenRefreshDao;
    public volatile RealStrongMemoryCache _trustedAccountsDomainsDao;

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
            new RoomOpenHelper(config, new AppticsDB_Impl$1(this), "438d1198d274985a3ccf60b2bb15136f", "3d123eea5ba3d82e2249a067272900c6");
        final Context context = config.context;
        // This acts as a null check: a null context throws here, before any helper is built.
        context.getClass();
        final String name = config.name;
        final SupportSQLiteOpenHelper$Configuration supportSQLiteOpenHelper$ConfigurationBuilder = new SupportSQLiteOpenHelper$Configuration(context, name, _openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(supportSQLiteOpenHelper$ConfigurationBuilder);
    }

    /**
     * There are no auto-migrations. The spec map is ignored and the list is always empty.
     */
    @Override
    public final List getAutoMigrations(final LinkedHashMap autoMigrationSpecsMap) {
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
        _typeConvertersMap.put(ComponentRegistry$Builder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AdapterHelper.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FileLock.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RealNetworkObserver.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RealStrongMemoryCache.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked creation. The fast path skips the lock, and the second null check under the
     * lock stops two threads from each building an accessor.
     */
    @Override
    public final ComponentRegistry$Builder userDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new ComponentRegistry$Builder(this);
                }
                return _userDao;
            }
        }
    }

    /**
     * Same double-checked creation as userDao.
     */
    @Override
    public final AdapterHelper tokenDao() {
        if (_tokenDao != null) {
            return _tokenDao;
        } else {
            synchronized(this) {
                if(_tokenDao == null) {
                    _tokenDao = new AdapterHelper(this);
                }
                return _tokenDao;
            }
        }
    }

    @Override
    public final FileLock micsCacheDao() {
        if (_micsCacheDao != null) {
            return _micsCacheDao;
        } else {
            synchronized(this) {
                if(_micsCacheDao == null) {
                    _micsCacheDao = new FileLock(this);
                }
                return _micsCacheDao;
            }
        }
    }

    @Override
    public final RealNetworkObserver tokenRefreshDao() {
        if (_tokenRefreshDao != null) {
            return _tokenRefreshDao;
        } else {
            synchronized(this) {
                if(_tokenRefreshDao == null) {
                    _tokenRefreshDao = new RealNetworkObserver(this);
                }
                return _tokenRefreshDao;
            }
        }
    }

    @Override
    public final RealStrongMemoryCache trustedAccountsDomainsDao() {
        if (_trustedAccountsDomainsDao != null) {
            return _trustedAccountsDomainsDao;
        } else {
            synchronized(this) {
                if(_trustedAccountsDomainsDao == null) {
                    _trustedAccountsDomainsDao = new RealStrongMemoryCache(this);
                }
                return _trustedAccountsDomainsDao;
            }
        }
    }
}
