/*
 * Applies a status bar color and icon appearance to a window when invoked with no arguments. Below
 * API 35 it first sets the bar color, converting the packed Compose color to an ARGB int. It then
 * sets light status-bar appearance through the WindowInsetsControllerCompat implementation for the
 * running API level. It returns Unit.
 */
package com.zoho.zdialer.utils;

import android.os.Build;
import android.view.Window;

import androidx.compose.ui.graphics.ColorKt;
import androidx.core.view.WindowInsetsControllerCompat$Impl23;
import androidx.core.view.WindowInsetsControllerCompat$Impl26;
import androidx.core.view.WindowInsetsControllerCompat$Impl30;
import androidx.core.view.WindowInsetsControllerCompat$Impl35;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StatusBarAppearanceLambda implements Function0 {
    public final long color;
    public final boolean isDarkTheme;
    public final boolean lightStatusBars;
    public final Window window;

    public StatusBarAppearanceLambda(Window window, long color, boolean isDarkTheme, boolean lightStatusBars) {
        this.window = window;
        this.color = color;
        this.isDarkTheme = isDarkTheme;
        this.lightStatusBars = lightStatusBars;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // From API 35 the window color call is skipped, so only the icon appearance is changed
        // there.
        if (Build.VERSION.SDK_INT < 35) {
            this.window.setStatusBarColor(ColorKt.toArgb_8_81llA(this.color));
        }
        boolean darkTheme = this.isDarkTheme;
        // Light icons are requested only on a light theme: isDarkTheme=true gives false whatever
        // lightStatusBars holds, and isDarkTheme=false with lightStatusBars=true gives true.
        boolean lightIcons = !darkTheme ? this.lightStatusBars : false;
        // Only the side effect of this call matters, because the returned view is discarded.
        this.window.getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // Pick the insets controller implementation matching the running API level
        (sdkInt >= 35 ? new WindowInsetsControllerCompat$Impl35(this.window)
                : sdkInt >= 30 ? new WindowInsetsControllerCompat$Impl30(this.window)
                : sdkInt >= 26 ? new WindowInsetsControllerCompat$Impl26(this.window)
                : new WindowInsetsControllerCompat$Impl23(this.window)).setAppearanceLightStatusBars(lightIcons);
        return unit;
    }
}
