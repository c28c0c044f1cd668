package com.zoho.voicesdk.ui.theme;

import androidx.compose.material3.Typography;
import static composebridge.MoreKt.TextStyle;
import composebridge.FontWeight;
import composebridge.TextUnit;

import composebridge.UtilsKt;

public abstract class TypeKt {
    public static final Typography Typography;

    static {
        // The first style uses a negative letter spacing of -0.25 sp
        long letterSpacing = UtilsKt.getSp(0.25d);
        // Runs checkArithmetic__R2X_6o on the spacing before its value is negated and repacked.
        UtilsKt.checkArithmetic__R2X_6o(letterSpacing);
        // The fifteen styles are passed in order, the first seven Bold with zero spacing except
        // the first, for example 57 sp on a 64 sp line. The constant 16645977 is passed unchanged
        // to every style.
        Typography = new Typography(TextStyle(0L, UtilsKt.getSp(57), FontWeight.Bold, UtilsKt.pack(-TextUnit.getValue_impl(letterSpacing), 0xff00000000L & letterSpacing), 0, UtilsKt.getSp(64), 16645977), TextStyle(0L, UtilsKt.getSp(45), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(52), 16645977), TextStyle(0L, UtilsKt.getSp(36), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(44), 16645977), TextStyle(0L, UtilsKt.getSp(32), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(40), 16645977), TextStyle(0L, UtilsKt.getSp(28), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(36), 16645977), TextStyle(0L, UtilsKt.getSp(24), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(32), 16645977), TextStyle(0L, UtilsKt.getSp(22), FontWeight.Bold, UtilsKt.getSp(0), 0, UtilsKt.getSp(28), 16645977), TextStyle(0L, UtilsKt.getSp(16), FontWeight.Medium, UtilsKt.getSp(0.15d), 0, UtilsKt.getSp(24), 16645977), TextStyle(0L, UtilsKt.getSp(14), FontWeight.Medium, UtilsKt.getSp(0.1d), 0, UtilsKt.getSp(20), 16645977), TextStyle(0L, UtilsKt.getSp(16), FontWeight.Normal, UtilsKt.getSp(0.5d), 0, UtilsKt.getSp(24), 16645977), TextStyle(0L, UtilsKt.getSp(14), FontWeight.Normal, UtilsKt.getSp(0.25d), 0, UtilsKt.getSp(20), 16645977), TextStyle(0L, UtilsKt.getSp(12), FontWeight.Normal, UtilsKt.getSp(0.4d), 0, UtilsKt.getSp(16), 16645977), TextStyle(0L, UtilsKt.getSp(14), FontWeight.Medium, UtilsKt.getSp(0.1d), 0, UtilsKt.getSp(20), 16645977), TextStyle(0L, UtilsKt.getSp(12), FontWeight.Medium, UtilsKt.getSp(0.5d), 0, UtilsKt.getSp(16), 16645977), TextStyle(0L, UtilsKt.getSp(11), FontWeight.Medium, UtilsKt.getSp(0.5d), 0, UtilsKt.getSp(16), 16645977));
    }
}
