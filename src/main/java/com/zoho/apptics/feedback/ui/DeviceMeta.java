/*
 * Value type of four strings describing a screen context, with equality, hashing and string form
 * all defined over the same four fields. Every field must be non-null, because equals and hashCode
 * call methods on each one directly.
 */
package com.zoho.apptics.feedback.ui;

public final class DeviceMeta {
   public final String orientation;
    public final String screenName;
   public final String type;
    public final String source;

    public DeviceMeta(String orientation, String screenName, String type, String source) {
        super();
       this.orientation=orientation;
       this.screenName=screenName;
        this.type = type;

       this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise the other object must be a DeviceMeta whose
        // four fields all match.
        if (this != other) {
            if (other instanceof DeviceMeta) {
                DeviceMeta meta = (DeviceMeta) other;
                // A null field in this object throws NullPointerException here instead of
                // returning false.
                if (this.orientation.equals(meta.orientation) && this.screenName.equals(meta.screenName)
                        && this.type.equals(meta.type) && this.source.equals(meta.source)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes with the multiply-by-31 scheme over exactly the fields
        // equals compares, so objects equal by equals always share a hash.
        return ((this.orientation.hashCode() * 31 + this.screenName.hashCode()) * 31 + this.type.hashCode()) * 31
                + this.source.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceMeta(orientation=" + this.orientation + ", screenName=" + this.screenName + ", type="
                + this.type + ", source=" + this.source + ")";
    }
}
