package com.zoho.voicesdk.ui.message

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.voicesdk.MessageConvUI
import com.zoho.voicesdk.NewMessageUI
import com.zoho.voicesdk.ui.ScheduleMsgUI
import com.zoho.voicesdk.ui.VoiceStandIns
import com.zoho.zdialer.views.MainView
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.voice.SmsStandIn
import standin.voice.VoiceServiceStandIn
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The SMS screens against the stand-in calling service. */
@RunWith(AndroidJUnit4::class)
class MessageScreensTest {
    @get:Rule val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var standIns: VoiceStandIns
    private lateinit var sms: SmsStandIn
    private val agentKey get() = standIns.service.agent.getValue("agentKey")

    @Before
    fun start() {
        standIns = VoiceStandIns()
        sms = SmsStandIn(standIns.service)
        standIns.realtime.events.agentKeys += agentKey
        standIns.startCalling(context) // with the calling session, whose live-events socket brings live messages
    }

    @After
    fun stop() = standIns.stop()

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 20_000)

    @Test
    fun theMainViewOffersNoMessagesTabWhileTheSmsLicenceIsClosed() {
        rule.setContent { MainView() }
        waitFor("Contacts")
        // This test seeds no sender ID. Once the view has loaded far enough to show Contacts, the
        // SMS tab label must be absent.
        rule.onNodeWithText("SMS").assertDoesNotExist()
    }

    @Test
    fun theListShowsTheSenderIdsChatsAndAClickMarksOneReadAndOpensIt() {
        sms.addSenderId("Sales", "+15550111")
        sms.receive("+15550111", "+15550122", "Ann", "Is my order shipped?", System.currentTimeMillis() - 60_000)
        sms.receive("+15550111", "+15550133", "Bob", "Call me back", System.currentTimeMillis())
        sms.receive("+15550111", "+15550144", "Cy", "Old thread", System.currentTimeMillis())
        // An archived chat is keyed as sender ID and customer number without plus signs, joined by
        // a pipe. This takes the third chat out of the default list.
        sms.archived += "15550111|15550144"
        // This chat belongs to a sender ID that was never added, so it must not be listed.
        sms.receive("+15550999", "+15550155", "Dee", "Another sender ID", System.currentTimeMillis())
        rule.setContent { MessageListView() }

        waitFor("Is my order shipped?")
        rule.onNodeWithText("Call me back").assertExists()
        rule.onNodeWithText("Old thread").assertDoesNotExist()
        rule.onNodeWithText("Another sender ID").assertDoesNotExist()
        // Two of the three chats on the added sender ID are unarchived and unread, so the count is
        // 2. The archived one is counted separately.
        rule.onNodeWithText("Unread (2)").assertExists()
        rule.onNodeWithText("Ann").performClick()

        rule.waitUntil(20_000) { sms.messages.first().read }
        val conv = shadowOf(context as Application).nextStartedActivity
        // The conversation intent carries both numbers without their plus sign, plus the contact's
        // name.
        assertEquals(listOf("com.zoho.voicesdk.MessageConvUI", "15550111", "Ann", "15550122"),
            listOf(conv.component?.className) + listOf("longCode", "name", "customerNumber").map { conv.getStringExtra(it) })
        // The archive tab lists only the archived chat and hides the active ones.
        rule.onNodeWithText("Archive (1)").performClick()
        waitFor("Old thread")
        rule.onNodeWithText("Call me back").assertDoesNotExist()
        // Back on All, the archived chat leaves and the active ones return.
        rule.onNodeWithText("All").performClick()
        waitFor("Call me back")
        rule.onNode(hasSetTextAction()).performTextInput("Bob") // a search narrows the chats
        // The search filters asynchronously, so the test waits for the non-matching chat to
        // disappear before checking that the match is still shown.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Is my order shipped?").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Call me back").assertExists()
    }

    @Test
    fun aRefusedSenderIdRequestEndsTheListsLoading() {
        sms.addSenderId("Sales", "+15550111")
        standIns.service.accessTokens.clear()
        rule.setContent { MessageListView() }
        waitFor("No data") // shown only once the loading has ended
    }

    @Test
    fun aChatListReplyWithoutAStatusEndsTheListsLoading() {
        sms.addSenderId("Sales", "+15550111")
        // The chat list reply has a code but no status field, and the list must still treat
        // loading as finished.
        standIns.service.route("GET", "v2/sms/chatlist") { VoiceServiceStandIn.Reply(200, buildJsonObject { put("code", "200") }) }
        rule.setContent { MessageListView() }
        waitFor("No data") // shown only once the loading has ended
    }

    @Test
    fun aConversationShowsTheChatSendsAReplyAndDeletesAMessage() {
        // Two chats share the sender ID; the conversation opened below must show only the one for
        // its customer number.
        sms.receive("+15550111", "+15550122", "Ann", "Is my order shipped?", System.currentTimeMillis() - 60_000)
        sms.receive("+15550111", "+15550133", "Bob", "Other chat", System.currentTimeMillis())
        // Here the extras carry plus signs, while the live-message test passes bare digits, so
        // both forms must find the chat.
        val screen = ActivityScenario.launch<MessageConvUI>(Intent(context, MessageConvUI::class.java)
            .putExtra("longCode", "+15550111").putExtra("name", "Ann").putExtra("customerNumber", "+15550122"))

        waitFor("Is my order shipped?")
        rule.onNodeWithText("Other chat").assertDoesNotExist()
        // The composer is found by its placeholder text.
        rule.onNodeWithText("Type a message").performTextInput("Yes, today")
        rule.onNodeWithText("Send").performClick()

        // The sent message shows in the chat with its delivery state (an outgoing message's status icon).
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("SMS").fetchSemanticsNodes().size == 1 }
        val sent = sms.messages.last()
        assertEquals(listOf("15550111", "15550122", "Yes, today", "outgoing"),
            listOf(sent.senderId, sent.customerNumber, sent.text, sent.messageType))

        // Tapping a message opens its actions, and Copy must put the message's text on the system
        // clipboard.
        rule.onNodeWithText("Is my order shipped?").performClick()
        rule.onNodeWithText("Copy").performClick()
        assertEquals("Is my order shipped?", context.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString())
        rule.onNodeWithText("Delete").assertDoesNotExist() // copying closed the message's actions
        rule.onNodeWithText("Is my order shipped?").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Is my order shipped?").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Other chat", "Yes, today"), sms.messages.map { it.text })
        screen.close()
    }

    @Test
    fun aLiveSmsOfTheOpenChatJoinsItsConversation() {
        sms.receive("+15550111", "+15550122", "Ann", "Is my order shipped?", System.currentTimeMillis() - 60_000)
        // Waits for the SDK's live-events socket, since a push sent before it connects would reach
        // no one.
        standIns.waitFor { standIns.realtime.events.connections.isNotEmpty() }
        ActivityScenario.launch<MessageConvUI>(Intent(context, MessageConvUI::class.java)
            .putExtra("longCode", "15550111").putExtra("name", "Ann").putExtra("customerNumber", "15550122")).use {
            waitFor("Is my order shipped?")
            val other = sms.receive("+15550111", "+15550133", "Bob", "Not this chat", System.currentTimeMillis())
            val live = sms.receive("+15550111", "+15550122", "Ann", "It arrived, thanks", System.currentTimeMillis())
            // Each push must be delivered to exactly one connection.
            assertEquals(1, standIns.realtime.events.push(agentKey, sms.incomingEvent(other)))
            assertEquals(1, standIns.realtime.events.push(agentKey, sms.incomingEvent(live)))
            waitFor("It arrived, thanks")
            // Only the open chat's event joins the conversation, and the other stays off screen.
            rule.onNodeWithText("Not this chat").assertDoesNotExist()
        }
    }

    @Test
    fun theScheduledListOpensFromTheChatListSendsOneJobNowAndDeletesAnother() {
        // Scheduled days are written in UTC with this pattern, matching each job's timeZone field.
        val day = SimpleDateFormat("dd/MM/yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Two jobs, seven and eight days ahead. The list index becomes the job ID, so they get "0"
        // and "1".
        listOf("Reminder" to 7, "Invoice due" to 8).forEachIndexed { i, (text, days) -> sms.scheduled += mapOf(
            "customerNumber" to "15550122", "senderId" to "15550111", "message" to text, "mms" to "false",
            "scheduledTime" to day.format(System.currentTimeMillis() + days * 86_400_000L), "timeZone" to "UTC", "jobId" to "$i") }
        rule.setContent { MessageListView() }
        rule.onNodeWithText("Schedule").performClick()
        // Robolectric records the activity the Schedule click starts rather than launching it, so
        // its intent is launched here by hand.
        val screen = ActivityScenario.launch<ScheduleMsgUI>(shadowOf(context as Application).nextStartedActivity)

        waitFor("Reminder")
        // The first Edit belongs to the first job. Send now must turn that job into an outgoing
        // message and drop it from the list.
        rule.onAllNodesWithContentDescription("Edit")[0].performClick()
        rule.onNodeWithText("Send now").performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Reminder").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Reminder" to "outgoing"), sms.messages.map { it.text to it.messageType })
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Yes").performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Invoice due").fetchSemanticsNodes().isEmpty() }
        assertEquals(0, sms.scheduled.size)
        screen.close()
    }

    @Test
    fun aNewMessageGoesNowAndOpensItsChatOrWaitsForItsScheduledTime() {
        sms.addSenderId("Sales", "+15550111")
        // The profile's time zone is set before launch, so a scheduled job must be recorded with
        // it.
        ZohoVoiceSDK.instance!!.getVoiceProfileOrNull()!!.timezone = "America/New_York"
        // The number is formatted with spaces and a dash, and the sent message must carry it as
        // plain digits.
        val intent = Intent(context, NewMessageUI::class.java).putExtra("number", "+1 555-0122")
        val first = ActivityScenario.launch<NewMessageUI>(intent)
        // Once loaded, the screen shows the only sender ID's name and number.
        waitFor("Sender ID: Sales 15550111")
        rule.onNodeWithText("Type a message").performTextInput("Your order shipped")
        rule.onNodeWithText("Send").performClick()

        rule.waitUntil(20_000) { sms.messages.isNotEmpty() }
        assertEquals(listOf("15550111", "15550122", "Your order shipped"), sms.messages.map { it.senderId } +
            sms.messages.map { it.customerNumber } + sms.messages.map { it.text })
        // Each pass idles the main looper so that posted work runs. It then reads started
        // activities until the shadow returns null or the new chat's conversation is found.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); generateSequence { shadowOf(context as Application).nextStartedActivity }
            .any { it.component?.className == "com.zoho.voicesdk.MessageConvUI" && it.getStringExtra("customerNumber") == "15550122" } }
        first.close()

        val second = ActivityScenario.launch<NewMessageUI>(intent)
        waitFor("Sender ID: Sales 15550111")
        rule.onNodeWithText("Type a message").performTextInput("Reminder")
        rule.onNodeWithText("Schedule").performClick()
        rule.onNodeWithText("Send").performClick()
        rule.waitUntil(20_000) { sms.scheduled.isNotEmpty() }
        // Scheduling records one job with the profile's zone. The message list still holds only
        // the message sent earlier.
        assertEquals(listOf("Reminder", "America/New_York", 1), listOf(sms.scheduled[0]["message"], sms.scheduled[0]["timeZone"], sms.messages.size))
        second.close()
    }

    @Test
    fun readingAnArchivedChatLowersTheArchiveCountNotTheUnreadOne() {
        sms.addSenderId("Sales", "+15550111")
        sms.receive("+15550111", "+15550122", "Ann", "Is my order shipped?", System.currentTimeMillis())
        sms.receive("+15550111", "+15550144", "Cy", "Old thread", System.currentTimeMillis())
        // The second chat is archived, so only the first chat counts toward Unread.
        sms.archived += "15550111|15550144"
        rule.setContent { MessageListView() }

        waitFor("Is my order shipped?")
        rule.onNodeWithText("Archive (1)").performClick()
        waitFor("Old thread")
        rule.onNodeWithText("Cy").performClick()
        // The archived chat's message is the last one stored, and its read flag confirms the
        // click.
        rule.waitUntil(20_000) { sms.messages.last().read }
        // Reading the archived chat drops the archive count to zero, while the unread count still
        // includes the other chat.
        waitFor("Archive (0)")
        rule.onNodeWithText("Unread (1)").assertExists()
    }

    @Test
    fun theProfilesDefaultFormatShowsTheWholeDayAndTheTimeApart() {
        sms.addSenderId("Sales", "+15550111")
        val time = System.currentTimeMillis()
        sms.receive("+15550111", "+15550122", "Ann", "Is my order shipped?", time)
        // The profile holds one combined pattern, and the list must show the date part and the
        // time part as separate texts.
        ZohoVoiceSDK.instance!!.getVoiceProfileOrNull()!!.datetimeFormat = "dd MMM yyyy hh:mm a"
        rule.setContent { MessageListView() }

        waitFor("Is my order shipped?")
        // Formatted with the default locale and zone, so the screen is expected to format the same
        // way.
        rule.onNodeWithText(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(time)).assertExists()
        rule.onNodeWithText(SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time)).assertExists()
    }
}
