/*
 * Stamps a batch of rows, chosen by row id, with the last attempt time, picking the table and the
 * update by class id. Class id 0 sets lastAttemptTimestamp on ANRStats rows and lowers their
 * retryCount by one without going below zero. Class id 1 only sets the ANRStats
 * lastAttemptTimestamp, and any other id sets lastAttemptTimestamp on NonFatalStats rows. In each
 * branch the time is bound to parameter 1 and the row ids follow from parameter 2, and the update
 * runs inside a transaction on the owner's database before Unit.INSTANCE is returned.
 */
package com.zoho.apptics.core.exceptions;

import composebridge.Key$$ExternalSyntheticOutline0;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ANRRowIdsTimestampCallable implements Callable {
    public final int classId;
    /**
     * Bound as a long to the single leading placeholder of every statement.
     */
    public final long lastAttemptTime;
    public final List rowIds;
    /**
     * Cast in call() to the DAO type that the class id requires, so a mismatched owner throws
     * ClassCastException before any SQL is compiled.
     */
    public final Object owner;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unit;
        switch (this.classId) {
            // A Java switch jumps by label, so this default branch, though placed first, runs only
            // for class ids other than 0 and 1; every branch returns, so none falls through.
            default:
                StringBuilder builder = Key$$ExternalSyntheticOutline0.m_2("UPDATE NonFatalStats SET lastAttemptTimestamp = ? WHERE rowId IN (");
                StringUtil.appendPlaceholders(builder, this.rowIds.size());
                builder.append(")");
                String sql = builder.toString();
                NonFatalDao_Impl nonFatalDao_Impl = (NonFatalDao_Impl) this.owner;
                RoomDatabase roomDatabase = nonFatalDao_Impl.__db;
                SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sql);
                long attemptTime = this.lastAttemptTime;
                compileStatement.bindLong(1, attemptTime);
                Iterator rowIdIterator = this.rowIds.iterator();
                // Starts at 2 because parameter 1 holds the timestamp; with rowIds [4, 9] the SQL
                // ends "IN (?,?)" and binds the time at 1, 4 at 2 and 9 at 3.
                int bindIndex = 2;
                while (rowIdIterator.hasNext()) {
                    Integer rowId = (Integer) rowIdIterator.next();
                    // A null row id binds as SQL NULL, which matches no row in the IN list.
                    if (rowId == null) {
                        compileStatement.bindNull(bindIndex);
                    } else {
                        compileStatement.bindLong(bindIndex, rowId.intValue());
                    }
                    bindIndex++;
                }
                // A throw from executeUpdateDelete skips setTransactionSuccessful, so the
                // endTransaction call in finally rolls the update back.
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                StringBuilder builder2 = Key$$ExternalSyntheticOutline0.m_2("UPDATE ANRStats SET lastAttemptTimestamp = ? WHERE rowId IN (");
                StringUtil.appendPlaceholders(builder2, this.rowIds.size());
                builder2.append(")");
                String sql2 = builder2.toString();
                ANRDao_Impl dao = (ANRDao_Impl) this.owner;
                RoomDatabase roomDatabase2 = dao.__db;
                SupportSQLiteStatement compileStatement2 = roomDatabase2.compileStatement(sql2);
                long attemptTime2 = this.lastAttemptTime;
                compileStatement2.bindLong(1, attemptTime2);
                Iterator rowIdIterator2 = this.rowIds.iterator();
                int bindIndex2 = 2;
                while (rowIdIterator2.hasNext()) {
                    Integer rowId = (Integer) rowIdIterator2.next();
                    if (rowId == null) {
                        compileStatement2.bindNull(bindIndex2);
                    } else {
                        compileStatement2.bindLong(bindIndex2, rowId.intValue());
                    }
                    bindIndex2++;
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
                // The CASE keeps retryCount from going below zero: 3 becomes 2, while 0 or a
                // negative count becomes 0.
                StringBuilder builder3 = Key$$ExternalSyntheticOutline0.m_2("UPDATE ANRStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp =? ");
                builder3.append(" WHERE rowId IN (");
                StringUtil.appendPlaceholders(builder3, this.rowIds.size());
                builder3.append(")");
                String sql3 = builder3.toString();
                ANRDao_Impl dao2 = (ANRDao_Impl) this.owner;
                RoomDatabase roomDatabase3 = dao2.__db;
                SupportSQLiteStatement compileStatement3 = roomDatabase3.compileStatement(sql3);
                long attemptTime3 = this.lastAttemptTime;
                compileStatement3.bindLong(1, attemptTime3);
                Iterator rowIdIterator3 = this.rowIds.iterator();
                int bindIndex3 = 2;
                // unit is assigned before the exit test, so the compiler treats it as set even
                // when rowIds is empty and the loop stops on its first pass.
                while (true) {
                    boolean hasNext = rowIdIterator3.hasNext();
                    unit = Unit.INSTANCE;
                    if (!hasNext) {
                        break;
                    }
                    Integer rowId = (Integer) rowIdIterator3.next();
                    if (rowId == null) {
                        compileStatement3.bindNull(bindIndex3);
                    } else {
                        compileStatement3.bindLong(bindIndex3, rowId.intValue());
                    }
                    bindIndex3++;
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
