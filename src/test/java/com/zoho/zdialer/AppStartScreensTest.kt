package com.zoho.zdialer

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.ChromeTabActivity
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zdialer.StartHarness.Companion.waitFor
import com.zoho.zdialer.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.voice.FeatureServicesStandIn
import standin.voice.IMServicesStandIn

/** The start's screens: login (a sign-in through ChromeTabActivity to the permissions and the main view, a refused profile, a wrong password, the account chooser); permissions, then the main view with its tabs; More's buy a number and a number request; an IM template sent to an expired chat; the profile error screen; the app cycle; a message intent. */
@RunWith(RobolectricTestRunner::class)
class AppStartScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    private fun showsText(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signedInShowsPermissionsUntilGrantedThenTheMainViewWithItsTabsAndTheProfilesTheme() {
        harness.signInBeforeStart()
        harness.voice.settings["darktheme"] = true
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "permissions" }
            waitFor { showsText(activity.getString(R.string.permission_title)) }
            shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
            compose.onNodeWithText(activity.getString(R.string.allow_access)).performClick()
            waitFor { activity.viewModel.navigateTo.value == "main" }
            waitFor { showsText(activity.getString(R.string.logs)) }
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertEquals("en", app.getSharedPreferences("ZohoVoicePref", 0).getString("language", null))
        }}
    }

    @Test
    fun buyANumberFromMoreShowsTheNumbersForSaleAndSettles() {
        FeatureServicesStandIn(harness.voice)
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.more)) }
            compose.onNodeWithText(activity.getString(R.string.more)).performClick()
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(activity.getString(R.string.num_buy_number)))
            compose.onNodeWithText(activity.getString(R.string.num_buy_number)).performClick()
            waitFor { showsText("+1 415-555-0101") }
            compose.waitForIdle()
        }}
    }

    @Test
    fun aNumberNotForSaleIsRequestedFromBuyANumber() {
        val features = FeatureServicesStandIn(harness.voice)
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.more)) }
            compose.onNodeWithText(activity.getString(R.string.more)).performClick()
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(activity.getString(R.string.num_buy_number)))
            compose.onNodeWithText(activity.getString(R.string.num_buy_number)).performClick()
            waitFor { showsText("+1 415-555-0101") }
            compose.onNodeWithText(activity.getString(R.string.num_all_countries)).performClick()
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("United St") // the country picker's search
            compose.onNodeWithText("United States").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("9999")
            waitFor { showsText(activity.getString(R.string.num_not_available)) }
            compose.onNodeWithText(activity.getString(R.string.num_request)).performClick()
            compose.onNodeWithText(activity.getString(R.string.num_note)).performTextInput("Sales line for Boston")
            compose.onNodeWithText(activity.getString(R.string.num_comments)).performTextInput("Area code 617 if possible")
            compose.onNodeWithText(activity.getString(R.string.num_submit)).performClick()
            waitFor { showsText(activity.getString(R.string.num_request_sent)) }
            assertEquals(mapOf("country" to "United States", "city" to "", "areaCode" to "", "numberType" to "Local",
                "comments" to "Sales line for Boston\nArea code 617 if possible"), features.numberRequests.values.single())
        }}
    }

    @Test
    fun anExpiredWhatsappChatGetsTheChannelsTemplateSentFromIM() {
        val im = IMServicesStandIn(harness.voice)
        val channel = im.addChannel("Sales chat")
        im.addCannedMessage(channel, "Order shipped", "Your order is on its way.")
        val session = im.addSession(channel, "Cy Dow", agentId = "agent1000001", phone = "+15550133")
        session.replyStatus = "SESSION_EXPIRED"
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.more)) }
            compose.onNodeWithText(activity.getString(R.string.more)).performClick()
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(activity.getString(R.string.im_message)))
            compose.onNodeWithText(activity.getString(R.string.im_message)).performClick()
            waitFor { showsText("Cy Dow") }
            compose.onNodeWithText("Cy Dow").performClick()
            val templates = activity.getString(com.zoho.voicesdk.R.string.whatsapp_template)
            waitFor { showsText(templates) }
            compose.onNodeWithText(templates).performClick()
            waitFor { showsText("Order shipped") }
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Order shipped"))).performClick() // the row's Send
            waitFor { !showsText("Order shipped") && showsText("Your order is on its way.") } // sent: in the conversation
            val sent = session.messages.single()
            assertEquals(listOf("TEMPLATE", "Your order is on its way.", "AGENT"), listOf(sent.type, sent.text, sent.actorType))
        }}
    }

    @Test
    fun unauthorisedProfileShowsTheServersMessageAndLogOutSignsOutToTheLoginScreen() {
        harness.signInBeforeStart()
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "profileerror" }
            waitFor { showsText(harness.voice.profileDeniedMessage) }
            compose.onNodeWithText(activity.getString(R.string.log_out)).performClick()
            waitFor { !IAMOAuth2SDK.getInstance(activity).isUserSignedIn() }
            waitFor { showsText(activity.getString(R.string.login_title)) }
        }}
    }

    @Test
    fun retryOnTheProfileErrorLoadsTheProfileAgain() {
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.title_reload)) }
            harness.voice.profileAllowed = true
            compose.onNodeWithText(activity.getString(R.string.title_reload)).performClick()
            waitFor { activity.viewModel.navigateTo.value == "main" }
        }}
    }

    @Test
    fun aSignInWithoutThePermissionsShowsThePermissionsScreenThenOnceGrantedTheMainView() {
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.login_title)) }
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            assertEquals(ChromeTabActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
            harness.playSignInPage(activity, "agent@test.example", "pw-1")
            waitFor { showsText(activity.getString(R.string.permission_title)) }
            assertEquals("agent@test.example", IAMOAuth2SDK.getInstance(activity).currentUserData!!.email)
            shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
            compose.onNodeWithText(activity.getString(R.string.allow_access)).performClick()
            waitFor { showsText(activity.getString(R.string.logs)) }
        }}
    }

    @Test
    fun aSignInWhoseProfileIsRefusedShowsTheServersMessage() {
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.login_title)) }
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            harness.playSignInPage(activity, "agent@test.example", "pw-1")
            waitFor { showsText(harness.voice.profileDeniedMessage) }
        }}
    }

    @Test
    fun aWrongPasswordAtTheSignInPageShowsItsMessageAndTheLoginAgain() {
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.login_title)) }
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            compose.onNodeWithText(activity.getString(R.string.loading)).assertExists()
            harness.playSignInPage(activity, "agent@test.example", "wrong")
            assertEquals(IAMErrorCodes.general_error.description, ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText(activity.getString(R.string.login)).assertExists()
            assertFalse(IAMOAuth2SDK.getInstance(activity).isUserSignedIn())
        }}
    }

    @Test
    fun accountsKeptOnTheDeviceAreOfferedByTheChooserAndThePickedOneSignsIn() {
        val ann = harness.signInBeforeStart("ann@test.example")
        harness.signInBeforeStart("cy@test.example")
        // The device keeps both accounts, and neither is the SDK's current user; the permissions are granted.
        IAMOAuth2SDK.getInstance(app).setCurrentUser(null)
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.login_title)) }
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            var rows = emptyList<android.view.View>()
            waitFor {
                val list = ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(com.zoho.accounts.zohoaccounts.R.id.rvAccountsList)
                rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                rows.size == 2
            }
            rows.first { it.findViewById<TextView>(com.zoho.accounts.zohoaccounts.R.id.tvAccountEmail)!!.text == ann.email }.performClick()
            waitFor { activity.viewModel.navigateTo.value == "main" }
            assertEquals(ann.zuid, IAMOAuth2SDK.getInstance(activity).currentUserData!!.zuid)
        }}
    }

    @Test
    fun goingToTheBackgroundAndBackSuspendsAndResumesTheSdkThroughTheProcessLifecycle() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The process's stop comes 700 ms after its last activity stops; waitFor moves the clock on.
            scenario.moveToState(Lifecycle.State.CREATED)
            waitFor { !VoiceSDK.isForeground }
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitFor { VoiceSDK.isForeground }
        }
    }

    @Test
    fun anSmsIntentOpensTheMessageConversationWithTheCustomer() {
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "main" }
            // A message notification's intent, as onNewIntent hands it on once the SDK is up.
            activity.handleIntent(Intent().putExtra("category", "sms").putExtra("senderId", "+15550111")
                .putExtra("customerName", "Ann").putExtra("customerNumber", "+15550122"))
            var conv: Intent? = null
            waitFor { conv = shadowOf(app).nextStartedActivity; conv?.component?.className == "com.zoho.voicesdk.MessageConvUI" }
            assertEquals(listOf("+15550111", "Ann", "+15550122"),
                listOf("longCode", "name", "customerNumber").map { conv!!.getStringExtra(it) })
        }}
    }
}
