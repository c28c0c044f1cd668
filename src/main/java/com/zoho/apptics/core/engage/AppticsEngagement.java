/*
 * Engagement records report a type, a size and a JSON form; getSize simply returns size().
 */
package com.zoho.apptics.core.engage;

import org.json.JSONObject;

public interface AppticsEngagement {
    int type();

    int size();

    default int getSize() {
        return size();
    }

    JSONObject asJSON();
}
