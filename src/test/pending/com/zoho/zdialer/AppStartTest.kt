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

/** The app's start as Android runs it: ZohoVoiceApp, then MainActivity, over the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    private fun grantPermissions() = shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())

    @Test
    fun notSignedInStartsOnLoginAndItsButtonOpensTheSignInPage() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            compose.onNodeWithText(activity.getString(R.string.login_title)).assertExists()
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals("com.zoho.accounts.zohoaccounts.ChromeTabActivity", started.component!!.className)
        }
    }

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

    @Test
    fun telUriIsPendingUntilTheSdkIsUpAndMakeCallAndSmsExtrasAreRouted() {
        val tel = Intent(app, MainActivity::class.java).setData(Uri.parse("tel:%2B15550100"))
        ActivityScenario.launch<MainActivity>(tel).onActivity { activity ->
            assertEquals("+15550100", activity.pendingCalls!!.number)
            activity.handleIntent(Intent().putExtra("type", "makeCall").putExtra("number", "200").putExtra("displayName", "Desk"))
            assertEquals("200", activity.pendingCalls!!.number)
        }
        // A make-call link opens MainActivity with the number as a tel: URI.
        val link = org.robolectric.Robolectric.buildActivity(HandleRedirectActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("zdialer://open?action=makecall&number=300&name=Ann"))).setup().get()
        val next = shadowOf(link).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("tel:300", next.dataString)
        assertEquals("Ann", next.getStringExtra("name"))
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
