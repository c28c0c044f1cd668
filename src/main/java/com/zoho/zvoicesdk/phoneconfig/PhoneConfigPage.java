package com.zoho.zvoicesdk.phoneconfig;

import java.util.ArrayList;

/**
 * A page of items together with the status counts.
 */
public final class PhoneConfigPage {
    /**
     * The list is kept by reference and not copied, so changes made by the caller after
     * construction show up here.
     */
    public final ArrayList<PhoneConfigItem> items;
    public final PhoneConfigCounts counts;

    public PhoneConfigPage(ArrayList<PhoneConfigItem> items, PhoneConfigCounts counts) {
        this.items = items;
        this.counts = counts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneConfigPage)) return false;
        PhoneConfigPage that = (PhoneConfigPage) o;
        // List equality is ordered, so the same items in a different order are not equal.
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
