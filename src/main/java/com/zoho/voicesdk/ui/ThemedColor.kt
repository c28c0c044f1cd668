package com.zoho.voicesdk.ui

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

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

    // The compiled forms its lowered callers call (the colour as a packed Long), reading the theme as [resolve] does.
    @OptIn(InternalComposeApi::class)
    fun resolve(composer: Composer): Long {
        val night = (composer.consume(LocalConfiguration).uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        return (if (night && dark != null) dark else light).value.toLong()
    }

    fun resolve_WaAFU9c(composer: Composer): Long = resolve(composer)
}
