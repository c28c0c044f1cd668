/*
 * Immutable trio of int counters compared field by field; a page carries one of these beside its
 * items.
 */
package com.zoho.zvoicesdk.phoneconfig;

public final class PhoneConfigCounts {
    public final int active;
    public final int inactive;
    public final int pending;

    public PhoneConfigCounts(int active, int inactive, int pending) {
        this.active = active;
        this.inactive = inactive;
        this.pending = pending;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneConfigCounts)) return false;
        PhoneConfigCounts that = (PhoneConfigCounts) o;
        return active == that.active
                && inactive == that.inactive
                && pending == that.pending;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so counts (1, 2, 3) hash as 1, then 33, then
        // 1026.
        int r = Integer.hashCode(active);
        r = 31 * r + inactive;
        r = 31 * r + pending;
        return r;
    }

    @Override
    public String toString() {
        return "PhoneConfigCounts(active=" + active +
                ", inactive=" + inactive +
                ", pending=" + pending + ")";
    }
}
