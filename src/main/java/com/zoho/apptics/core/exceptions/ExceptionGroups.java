package com.zoho.apptics.core.exceptions;

/**
 * Groups pending exceptions by device, user and their first attempt time.
 */
public final class ExceptionGroups {
    public final int deviceRowId;
    public final long firstAttemptTimestamp;
    public final int userRowId;

    public ExceptionGroups(int deviceRowId, long firstAttemptTimestamp, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.firstAttemptTimestamp = firstAttemptTimestamp;
    }
}
