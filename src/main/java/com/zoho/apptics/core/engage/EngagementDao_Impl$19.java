/*
 * Runs a prepared RoomSQLiteQuery against the database in the owning EngagementDao_Impl's
 * layoutNode field and turns the first result row into a value. Selectors 0, 1 and 2 build an
 * EngagementStats from nine named columns, or return null when there is no row. Any other selector
 * reads the first column of the first row as a nullable Integer. Every branch closes its cursor
 * and releases the query in a finally block, so both are freed on success, on an empty result and
 * on an exception.
 */
package com.zoho.apptics.core.engage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class EngagementDao_Impl$19 implements Callable<Object> {

    /**
     * 0, 1 and 2 map a row to EngagementStats; any other value takes the single-integer branch.
     */
    public final int $r8$classId;
    public final EngagementDao_Impl this$0;
    /**
     * Released in every branch's finally block, just after the cursor is closed.
     */
    public final RoomSQLiteQuery val$_statement;

    public EngagementDao_Impl$19(EngagementDao_Impl this$0, RoomSQLiteQuery _statement, int classId) {
        this.$r8$classId = classId;
        this.this$0 = this$0;
        this.val$_statement = _statement;
    }

    @Override
    public final Object call() {
        EngagementStats engagementStats;
        EngagementStats engagementStats2;
        // Stays null in the default branch when the result has no row or its first column is SQL
        // NULL.
        Integer value = null;
        RoomSQLiteQuery roomSQLiteQuery = this.val$_statement;
        EngagementDao_Impl nodeChain = this.this$0;
        switch (this.$r8$classId) {
            case 0:
                // false asks Room for no in-memory copy of the cursor, and null passes no
                // cancellation signal.
                Cursor cursorQuery = DBUtil.query((RoomDatabase) nodeChain.layoutNode, roomSQLiteQuery, false, null);
                try {
                    // Columns are found by name, so the query may list them in any order; a
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceRowId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userRowId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rowId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sessionStartTime");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "statsJson");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "syncFailedCounter");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "retryCount");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "firstAttemptTimestamp");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lastAttemptTimestamp");
                    // Only the first row is read; any further rows are ignored, and an empty
                    // result returns null.
                    if (cursorQuery.moveToFirst()) {
                        // deviceRowId and userRowId go through the constructor because they are
                        // final; the other fields are set afterwards and overwrite the
                        // constructor's empty statsJson and zero syncFailedCounter.
                        EngagementStats engagementStats3 = new EngagementStats(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2));
                        engagementStats3.rowId = cursorQuery.getInt(columnIndexOrThrow3);
                        engagementStats3.sessionStartTime = cursorQuery.getLong(columnIndexOrThrow4);
                        String string = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                        // A NULL statsJson column gives null here, and getClass then throws
                        // NullPointerException. Such a row therefore fails the whole call instead
                        // of producing an object with a null statsJson.
                        string.getClass();
                        engagementStats3.statsJson = string;
                        engagementStats3.syncFailedCounter = cursorQuery.getInt(columnIndexOrThrow6);
                        engagementStats3.retryCount = cursorQuery.getInt(columnIndexOrThrow7);
                        engagementStats3.firstAttemptTimestamp = cursorQuery.getLong(columnIndexOrThrow8);
                        engagementStats3.lastAttemptTimestamp = cursorQuery.getLong(columnIndexOrThrow9);
                        engagementStats = engagementStats3;
                    } else {
                        engagementStats = null;
                    }
                    return engagementStats;
                } finally {
                    // The cursor is closed before the query is released, and both still run when a
                    // column lookup or the statsJson null check throws.
                    cursorQuery.close();
                    roomSQLiteQuery.release();
                }
            case 1:
                // Case 1 repeats case 0 step for step; only the local names differ.
                Cursor cursorQuery2 = DBUtil.query((RoomDatabase) nodeChain.layoutNode, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "deviceRowId");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "userRowId");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "rowId");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "sessionStartTime");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "statsJson");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "syncFailedCounter");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "retryCount");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "firstAttemptTimestamp");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "lastAttemptTimestamp");
                    if (cursorQuery2.moveToFirst()) {
                        EngagementStats engagementStats4 = new EngagementStats(cursorQuery2.getInt(columnIndexOrThrow10), cursorQuery2.getInt(columnIndexOrThrow11));
                        engagementStats4.rowId = cursorQuery2.getInt(columnIndexOrThrow12);
                        engagementStats4.sessionStartTime = cursorQuery2.getLong(columnIndexOrThrow13);
                        String string2 = cursorQuery2.isNull(columnIndexOrThrow14) ? null : cursorQuery2.getString(columnIndexOrThrow14);
                        string2.getClass();
                        engagementStats4.statsJson = string2;
                        engagementStats4.syncFailedCounter = cursorQuery2.getInt(columnIndexOrThrow15);
                        engagementStats4.retryCount = cursorQuery2.getInt(columnIndexOrThrow16);
                        engagementStats4.firstAttemptTimestamp = cursorQuery2.getLong(columnIndexOrThrow17);
                        engagementStats4.lastAttemptTimestamp = cursorQuery2.getLong(columnIndexOrThrow18);
                        engagementStats2 = engagementStats4;
                    } else {
                        engagementStats2 = null;
                    }
                    return engagementStats2;
                } finally {
                    cursorQuery2.close();
                    roomSQLiteQuery.release();
                }
            case 2:
                // Case 2 maps the same nine columns but returns from inside the if instead of
                // through a local, with the same result: the first row's object or null.
                Cursor cursorQuery3 = DBUtil.query((RoomDatabase) nodeChain.layoutNode, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "deviceRowId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "userRowId");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rowId");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "sessionStartTime");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "statsJson");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "syncFailedCounter");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "retryCount");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "firstAttemptTimestamp");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "lastAttemptTimestamp");
                    if (cursorQuery3.moveToFirst()) {
                        EngagementStats engagementStats5 = new EngagementStats(cursorQuery3.getInt(columnIndexOrThrow19), cursorQuery3.getInt(columnIndexOrThrow20));
                        engagementStats5.rowId = cursorQuery3.getInt(columnIndexOrThrow21);
                        engagementStats5.sessionStartTime = cursorQuery3.getLong(columnIndexOrThrow22);
                        String string3 = cursorQuery3.isNull(columnIndexOrThrow23) ? null : cursorQuery3.getString(columnIndexOrThrow23);
                        string3.getClass();
                        engagementStats5.statsJson = string3;
                        engagementStats5.syncFailedCounter = cursorQuery3.getInt(columnIndexOrThrow24);
                        engagementStats5.retryCount = cursorQuery3.getInt(columnIndexOrThrow25);
                        engagementStats5.firstAttemptTimestamp = cursorQuery3.getLong(columnIndexOrThrow26);
                        engagementStats5.lastAttemptTimestamp = cursorQuery3.getLong(columnIndexOrThrow27);
                        return engagementStats5;
                    }
                    return null;
                } finally {
                    cursorQuery3.close();
                    roomSQLiteQuery.release();
                }
            default:
                Cursor cursorQuery4 = DBUtil.query((RoomDatabase) nodeChain.layoutNode, roomSQLiteQuery, false, null);
                try {
                    // Column 0 is read by position, so the query's first selected column supplies
                    // the value. For example, no rows gives null, one row holding 7 gives Integer
                    // 7, and one row holding NULL gives null.
                    if (cursorQuery4.moveToFirst() && !cursorQuery4.isNull(0)) {
                        value = Integer.valueOf(cursorQuery4.getInt(0));
                    }
                    return value;
                } finally {
                    // Closed and released here for the integer branch as well, even when getInt
                    // throws.
                    cursorQuery4.close();
                    roomSQLiteQuery.release();
                }
        }
    }
}
