/*
 * Records one visit to a named screen as an engagement entry of type 4, serialised to JSON. The
 * entry holds start and end times, entry and exit battery levels, device readings and the session
 * start time. Readings start at -1 or an empty string until a caller fills them in. Equality and
 * hashing use only the screen name, so two visits to the same screen compare equal.
 */
package com.zoho.apptics.analytics.internal.screen;

import com.zoho.apptics.core.engage.AppticsEngagement;

import org.json.JSONException;
import org.json.JSONObject;

public final class Screen implements AppticsEngagement {
    public final String screenName;

    public long sessionStartTime;
    public long startTime;
    public long endTime;
    public int networkStatus;
    public String serviceProvider;
    public int orientation;
    public int batteryIn;
    public int batteryOut;
    public String edge;

    public Screen(String screenName) {
        this.screenName = screenName;
        // The values -1 and "" mark readings that have not yet been taken, and asJSON sends them
        // as they are.
        networkStatus = -1;
        serviceProvider = "";
        orientation = -1;
        batteryIn = -1;
        batteryOut = -1;
        edge = "";
    }

    @Override
    public final JSONObject asJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("screen", screenName);
            json.put("networkstatus", networkStatus);
            // Bandwidth is always sent as 0, because no field holds it.
            json.put("networkbandwidth", 0);
            json.put("serviceprovider", serviceProvider);
            json.put("orientation", orientation);
            json.put("batteryin", batteryIn);
            json.put("batteryout", batteryOut);
            json.put("edge", edge);
            json.put("starttime", startTime);
            json.put("endtime", endTime);
            json.put("sessionstarttime", sessionStartTime);
            return json;
        } catch (JSONException e) {
            // JSONException is a checked exception; sneakyThrow rethrows it unchanged, so asJSON
            // needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int type() {
        return 4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Screen)) return false;
        Screen that = (Screen) other;
        return screenName.equals(that.screenName);
    }

    @Override
    public final int hashCode() {
        return screenName.hashCode();
    }

    @Override
    public final int size() {
        // The size is the character length of the serialised JSON, and each call rebuilds that
        // JSON.
        String jsonText = asJSON().toString();
        return jsonText != null ? jsonText.length() : 0;
    }

    @Override
    public final String toString() {
        return "Screen(screenName=" + screenName + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
