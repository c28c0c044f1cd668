package com.zoho.zdialer.views;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the context for call log access and reads the device's call log through its content resolver.
 */
public final class CallLogRepository {

    public final Context context;

    public CallLogRepository(Context context) {
        this.context = context;
    }

    /**
     * Reads the device's call log, newest first, and hands the entries to the callback on the calling thread. A log
     * that can't be read (no READ_CALL_LOG permission) is handed on as empty.
     */
    public void loadCallLogs(Function1<? super List<CallLogEntry>, Unit> callback) {
        List<CallLogEntry> entries = new ArrayList<>();
        String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.IS_READ};
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null,
                CallLog.Calls.DATE + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                String name = cursor.getString(2);
                entries.add(new CallLogEntry(
                        cursor.getString(0),
                        number == null ? "" : number,
                        name == null || name.isEmpty() ? null : name,
                        CallType.Companion.fromInt(cursor.getInt(3)),
                        cursor.getLong(4),
                        cursor.getLong(5),
                        cursor.isNull(6) || cursor.getInt(6) != 0));
            }
        } catch (SecurityException e) {
            entries.clear();
        }
        callback.invoke(entries);
    }
}
