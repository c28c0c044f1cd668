/*
 * Holds one engagement-stats record: the two final ids that identify it, plus the mutable row id,
 * session start time, JSON text, counters and attempt timestamps. The DAO callables fill these
 * fields from a cursor and write them back. Equality and hashing look only at the two final ids.
 */
package com.zoho.apptics.core.engage;

import composebridge.OperationKt$$ExternalSyntheticLambda0;

public final class EngagementStats {
    public final int deviceRowId;
    public long firstAttemptTimestamp;
    public long lastAttemptTimestamp;
    public int retryCount;
    public int rowId;
    public long sessionStartTime;
    public String statsJson;
    public final int userRowId;
    public int syncFailedCounter = 0;

    public EngagementStats(int deviceRowId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        // statsJson starts as "" rather than null, matching the query mapper, which rejects a null
        // value.
        this.statsJson = "";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Objects with the same deviceRowId and userRowId are equal even when rowId, statsJson or
        // the timestamps differ. Changing those mutable fields therefore never moves an object
        // within a hash set.
        return (obj instanceof EngagementStats) && this.deviceRowId == ((EngagementStats) obj).deviceRowId && this.userRowId == ((EngagementStats) obj).userRowId;
    }

    public final int hashCode() {
        // Integer.hashCode returns the int itself; for example, deviceRowId 2 and userRowId 5 give
        // 2 * 31 + 5 = 67.
        return Integer.hashCode(this.userRowId) + (Integer.hashCode(this.deviceRowId) * 31);
    }

    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m("EngagementStats(deviceRowId=", this.deviceRowId, ", userRowId=", this.userRowId, ")");
    }
}
