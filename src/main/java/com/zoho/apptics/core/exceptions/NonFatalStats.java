/*
 * Models a non-fatal exception record identified by its device row, user row and session id.
 * equals, hashCode and toString use only these three, so records that differ in rowId,
 * nonFatalJson, the retry or sync counters or the attempt times compare equal.
 */
package com.zoho.apptics.core.exceptions;

import composebridge.OperationKt$$ExternalSyntheticLambda0;

public final class NonFatalStats {
    public long firstAttemptTimestamp;
    public int rowId;
    public final int userRowId;
    public final int deviceRowId;
    public long lastAttemptTimestamp;
    public final long sessionId;
    public long sessionStartTime;
    public String nonFatalJson;
    public int syncFailedCounter;
    public int retryCount;

    /**
     * userRowId comes last, after the session id, unlike the field order.
     */
    public NonFatalStats(int deviceRowId, long sessionId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.sessionId = sessionId;
        // nonFatalJson starts as an empty string, not null.
        this.nonFatalJson = "";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NonFatalStats)) {
            return false;
        }
        NonFatalStats nonFatalStats = (NonFatalStats) obj;
        if (this.deviceRowId != nonFatalStats.deviceRowId) {
            return false;
        }
        if (this.userRowId != nonFatalStats.userRowId) {
            return false;
        }
        return this.sessionId == nonFatalStats.sessionId;
    }

    public final int hashCode() {
        // The hash uses only sessionId, userRowId and deviceRowId, the fields equals compares, so
        // equal records hash alike.
        return Long.hashCode(this.sessionId) + OperationKt$$ExternalSyntheticLambda0.m(this.userRowId, Integer.hashCode(this.deviceRowId) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NonFatalStats(deviceRowId=");
        sb.append(this.deviceRowId);
        sb.append(", userRowId=");
        sb.append(this.userRowId);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(")");
        return sb.toString();
    }
}
