/*
 * Room database for the Apptics tables. createOpenHelper wires an AppticsDB_Impl$1 delegate and
 * the schema's identity hashes into a RoomOpenHelper, which the configured helper factory wraps as
 * the SQLite open helper. The ten table names in createInvalidationTracker and clearAllTables must
 * stay in step with the tables the delegate creates. Each DAO is built lazily on first request,
 * using double-checked locking on this instance, so all callers share one DAO per type.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.engage.EngagementDao_Impl;
import com.zoho.apptics.core.feedback.FeedbackDao_Impl;
import com.zoho.apptics.core.jwt.JwtDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zoho.apptics.pns.PNStatsDao_Impl;

import com.zoho.apptics.core.exceptions.ANRDao_Impl;
import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;
import com.zoho.apptics.core.user.UserDao_Impl;
import com.zoho.apptics.core.feedback.AttachmentDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.zoho.apptics.core.device.DeviceDao_Impl;

public final class AppticsDB_Impl extends AppticsDB {
    /**
     * volatile lets the unlocked first read in each getter see a fully built DAO published by
     * another thread. All ten fields follow the same pattern.
     */
    public volatile DeviceDao_Impl _deviceDao;
    public volatile UserDao_Impl _userDao;
    public volatile JwtDao_Impl _jwtDao;
    public volatile EngagementDao_Impl _engagementDao;
    public volatile NonFatalDao_Impl _nonFatalDao;
    public volatile CrashDao_Impl _crashDao;
    public volatile ANRDao_Impl _aNRDao;
    public volatile FeedbackDao_Impl _feedbackDao;
    public volatile AttachmentDao_Impl _attachmentDao;
    public volatile PNStatsDao_Impl _pNStatsDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash must equal the one AppticsDB_Impl$1 writes into room_master_table for
        // classId 0. RoomOpenHelper also accepts a file whose stored hash equals the second,
        // legacy string.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppticsDB_Impl$1(this),
                "604ca822edc81379206ca257df7be2f3", "0ff0f9a3d603a0d8627122693ddfebb8");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(
                config.context, config.name, _openCallback, false, false);
        // The Configuration carries context, file name and the callback, and the factory from
        // config chooses the SQLite implementation. RoomOpenHelper's callbacks run when the
        // database is first opened, not here.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and the tracker
        // watches only the ten tables named below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers of a table left out of this list are never notified of changes to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppticsDeviceInfo","AppticsJwtInfo","AppticsUserInfo","EngagementStats","NonFatalStats","CrashStats","FeedbackEntity","AttachmentEntity","ANRStats","PNStats");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of every listed table and keeps the schema. A table missing here would
        // keep its data after clearAllTables.
        super.performClear(true, "AppticsDeviceInfo", "AppticsJwtInfo", "AppticsUserInfo", "EngagementStats", "NonFatalStats", "CrashStats", "FeedbackEntity", "AttachmentEntity", "ANRStats", "PNStats");
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so Room requires no type converters for any of them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        final List<Class<?>> _noConverters = Collections.emptyList();
        _typeConvertersMap.put(DeviceDao_Impl.class, _noConverters);
        _typeConvertersMap.put(UserDao_Impl.class, _noConverters);
        _typeConvertersMap.put(JwtDao_Impl.class, _noConverters);
        _typeConvertersMap.put(EngagementDao_Impl.class, _noConverters);
        _typeConvertersMap.put(NonFatalDao_Impl.class, _noConverters);
        _typeConvertersMap.put(CrashDao_Impl.class, _noConverters);
        _typeConvertersMap.put(FeedbackDao_Impl.class, _noConverters);
        _typeConvertersMap.put(AttachmentDao_Impl.class, _noConverters);
        _typeConvertersMap.put(ANRDao_Impl.class, _noConverters);
        _typeConvertersMap.put(PNStatsDao_Impl.class, _noConverters);
        return _typeConvertersMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Stays empty because getAutoMigrations declares no auto migrations that could need a
        // spec.
        final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        // Returns no auto migrations, so Room applies none automatically.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final DeviceDao_Impl getDeviceDao() {
        // The first check runs without the lock, so once the DAO exists a call costs one volatile
        // read. The second check inside synchronized(this) stops two threads that both saw null
        // from building two DAOs.
        if (_deviceDao != null) {
            return _deviceDao;
        } else {
            synchronized(this) {
                if(_deviceDao == null) {
                    _deviceDao = new DeviceDao_Impl(this);
                }
                return _deviceDao;
            }
        }
    }

    @Override
    public final UserDao_Impl getUserDao() {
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

    @Override
    public final JwtDao_Impl getJwtDao() {
        if (_jwtDao != null) {
            return _jwtDao;
        } else {
            synchronized(this) {
                if(_jwtDao == null) {
                    _jwtDao = new JwtDao_Impl(this);
                }
                return _jwtDao;
            }
        }
    }

    @Override
    public final EngagementDao_Impl getEngagementDao() {
        if (_engagementDao != null) {
            return _engagementDao;
        } else {
            synchronized(this) {
                if(_engagementDao == null) {
                    _engagementDao = new EngagementDao_Impl(this);
                }
                return _engagementDao;
            }
        }
    }

    @Override
    public final NonFatalDao_Impl getNonFatalDao() {
        if (_nonFatalDao != null) {
            return _nonFatalDao;
        } else {
            synchronized(this) {
                if(_nonFatalDao == null) {
                    _nonFatalDao = new NonFatalDao_Impl(this);
                }
                return _nonFatalDao;
            }
        }
    }

    @Override
    public final CrashDao_Impl getCrashDao() {
        if (_crashDao != null) {
            return _crashDao;
        } else {
            synchronized(this) {
                if(_crashDao == null) {
                    _crashDao = new CrashDao_Impl(this);
                }
                return _crashDao;
            }
        }
    }

    @Override
    public final ANRDao_Impl getANRDao() {
        if (_aNRDao != null) {
            return _aNRDao;
        } else {
            synchronized(this) {
                if(_aNRDao == null) {
                    _aNRDao = new ANRDao_Impl(this);
                }
                return _aNRDao;
            }
        }
    }

    @Override
    public final FeedbackDao_Impl getFeedbackDao() {
        if (_feedbackDao != null) {
            return _feedbackDao;
        } else {
            synchronized(this) {
                if(_feedbackDao == null) {
                    _feedbackDao = new FeedbackDao_Impl(this);
                }
                return _feedbackDao;
            }
        }
    }

    @Override
    public final AttachmentDao_Impl getAttachmentDao() {
        if (_attachmentDao != null) {
            return _attachmentDao;
        } else {
            synchronized(this) {
                if(_attachmentDao == null) {
                    _attachmentDao = new AttachmentDao_Impl(this);
                }
                return _attachmentDao;
            }
        }
    }

    @Override
    public final PNStatsDao_Impl getPNStatsDao() {
        // Uses the same locking as getDeviceDao. All ten getters lock this database instance, so
        // creating one DAO briefly blocks creation of the others, but not reads of ones already
        // built.
        if (_pNStatsDao != null) {
            return _pNStatsDao;
        } else {
            synchronized(this) {
                if(_pNStatsDao == null) {
                    _pNStatsDao = new PNStatsDao_Impl(this);
                }
                return _pNStatsDao;
            }
        }
    }
}
