package com.zoho.voicesdk.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A color that differs between light and dark mode.
 *
 * Use [resolve] inside a @Composable function — it reads the current theme automatically.
 * When [dark] is null, [light] is used in both modes.
 */
data class ThemedColor(
    val light: Color,
    val dark: Color? = null
) {
    /**
     * Returns the correct color for the current theme.
     * If dark mode is active and [dark] is not null, returns [dark]. Otherwise returns [light].
     */
    @Composable
    fun resolve(): Color =
        if (isSystemInDarkTheme() && dark != null) dark else light
}
