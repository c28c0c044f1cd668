/*
 * Records one in-app update action as an engagement entry of type 5. It holds the session start
 * time, the trigger time, an update id, and edge and network readings. asJSON returns null when
 * the action is blank, and size then reports 0.
 */
package com.zoho.apptics.appupdates;

import com.zoho.apptics.core.engage.AppticsEngagement;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No equals or hashCode is declared, so two instances are equal only when they are the same
 * object.
 */
public final class AppticsInAppUpdateUpdatesEngagement implements AppticsEngagement {
    public final String action;
    public final long sessionStartTime;
    public final long triggeredTime;
    public final String updateId;
    public String edge;
    public int networkStatus;

    public AppticsInAppUpdateUpdatesEngagement(String action, long sessionStartTime, long triggeredTime, String updateId) {
        this.action = action;
        this.sessionStartTime = sessionStartTime;
        this.triggeredTime = triggeredTime;
        this.updateId = updateId;
        edge = "";
        networkStatus = -1;
    }

    @Override
    public final JSONObject asJSON() {
        try {
            // isBlank treats empty and whitespace-only strings as blank, so an action of "  " also
            // yields null.
            if (!StringsKt.isBlank(action)) {
                JSONObject json = new JSONObject();
                json.put("action", action);
                json.put("sessionstarttime", sessionStartTime);
                json.put("triggeredtime", triggeredTime);
                json.put("updateid", updateId);
                json.put("edge", edge);
                json.put("networkstatus", networkStatus);
                // Bandwidth is always sent as 0, because no field holds it.
                json.put("networkbandwidth", 0);
                return json;
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int type() {
        return 5;
    }

    @Override
    public final int size() {
        // A null result from a blank action counts as size 0.
        JSONObject json = asJSON();
        if (json != null) {
            String jsonText = json.toString();
            return jsonText != null ? jsonText.length() : 0;
        }
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
