/*
 * Describes one app session as an engagement entry of type 1. The start time and entry battery
 * level are fixed at construction, while the end time, first-session flag and device readings are
 * set afterwards. asJSON returns null until both the start and end times are non-zero, and size
 * then reports 0, so an unfinished session serialises to nothing. Equality and hashing use only
 * the start time and the entry battery level.
 */
package com.zoho.apptics.analytics.internal.session;

import com.zoho.apptics.core.engage.AppticsEngagement;

import org.json.JSONException;
import org.json.JSONObject;

public final class Session implements AppticsEngagement {
    public final long startTime;
    public boolean isFirstSession;
    public long endTime;
    public int networkStatus;
    public int orientation;
    public String edge;
    /**
     * The entry battery level is final because it is part of the session's identity in equals and
     * hashCode.
     */
    public final int batteryIn;
    public int batteryOut;
    public String serviceProvider;
    public String ram;
    public String rom;

    public Session(long startTime, int batteryIn) {
        this.startTime = startTime;
        this.batteryIn = batteryIn;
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
            // A zero in either time means the session has not both started and ended; for example,
            // startTime 1000 with endTime 0 gives null.
            if (startTime != 0L && endTime != 0L) {
                JSONObject json = new JSONObject();
                json.put("firstsession", isFirstSession);
                json.put("starttime", startTime);
                json.put("endtime", endTime);
                json.put("networkstatus", networkStatus);
                // Bandwidth is always reported as 0.
                json.put("networkbandwidth", 0);
                json.put("orientation", orientation);
                json.put("edge", edge);
                json.put("ram", ram);
                json.put("rom", rom);
                json.put("serviceprovider", serviceProvider);
                json.put("batteryin", batteryIn);
                json.put("batteryout", batteryOut);
                return json;
            } else {
                return null;
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchanged, without a throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int type() {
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
        // The two fields that equals compares are combined with a multiplier of 31, which keeps
        // equal sessions hashing alike.
        return (Long.hashCode(startTime) * 31) + Integer.hashCode(batteryIn);
    }

    @Override
    public final int size() {
        JSONObject json = asJSON();
        // A null result from an unfinished session counts as size 0.
        if (json != null) {
            String jsonText = json.toString();
            return jsonText != null ? jsonText.length() : 0;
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
