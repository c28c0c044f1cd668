/*
 * Puts the More, Settings, Profile and Org-settings composables straight into a Compose test rule.
 * Each test then checks what the screens change: the servers' records, shared preferences,
 * Telecom's phone accounts, the analytics tracking state and the accounts SDK's sign-in. start
 * builds the harness, makes features from harness.voice, gives the SDK and the analytics graph the
 * application context, and starts the SDK, all before any content is set, because the screens read
 * the started SDK instance. stop clears that static instance so each test starts without one.
 * Tests run in name order.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.telecom.TelecomManager
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.feedback.ui.IZAFeedbackActivity
import com.zoho.zdialer.StartHarness
import com.zoho.zdialer.nativedialer.ZVNativeCall
import com.zoho.zvoicesdk.FeatureServicesTest
import com.zoho.zvoicesdk.ZVSDKAndroid
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.voice.FeatureServicesStandIn

/** The More, Settings, Profile and Org-settings screens, opened through the facades the main view calls, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
class AppViewsTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var harness: StartHarness
    private lateinit var features: FeatureServicesStandIn
    /**
     * A getter, so every use fetches the application context again.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        harness = StartHarness()
        features = FeatureServicesStandIn(harness.voice)
        // Both are static fields, so every test sets them again before the SDK is started.
        ZVSDKAndroid.applicationContext = context
        AppticsCoreGraph.appContext = context
        FeatureServicesTest.startSdk(harness.voice)
    }

    @After
    fun stop() {
        harness.stop()
        // The SDK instance is static. Clearing it stops one test's started SDK from being seen by
        // the next test's startSdk.
        ZohoVoiceSDK.instance = null
    }

    /** The node with [text] of the screen's lazy list, scrolled into view. */
    private fun scrollTo(text: String): androidx.compose.ui.test.SemanticsNodeInteraction {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        return rule.onNodeWithText(text)
    }

    /**
     * Polls for up to 30 s. Unlike onNodeWithText, it does not fail while zero or several nodes
     * carry the text, and it throws only when time runs out.
     */
    private fun waitForText(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun moreOpensItsScreensAndLogsOut() {
        // Signs in first: the account is created at the accounts server, the login screen is
        // opened with callbacks that do nothing, and the sign-in is completed at the server. This
        // gives the Log out entry at the end a session to end.
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        val signIn = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IAMOAuth2SDK.getInstance(signIn).presentLoginScreen(signIn, object : com.zoho.accounts.zohoaccounts.IAMTokenCallback() {
            override fun onTokenFetchComplete(iamToken: com.zoho.accounts.zohoaccounts.IAMToken?) {}
            override fun onTokenFetchFailed(iamErrorCodes: com.zoho.accounts.zohoaccounts.IAMErrorCodes?) {}
        })
        harness.signInAtServer(signIn, "agent@test.example", "pw-1")
        // The real MoreView is the start destination. Each route it opens is replaced by plain
        // text that pops back when clicked, so every navigation can be seen and undone before the
        // next one.
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "more") {
                composable("more") { MoreViewKt.MoreView(nav, currentComposer, 0) }
                listOf(MoreRoutes.PROFILE, MoreRoutes.ORG_SETTINGS, MoreRoutes.IM).forEach { route ->
                    composable(route) { Text("opened $route", Modifier.clickable { nav.popBackStack() }) }
                }
            }
        }
        // This is the profile name from the SDK started in start(). The More screen shows it as
        // the entry that opens the profile route, and the wait confirms the screen has loaded.
        val name = ZohoVoiceSDK.instance!!.voiceProfile.name
        waitForText(name)
        scrollTo(context.getString(com.zoho.zdialer.R.string.os_title)).performClick()
        waitForText("opened orgsettings")
        rule.onNodeWithText("opened orgsettings").performClick()
        scrollTo(name).performClick()
        waitForText("opened profile")
        rule.onNodeWithText("opened profile").performClick()
        // The communication section's IM opens the inner graph's IM list; privacy and security's feedback, the feedback screen.
        scrollTo(context.getString(com.zoho.zdialer.R.string.more_im_sub)).performClick()
        waitForText("opened im")
        rule.onNodeWithText("opened im").performClick()
        scrollTo(context.getString(com.zoho.zdialer.R.string.more_feedback_sub)).performClick()
        // The feedback entry starts an activity instead of navigating, so it is checked on the
        // application's shadow and not through the NavHost.
        assertEquals(IZAFeedbackActivity::class.java.name, shadowOf(context as android.app.Application).nextStartedActivity.component?.className)
        scrollTo("Log out").performClick()
        // Logging out finishes asynchronously. The test passes once the accounts SDK no longer
        // reports a signed-in user, and fails after 10 s.
        rule.waitUntil(10_000) { !IAMOAuth2SDK.getInstance(context).isUserSignedIn() }
    }

    @Test
    fun settingsTogglesPersistAndTheDefaultDialerRegistersThePhoneAccount() {
        // The app holds the dialer role, as after the role request.
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(context.packageName)
        rule.setContent { CallViewKt.SettingsView(rememberNavController(), currentComposer, 0, 0) }
        waitForText("Dark theme")
        // The dialer role is already held, so this click is expected to register the app's phone
        // account with Telecom. The wait polls getPhoneAccount for that handle until it is no
        // longer null.
        rule.onNodeWithText("Set as default dialer").performClick()
        rule.waitUntil(10_000) {
            context.getSystemService(TelecomManager::class.java)!!.getPhoneAccount(ZVNativeCall.getPhoneAccountHandle(context)) != null
        }
        rule.onNodeWithText(context.getString(com.zoho.zdialer.R.string.number_validation)).performClick()
        // The number-validation toggle is saved at the voice server as profileBasedValidation. The
        // diagnose toggle is saved only in the app's preferences file, under isDiagnose.
        rule.waitUntil(10_000) { harness.voice.settings["profileBasedValidation"] == true }
        rule.onNodeWithText(context.getString(com.zoho.zdialer.R.string.diagnose)).performClick()
        rule.waitUntil(5_000) { context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).getBoolean("isDiagnose", false) }
    }

    @Test
    fun settingsKeepCrashReportsOffForAUsageOnlyConsent() {
        // Usage statistics only, with personal data: crash reports stay off, and another toggle saves no crash consent.
        AppticsCoreGraph.appticsDeviceTrackingState.setCurrentTrackingState(2)
        rule.setContent { CallViewKt.SettingsView(rememberNavController(), currentComposer, 0, 0) }
        waitForText("Dark theme")
        rule.onNodeWithText(context.getString(com.zoho.zdialer.R.string.crash_reports)).assertIsOff()
        rule.onNodeWithText(context.getString(com.zoho.zdialer.R.string.send_anonymous)).performClick()
        // The toggle's write must finish before the tracking state is read. The expected value is
        // fixed, so any change in what the settings screen stores shows up here.
        rule.waitForIdle()
        assertEquals(5, AppticsCoreGraph.appticsDeviceTrackingState.getCurrentTrackingState())
    }

    @Test
    fun profileLoadsAndSavesAgainstTheService() {
        // The back callback does nothing, since only loading and saving are checked.
        rule.setContent { CallViewKt.ProfileView({ }, currentComposer, 0) }
        waitForText("agent@test.example")
        // The name field is found as the editable node whose text is the loaded name. It exists
        // only after the load, which the email wait above ensures.
        rule.onNode(hasSetTextAction() and hasText("Test Agent")).performTextReplacement("Renamed Agent")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        // Saving sends the profile. After the new name arrives, defaultCC and the date pattern
        // must still hold these values, so a save must not blank fields the form left alone.
        rule.waitUntil(10_000) { features.profile["name"] == "Renamed Agent" }
        assertEquals("US", features.profile["defaultCC"])
        assertEquals("dd/MM/yyyy hh:mm a", features.profile["dateFormat"])
    }

    @Test
    fun orgSettingsLoadAndSaveAndTheRenewalAboveTheBalanceIsRefused() {
        // The low-credit levels are 20, 10 and 5, and the balance is 2.0. That balance is below
        // even the lowest level, 5, which is the case the renewal check refuses.
        features.orgSettings["custom_credit_config"] = listOf(20, 10, 5)
        features.credit = 2.0
        rule.setContent { CallViewKt.OrgSettingsView(rememberNavController(), currentComposer, 0) }
        waitForText(context.getString(com.zoho.zdialer.R.string.os_credit_mgmt))
        // A change takes effect only through the Update button. The SMS notification flag is saved
        // first to show that an ordinary save reaches the server.
        scrollTo(context.getString(com.zoho.zdialer.R.string.notify_sms)).performClick()
        scrollTo(context.getString(com.zoho.zdialer.R.string.os_update)).performClick()
        rule.waitUntil(10_000) { features.orgSettings["notify_mobile_sms"] == true }
        // Turning auto renewal on while the balance is below the lowest low-credit level is refused before any request.
        scrollTo(context.getString(com.zoho.zdialer.R.string.autio_credit_renew)).performClick()
        // Turning renewal on shows a text field labelled with the same string. The list is
        // scrolled until that editable node is composed, and the renewal amount is then set to 10.
        rule.onNode(hasScrollAction()).performScrollToNode(hasSetTextAction() and hasText(context.getString(com.zoho.zdialer.R.string.autio_credit_renew)))
        rule.onNode(hasSetTextAction() and hasText(context.getString(com.zoho.zdialer.R.string.autio_credit_renew))).performTextReplacement("10")
        scrollTo(context.getString(com.zoho.zdialer.R.string.os_update)).performClick()
        waitForText(context.getString(com.zoho.zdialer.R.string.os_renewal_error))
        // topupCredit still reads 0, so no save carried the refused renewal amount.
        assertEquals(0, features.orgSettings["topupCredit"])
    }
}
