/*
 * Runs a read on the owner's Room database when called. It either maps the first row of the held
 * query to an AppticsDeviceInfo or returns a single string. The selector fixed at construction
 * picks the branch: 1 reads the string, while 0, 2 and every other value share the same row
 * mapping, with 2 running it through a private helper. Each branch opens a cursor, reads at most
 * the first row, then closes the cursor and releases the query in a finally block. Because the
 * query goes back to Room at that point, call should run at most once per instance. A result with
 * no rows yields null.
 */
package com.zoho.apptics.core.device;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;


public final class DeviceDao_Impl$7 implements Callable<Object> {
    // 1 reads a single string column; every other value reads one AppticsDeviceInfo row.
    public final int classId;
    /**
     * Supplies the database through its socket field, which is cast to RoomDatabase inside each
     * branch.
     */
    public final DeviceDao_Impl owner;
    /**
     * Any arguments must be bound before call runs, because every branch executes the query
     * exactly as held and releases it afterwards.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only stores the three values; no query runs until call.
     */
    public DeviceDao_Impl$7(DeviceDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int classId) {
        this.classId = classId;
        this.owner=dao;
        this.statement=roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Stays null unless a row is mapped, so every branch returns null for an empty result.
        Object result = null;
        // Shared by the row-mapping branches to hold the device id before its null check.
        String deviceId = null;
        // Set to 1 only when the string branch finds a first row whose first column is not NULL.
        int found = 0;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        DeviceDao_Impl dao = this.owner;
        switch (this.classId) {
            case 0:
                // Opens a cursor with no cancellation signal. The finally below closes it even
                // when the mapping throws partway through.
                Cursor query = DBUtil.query((RoomDatabase) dao.socket, roomSQLiteQuery, false, null);
                try {
                    // Columns are looked up by name, so their order in the result set does not
                    // matter. A missing column throws IllegalArgumentException before any row is
                    // read, and the finally still cleans up.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "model");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "deviceType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "appVersionName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "appVersionCode");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "serviceProvider");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "timeZone");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "ram");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "rom");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "osVersion");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "screenWidth");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "screenHeight");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "appticsAppVersionId");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "appticsAppReleaseVersionId");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "appticsPlatformId");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "appticsFrameworkId");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "appticsAaid");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "appticsApid");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "appticsMapId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "appticsRsaKey");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDirty");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isAnonDirty");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "isValid");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "deviceTypeId");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "timeZoneId");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "modelId");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "deviceId");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "anonymousId");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "osVersionId");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "flagTime");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "os");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "rowId");
                    // Only the first row is mapped and later rows are ignored; with no rows,
                    // moveToFirst is false and result stays null.
                    if (query.moveToFirst()) {
                        // The twenty text columns go to the constructor in this fixed order, with
                        // each SQL NULL passed as a Java null. Reordering these arguments would
                        // put values into the wrong properties without any error.
                        AppticsDeviceInfo object = new AppticsDeviceInfo(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19), query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                        // Booleans are stored as integers: any nonzero value, such as 1 or 2,
                        // becomes true, and 0 becomes false.
                        object.isDirty = query.getInt(columnIndexOrThrow21) != 0;
                        object.isAnonDirty = query.getInt(columnIndexOrThrow22) != 0;
                        object.isValid = query.getInt(columnIndexOrThrow23) != 0;
                        // The three id columns are read with getLong and no NULL check, unlike the
                        // text columns.
                        object.deviceTypeId = query.getLong(columnIndexOrThrow24);
                        object.timeZoneId = query.getLong(columnIndexOrThrow25);
                        object.modelId = query.getLong(columnIndexOrThrow26);
                        // The device id is read into the shared local, so a NULL column leaves it
                        // null for the check that follows.
                        if (query.isNull(columnIndexOrThrow27)) {
                            deviceId = null;
                        } else {
                            deviceId = query.getString(columnIndexOrThrow27);
                        }
                        // Calling getClass on null throws NullPointerException, so a NULL deviceId
                        // aborts the mapping and nothing is returned. The cursor and query are
                        // still released in the finally.
                        deviceId.getClass();
                        object.deviceId = deviceId;
                        String string = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                        // anonymousId is held to the same rule: a NULL in this column makes the
                        // whole read throw instead of returning a partial object.
                        string.getClass();
                        object.anonymousId = string;
                        object.osVersionId = query.getLong(columnIndexOrThrow29);
                        object.flagTime = query.getLong(columnIndexOrThrow30);
                        String string2 = query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31);
                        // os is the third column that must be non-null. Only these three text
                        // columns after the constructor are checked this way.
                        string2.getClass();
                        object.os = string2;
                        // rowId is read with getInt, not getLong, unlike the other numeric ids.
                        object.rowId = query.getInt(columnIndexOrThrow32);
                        result = object;
                    }
                    // Returns the mapped object, or null when no row was found.
                    return result;
                } finally {
                    // The cursor is closed first. release then hands the query back to Room, so it
                    // must not be used after this point.
                    query.close();
                    roomSQLiteQuery.release();
                }
            case 1:
                // Reads column 0 by position, so the query is expected to select the wanted string
                // as its first column.
                Cursor query2 = DBUtil.query((RoomDatabase) dao.socket, roomSQLiteQuery, false, null);
                try {
                    // For example, a first row holding "abc" in column 0 sets found to 1 and
                    // returns "abc". A NULL in that column, or no row at all, returns null.
                    if (query2.moveToFirst() && !query2.isNull(0)) {
                        found = 1;
                    }
                    if (found != 0) {
                        result = query2.getString(0);
                    }
                    // Without a row, result keeps its initial null.
                    return result;
                } finally {
                    // Cleanup follows the same order as the row branches, so the query is released
                    // whether the read succeeds or throws.
                    query2.close();
                    roomSQLiteQuery.release();
                }
            case 2:
                // Does the same row mapping and cleanup as selector 0 in a separate method that
                // works on the instance fields.
                return queryAppticsDeviceInfo();
            default:
                // Every selector other than 0, 1 and 2 comes here and gets the same mapping as
                // selector 0.
                Cursor query4 = DBUtil.query((RoomDatabase) dao.socket, roomSQLiteQuery, false, null);
                try {
                    // The name lookups again reject a result set that lacks any expected column
                    // before a row is touched.
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query4, "uuid");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query4, "model");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query4, "deviceType");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query4, "appVersionName");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(query4, "appVersionCode");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(query4, "serviceProvider");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(query4, "timeZone");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(query4, "ram");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(query4, "rom");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(query4, "osVersion");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(query4, "screenWidth");
                    int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(query4, "screenHeight");
                    int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(query4, "appticsAppVersionId");
                    int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(query4, "appticsAppReleaseVersionId");
                    int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(query4, "appticsPlatformId");
                    int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(query4, "appticsFrameworkId");
                    int columnIndexOrThrow81 = CursorUtil.getColumnIndexOrThrow(query4, "appticsAaid");
                    int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(query4, "appticsApid");
                    int columnIndexOrThrow83 = CursorUtil.getColumnIndexOrThrow(query4, "appticsMapId");
                    int columnIndexOrThrow84 = CursorUtil.getColumnIndexOrThrow(query4, "appticsRsaKey");
                    int columnIndexOrThrow85 = CursorUtil.getColumnIndexOrThrow(query4, "isDirty");
                    int columnIndexOrThrow86 = CursorUtil.getColumnIndexOrThrow(query4, "isAnonDirty");
                    int columnIndexOrThrow87 = CursorUtil.getColumnIndexOrThrow(query4, "isValid");
                    int columnIndexOrThrow88 = CursorUtil.getColumnIndexOrThrow(query4, "deviceTypeId");
                    int columnIndexOrThrow89 = CursorUtil.getColumnIndexOrThrow(query4, "timeZoneId");
                    int columnIndexOrThrow90 = CursorUtil.getColumnIndexOrThrow(query4, "modelId");
                    int columnIndexOrThrow91 = CursorUtil.getColumnIndexOrThrow(query4, "deviceId");
                    int columnIndexOrThrow92 = CursorUtil.getColumnIndexOrThrow(query4, "anonymousId");
                    int columnIndexOrThrow93 = CursorUtil.getColumnIndexOrThrow(query4, "osVersionId");
                    int columnIndexOrThrow94 = CursorUtil.getColumnIndexOrThrow(query4, "flagTime");
                    int columnIndexOrThrow95 = CursorUtil.getColumnIndexOrThrow(query4, "os");
                    int columnIndexOrThrow96 = CursorUtil.getColumnIndexOrThrow(query4, "rowId");
                    // With no rows the branch skips mapping and returns the initial null.
                    if (query4.moveToFirst()) {
                        // The constructor takes the same twenty nullable text columns, in the same
                        // order as in the first branch.
                        AppticsDeviceInfo object3 = new AppticsDeviceInfo(query4.isNull(columnIndexOrThrow65) ? null : query4.getString(columnIndexOrThrow65), query4.isNull(columnIndexOrThrow66) ? null : query4.getString(columnIndexOrThrow66), query4.isNull(columnIndexOrThrow67) ? null : query4.getString(columnIndexOrThrow67), query4.isNull(columnIndexOrThrow68) ? null : query4.getString(columnIndexOrThrow68), query4.isNull(columnIndexOrThrow69) ? null : query4.getString(columnIndexOrThrow69), query4.isNull(columnIndexOrThrow70) ? null : query4.getString(columnIndexOrThrow70), query4.isNull(columnIndexOrThrow71) ? null : query4.getString(columnIndexOrThrow71), query4.isNull(columnIndexOrThrow72) ? null : query4.getString(columnIndexOrThrow72), query4.isNull(columnIndexOrThrow73) ? null : query4.getString(columnIndexOrThrow73), query4.isNull(columnIndexOrThrow74) ? null : query4.getString(columnIndexOrThrow74), query4.isNull(columnIndexOrThrow75) ? null : query4.getString(columnIndexOrThrow75), query4.isNull(columnIndexOrThrow76) ? null : query4.getString(columnIndexOrThrow76), query4.isNull(columnIndexOrThrow77) ? null : query4.getString(columnIndexOrThrow77), query4.isNull(columnIndexOrThrow78) ? null : query4.getString(columnIndexOrThrow78), query4.isNull(columnIndexOrThrow79) ? null : query4.getString(columnIndexOrThrow79), query4.isNull(columnIndexOrThrow80) ? null : query4.getString(columnIndexOrThrow80), query4.isNull(columnIndexOrThrow81) ? null : query4.getString(columnIndexOrThrow81), query4.isNull(columnIndexOrThrow82) ? null : query4.getString(columnIndexOrThrow82), query4.isNull(columnIndexOrThrow83) ? null : query4.getString(columnIndexOrThrow83), query4.isNull(columnIndexOrThrow84) ? null : query4.getString(columnIndexOrThrow84));
                        // Zero means false; any other stored integer means true.
                        object3.isDirty = query4.getInt(columnIndexOrThrow85) != 0;
                        object3.isAnonDirty = query4.getInt(columnIndexOrThrow86) != 0;
                        object3.isValid = query4.getInt(columnIndexOrThrow87) != 0;
                        object3.deviceTypeId = query4.getLong(columnIndexOrThrow88);
                        object3.timeZoneId = query4.getLong(columnIndexOrThrow89);
                        object3.modelId = query4.getLong(columnIndexOrThrow90);
                        // This reuses the shared local declared at the top of call, so the device
                        // id never carries over between branches within one call.
                        if (query4.isNull(columnIndexOrThrow91)) {
                            deviceId = null;
                        } else {
                            deviceId = query4.getString(columnIndexOrThrow91);
                        }
                        // A NULL deviceId throws NullPointerException here, so the row is rejected
                        // rather than mapped with a missing id.
                        deviceId.getClass();
                        object3.deviceId = deviceId;
                        String string5 = query4.isNull(columnIndexOrThrow92) ? null : query4.getString(columnIndexOrThrow92);
                        // The same non-null rule applies to anonymousId.
                        string5.getClass();
                        object3.anonymousId = string5;
                        object3.osVersionId = query4.getLong(columnIndexOrThrow93);
                        object3.flagTime = query4.getLong(columnIndexOrThrow94);
                        String string6 = query4.isNull(columnIndexOrThrow95) ? null : query4.getString(columnIndexOrThrow95);
                        // The same non-null rule applies to os, the last required text column.
                        string6.getClass();
                        object3.os = string6;
                        // rowId is again read as an int.
                        object3.rowId = query4.getInt(columnIndexOrThrow96);
                        result = object3;
                    }
                    // Returns the mapped row, or null for an empty result.
                    return result;
                } finally {
                    // Runs on both normal return and exception, so the cursor never outlives the
                    // call.
                    query4.close();
                    roomSQLiteQuery.release();
                }
        }
    }

    /**
     * Maps the first row of the held query to an AppticsDeviceInfo and returns null when there is
     * none; selector 2 uses it.
     */
    private final Object queryAppticsDeviceInfo() {
        // Uses the instance fields directly, which hold the same database and query that call
        // copies into locals.
        Cursor query = DBUtil.query((RoomDatabase) this.owner.socket, this.statement, false, null);
        try {
            // A missing column throws before the first row is read, and the finally still releases
            // the query.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "model");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "deviceType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "appVersionName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "appVersionCode");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "serviceProvider");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "timeZone");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "ram");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "rom");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "osVersion");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "screenWidth");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "screenHeight");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "appticsAppVersionId");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "appticsAppReleaseVersionId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "appticsPlatformId");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "appticsFrameworkId");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "appticsAaid");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "appticsApid");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "appticsMapId");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "appticsRsaKey");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDirty");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isAnonDirty");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "isValid");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "deviceTypeId");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "timeZoneId");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "modelId");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "deviceId");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "anonymousId");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "osVersionId");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "flagTime");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "os");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "rowId");
            // Only the first row counts; later rows are ignored.
            if (query.moveToFirst()) {
                // The twenty text arguments keep the constructor's order, and each SQL NULL
                // becomes a Java null.
                AppticsDeviceInfo object2 = new AppticsDeviceInfo(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19), query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                // Integer flags become booleans, so 0 gives false and 1 gives true.
                object2.isDirty = query.getInt(columnIndexOrThrow21) != 0;
                object2.isAnonDirty = query.getInt(columnIndexOrThrow22) != 0;
                object2.isValid = query.getInt(columnIndexOrThrow23) != 0;
                object2.deviceTypeId = query.getLong(columnIndexOrThrow24);
                object2.timeZoneId = query.getLong(columnIndexOrThrow25);
                object2.modelId = query.getLong(columnIndexOrThrow26);
                // Unlike call, this keeps the device id in its own local. A NULL still fails the
                // getClass check on the next line.
                String string = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                string.getClass();
                object2.deviceId = string;
                // anonymousId must also be non-null, or the read throws NullPointerException.
                String string2 = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                string2.getClass();
                object2.anonymousId = string2;
                // Numeric ids and the flag time are read as longs with no NULL check.
                object2.osVersionId = query.getLong(columnIndexOrThrow29);
                object2.flagTime = query.getLong(columnIndexOrThrow30);
                // os is the last required text column and follows the same non-null rule.
                String string3 = query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31);
                string3.getClass();
                object2.os = string3;
                // rowId is read as an int, matching the other mapping branches.
                object2.rowId = query.getInt(columnIndexOrThrow32);
                return object2;
            }
            // An empty cursor gives null, the same result the other row branches return.
            return null;
        } finally {
            // The cursor is closed before the query goes back to Room, in the same order as in
            // call.
            query.close();
            this.statement.release();
        }
    }
}
