package com.zoho.voicesdk

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme

/** The theme of the UI SDK's activities: [VoiceSDKTheme] in the app's night mode. */
@Composable
fun DialerCompThemes(content: @Composable () -> Unit) {
    // Follows the device's night mode, so the theme switches with it.
    VoiceSDKTheme(darkTheme = isSystemInDarkTheme(), content = content)
}
