package com.zoho.apptics.core.exceptions;

import composebridge.Key$$ExternalSyntheticOutline0;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import composebridge._Bitmaps;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one row-id batch update: class id 0 and 1 touch ANRStats, and every other id touches
 * NonFatalStats.
 */
public final class ANRRowIdsTimestampCallable implements Callable {
    public final int classId;
    public final long lastAttemptTime;
    public final List rowIds;
    public final Object owner;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unit;
        switch (this.classId) {
            default:
                StringBuilder builder = Key$$ExternalSyntheticOutline0.m_2("UPDATE NonFatalStats SET lastAttemptTimestamp = ? WHERE rowId IN (");
                _Bitmaps.appendPlaceholders(this.rowIds.size(), builder);
                builder.append(")");
                String sql = builder.toString();
                NonFatalDao_Impl nonFatalDao_Impl = (NonFatalDao_Impl) this.owner;
                RoomDatabase roomDatabase = nonFatalDao_Impl.__db;
                SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sql);
                long j = this.lastAttemptTime;
                // The timestamp takes placeholder 1, so row ids bind from index 2; two ids give
                // parameters 1, 2 and 3.
                compileStatement.bindLong(1, j);
                Iterator it = this.rowIds.iterator();
                int i = 2;
                while (it.hasNext()) {
                    Integer num = (Integer) it.next();
                    // A null id binds NULL and matches no row.
                    if (num == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindLong(i, num.intValue());
                    }
                    i++;
                }
                // The finally block ends the transaction even when executeUpdateDelete throws, so
                // a failure leaves no partial update.
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                // Sets only the timestamp and leaves retryCount as it is.
                StringBuilder builder2 = Key$$ExternalSyntheticOutline0.m_2("UPDATE ANRStats SET lastAttemptTimestamp = ? WHERE rowId IN (");
                _Bitmaps.appendPlaceholders(this.rowIds.size(), builder2);
                builder2.append(")");
                String sql2 = builder2.toString();
                ANRDao_Impl dao = (ANRDao_Impl) this.owner;
                RoomDatabase roomDatabase2 = dao.__db;
                SupportSQLiteStatement compileStatement2 = roomDatabase2.compileStatement(sql2);
                long j2 = this.lastAttemptTime;
                compileStatement2.bindLong(1, j2);
                Iterator it2 = this.rowIds.iterator();
                int i2 = 2;
                while (it2.hasNext()) {
                    Integer num2 = (Integer) it2.next();
                    if (num2 == null) {
                        compileStatement2.bindNull(i2);
                    } else {
                        compileStatement2.bindLong(i2, num2.intValue());
                    }
                    i2++;
                }
                roomDatabase2.beginTransaction();
                try {
                    compileStatement2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            case 0:
                // Decrements retryCount but never below 0, so a row at 0 stays at 0 while its
                // timestamp is still updated.
                StringBuilder builder3 = Key$$ExternalSyntheticOutline0.m_2("UPDATE ANRStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp =? ");
                // The leading space keeps "?" and "WHERE" apart in the SQL.
                builder3.append(" WHERE rowId IN (");
                _Bitmaps.appendPlaceholders(this.rowIds.size(), builder3);
                builder3.append(")");
                String sql3 = builder3.toString();
                ANRDao_Impl dao2 = (ANRDao_Impl) this.owner;
                RoomDatabase roomDatabase3 = dao2.__db;
                SupportSQLiteStatement compileStatement3 = roomDatabase3.compileStatement(sql3);
                long j3 = this.lastAttemptTime;
                compileStatement3.bindLong(1, j3);
                Iterator it3 = this.rowIds.iterator();
                int i3 = 2;
                while (true) {
                    boolean hasNext = it3.hasNext();
                    unit = Unit.INSTANCE;
                    if (!hasNext) {
                        break;
                    }
                    Integer num3 = (Integer) it3.next();
                    if (num3 == null) {
                        compileStatement3.bindNull(i3);
                    } else {
                        compileStatement3.bindLong(i3, num3.intValue());
                    }
                    i3++;
                }
                roomDatabase3.beginTransaction();
                try {
                    compileStatement3.executeUpdateDelete();
                    roomDatabase3.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }

    // owner is an ANRDao_Impl for class ids 0 and 1, a NonFatalDao_Impl otherwise
    public ANRRowIdsTimestampCallable(Object owner, List rowIds, long lastAttemptTime, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.rowIds = rowIds;
        this.lastAttemptTime = lastAttemptTime;
    }
}
