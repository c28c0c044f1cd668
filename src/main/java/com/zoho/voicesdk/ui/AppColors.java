package com.zoho.voicesdk.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Colour constants are packed ARGB values held as long, so they must be wrapped in Color before
 * use as a Color object.
 */
public abstract class AppColors {
    // Agent Status Colors
    public static final long online = ColorKt.Color(4279616867L);
    public static final long busy = ColorKt.Color(4294198070L);
    public static final long breaks = ColorKt.Color(4294553385L);
    public static final long offline = ColorKt.Color(4290295992L);
    public static final long onCall = ColorKt.Color(4280391411L);

    // Log Status Colors
    public static final long log_transfer = ColorKt.Color(4278238420L);
    /**
     * Same value as breaks, so three-way log entries and the break status look alike.
     */
    public static final long log_threeway = ColorKt.Color(4294553385L);
    public static final long log_incoming = ColorKt.Color(4292311299L);
    public static final long log_forward = ColorKt.Color(4279990726L);
    public static final long log_outgoing = ColorKt.Color(4279871335L);
    /**
     * Bridged and forwarded log entries share the same colour.
     */
    public static final long log_bridged = ColorKt.Color(4279990726L);
    public static final long log_missed = ColorKt.Color(4290786346L);
    public static final long gray_dark = ColorKt.Color(4283783001L);

    // UI Colors
    public static final long border = ColorKt.Color(4293848814L);
    public static final long info = ColorKt.Color(4293719806L);

    // Themed Colors
    public static final ThemedColor ZTxtWhite = new ThemedColor(ColorKt.Color(4294967295L), null);
    /**
     * The only entry here that supplies a second colour.
     */
    public static final ThemedColor ZDivider  = new ThemedColor(ColorKt.Color(4293848814L), new Color(ColorKt.Color(4281545523L)));
    public static final ThemedColor ZCallBtn  = new ThemedColor(ColorKt.Color(4278238502L), null);
    public static final ThemedColor ZOnline   = new ThemedColor(online, null);
    public static final ThemedColor ZRecordBtn = new ThemedColor(ColorKt.Color(4294132534L), null);
    public static final ThemedColor ZFav      = new ThemedColor(ColorKt.Color(4294951175L), null);
    public static final ThemedColor ZDarkGray = new ThemedColor(gray_dark, null);
    public static final ThemedColor ZBlue = new ThemedColor(ColorKt.Color(4282945762L), null);
}
