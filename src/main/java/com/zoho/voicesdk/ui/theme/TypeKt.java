/*
 * Defines one shared Material 3 Typography, built once in a static initializer from fifteen text
 * styles. In the Typography constructor's order the styles run from display through headline,
 * title and body to label; the first seven are bold, the three body styles normal and the rest
 * medium.
 */
package com.zoho.voicesdk.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.unit.TextUnitKt;
import static composebridge.MoreKt.TextStyle;
import composebridge.FontWeight;
import composebridge.TextUnit;

import composebridge.UtilsKt;

public abstract class TypeKt {
    /**
     * Public and final, so every reader shares the single instance created when the class is first
     * loaded.
     */
    public static final Typography Typography;

    static {
        // The first style uses a negative letter spacing of -0.25 sp
        long letterSpacing = TextUnitKt.getSp(0.25d);
        // Checks that letterSpacing can take part in arithmetic before its value is negated.
        UtilsKt.checkArithmetic__R2X_6o(letterSpacing);
        // The pack call keeps the unit bits of letterSpacing, masked by 0xff00000000, and replaces
        // the value with its negation; each style's second and sixth arguments range from 57 and
        // 64 in the first style to 11 and 16 in the last.
        Typography = new Typography(TextStyle(0L, TextUnitKt.getSp(57), FontWeight.Bold, TextUnitKt.pack(0xff00000000L & letterSpacing, -TextUnit.getValue_impl(letterSpacing)), 0, TextUnitKt.getSp(64), 16645977), TextStyle(0L, TextUnitKt.getSp(45), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(52), 16645977), TextStyle(0L, TextUnitKt.getSp(36), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(44), 16645977), TextStyle(0L, TextUnitKt.getSp(32), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(40), 16645977), TextStyle(0L, TextUnitKt.getSp(28), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(36), 16645977), TextStyle(0L, TextUnitKt.getSp(24), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(32), 16645977), TextStyle(0L, TextUnitKt.getSp(22), FontWeight.Bold, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(28), 16645977), TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Medium, TextUnitKt.getSp(0.15d), 0, TextUnitKt.getSp(24), 16645977), TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Medium, TextUnitKt.getSp(0.1d), 0, TextUnitKt.getSp(20), 16645977), TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Normal, TextUnitKt.getSp(0.5d), 0, TextUnitKt.getSp(24), 16645977), TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Normal, TextUnitKt.getSp(0.25d), 0, TextUnitKt.getSp(20), 16645977), TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Normal, TextUnitKt.getSp(0.4d), 0, TextUnitKt.getSp(16), 16645977), TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Medium, TextUnitKt.getSp(0.1d), 0, TextUnitKt.getSp(20), 16645977), TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Medium, TextUnitKt.getSp(0.5d), 0, TextUnitKt.getSp(16), 16645977), TextStyle(0L, TextUnitKt.getSp(11), FontWeight.Medium, TextUnitKt.getSp(0.5d), 0, TextUnitKt.getSp(16), 16645977));
    }
}
