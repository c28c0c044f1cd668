/*
 * Builds one app-wide Material 3 Typography once, in a static initializer, from fifteen TextStyle
 * values passed by position. Their order sets the role of each style in the Typography
 * constructor: display, headline, title, body and label, each in large, medium and small. Sizes
 * fall from 57sp to 11sp, each with its line height beside it, and only the first style's letter
 * spacing is derived rather than written as a literal.
 */
package com.zoho.zdialer.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.unit.TextUnitKt;
import static composebridge.MoreKt.TextStyle;
import composebridge.FontWeight;
import composebridge.TextUnit;

import composebridge.UtilsKt;

public abstract class TypeKt {
    /**
     * Assigned exactly once, in the static block below, and never reassigned.
     */
    public static final Typography Typography;

    static {
        // Starts from +0.25sp so the negative spacing can be formed by keeping this packed value's
        // unit bits (the 0xff00000000L mask) and packing them with the negated float part.
        long displayLargeSpacing = TextUnitKt.getSp(0.25);
        // The packed spacing is checked here, before its bits are reused to build the negated
        // value.
        UtilsKt.checkArithmetic__R2X_6o(displayLargeSpacing);
        // The first style uses a negative letter spacing of -0.25sp
        Typography = new Typography(TextStyle(0L, TextUnitKt.getSp(57), FontWeight.Bold, TextUnitKt.pack(0xff00000000L & displayLargeSpacing, -TextUnit.getValue_impl(displayLargeSpacing)), 0, TextUnitKt.getSp(64), 16645977), TextStyle(0L, TextUnitKt.getSp(45), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(52), 16645977), TextStyle(0L, TextUnitKt.getSp(36), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(44), 16645977), TextStyle(0L, TextUnitKt.getSp(32), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(40), 16645977), TextStyle(0L, TextUnitKt.getSp(28), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(36), 16645977), TextStyle(0L, TextUnitKt.getSp(24), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(32), 16645977), TextStyle(0L, TextUnitKt.getSp(22), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(28), 16645977), TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Medium, TextUnitKt.getSp(0.15), 0, TextUnitKt.getSp(24), 16645977), TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Medium, TextUnitKt.getSp(0.1), 0, TextUnitKt.getSp(20), 16645977), TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Normal, TextUnitKt.getSp(0.5), 0, TextUnitKt.getSp(24), 16645977), TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Normal, TextUnitKt.getSp(0.25), 0, TextUnitKt.getSp(20), 16645977), TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Normal, TextUnitKt.getSp(0.4), 0, TextUnitKt.getSp(16), 16645977), TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Medium, TextUnitKt.getSp(0.1), 0, TextUnitKt.getSp(20), 16645977), TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Medium, TextUnitKt.getSp(0.5), 0, TextUnitKt.getSp(16), 16645977), TextStyle(0L, TextUnitKt.getSp(11), FontWeight.Medium, TextUnitKt.getSp(0.5), 0, TextUnitKt.getSp(16), 16645977));
    }
}
