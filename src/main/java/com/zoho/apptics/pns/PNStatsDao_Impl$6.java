/*
 * Runs one shared statement keyed on a time cutoff as a Callable, for PNStatsDao_Impl,
 * EngagementDao_Impl, CrashDao_Impl or NonFatalDao_Impl, chosen by the selector. Each branch takes
 * a compiled statement from its owner and binds the cutoff in milliseconds as parameter 1. It
 * executes the statement in a transaction on that owner's database and releases the statement in
 * finally. The owner object must be the class its branch casts to.
 */
package com.zoho.apptics.pns;

import com.zoho.apptics.core.engage.EngagementDao_Impl;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.zoho.apptics.core.device.DeviceDao_Impl$3;
import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PNStatsDao_Impl$6 implements Callable {
    // Selects which time-based delete this task runs.
    public final int $r8$classId;
    public final Object this$0;
    /**
     * The cutoff is passed as the only parameter. Against a "timeStamp < ?" condition, such as the
     * default PNStatsDao_Impl$2 query, a cutoff of 1000 removes rows stamped 999 and earlier but
     * keeps a row stamped 1000.
     */
    public final long val$timeInMillisBefore;

    public PNStatsDao_Impl$6(int classId, long timeInMillisBefore, Object owner) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$timeInMillisBefore = timeInMillisBefore;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        long timeInMillisBefore = this.val$timeInMillisBefore;
        int classId = this.$r8$classId;
        Object owner = this.this$0;
        switch (classId) {
            case 0:
                PNStatsDao_Impl requestService = (PNStatsDao_Impl) owner;
                // As the casts show, hardwareBitmapService holds the shared PNStatsDao_Impl$2
                // statement and imageLoader holds the RoomDatabase.
                SharedSQLiteStatement sharedSQLiteStatement = (PNStatsDao_Impl$2) requestService.hardwareBitmapService;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindLong(1, timeInMillisBefore);
                RoomDatabase roomDatabase = (RoomDatabase) requestService.imageLoader;
                roomDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // setTransactionSuccessful is reached only if the statement ran without
                    // throwing. Otherwise endTransaction rolls back.
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    // The transaction is closed before the statement is released, in every branch
                    // and on both success and failure.
                    roomDatabase.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            case 1:
                EngagementDao_Impl nodeChain = (EngagementDao_Impl) owner;
                // On this owner, current serves as the shared statement and layoutNode as the
                // database, as the casts show.
                SharedSQLiteStatement deviceStatement = (DeviceDao_Impl$3) nodeChain.current;
                SupportSQLiteStatement deviceAcquire = deviceStatement.acquire();
                deviceAcquire.bindLong(1, timeInMillisBefore);
                RoomDatabase deviceDatabase = (RoomDatabase) nodeChain.layoutNode;
                deviceDatabase.beginTransaction();
                try {
                    deviceAcquire.executeUpdateDelete();
                    deviceDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    deviceDatabase.endTransaction();
                    deviceStatement.release(deviceAcquire);
                }
            case 2:
                CrashDao_Impl crashDao = (CrashDao_Impl) owner;
                SharedSQLiteStatement crashStatement = crashDao.__preparedStmtOfDeleteOlderCrash;
                SupportSQLiteStatement crashAcquire = crashStatement.acquire();
                crashAcquire.bindLong(1, timeInMillisBefore);
                RoomDatabase crashDatabase = crashDao.__db;
                crashDatabase.beginTransaction();
                try {
                    crashAcquire.executeUpdateDelete();
                    crashDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    crashDatabase.endTransaction();
                    crashStatement.release(crashAcquire);
                }
            // Any selector other than 0, 1 or 2 reaches this NonFatalDao_Impl branch.
            default:
                NonFatalDao_Impl nonFatalDao = (NonFatalDao_Impl) owner;
                SharedSQLiteStatement nonFatalStatement = nonFatalDao.__preparedStmtOfDeleteOlderNonFatals;
                SupportSQLiteStatement nonFatalAcquire = nonFatalStatement.acquire();
                nonFatalAcquire.bindLong(1, timeInMillisBefore);
                RoomDatabase nonFatalDatabase = nonFatalDao.__db;
                nonFatalDatabase.beginTransaction();
                try {
                    nonFatalAcquire.executeUpdateDelete();
                    nonFatalDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    nonFatalDatabase.endTransaction();
                    nonFatalStatement.release(nonFatalAcquire);
                }
        }
    }
}
