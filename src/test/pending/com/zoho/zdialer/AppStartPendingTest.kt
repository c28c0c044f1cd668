package com.zoho.zdialer

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** The start's jobs still pending (the screens' tests are in src/test/java's AppStartScreensTest). */
@RunWith(RobolectricTestRunner::class)
class AppStartPendingTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    // The two below fail in the whole suite, where singletons of earlier test classes in the JVM stay (the process
    // lifecycle owner's activity counts; Cordova's CoreAndroid receiver unregistered twice). The background test passed
    // alone; the login test reached "main" alone but its theme step was not yet seen passing (FirebaseApp was
    // initialised in StartHarness after that run).
    @Test
    fun notSignedInStartsOnLoginAndItsSignInStartsTheSdkWithTheProfilesTheme() {
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        harness.voice.settings["darktheme"] = true
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            compose.onNodeWithText(activity.getString(R.string.login_title)).assertExists()
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            harness.signInAtServer(activity, "agent@test.example", "pw-1")
            waitFor { activity.viewModel.navigateTo.value == "main" }
            waitFor { androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES }
        }}
    }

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
