/*
 * Wraps a JSON log record as a value whose equality and hash depend only on that record.
 */
package com.zoho.voicesdk.ui.logs;

import org.json.JSONObject;

public final class LogItem {
    public JSONObject logs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof LogItem) && this.logs.equals(((LogItem) obj).logs);
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(false);
        // The constant seed is 1237, so the hash is 38347 plus the logs hash.
        return (hashCode * 31) + this.logs.hashCode();
    }

    @Override
    public final String toString() {
        return "LogItem(isShow=false, logs=" + this.logs + ')';
    }
}
