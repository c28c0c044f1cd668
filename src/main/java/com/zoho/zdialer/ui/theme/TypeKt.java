package com.zoho.zdialer.ui.theme;

import androidx.compose.material3.Typography;
import static composebridge.MoreKt.TextStyle;
import composebridge.FontWeight;
import composebridge.TextUnit;

import composebridge.UtilsKt;

/**
 * Typography slots follow Material 3 order: display, headline, title, body, then label, each in
 * large, medium and small.
 */
public abstract class TypeKt {
    public static final Typography Typography;

    static {
        // The -0.25sp spacing is built by negating the value of +0.25sp and keeping its unit bits,
        // so the result stays in sp.
        long displayLargeSpacing = UtilsKt.getSp(0.25);
        // Negating a value whose unit is unspecified would give no usable spacing, so the unit is
        // checked first.
        UtilsKt.checkArithmetic__R2X_6o(displayLargeSpacing);
        // The first style uses a negative letter spacing of -0.25sp
        Typography = new Typography(TextStyle(0L, UtilsKt.getSp(57), FontWeight.Bold, UtilsKt.pack(-TextUnit.getValue_impl(displayLargeSpacing), 0xff00000000L & displayLargeSpacing), 0, UtilsKt.getSp(64), 16645977), TextStyle(0L, UtilsKt.getSp(45), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(52), 16645977), TextStyle(0L, UtilsKt.getSp(36), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(44), 16645977), TextStyle(0L, UtilsKt.getSp(32), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(40), 16645977), TextStyle(0L, UtilsKt.getSp(28), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(36), 16645977), TextStyle(0L, UtilsKt.getSp(24), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(32), 16645977), TextStyle(0L, UtilsKt.getSp(22), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(28), 16645977), TextStyle(0L, UtilsKt.getSp(16), FontWeight.Medium, UtilsKt.getSp(0.15), 0, UtilsKt.getSp(24), 16645977), TextStyle(0L, UtilsKt.getSp(14), FontWeight.Medium, UtilsKt.getSp(0.1), 0, UtilsKt.getSp(20), 16645977), TextStyle(0L, UtilsKt.getSp(16), FontWeight.Normal, UtilsKt.getSp(0.5), 0, UtilsKt.getSp(24), 16645977), TextStyle(0L, UtilsKt.getSp(14), FontWeight.Normal, UtilsKt.getSp(0.25), 0, UtilsKt.getSp(20), 16645977), TextStyle(0L, UtilsKt.getSp(12), FontWeight.Normal, UtilsKt.getSp(0.4), 0, UtilsKt.getSp(16), 16645977), TextStyle(0L, UtilsKt.getSp(14), FontWeight.Medium, UtilsKt.getSp(0.1), 0, UtilsKt.getSp(20), 16645977), TextStyle(0L, UtilsKt.getSp(12), FontWeight.Medium, UtilsKt.getSp(0.5), 0, UtilsKt.getSp(16), 16645977), TextStyle(0L, UtilsKt.getSp(11), FontWeight.Medium, UtilsKt.getSp(0.5), 0, UtilsKt.getSp(16), 16645977));
    }
}
