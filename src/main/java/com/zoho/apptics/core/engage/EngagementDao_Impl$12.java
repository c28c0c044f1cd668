/*
 * Runs one single-parameter update or delete, keyed by a row id, against the Room database held in
 * the owning EngagementDao_Impl's layoutNode field. The selector chooses one of three prepared
 * statements, each held as a DeviceDao_Impl$3 in a different field of that object. Every branch
 * runs the same steps in order: acquire the statement, bind the id, begin a transaction, execute,
 * mark success. The transaction is then ended and the statement released.
 */
package com.zoho.apptics.core.engage;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.apptics.core.device.DeviceDao_Impl$3;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EngagementDao_Impl$12 implements Callable {

    /**
     * 0 uses the statement in outerCoordinator, 1 the one in tail, and any other value the one in
     * head.
     */
    public final int $r8$classId;
    public final EngagementDao_Impl this$0;
    /**
     * Bound as the first placeholder of whichever statement is chosen; bindLong widens it to long.
     */
    public final int val$rowId;

    public EngagementDao_Impl$12(EngagementDao_Impl this$0, int rowId, int i) {
        this.$r8$classId = i;
        this.this$0 = this$0;
        this.val$rowId = rowId;
    }

    @Override
    public final Object call() {
        int i = this.$r8$classId;
        int rowId = this.val$rowId;
        EngagementDao_Impl nodeChain = this.this$0;
        switch (i) {
            case 0:
                DeviceDao_Impl$3 outerCoordinator = (DeviceDao_Impl$3) nodeChain.outerCoordinator;
                // Acquired before the transaction begins and handed back by release in the finally
                // block after endTransaction, so the statement is returned even when the update
                // throws.
                SupportSQLiteStatement outerStatement = outerCoordinator.acquire();
                outerStatement.bindLong(1, rowId);
                RoomDatabase roomDatabase = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase.beginTransaction();
                try {
                    // The affected-row count is discarded, so a rowId that matches nothing still
                    // commits and returns Unit.
                    outerStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    outerCoordinator.release(outerStatement);
                }
            case 1:
                // Same sequence as case 0, with the statement taken from tail.
                DeviceDao_Impl$3 tail = (DeviceDao_Impl$3) nodeChain.tail;
                SupportSQLiteStatement tailStatement = tail.acquire();
                tailStatement.bindLong(1, rowId);
                RoomDatabase roomDatabase2 = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase2.beginTransaction();
                try {
                    tailStatement.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                    tail.release(tailStatement);
                }
            default:
                // Same sequence again with the statement from head; this branch also takes any
                // selector other than 0 and 1.
                DeviceDao_Impl$3 head = (DeviceDao_Impl$3) nodeChain.head;
                SupportSQLiteStatement headStatement = head.acquire();
                headStatement.bindLong(1, rowId);
                RoomDatabase roomDatabase3 = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase3.beginTransaction();
                try {
                    headStatement.executeUpdateDelete();
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                    head.release(headStatement);
                }
        }
    }
}
