/*
 * Runs one delete, keyed on a sync-failure threshold, as a Callable against PNStatsDao_Impl,
 * CrashDao_Impl or NonFatalDao_Impl, depending on the selector. Each branch acquires a shared
 * compiled statement from its owner and binds the threshold as parameter 1. It then executes the
 * statement in a transaction on the owner's database and returns Unit.INSTANCE.
 */
package com.zoho.apptics.pns;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PNStatsDao_Impl$5 implements Callable {
    // Selects which sync-failed threshold delete this task runs.
    public final int $r8$classId;
    /**
     * This is the DAO whose statement and database are used. Its class must match the selector, or
     * the cast in call throws ClassCastException.
     */
    public final Object this$0;
    /**
     * The threshold is bound as the statement's only parameter, widened from int to long by
     * bindLong.
     */
    public final int val$threshold;

    public PNStatsDao_Impl$5(int threshold, int classId, Object owner) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$threshold = threshold;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        int threshold = this.val$threshold;
        int classId = this.$r8$classId;
        Object owner = this.this$0;
        switch (classId) {
            case 0:
                PNStatsDao_Impl requestService = (PNStatsDao_Impl) owner;
                SharedSQLiteStatement sharedSQLiteStatement = (PNStatsDao_Impl$2) requestService.systemCallbacks;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                // The parameter is bound before the transaction starts, so only the execution
                // itself runs inside it.
                acquire.bindLong(1, threshold);
                RoomDatabase roomDatabase = (RoomDatabase) requestService.imageLoader;
                roomDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // If executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // the change back.
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    // endTransaction runs before release, so the statement goes back to its owner
                    // only after the transaction is closed, even when the delete failed.
                    roomDatabase.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            case 1:
                CrashDao_Impl crashDao = (CrashDao_Impl) owner;
                SharedSQLiteStatement crashStatement = crashDao.__preparedStmtOfDeleteCrashesWithSyncFailedThresold;
                SupportSQLiteStatement crashAcquire = crashStatement.acquire();
                crashAcquire.bindLong(1, threshold);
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
            // Any selector other than 0 or 1 reaches this NonFatalDao_Impl branch.
            default:
                NonFatalDao_Impl nonFatalDao = (NonFatalDao_Impl) owner;
                SharedSQLiteStatement nonFatalStatement = nonFatalDao.__preparedStmtOfDeleteNonFatalsWithSyncFailedThresold;
                SupportSQLiteStatement nonFatalAcquire = nonFatalStatement.acquire();
                nonFatalAcquire.bindLong(1, threshold);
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
