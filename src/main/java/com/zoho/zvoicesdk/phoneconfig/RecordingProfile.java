/*
 * Immutable recording profile made of a name and an always-on flag, with equality over both.
 */
package com.zoho.zvoicesdk.phoneconfig;

/** A recording profile. */
public final class RecordingProfile {
    public final String name;
    public final boolean isAlwaysOn;

    public RecordingProfile(String name, boolean isAlwaysOn) {
        this.name = name;
        this.isAlwaysOn = isAlwaysOn;
    }
    /** The recording mode shown on the detail screen: the profile's name. */
    public String getMode() {
        // Returns the name unchanged and ignores isAlwaysOn, so two profiles differing only in
        // that flag show the same mode.
        return name;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecordingProfile)) return false;
        RecordingProfile that = (RecordingProfile) o;
        // name is dereferenced, so it must be non-null for equals and hashCode.
        return name.equals(that.name) && isAlwaysOn == that.isAlwaysOn;
    }

    @Override public int hashCode() {
        int r = name.hashCode();
        return 31 * r + Boolean.hashCode(isAlwaysOn);
    }

    @Override public String toString() {
        return "RecordingProfile(name=" + name + ", isAlwaysOn=" + isAlwaysOn + ")";
    }
}
