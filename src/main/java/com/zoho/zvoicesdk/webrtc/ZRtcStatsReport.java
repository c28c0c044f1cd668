/*
 * Pairs a report timestamp with string-keyed stats entries; equality and hash come from both
 * fields.
 */
package com.zoho.zvoicesdk.webrtc;

import java.util.LinkedHashMap;

public final class ZRtcStatsReport {

    public final double timestamp;
    /**
     * Insertion order shows in toString, but LinkedHashMap equality ignores order, so reports
     * holding the same entries in a different order are equal.
     */
    public final LinkedHashMap<String, ZRtcStats> stats;

    public ZRtcStatsReport(double timestamp, LinkedHashMap<String, ZRtcStats> stats) {

        super();
        this.timestamp = timestamp;
        this.stats = stats;
    }

    @Override
    public final String toString() {
        return "ZRtcStatsReport(timestamp=" + this.timestamp + ", stats=" + this.stats + ')';
    }

    @Override
    public final int hashCode() {
        return (Double.hashCode(timestamp) * 31) + stats.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object instanceof ZRtcStatsReport) {
                ZRtcStatsReport other = (ZRtcStatsReport)object;
                // Timestamps use the same Double.compare rule as ZRtcStats.
                if (Double.compare(timestamp, other.timestamp) == 0 && stats.equals(other.stats)) {
                    return true;
                }
            }

            return false;
        }
    }

}
