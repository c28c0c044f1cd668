/*
 * Exercises the screens opened during a call: transfer, voicemail drop and the more screen. The
 * checks go through an empty Compose rule and read what reaches the SIP endpoint and
 * InCallServicesStandIn. start builds a new VoiceStandIns before each test and stop tears it down
 * afterwards. connectedCall places an answered call, and then ActivityScenario launches a screen
 * that is driven through semantics nodes. The lists load off the main thread, so every wait idles
 * the main looper while it polls the node tree. Results are read from the server-side call's
 * infos, from inCall's notes and callbacks, from the service's request log, or from the latest
 * toast.
 */
package com.zoho.voicesdk

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.ui.VoiceStandIns
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import standin.calling.SipEndpoint
import standin.voice.InCallServicesStandIn

/** The activities the call screen opens during a call, against the stand-in calling service and SIP server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InCallActivitiesTest {
    /**
     * Config sets a plain Application, so the context is that plain Application and not the app's
     * own class.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIns: VoiceStandIns
    /**
     * These are getters, so they always read from the standIns of the current test, which start
     * rebuilds each time.
     */
    private val service get() = standIns.service
    private val realtime get() = standIns.realtime
    /**
     * inCall is built over the same service the screens use, so targets and voicemails added here
     * show up as their rows.
     */
    private lateinit var inCall: InCallServicesStandIn

    /**
     * The rule launches nothing itself. ActivityScenario starts the activities, and the rule still
     * finds their Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun start() {
        standIns = VoiceStandIns()
        inCall = InCallServicesStandIn(service)
    }

    @After
    fun stop() = standIns.stop()

    private fun waitFor(what: () -> Boolean) = standIns.waitFor(what = what)

    /** Starts the SDK and places a call the far end answers; returns the call as the server sees it. */
    private fun connectedCall(): SipEndpoint.Call {
        // The listener fills this list, and waitFor below polls it to learn that the far end
        // answered.
        val accepted = mutableListOf<CallerInfo>()
        standIns.startCalling(context)
        VoiceSDK.addListener(object : CallListener() {
            override fun accepted(callerInfo: CallerInfo) { accepted += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        // The call is placed only after the SIP server holds a registration for the user.
        waitFor { realtime.sip.registrations.containsKey(standIns.user) }
        VoiceSDK.makeCall(CallOptions(number = "15550100", displayName = "Bob"))
        waitFor { accepted.isNotEmpty() }
        // single() fails unless exactly one call exists, so every test works on one call.
        val call = realtime.sip.calls.values.single()
        // The accepted callback alone is not enough: the test also waits until the server's side
        // of the call reports CONNECTED.
        waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        return call
    }

    /** Opens the screen with the intent the call screen's button starts, and picks [row] on it. */
    private fun openAndPick(screenClass: Class<out BaseCompActivity>, path: String, row: String) {
        // use closes the scenario when the block ends, even if an assertion fails.
        ActivityScenario.launch<BaseCompActivity>(Intent(context, screenClass)).use { screen ->
            // The list is filled off the main thread (the SDK's promises run on Dispatchers.Default): let it settle first.
            val end = System.currentTimeMillis() + 20_000
            // The loop waits up to 20 seconds for the list request to show in the service's log,
            // and the sleep after it gives the response time to arrive.
            while ("GET $path" !in service.requests && System.currentTimeMillis() < end) Thread.sleep(10)
            Thread.sleep(500)
            // Idling the main looper on each poll runs the UI work posted from the background, so
            // the row can appear.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performClick()
            compose.waitForIdle()
            // Picking a row must close the screen.
            screen.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun theTransferScreenTransfersTheCallToThePickedAgent() {
        val call = connectedCall()
        openAndPick(TransferView::class.java, "searchToCall", "Second Agent")
        waitFor { call.infos.isNotEmpty() }
        // Picking Second Agent must send one info whose body names that agent's id.
        assertTrue(call.infos.single().contains("\"agent\":\"1000002\""))
    }

    private fun waitForRow(row: String) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theTransferScreenSearchesByTypeAndTextAPageAtATime() {
        connectedCall()
        // Thirty more agents: the agents come in two pages of 25.
        repeat(30) { inCall.targets += InCallServicesStandIn.Target("agent", "Agent %02d".format(it), "agent_20000$it") }
        ActivityScenario.launch<TransferView>(Intent(context, TransferView::class.java)).use {
            waitForRow("Second Agent")
            // The end of the first page asks for the next one.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Agent 23"))
            // performScrollToNode throws until the second page has added Agent 29. runCatching
            // turns that into false, so the poll keeps retrying.
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idle()
                runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Agent 29")) }.isSuccess
            }
            // The type, then the text: contacts, then those holding "Sal" (none), then the queues holding it.
            compose.onNodeWithText("Contacts").performClick()
            waitForRow("Carol")
            compose.onNode(hasSetTextAction()).performTextInput("Sal")
            // Carol leaving the list shows that the text filter was applied on top of the Contacts
            // type.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Carol")).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Queues").performClick()
            // Switching the type keeps the typed text, so only the queue holding it should appear.
            waitForRow("Sales queue")
        }
    }

    @Test
    fun aTransferTheSdkRefusesSaysWhy() {
        val call = connectedCall()
        // An India number, while the call's line is not an India one.
        inCall.targets += InCallServicesStandIn.Target("agent", "Asha", "+91 98765 43210")
        openAndPick(TransferView::class.java, "searchToCall", "Asha")
        // The refusal shows up as a toast, and nothing reaches the call.
        waitFor { ShadowToast.getTextOfLatestToast() == "Call cannot be transferred to an india number" }
        assertTrue(call.infos.isEmpty())
    }

    @Test
    fun theVoicemailScreenDropsThePickedVoicemailOnTheCall() {
        val call = connectedCall()
        // Thirty voicemails: the last five come on the second page, asked for once the list's end shows.
        repeat(28) { inCall.voicemails += InCallServicesStandIn.Voicemail("uds-${it + 3}", "Drop %02d".format(it)) }
        ActivityScenario.launch<VMDrop>(Intent(context, VMDrop::class.java)).use { screen ->
            waitForRow("Call me back")
            // Drop 22 sits at the end of the first page, so scrolling there asks for the rest.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Drop 22"))
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idle()
                runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Drop 27")) }.isSuccess
            }
            compose.onNodeWithText("Drop 27").performClick()
            compose.waitForIdle()
            screen.onActivity { assertTrue(it.isFinishing) }
        }
        waitFor { call.infos.isNotEmpty() }
        // The info must carry the file id of the row that was picked, uds-30 for Drop 27.
        assertTrue(call.infos.single().contains("\"fileId\":\"uds-30\""))
    }

    @Test
    fun theMoreScreenSavesTheCallsNoteWithThePickedDisposition() {
        connectedCall()
        // The current call's id is passed to inCall.takeCall before the screen opens, and the
        // notes are later read under the same id.
        val callId = VoiceSDK.session.currentCall
        inCall.takeCall(callId)
        VoiceSDK.showMoreScreen(VoiceSDK.getCallById(callId, false)!!)
        // showMoreScreen starts an activity through the context. Robolectric records it, and
        // nextStartedActivity hands back that intent to launch.
        ActivityScenario.launch<MoreUI>(shadowOf(context).nextStartedActivity).use { screen ->
            compose.onNodeWithText("Select disposition").performClick()
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("No answer")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("No answer").performClick()
            compose.onNodeWithText("Enter notes").performTextInput("Wants a callback on Monday")
            compose.onNodeWithText("Save").performClick()
            waitFor { inCall.notes.getValue(callId).isNotEmpty() }
            val note = inCall.notes.getValue(callId).single()
            // Note text and disposition are compared as one pair, so a mismatch in either one
            // fails the test. No answer maps to dispo-2.
            assertEquals("Wants a callback on Monday" to "dispo-2", note.content to note.dispositionId)
            // The screen closes itself after saving. Its finishing state is read through
            // onActivity until it turns true.
            compose.waitUntil(10_000) { var done = false; screen.onActivity { done = it.isFinishing }; done }
        }
    }

    @Test
    fun theMoreScreenSchedulesACallbackAtThePickedTime() {
        connectedCall()
        VoiceSDK.showMoreScreen(VoiceSDK.getCallById(VoiceSDK.session.currentCall, false)!!)
        ActivityScenario.launch<MoreUI>(shadowOf(context).nextStartedActivity).use { screen ->
            compose.onNode(hasText("Schedule") and isSelectable()).performClick()
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Sales portal")).fetchSemanticsNodes().isNotEmpty() }
            // The 15th of next month, at the time the time picker starts on (now).
            val day = LocalDate.now().plusMonths(1).withDayOfMonth(15)
            compose.onNodeWithText("dd/MM/yyyy").performClick()
            // The picker's own labels come wrapped in direction marks: match them as substrings.
            compose.onNodeWithContentDescription("Change to next month", substring = true).performClick()
            // The picker labels days in US English, for example "March 15, 2025", so the day is
            // matched by that text.
            compose.onNode(hasText(day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)), substring = true)).performClick()
            compose.onNodeWithText("Ok").performClick()
            compose.onNodeWithText("HH:mm").performClick()
            // The time picker is accepted as it opens, so the chosen time is whatever it started
            // on.
            compose.onNodeWithText("Ok").performClick()
            compose.onNodeWithText(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).assertExists()
            // The chosen time is read back from the first node showing HH:mm text, not taken from
            // the clock, because the minute may change while the test runs.
            val time = compose.onNode(SemanticsMatcher("a time") { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d\\d:\\d\\d").matches(it.text) } })
                .fetchSemanticsNode().config[SemanticsProperties.Text].single().text
            compose.onAllNodesWithText("Schedule").onLast().performScrollTo().performClick()
            waitFor { inCall.callbacks.isNotEmpty() }
            val callback = inCall.callbacks.single()
            // The shown date and time are turned into an instant in the system zone. For example,
            // the 15th at 09:30 local becomes that instant's epoch milliseconds.
            val start = day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            assertEquals(listOf("app-1", start, "15550100"), listOf(callback.appId, callback.startTime, callback.customerNumber))
            compose.waitUntil(10_000) { var done = false; screen.onActivity { done = it.isFinishing }; done }
        }
    }

    @Test
    fun aCallbackWithoutADateIsNotSent() {
        connectedCall()
        VoiceSDK.showMoreScreen(VoiceSDK.getCallById(VoiceSDK.session.currentCall, false)!!)
        ActivityScenario.launch<MoreUI>(shadowOf(context).nextStartedActivity).use {
            compose.onNode(hasText("Schedule") and isSelectable()).performClick()
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Sales portal")).fetchSemanticsNodes().isNotEmpty() }
            // Pressing the Schedule button with no date picked should only show a prompt.
            compose.onAllNodesWithText("Schedule").onLast().performScrollTo().performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Pick a date")).fetchSemanticsNodes().isNotEmpty() }
            // Neither the service's log nor inCall may hold a scheduled callback.
            assertTrue("POST integ/schedule/calls" !in service.requests && inCall.callbacks.isEmpty())
        }
    }

    @Test
    fun theVoicemailScreenListsTheVoicemailsHoldingTheSearchedText() {
        connectedCall()
        ActivityScenario.launch<VMDrop>(Intent(context, VMDrop::class.java)).use {
            waitForRow("Call me back")
            compose.onNode(hasSetTextAction()).performTextInput("sorry")
            // Typing the search in lower case still keeps the capitalised row, so the match does
            // not depend on case.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Call me back")).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Sorry I missed you").assertExists()
        }
    }
}
