/*
 * Immutable value holding four long counters with equality over every field, so two instances
 * built from the same numbers act as one key in sets and maps.
 */
package com.zoho.zvoicesdk.phoneconfig;

/** One day of call-history stats. */
public final class DayStat {
    public final long dayMillis;
    public final long incoming;
    public final long outgoing;
    public final long missed;

    public DayStat(long dayMillis, long incoming, long outgoing, long missed) {
        this.dayMillis = dayMillis;
        this.incoming = incoming;
        this.outgoing = outgoing;
        this.missed = missed;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DayStat)) return false;
        DayStat that = (DayStat) o;
        return dayMillis == that.dayMillis
                && incoming == that.incoming
                && outgoing == that.outgoing
                && missed == that.missed;
    }

    @Override public int hashCode() {
        // Folds the fields in declaration order with the usual 31 multiplier; for DayStat(0, 1, 0,
        // 0) this gives 0, then 1, then 31, then 961.
        int r = Long.hashCode(dayMillis);
        r = 31 * r + Long.hashCode(incoming);
        r = 31 * r + Long.hashCode(outgoing);
        return 31 * r + Long.hashCode(missed);
    }

    @Override public String toString() {
        return "DayStat(dayMillis=" + dayMillis
                + ", incoming=" + incoming
                + ", outgoing=" + outgoing
                + ", missed=" + missed + ")";
    }
}
