package com.zoho.apptics.analytics.internal.session;

import com.zoho.apptics.core.engage.AppticsEngagement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality and hashing use only startTime and batteryIn, so mutable fields such as endTime do not
 * affect them.
 */
public final class Session implements AppticsEngagement {
    public final long startTime;
    public boolean isFirstSession;
    public long endTime;
    public int networkStatus;
    public int orientation;
    public String edge;
    /**
     * Captured once at construction; batteryOut stays -1 until set at session end.
     */
    public final int batteryIn;
    public int batteryOut;
    public String serviceProvider;
    public String ram;
    public String rom;

    public Session(long startTime, int batteryIn) {
        this.startTime = startTime;
        this.batteryIn = batteryIn;
        // -1 and empty string stand for values not yet captured.
        networkStatus = -1;
        batteryOut = -1;
        serviceProvider = "";
        orientation = -1;
        edge = "";
        ram = "";
        rom = "";
    }

    @Override
    public final JSONObject asJSON() {
        try {
            // A session that has not both started and ended serializes to null, so callers must
            // handle a null result.
            if (startTime != 0L && endTime != 0L) {
                JSONObject obj = new JSONObject();
                obj.put("firstsession", isFirstSession);
                obj.put("starttime", startTime);
                obj.put("endtime", endTime);
                obj.put("networkstatus", networkStatus);
                // Bandwidth is always reported as 0.
                obj.put("networkbandwidth", 0);
                obj.put("orientation", orientation);
                obj.put("edge", edge);
                obj.put("ram", ram);
                obj.put("rom", rom);
                obj.put("serviceprovider", serviceProvider);
                obj.put("batteryin", batteryIn);
                obj.put("batteryout", batteryOut);
                return obj;
            } else {
                return null;
            }
        } catch (JSONException e) {
            // Rethrows the checked JSONException without declaring it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int type() {
        // Type code 1 identifies session records.
        return 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Session)) return false;
        Session that = (Session) other;
        return startTime == that.startTime && batteryIn == that.batteryIn;
    }

    @Override
    public final int hashCode() {
        return (Long.hashCode(startTime) * 31) + Integer.hashCode(batteryIn);
    }

    /**
     * Returns 0 for an incomplete session because asJSON gives null then.
     */
    @Override
    public final int size() {
        JSONObject json = asJSON();
        if (json != null) {
            String str = json.toString();
            return str != null ? str.length() : 0;
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "Session(startTime=" + startTime + ", batteryIn=" + batteryIn + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
