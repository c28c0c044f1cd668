/*
 * Composes the app theme twice and the UI SDK's theme once in a single composition. Each content
 * lambda copies MaterialTheme's values into local slots. After waitForIdle, the test checks that
 * the dark flag picks a different scheme, that the SDK theme matches the app's light background,
 * and that a few typography values are the given ones. ZDialerTheme is called once with darkTheme
 * = false and once with isDarkTheme = true.
 */
package com.zoho.zdialer.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.DialerCompThemes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's and the UI SDK's themes: the profile's dark flag picks the scheme, over the given typographies. */
@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun darkFlagPicksTheSchemeAndTheTypographyIsTheGivenOne() {
        // Slot 0 holds the light app scheme, slot 1 the dark app scheme, and slot 2 the SDK's
        // scheme.
        val schemes = arrayOfNulls<ColorScheme>(3)
        var typography: Typography? = null
        compose.setContent {
            ZDialerTheme(darkTheme = false) { schemes[0] = MaterialTheme.colorScheme; typography = MaterialTheme.typography }
            ZDialerTheme(isDarkTheme = true) { schemes[1] = MaterialTheme.colorScheme }
            DialerCompThemes { schemes[2] = MaterialTheme.colorScheme }
        }
        // The slots are only written during composition, so the asserts wait for it to settle.
        compose.waitForIdle()
        assertEquals(Color(0xFFFFFBFF), schemes[0]!!.background)
        assertEquals(Color(0xFFB25E00), schemes[1]!!.primary)
        assertNotEquals(schemes[0]!!.background, schemes[1]!!.background)
        // The SDK theme has no dark flag here and matches the app's light background.
        assertEquals(schemes[0]!!.background, schemes[2]!!.background)
        // Typography is only captured from the light call, where the given typography is in
        // effect.
        assertEquals(57.sp, typography!!.displayLarge.fontSize)
        assertEquals((-0.25).sp, typography!!.displayLarge.letterSpacing)
        assertEquals(24.sp, typography!!.bodyLarge.lineHeight)
    }
}
