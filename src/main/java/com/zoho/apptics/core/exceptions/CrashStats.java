/*
 * Models a crash record identified only by its device and user row ids. equals, hashCode and
 * toString ignore rowId, crashJson, the counters and the timestamps, so two crashes for the same
 * device and user compare equal.
 */
package com.zoho.apptics.core.exceptions;

import composebridge.OperationKt$$ExternalSyntheticLambda0;

public final class CrashStats {
    public String crashJson;
    public final int deviceRowId;
    public long firstAttemptTimestamp;
    public long lastAttemptTimestamp;
    public int retryCount;
    public int rowId;
    public long sessionStartTime;
    public int syncFailedCounter;
    public final int userRowId;

    public CrashStats(int deviceRowId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        // crashJson starts as an empty string rather than null.
        this.crashJson = "";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrashStats)) {
            return false;
        }
        CrashStats crashStats = (CrashStats) obj;
        if (this.deviceRowId != crashStats.deviceRowId) {
            return false;
        }
        return this.userRowId == crashStats.userRowId;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so deviceRowId 2 and userRowId 5 hash to 2 *
        // 31 + 5 = 67.
        return Integer.hashCode(this.userRowId) + (Integer.hashCode(this.deviceRowId) * 31);
    }

    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m("CrashStats(deviceRowId=", this.deviceRowId, ", userRowId=", this.userRowId, ")");
    }
}
