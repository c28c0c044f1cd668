/*
 * Checks that resolve picks a colour's dark value only under a night configuration. A single
 * composition provides a day and a night configuration through LocalConfiguration and resolves
 * colours under each into seen. The asserts run after waitForIdle, once the content has been
 * composed. ZDivider differs between the two modes, ZOnline must come out as AppColors.online at
 * night, and the composer-taking variant must match the plain call.
 */
package com.zoho.voicesdk.ui

import android.content.res.Configuration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A themed colour takes its dark value in dark mode only (also in its compiled form), and keeps its light one where it has none. */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class AppColorsTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun darkModePicksTheDarkValueWhereThereIsOne() {
        val seen = arrayOfNulls<Color>(5)
        compose.setContent {
            // Night is built from the current configuration by clearing the night bits and setting
            // NIGHT_YES. Day is copied from night and set to NIGHT_NO, so the two differ only in
            // that bit.
            val night = Configuration(LocalConfiguration.current).apply {
                uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
            }
            val day = Configuration(night).apply {
                uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
            }
            CompositionLocalProvider(LocalConfiguration provides day) {
                seen[0] = AppColors.ZDivider.resolve()
            }
            CompositionLocalProvider(LocalConfiguration provides night) {
                seen[1] = AppColors.ZDivider.resolve()
                seen[2] = AppColors.ZCallBtn.resolve()
                seen[3] = AppColors.ZOnline.resolve()
                // The variant taking currentComposer returns the colour's packed value, which
                // toULong and Color turn back into a Color so it can be compared with seen[1].
                seen[4] = Color(AppColors.ZDivider.resolve_WaAFU9c(currentComposer).toULong())
            }
        }
        compose.waitForIdle()
        // The day value must stay the light one even though the test machine's own mode is not
        // controlled here.
        assertEquals(Color(0xFFEEEEEE), seen[0])
        assertEquals(Color(0xFF333333), seen[1])
        assertEquals(Color(0xFF00BD26), seen[2])
        assertEquals(AppColors.online, seen[3])
        assertEquals(seen[1], seen[4])
    }
}
