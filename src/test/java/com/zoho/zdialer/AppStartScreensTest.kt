/*
 * Runs the dialer app's MainActivity and the screens it opens under Robolectric, with StartHarness
 * providing sign-in, accounts and the voice service, and with feature, IM and call-log services
 * added per test. Most tests sign in before launching, grant Utils.permissionList through the
 * shadow application, then drive Compose nodes by their string resources and wait with
 * StartHarness.waitFor, which also moves the clock on. Routing is checked through
 * activity.viewModel.navigateTo, whose values here are "permissions", "main" and "profileerror".
 * Outcomes are checked against what the service objects recorded (number requests, sent IM
 * messages, audio files, log notes) as well as against what shows on screen. Each test builds a
 * fresh harness in setUp and stops it in tearDown.
 */
package com.zoho.zdialer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.ChromeTabActivity
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.logs.LogDetailActivity
import com.zoho.zdialer.StartHarness.Companion.waitFor
import com.zoho.zdialer.utils.Utils
import java.io.File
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
import standin.voice.CallLogsStandIn
import standin.voice.FeatureServicesStandIn
import standin.voice.IMServicesStandIn

/** The start's screens: login (a sign-in through ChromeTabActivity to the permissions and the main view, a refused profile, a wrong password, the account chooser); permissions, then the main view with its tabs; More's buy a number and a number request; an IM template sent to an expired chat; audio files' rename and upload; a log's notes; the profile error screen; the app cycle; a message intent. */
@RunWith(RobolectricTestRunner::class)
class AppStartScreensTest {
    /**
     * An empty rule hosts no content of its own and finds nodes in whatever activity
     * ActivityScenario has launched.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness
    /**
     * Looked up again on each use, so it always gives the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    /**
     * Matches substrings and returns false instead of throwing when nothing matches, which suits
     * polling inside waitFor.
     */
    private fun showsText(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signedInShowsPermissionsUntilGrantedThenTheMainViewWithItsTabsAndTheProfilesTheme() {
        harness.signInBeforeStart()
        // The profile's dark-theme setting is expected to switch the app to MODE_NIGHT_YES.
        harness.voice.settings["darktheme"] = true
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "permissions" }
            waitFor { showsText(activity.getString(R.string.permission_title)) }
            // Every permission is granted before Allow access is clicked, so the click can go on
            // to the main view.
            shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
            compose.onNodeWithText(activity.getString(R.string.allow_access)).performClick()
            waitFor { activity.viewModel.navigateTo.value == "main" }
            waitFor { showsText(activity.getString(R.string.logs)) }
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            // The start stores the profile's language, "en", in the ZohoVoicePref preferences.
            assertEquals("en", app.getSharedPreferences("ZohoVoicePref", 0).getString("language", null))
        }}
    }

    @Test
    fun aNumberNotForSaleIsRequestedFromBuyANumber() {
        // Its numberRequests map collects what the request form submits.
        val features = FeatureServicesStandIn(harness.voice)
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.more)) }
            compose.onNodeWithText(activity.getString(R.string.more)).performClick()
            // The More list is scrolled until the item exists; performScrollToNode needs exactly
            // one scrollable node.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(activity.getString(R.string.num_buy_number)))
            compose.onNodeWithText(activity.getString(R.string.num_buy_number)).performClick()
            // The numbers for sale show and the screen settles.
            waitFor { showsText("+1 415-555-0101") }
            // The list must settle before the country button is clicked.
            compose.waitForIdle()
            compose.onNodeWithText(activity.getString(R.string.num_all_countries)).performClick()
            // The last set-text node is the country picker's search field, since the number search
            // field also takes text.
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("United St") // the country picker's search
            compose.onNodeWithText("United States").performClick()
            // Once the picker has closed only the number search field remains, and "9999" matches
            // no number for sale.
            compose.onNode(hasSetTextAction()).performTextInput("9999")
            waitFor { showsText(activity.getString(R.string.num_not_available)) }
            compose.onNodeWithText(activity.getString(R.string.num_request)).performClick()
            compose.onNodeWithText(activity.getString(R.string.num_note)).performTextInput("Sales line for Boston")
            compose.onNodeWithText(activity.getString(R.string.num_comments)).performTextInput("Area code 617 if possible")
            compose.onNodeWithText(activity.getString(R.string.num_submit)).performClick()
            waitFor { showsText(activity.getString(R.string.num_request_sent)) }
            // The note and the comments are joined by a newline into "comments", city and area
            // code stay empty, the type is "Local", and single() proves exactly one request was
            // sent.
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
        // An expired session refuses free replies, which leaves sending a template as the way to
        // reach the customer.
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
            // The template's Send button is the clickable node beside its title.
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Order shipped"))).performClick() // the row's Send
            // The title disappears as the template list closes, and the body then shows in the
            // conversation.
            waitFor { !showsText("Order shipped") && showsText("Your order is on its way.") } // sent: in the conversation
            val sent = session.messages.single()
            // The service records one message of type TEMPLATE carrying the template body, sent by
            // the agent.
            assertEquals(listOf("TEMPLATE", "Your order is on its way.", "AGENT"), listOf(sent.type, sent.text, sent.actorType))
        }}
    }

    @Test
    fun unauthorisedProfileShowsTheServersMessageAndLogOutSignsOutToTheLoginScreen() {
        harness.signInBeforeStart()
        // With the profile refused, the start routes to "profileerror" and shows the server's
        // message.
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "profileerror" }
            waitFor { showsText(harness.voice.profileDeniedMessage) }
            compose.onNodeWithText(activity.getString(R.string.log_out)).performClick()
            // Log out signs the user out of IAMOAuth2SDK before the login screen returns.
            waitFor { !IAMOAuth2SDK.getInstance(activity).isUserSignedIn() }
            waitFor { showsText(activity.getString(R.string.login_title)) }
        }}
    }

    @Test
    fun retryOnTheProfileErrorLoadsTheProfileAgain() {
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        // The first profile load fails, so the reload button shows.
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.title_reload)) }
            // The service accepts the profile before retry, so the reload reaches "main".
            harness.voice.profileAllowed = true
            compose.onNodeWithText(activity.getString(R.string.title_reload)).performClick()
            waitFor { activity.viewModel.navigateTo.value == "main" }
        }}
    }

    @Test
    fun aSignInWithoutThePermissionsShowsThePermissionsScreenThenOnceGrantedTheMainView() {
        // The account exists only at the accounts service; nobody is signed in when the app
        // starts.
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.login_title)) }
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            // Login starts ChromeTabActivity; peek leaves the intent in the record for
            // playSignInPage.
            assertEquals(ChromeTabActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
            // Plays the sign-in page's part with this email and password.
            harness.playSignInPage(activity, "agent@test.example", "pw-1")
            waitFor { showsText(activity.getString(R.string.permission_title)) }
            // The signed-in user is the account that was just created.
            assertEquals("agent@test.example", IAMOAuth2SDK.getInstance(activity).currentUserData!!.email)
            shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
            compose.onNodeWithText(activity.getString(R.string.allow_access)).performClick()
            waitFor { showsText(activity.getString(R.string.logs)) }
        }}
    }

    @Test
    fun aSignInWhoseProfileIsRefusedShowsTheServersMessage() {
        harness.accounts.createAccount("agent@test.example", "pw-1", "Test", "Agent")
        // The sign-in succeeds but the profile is refused, so the server's message shows.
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
            // The loading text shows while the sign-in page is still open.
            compose.onNodeWithText(activity.getString(R.string.loading)).assertExists()
            harness.playSignInPage(activity, "agent@test.example", "wrong")
            // A wrong password shows general_error's description as a toast, and the user stays
            // signed out at the login screen.
            assertEquals(IAMErrorCodes.general_error.description, ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText(activity.getString(R.string.login)).assertExists()
            assertFalse(IAMOAuth2SDK.getInstance(activity).isUserSignedIn())
        }}
    }

    @Test
    fun accountsKeptOnTheDeviceAreOfferedByTheChooserAndThePickedOneSignsIn() {
        // signInBeforeStart returns the account, whose email and zuid are used below.
        val ann = harness.signInBeforeStart("ann@test.example")
        harness.signInBeforeStart("cy@test.example")
        // The device keeps both accounts, and neither is the SDK's current user; the permissions are granted.
        IAMOAuth2SDK.getInstance(app).setCurrentUser(null)
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { showsText(activity.getString(R.string.login_title)) }
            compose.onNodeWithText(activity.getString(R.string.login)).performClick()
            // The rows are read from the latest dialog's account list, which fills asynchronously,
            // so the wait lasts until both accounts are bound.
            var rows = emptyList<android.view.View>()
            waitFor {
                val list = ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(com.zoho.accounts.zohoaccounts.R.id.rvAccountsList)
                rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                rows.size == 2
            }
            // The row is picked by the email shown in it.
            rows.first { it.findViewById<TextView>(com.zoho.accounts.zohoaccounts.R.id.tvAccountEmail)!!.text == ann.email }.performClick()
            waitFor { activity.viewModel.navigateTo.value == "main" }
            // The picked account becomes the SDK's current user.
            assertEquals(ann.zuid, IAMOAuth2SDK.getInstance(activity).currentUserData!!.zuid)
        }}
    }

    @Test
    fun goingToTheBackgroundAndBackSuspendsAndResumesTheSdkThroughTheProcessLifecycle() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The process's stop comes 700 ms after its last activity stops; waitFor moves the clock on.
            scenario.moveToState(Lifecycle.State.CREATED)
            // Stopping the only activity ends the process's foreground, and the SDK follows.
            waitFor { !VoiceSDK.isForeground }
            scenario.moveToState(Lifecycle.State.RESUMED)
            // Resuming brings the process back to the foreground, and the SDK resumes.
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
            // Assigned inside the wait so the matching intent survives the loop.
            var conv: Intent? = null
            // nextStartedActivity removes each intent it returns, so any other intents are dropped
            // until the conversation's intent arrives.
            waitFor { conv = shadowOf(app).nextStartedActivity; conv?.component?.className == "com.zoho.voicesdk.MessageConvUI" }
            // On this route the numbers reach MessageConvUI with their '+' kept.
            assertEquals(listOf("+15550111", "Ann", "+15550122"),
                listOf("longCode", "name", "customerNumber").map { conv!!.getStringExtra(it) })
        }}
    }

    /** More, then audio files, at a signed-in start with the permissions granted; the service holds Welcome (IVR) and Hold music. */
    private fun openAudioFiles(): FeatureServicesStandIn {
        val features = FeatureServicesStandIn(harness.voice)
        // Two files in different categories, "ivr" and "chm"; the tests only match bytes they set
        // themselves.
        features.audio["a1"] = FeatureServicesStandIn.Audio("a1", "Welcome", "mp3", "audio/mpeg", "ivr", byteArrayOf(1, 2))
        features.audio["a2"] = FeatureServicesStandIn.Audio("a2", "Hold music", "mp3", "audio/mpeg", "chm", byteArrayOf(3, 4))
        // The files are in place before the start, so the first list load already holds both.
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        return features
    }

    /**
     * Opens More, scrolls to audio files, opens it and waits until the seeded "Welcome" row shows.
     */
    private fun showAudioFiles(activity: MainActivity) {
        waitFor { showsText(activity.getString(R.string.more)) }
        compose.onNodeWithText(activity.getString(R.string.more)).performClick()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(activity.getString(R.string.af_title)))
        compose.onNodeWithText(activity.getString(R.string.af_title)).performClick()
        waitFor { showsText("Welcome") }
    }

    @Test
    fun audioFileRenameFromMoreRefusesABlankNameThenRenamesAtTheService() {
        val features = openAudioFiles()
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            showAudioFiles(activity)
            // The last clickable node under the row holding "Welcome" is that row's menu button.
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("Welcome", substring = true))).onLast().performClick()
            compose.onNodeWithText(activity.getString(R.string.af_rename)).performClick()
            // Clearing the name leaves it blank for the first OK.
            compose.onNode(hasSetTextAction()).performTextClearance()
            compose.onNodeWithText("OK").performClick()
            waitFor { showsText(activity.getString(R.string.af_name_required)) }
            // The blank name is refused before any rename request reaches the service.
            assertFalse("PUT api/ivr/audio" in harness.voice.requests)
            compose.onNode(hasSetTextAction()).performTextInput("Welcome v2")
            compose.onNodeWithText("OK").performClick()
            // The service renames "a1"; the list then shows the new name.
            waitFor { features.audio.getValue("a1").name == "Welcome v2" }
            waitFor { showsText("Welcome v2") }
            // Lets the screen settle before the scenario closes.
            compose.waitForIdle()
        }}
    }

    @Test
    fun audioFileUploadFromMoreSendsTheNamedFileAndListsIt() {
        val features = openAudioFiles()
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            showAudioFiles(activity)
            // The top bar's add button, beside the title.
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasAnyDescendant(hasText(activity.getString(R.string.af_title))))).onLast().performClick()
            compose.onNode(hasSetTextAction()).performTextInput("Greeting")
            // Choosing a file starts an activity for a result, which the test answers itself.
            compose.onNodeWithText(activity.getString(R.string.af_choose_file)).performClick()
            val file = File(activity.cacheDir, "greeting.mp3").apply { writeBytes(byteArrayOf(5, 6, 7)) }
            // Answers with a cache file holding the bytes 5, 6 and 7.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // The last node with the upload text is the dialog's button.
            compose.onAllNodesWithText(activity.getString(R.string.af_upload)).onLast().performClick()
            // The stored file carries the typed name, category "ivr" and exactly the chosen bytes.
            waitFor { features.audio.values.any { a -> a.name == "Greeting" && a.category == "ivr" && a.bytes.contentEquals(byteArrayOf(5, 6, 7)) } }
            waitFor { showsText("Greeting") }
            compose.waitForIdle()
        }}
    }

    @Test
    fun aLogsNotesAreAddedEditedAndDeletedFromTheLogsTab() {
        val logs = CallLogsStandIn(harness.voice)
        // Log "D1" starts with two notes, in this order.
        logs.add(CallLogsStandIn.Log("D1", "agent1000001", "incoming", System.currentTimeMillis(), "00:42", "Ann Lee",
            "+14155550101", "Test Agent", "+14155550199"), listOf("Wants a quote", "Sent the price list"))
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        // Reads the notes of "D1" from the service, in stored order.
        fun notes() = logs.notes.getValue("D1").map { it.content }
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            main.onActivity {
                waitFor { showsText("Ann Lee") }
                // The click records an intent, which the test then uses to launch
                // LogDetailActivity.
                compose.onNodeWithText("Ann Lee").performClick()
            }
            ActivityScenario.launch<LogDetailActivity>(shadowOf(app).nextStartedActivity).use {
                waitFor { showsText("Sent the price list") }
                // The button row scrolls sideways within the page, so the page is scrolled to the row first.
                compose.onNode(hasText("Notes") and hasClickAction()).onParent().performScrollTo()
                compose.onNode(hasText("Notes") and hasClickAction()).performClick()
                compose.onNode(hasSetTextAction()).performTextInput("Call back Friday")
                compose.onNodeWithText("Save").performClick()
                // A new note is added after the existing two.
                waitFor { notes() == listOf("Wants a quote", "Sent the price list", "Call back Friday") }
                // The editor still holds the typed text while it closes, so the list's third row is waited for.
                waitFor { compose.onAllNodes(hasContentDescription("Edit")).fetchSemanticsNodes().size == 3 }
                // Index 2 is the third note's Edit, the one just added.
                compose.onAllNodes(hasContentDescription("Edit"))[2].performScrollTo().performClick()
                // Replaces the whole text instead of adding to it.
                compose.onNode(hasSetTextAction()).performTextReplacement("Call back Friday at noon")
                compose.onNodeWithText("Save").performClick()
                waitFor { notes().last() == "Call back Friday at noon" }
                waitFor { showsText("Call back Friday at noon") }
                // Index 2 is the same note's Delete icon.
                compose.onAllNodes(hasContentDescription("Delete"))[2].performScrollTo().performClick()
                // The confirming button is the clickable node whose text is Delete.
                compose.onNode(hasText("Delete") and hasClickAction()).performClick()
                waitFor { notes() == listOf("Wants a quote", "Sent the price list") }
                // Checked by substring, so the edited "Call back Friday at noon" must be gone as
                // well.
                waitFor { !showsText("Call back Friday") }
                compose.waitForIdle()
            }
        }
    }

    @Test
    fun aStartRefusedOnceStartsTheSdkWhenTheAppOpensAgain() {
        // The first start fails at the profile step, with the permissions already granted.
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        harness.voice.profileAllowed = false
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity -> waitFor { activity.viewModel.navigateTo.value == "profileerror" } }
            harness.voice.profileAllowed = true
            // Recreating the activity runs the start again, now with the profile allowed.
            scenario.recreate()
            // Reaching "main" and an initialised SDK shows the refused first start does not block
            // the second.
            scenario.onActivity { activity -> waitFor { activity.viewModel.navigateTo.value == "main" && com.zoho.zvoicesdk.ZohoVoiceSDK.instance?.isInitialized == true } }
        }
    }
}
