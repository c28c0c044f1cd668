/*
 * Pairs an SMS status code with a packed color as a value type.
 */
package com.zoho.voicesdk.utils;

import composebridge.Color;

public final class SMSStatus {
    public final long color;
    public final int status;

    public SMSStatus(int status, long color) {
        this.status = status;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Status codes compare first; colors are compared with Color.equals_impl0 only when the
        // codes match.
        if (!(obj instanceof SMSStatus) || this.status != ((SMSStatus) obj).status) {
            return false;
        }
        return Color.equals_impl0(this.color, ((SMSStatus) obj).color);
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.status) * 31;
        // The hash is 31 times the status hash plus Long.hashCode of the packed color, e.g. status
        // 2 gives 62 plus the color hash.
        return hashCode + Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        String colorText = Color.toString_impl(this.color);
        return "SMSStatus(status=" + this.status + ", color=" + colorText + ')';
    }
}
