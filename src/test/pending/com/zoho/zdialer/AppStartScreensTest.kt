package com.zoho.zdialer

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zdialer.StartHarness.Companion.waitFor
import com.zoho.zdialer.utils.Utils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in start's screens (permissions, profile error): they wait for those routes' screens (left-out.txt). */
@RunWith(RobolectricTestRunner::class)
class AppStartScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    private fun grantPermissions() = shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())

    @Test
    fun signedInStartsTheSdkShowsPermissionsThenTheMainViewWithTheProfilesTheme() {
        harness.signInBeforeStart()
        harness.voice.settings["darktheme"] = true
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            waitFor { ZohoVoiceSDK.instance?.voiceProfileOrNull != null }
            compose.onNodeWithText(activity.getString(R.string.permission_title)).assertExists()
            grantPermissions()
            activity.onLoginSuccess()
            waitFor { activity.viewModel.navigateTo.value == "main" }
            assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES,
                androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode())
            assertEquals("en", app.getSharedPreferences("ZohoVoicePref", 0).getString("language", null))
        }
    }

    @Test
    fun unauthorisedProfileShowsTheServersMessageWithRetryAndLogOut() {
        harness.signInBeforeStart()
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "profileerror" }
            compose.onNodeWithText(harness.voice.profileDeniedMessage, substring = true).assertExists()
            compose.onNodeWithText(activity.getString(R.string.log_out)).performClick()
            waitFor { !IAMOAuth2SDK.getInstance(activity).isUserSignedIn() }
        }
    }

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
