/*
 * Models an ANR record whose identity is its device row, user row and timestamp. equals, hashCode
 * and toString use only these three, so records that differ only in rowId, anrJson, counters or
 * attempt times compare equal.
 */
package com.zoho.apptics.core.exceptions;

import composebridge.OperationKt$$ExternalSyntheticLambda0;

public final class ANRStats {
    public String anrJson;
    public final int deviceRowId;
    public long firstAttemptTimestamp;
    public long lastAttemptTimestamp;
    public int retryCount;
    public int rowId;
    public long sessionStartTime;
    public int syncFailedCounter;
    public final long timeStamp;
    public final int userRowId;

    public ANRStats(int deviceRowId, long timeStamp, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.timeStamp = timeStamp;
        // The JSON payload starts as an empty string rather than null.
        this.anrJson = "";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ANRStats)) {
            return false;
        }
        ANRStats aNRStats = (ANRStats) obj;
        if (this.deviceRowId != aNRStats.deviceRowId) {
            return false;
        }
        if (this.userRowId != aNRStats.userRowId) {
            return false;
        }
        return this.timeStamp == aNRStats.timeStamp;
    }

    public final int hashCode() {
        // The hash depends only on timeStamp, userRowId and deviceRowId, the same fields equals
        // compares, so equal records hash alike.
        return Long.hashCode(this.timeStamp) + OperationKt$$ExternalSyntheticLambda0.m(this.userRowId, Integer.hashCode(this.deviceRowId) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ANRStats(deviceRowId=");
        sb.append(this.deviceRowId);
        sb.append(", userRowId=");
        sb.append(this.userRowId);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append(")");
        return sb.toString();
    }
}
