/*
 * Packages one write of a single EngagementStats object as a Callable that returns Unit. The
 * constructor's selector decides which adapter held by the owning EngagementDao_Impl does the
 * write. Both branches use the RoomDatabase stored in that object's layoutNode field and wrap the
 * write in the same begin, mark-successful, end transaction sequence.
 */
package com.zoho.apptics.core.engage;

import androidx.room.RoomDatabase;

import com.zoho.apptics.core.jwt.JwtDao_Impl$2;
import com.zoho.apptics.pns.PNStatsDao_Impl$1;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one insert or delete-style handler for an EngagementStats row inside a Room transaction;
 * $r8$classId picks which handler field of the EngagementDao_Impl is used.
 */
public final class EngagementDao_Impl$10 implements Callable {

    /**
     * Only 0 reaches the insert branch; every other value falls through to the default branch.
     */
    public final int $r8$classId;
    public final EngagementDao_Impl this$0;
    public final EngagementStats val$engagementStats;

    public EngagementDao_Impl$10(EngagementDao_Impl this$0, EngagementStats engagementStats, int i) {
        this.$r8$classId = i;
        this.this$0 = this$0;
        this.val$engagementStats = engagementStats;
    }

    @Override
    public final Object call() {
        int i = this.$r8$classId;
        EngagementStats engagementStats = this.val$engagementStats;
        EngagementDao_Impl nodeChain = this.this$0;
        switch (i) {
            case 0:
                RoomDatabase roomDatabase = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase.beginTransaction();
                try {
                    PNStatsDao_Impl$1 insertAdapter = (PNStatsDao_Impl$1) nodeChain.sentinelHead;
                    insertAdapter.insert(engagementStats);
                    // Reached only if insert returns normally; if insert throws, the finally block
                    // ends the transaction without this mark, so Room rolls the write back.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = (RoomDatabase) nodeChain.layoutNode;
                roomDatabase2.beginTransaction();
                try {
                    // handle on the adapter in innerCoordinator follows the same
                    // commit-or-roll-back pattern as the insert branch.
                    JwtDao_Impl$2 handler = (JwtDao_Impl$2) nodeChain.innerCoordinator;
                    handler.handle(engagementStats);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
