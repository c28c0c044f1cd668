/*
 * Runs IMConversationUI against VoiceServiceStandIn, with channels, sessions, messages and canned
 * messages seeded through IMServicesStandIn. start() sets the "zvoicesdk.host" system property to
 * the service's URL and runs ZVoiceSDKInitializer through androidx.startup. It then installs an
 * anonymous ZohoVoiceSDK with configurations, the service's voice profile and a fixed access
 * token. stop() closes any launched screen, stops the service and clears the property and the
 * instance. Tests open a chat, press buttons found by their size or position, and assert on what
 * the service recorded: request lines, session fields and stored messages.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.utils.JsonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.voice.IMServicesStandIn
import standin.voice.VoiceServiceStandIn

/** The IM screen (IMConversationUI) against the stand-in calling service: a chat's conversation and its actions. */
@OptIn(ExperimentalTestApi::class)
@Config(application = android.app.Application::class)
@RunWith(AndroidJUnit4::class)
class IMScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var service: VoiceServiceStandIn
    private lateinit var im: IMServicesStandIn
    /**
     * lateinit and checked with isInitialized in stop(), so a test that fails before launching
     * does not fail again there.
     */
    private lateinit var screen: ActivityScenario<IMConversationUI>

    @Before
    fun start() {
        service = VoiceServiceStandIn().start()
        im = IMServicesStandIn(service)
        // Set before the initializer runs and before the SDK instance is installed.
        System.setProperty("zvoicesdk.host", service.url)
        // The calling SDK's androidx.startup initializer, as the app's start runs it.
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext()).initializeComponent(ZVoiceSDKInitializer::class.java)
        val sdk = object : ZohoVoiceSDK() {}
        sdk.configurations = Configurations(ApplicationProvider.getApplicationContext(), "com") { null }
        // The installed SDK's profile is decoded from the same profile JSON the service serves.
        sdk.voiceProfile = JsonUtils.json.decodeFromString<VoiceProfile>(service.profile().toString())
        // Every request carries this fixed token. refusedTokenLeavesTheListEmpty clears the
        // service's accessTokens so the token is refused.
        sdk.tokenSupplier = { "test-access-token" }
        ZohoVoiceSDK.instance = sdk
    }

    @After
    fun stop() {
        if (::screen.isInitialized) screen.close()
        service.stop()
        System.clearProperty("zvoicesdk.host")
        ZohoVoiceSDK.instance = null
    }

    /**
     * Waits up to 15 s for any node with exactly that text.
     */
    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 15_000)

    @Test
    fun sessionsOfTheFirstChannelShowAndASessionOpensItsConversation() {
        val channel = im.addChannel("Support line")
        val session = im.addSession(channel, "Ann Lee")
        // An ENDED session is still listed alongside the active one.
        im.addSession(channel, "Bob Ray", status = "ENDED")
        im.addMessage(session, "Is my order shipped?", "Ann Lee")
        screen = ActivityScenario.launch(IMConversationUI::class.java)

        waitFor("Ann Lee")
        rule.onNodeWithText("Bob Ray").assertExists()
        rule.onNodeWithText("Ann Lee").performClick()

        waitFor("Is my order shipped?")
        // Opening the session must fetch its messages at this exact channel and session path.
        assertTrue(service.requests.contains("GET integ/im/api/channel/${channel.id}/session/${session.id}/messages"))
    }

    @Test
    fun refusedTokenLeavesTheListEmpty() {
        im.addSession(im.addChannel("Support line"), "Ann Lee")
        service.accessTokens.clear()
        screen = ActivityScenario.launch(IMConversationUI::class.java)

        // Waits until the channel list has been requested, then idles, so the absence check runs
        // after the refused response has been handled.
        rule.waitUntil(15_000) { service.requests.contains("GET integ/im/api/channels") }
        rule.waitForIdle()
        rule.onNodeWithText("Ann Lee").assertDoesNotExist()
    }

    /**
     * Creates a channel and a session owned by agentId, optionally adds a first message from the
     * customer, launches the screen and opens that session. When a message is given, it waits for
     * it to show.
     */
    private fun openChat(name: String, agentId: String, text: String? = null): IMServicesStandIn.Session {
        val channel = im.addChannel("Support line")
        val session = im.addSession(channel, name, agentId = agentId)
        text?.let { im.addMessage(session, it, name) }
        screen = ActivityScenario.launch(IMConversationUI::class.java)
        waitFor(name)
        rule.onNodeWithText(name).performClick()
        text?.let { waitFor(it) }
        return session
    }

    // The conversation's buttons have icons without labels: picked by where they sit.
    private fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /**
     * A SemanticsNode cannot be clicked itself, so the picked node's index in one fetch is used to
     * click the same index in the button collection. This relies on both fetches listing the
     * buttons in the same order.
     */
    private fun clickButton(pick: (List<androidx.compose.ui.semantics.SemanticsNode>) -> androidx.compose.ui.semantics.SemanticsNode) {
        val nodes = buttons().fetchSemanticsNodes()
        buttons()[nodes.indexOf(pick(nodes))].performClick()
    }

    @Test
    fun anotherAgentsChatIsPickedUpForTheSignedInAgent() {
        // The session starts owned by "agent1000002". Picking it up stores "1000001" as its
        // agentId and sets the status to ON_PROGRESS.
        val session = openChat("Ann Lee", agentId = "agent1000002")
        clickButton { nodes -> nodes.maxBy { it.size.width } } // the full-width pick-up button
        rule.waitUntil(15_000) { session.agentId == "1000001" }
        assertTrue(session.status == "ON_PROGRESS")
    }

    @Test
    fun theAgentQuotesAMessageToReplyAndEndsItsChatFromTheMenu() {
        val session = openChat("Ann Lee", agentId = "agent1000001", text = "Is my order shipped?")
        rule.onNodeWithText("Is my order shipped?").performClick()
        // Clicking a message quotes it, so its text shows twice: in the list and in the quote.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Is my order shipped?").fetchSemanticsNodes().size == 2 }
        // Among the buttons on the topmost row, the rightmost one is pressed to open the menu.
        clickButton { nodes -> nodes.filter { it.boundsInRoot.top == nodes.minOf { n -> n.boundsInRoot.top } }.maxBy { it.boundsInRoot.right } }
        rule.onAllNodesWithText("Ended").onLast().performClick() // the menu's (the drawer lists ended chats too)
        rule.waitUntil(15_000) { session.status == "ENDED" }
    }

    @Test
    fun theAgentRepliesToAQuotedMessageThroughTheSessionsMessages() {
        val session = openChat("Ann Lee", agentId = "agent1000001", text = "Is my order shipped?")
        rule.onNodeWithText("Is my order shipped?").performClick() // quotes it
        rule.onNode(hasSetTextAction()).performTextInput("Yes, it left today")
        rule.onNodeWithContentDescription("Send").performClick()

        // Two messages means the customer's original plus the agent's reply.
        rule.waitUntil(15_000) { session.messages.size == 2 }
        val reply = session.messages.last()
        // The reply stores its text, the AGENT actor type and the id of the quoted message as
        // replyTo.
        assertEquals(listOf("Yes, it left today", "AGENT", session.messages.first().id),
            listOf(reply.text, reply.actorType, reply.replyTo?.id))
        waitFor("Yes, it left today")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Is my order shipped?").fetchSemanticsNodes().size == 1 } // the quote closed
    }

    @Test
    fun aNewMessageSendsTheChannelsTemplateToTheTypedNumber() {
        val channel = im.addChannel("Support line")
        im.addCannedMessage(channel, "Order shipped", "Your order is on its way.")
        im.addSession(channel, "Ann Lee")
        screen = ActivityScenario.launch(IMConversationUI::class.java)
        waitFor("Ann Lee")
        clickButton { nodes -> nodes.maxBy { it.boundsInRoot.bottom } } // the new message button
        // The number typed for the new message becomes the phone of the session created for it.
        rule.onNode(hasSetTextAction()).performTextInput("+15550144")
        // The template sheet lists the channel's canned messages by title.
        rule.onNodeWithText("Whatsapp template").performClick()
        waitFor("Order shipped")
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Order shipped"))).performClick() // the row's Send

        // Sending creates a session for the typed phone and puts the message in it.
        rule.waitUntil(15_000) { im.sessions.any { it.phone == "+15550144" && it.messages.isNotEmpty() } }
        val sent = im.sessions.single { it.phone == "+15550144" }.messages.single()
        // The template's body text is sent as a TEMPLATE message from the agent.
        assertEquals(listOf("TEMPLATE", "Your order is on its way.", "AGENT"), listOf(sent.type, sent.text, sent.actorType))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Whatsapp template").fetchSemanticsNodes().isEmpty() } // the sheet closed
    }
}
