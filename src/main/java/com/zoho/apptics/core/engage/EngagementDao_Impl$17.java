/*
 * Writes a timestamp for one row through one of two prepared statements that the owning
 * EngagementDao_Impl holds in its stack and cachedDiffer fields. Each branch binds the time and
 * the row id, then runs the statement inside a transaction on the RoomDatabase stored in
 * layoutNode. The branch returns Unit on success. Afterwards it ends the transaction and releases
 * the statement, whether or not the update succeeded.
 */
package com.zoho.apptics.core.engage;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.apptics.core.device.DeviceDao_Impl$3;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EngagementDao_Impl$17 implements Callable {

    /**
     * 0 selects the statement in stack; any other value selects the one in cachedDiffer.
     */
    public final int $r8$classId;
    public final EngagementDao_Impl this$0;
    public final long val$lastAttemptTime;
    public final int val$rowId;

    public EngagementDao_Impl$17(EngagementDao_Impl this$0, long lastAttemptTime, int rowId, int i) {
        this.$r8$classId = i;
        this.this$0 = this$0;
        this.val$lastAttemptTime = lastAttemptTime;
        this.val$rowId = rowId;
    }

    @Override
    public final Object call() {
        int i = this.$r8$classId;
        int rowId = this.val$rowId;
        long lastAttemptTime = this.val$lastAttemptTime;
        EngagementDao_Impl nodeChain = this.this$0;
        switch (i) {
            case 0:
                DeviceDao_Impl$3 stack = (DeviceDao_Impl$3) nodeChain.stack;
                SupportSQLiteStatement stackStatement = stack.acquire();
                // Binding order is fixed: the statement's first placeholder gets lastAttemptTime
                // and its second gets rowId, so both statements must be written with the time
                // before the id.
                stackStatement.bindLong(1, lastAttemptTime);
                stackStatement.bindLong(2, rowId);
                RoomDatabase roomDatabase = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase.beginTransaction();
                try {
                    // The changed-row count is dropped, so the caller cannot tell whether rowId
                    // matched a row.
                    stackStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    // Release comes after endTransaction in the same finally block, so the
                    // statement goes back even if the update or the commit throws.
                    stack.release(stackStatement);
                }
            default:
                // Same steps as case 0, with the statement taken from cachedDiffer.
                DeviceDao_Impl$3 cachedDiffer = (DeviceDao_Impl$3) nodeChain.cachedDiffer;
                SupportSQLiteStatement differStatement = cachedDiffer.acquire();
                differStatement.bindLong(1, lastAttemptTime);
                differStatement.bindLong(2, rowId);
                RoomDatabase roomDatabase2 = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase2.beginTransaction();
                try {
                    differStatement.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                    cachedDiffer.release(differStatement);
                }
        }
    }
}
