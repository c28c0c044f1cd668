/*
 * A value type holding an icon id, a color kept as a long, and a label. Its equality, hashing and
 * text output use all three fields.
 */
package com.zoho.voicesdk.ui;

import composebridge.Color;

public final class LogStatus {
    public final int icon;
    public final long color;
    public final String text;

    public LogStatus(int icon, String text, long color) {
        this.icon = icon;
        this.color = color;
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The long color is compared through Color.equals_impl0, and the text is compared with
        // equals.
        return (other instanceof LogStatus) && this.icon == ((LogStatus) other).icon && Color.equals_impl0(this.color, ((LogStatus) other).color) && this.text.equals(((LogStatus) other).text);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain in the order icon, color, text. The color is wrapped
        // in a Color so that Color's own hashCode is used.
        int hashCode = Integer.hashCode(this.icon) * 31;
        Color color = new Color(this.color);
        return ((hashCode + color.hashCode()) * 31) + this.text.hashCode();
    }

    @Override
    public final String toString() {
        String colorStr = Color.toString_impl(this.color);
        return "LogStatus(icon=" + this.icon + ", color=" + colorStr + ", text=" + this.text + ")";
    }
}
