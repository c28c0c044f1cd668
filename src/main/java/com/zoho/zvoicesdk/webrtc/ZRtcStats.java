/*
 * Holds one stats entry as final references to a type, an id, a timestamp and a map of named
 * members. toString, hashCode and equals all read the same four fields, so entries with equal
 * fields compare equal and hash alike.
 */
package com.zoho.zvoicesdk.webrtc;

import java.util.Map;

public final class ZRtcStats {

    public final String type;
    public final String id;
    public final double timestamp;
    public final Map<String, Object> members;

    public ZRtcStats(String type, String id, double timestamp, Map<String, Object> members) {

        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        this.members = members;
    }

    @Override
    public final String toString() {
        return "ZRtcStats(type=" + this.type + ", id=" + this.id + ", timestamp=" + this.timestamp + ", members=" + this.members + ')';
    }

    @Override
    public final int hashCode() {
        // Folds the four field hashes with multiplier 31. It calls type, id and members directly,
        // so a null in any of them throws NullPointerException.
        return (((((type.hashCode() * 31) + id.hashCode()) * 31) + Double.hashCode(timestamp)) * 31) + members.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object instanceof ZRtcStats) {
                ZRtcStats other = (ZRtcStats)object;
                // Double.compare agrees with Double.hashCode: NaN equals NaN, while 0.0 and -0.0
                // differ.
                if (type.equals(other.type) && id.equals(other.id) && Double.compare(timestamp, other.timestamp) == 0 && members.equals(other.members)) {
                    return true;
                }
            }

            return false;
        }
    }
}
