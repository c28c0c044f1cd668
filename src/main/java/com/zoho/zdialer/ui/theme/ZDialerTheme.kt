package com.zoho.zdialer.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zoho.zdialer.R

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
    val primary = colorResource(R.color.md_theme_primary)
    val colorScheme = if (isDarkTheme) {
        darkColorScheme(
            primary = primary,
            onPrimary = colorResource(R.color.md_theme_onPrimary),
            secondary = colorResource(R.color.md_theme_secondary),
            onSecondary = colorResource(R.color.md_theme_onSecondary),
            error = colorResource(R.color.md_theme_error),
            onError = colorResource(R.color.md_theme_onError)
        )
    } else {
        lightColorScheme(
            primary = primary,
            onPrimary = colorResource(R.color.md_theme_onPrimary),
            primaryContainer = colorResource(R.color.md_theme_primaryContainer),
            onPrimaryContainer = colorResource(R.color.md_theme_onPrimaryContainer),
            secondary = colorResource(R.color.md_theme_secondary),
            onSecondary = colorResource(R.color.md_theme_onSecondary),
            background = colorResource(R.color.md_theme_background),
            onBackground = colorResource(R.color.md_theme_onBackground),
            surface = colorResource(R.color.md_theme_surface),
            onSurface = colorResource(R.color.md_theme_onSurface),
            error = colorResource(R.color.md_theme_error),
            onError = colorResource(R.color.md_theme_onError)
        )
    }
    MaterialTheme(colorScheme = colorScheme, typography = TypeKt.Typography, content = content)
}
