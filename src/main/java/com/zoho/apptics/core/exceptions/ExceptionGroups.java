/*
 * Keys an exception group by device row, user row and first attempt time; the remaining fields
 * stay 0 until they are assigned.
 */
package com.zoho.apptics.core.exceptions;

public final class ExceptionGroups {
    public final int deviceRowId;
    public final long firstAttemptTimestamp;
    public final int userRowId;

    /** The group's row id, its count of stored exceptions and their size in bytes. */
    public int uniqueRowId;
    public int size;
    public int crashByteCount;

    /**
     * The parameter order differs from the other constructor, where the timestamp comes second and
     * userRowId third; this one delegates to it and then sets crashByteCount.
     */
    public ExceptionGroups(int deviceRowId, int userRowId, int crashByteCount, long firstAttemptTimestamp) {
        this(deviceRowId, firstAttemptTimestamp, userRowId);
        this.crashByteCount = crashByteCount;
    }

    public ExceptionGroups(int deviceRowId, long firstAttemptTimestamp, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.firstAttemptTimestamp = firstAttemptTimestamp;
    }
}
