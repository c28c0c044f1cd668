/*
 * Immutable page result pairing a list of items with its counts; callers keep fetching while
 * getHasMore is true and read the pending total as text.
 */
package com.zoho.zvoicesdk.phoneconfig;

import java.util.List;

public final class PhoneConfigPage {
    public final List<PhoneConfigItem> items;
    public final PhoneConfigCounts counts;

    public PhoneConfigPage(List<PhoneConfigItem> items, PhoneConfigCounts counts) {
        this.items = items;
        this.counts = counts;
    }

    /** The pending count as the list shows it. */
    public String getPendingCount() {
        // counts must be non-null here; a pending value of 5 yields "5".
        return String.valueOf(counts.pending);
    }

    /** An empty page ends the list. */
    public boolean getHasMore() {
        // Only emptiness is checked, so a short final page still reports more and one further,
        // empty fetch is needed to stop.
        return !items.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneConfigPage)) return false;
        PhoneConfigPage that = (PhoneConfigPage) o;
        return items.equals(that.items) && counts.equals(that.counts);
    }

    @Override
    public int hashCode() {
        int r = items.hashCode();
        r = 31 * r + counts.hashCode();
        return r;
    }

    @Override
    public String toString() {
        return "PhoneConfigPage(items=" + items +
                ", counts=" + counts + ")";
    }
}
