/*
 * Wraps one write of an AppticsJwtInfo as a Callable that returns Unit. Id 0 passes the info to
 * the insert call on the object held in the DAO's mEmojiCharArray, and any other id passes it to
 * the JwtDao_Impl$2 handle call on mRootNode. Both paths run inside a transaction on the
 * RoomDatabase stored in mMetadataList.
 */
package com.zoho.apptics.core.jwt;

import androidx.room.RoomDatabase;

import com.zoho.apptics.pns.PNStatsDao_Impl$1;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class JwtDao_Impl$4 implements Callable {
    // 0 inserts the JWT info, any other value updates it.
    public final int $r8$classId;
    public final JwtDao_Impl dao;
    public final AppticsJwtInfo jwtInfo;

    public JwtDao_Impl$4(JwtDao_Impl repo, AppticsJwtInfo info, int i) {
        this.$r8$classId = i;
        this.dao = repo;
        this.jwtInfo = info;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        AppticsJwtInfo appticsJwtInfo = this.jwtInfo;
        JwtDao_Impl repo = this.dao;
        switch (this.$r8$classId) {
            case 0:
                RoomDatabase roomDatabase = (RoomDatabase) repo.mMetadataList;
                roomDatabase.beginTransaction();
                // setTransactionSuccessful runs only if the write returns normally. If the write
                // throws, the finally block ends the transaction without it, so Room rolls the
                // write back and the exception reaches the caller.
                try {
                    ((PNStatsDao_Impl$1) repo.mEmojiCharArray).insert(appticsJwtInfo);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = (RoomDatabase) repo.mMetadataList;
                roomDatabase2.beginTransaction();
                try {
                    ((JwtDao_Impl$2) repo.mRootNode).handle(appticsJwtInfo);
                    roomDatabase2.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
