package com.zoho.zdialer.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.theme.mdThemeColorScheme

/**
 * The app's Material theme: the md_theme colours and [TypeKt.Typography]. Callers name the flag
 * darkTheme or isDarkTheme; the night mode that Utils.applyTheme sets is the default.
 */
@Composable
fun ZDialerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    isDarkTheme: Boolean = darkTheme,
    content: @Composable () -> Unit
) {
    // isDarkTheme defaults to darkTheme. When both are passed, isDarkTheme wins and darkTheme is
    // ignored.
    val colorScheme = mdThemeColorScheme(isDarkTheme)
    MaterialTheme(colorScheme = colorScheme, typography = TypeKt.Typography, content = content)
}
