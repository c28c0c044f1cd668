package com.zoho.zdialer

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zdialer.StartHarness.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's job still pending (the screens' tests are in src/test/java's AppStartScreensTest). */
@RunWith(RobolectricTestRunner::class)
class AppStartPendingTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    // In AppStartScreensTest's fork this still times out: the process lifecycle owner's stop (posted 700 ms after the
    // last activity stops) is not seen while the test waits; it passed alone in an earlier session.
    @Test
    fun backgroundAndForegroundGoThroughTheProcessLifecycleObserver() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.moveToState(Lifecycle.State.CREATED)
            waitFor { !VoiceSDK.isForeground }
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitFor { VoiceSDK.isForeground }
        }
    }
}
