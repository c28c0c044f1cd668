/*
 * The values are 32-bit ARGB colours passed as a Long to Compose's Color, and several entries
 * repeat one value, so changing a colour may mean changing it in each place.
 */
package com.zoho.voicesdk.ui

import androidx.compose.ui.graphics.Color

/**
 * Colour constants, as Compose colours; the themed ones are static fields for Java callers too.
 */
object AppColors {
    // Agent Status Colors
    val online = Color(4279616867L)
    val busy = Color(4294198070L)
    val breaks = Color(4294553385L)
    val offline = Color(4290295992L)
    val onCall = Color(4280391411L)

    // Log Status Colors
    val log_transfer = Color(4278238420L)
    /**
     * Same value as breaks.
     */
    val log_threeway = Color(4294553385L)
    val log_incoming = Color(4292311299L)
    val log_forward = Color(4279990726L)
    val log_outgoing = Color(4279871335L)
    /**
     * Same value as log_forward.
     */
    val log_bridged = Color(4279990726L)
    val log_missed = Color(4290786346L)
    val gray_dark = Color(4283783001L)

    // UI Colors
    val border = Color(4293848814L)
    val info = Color(4293719806L)
    val tertiaryText = Color(4287532691L)

    // Themed Colors
    @JvmField val ZTxtWhite = ThemedColor(Color(4294967295L), null)
    /**
     * Its first colour matches border, and it is the only themed entry here with a non-null second
     * colour.
     */
    @JvmField val ZDivider  = ThemedColor(Color(4293848814L), Color(4281545523L))
    @JvmField val ZCallBtn  = ThemedColor(Color(4278238502L), null)
    /**
     * Wraps online itself, so the two stay in step; ZDarkGray does the same with gray_dark.
     */
    @JvmField val ZOnline   = ThemedColor(online, null)
    @JvmField val ZRecordBtn = ThemedColor(Color(4294132534L), null)
    @JvmField val ZFav      = ThemedColor(Color(4294951175L), null)
    @JvmField val ZDarkGray = ThemedColor(gray_dark, null)
    @JvmField val ZBlue = ThemedColor(Color(4282945762L), null)
}
