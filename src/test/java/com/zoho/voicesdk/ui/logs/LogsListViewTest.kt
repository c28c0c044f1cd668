/*
 * Drives the app's main view under a Compose test rule with call logs seeded into `logs`, and
 * checks three things: what the list renders, which requests reach `service`, and what the row
 * actions record back in `logs`. Each test seeds `logs` before calling `open()`, so the first
 * fetch already sees the data. `start` adds the agent key and starts the SDK before any test
 * composes, and `stop` tears everything down after each test. Many checks poll through `shows`
 * inside `waitUntil`, because fetches and recompositions finish asynchronously.
 */
package com.zoho.voicesdk.ui.logs

import com.zoho.voicesdk.ui.VoiceStandIns
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.ByteArrayOutputStream
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollToNode
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zoho.zdialer.views.MainView
import org.robolectric.Shadows.shadowOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.voice.CallLogsStandIn

/** The call log list as the app opens it, fed by the stand-in calling service. */
@RunWith(AndroidJUnit4::class)
class LogsListViewTest {
    /**
     * A plain ComponentActivity hosts the content. `open` sets MainView into it, and
     * `rule.activity` is the activity whose started-for-result intents the download test reads.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var standIns: VoiceStandIns
    /**
     * This is a getter because `standIns` is only assigned in `start`. A plain initialiser would
     * read the lateinit property at construction and throw.
     */
    private val service get() = standIns.service
    /**
     * A new instance is built around each test's fresh service, so seeded logs, blocks and
     * transcripts from one test never reach the next.
     */
    private lateinit var logs: CallLogsStandIn

    @Before
    fun start() {
        standIns = VoiceStandIns()
        logs = CallLogsStandIn(service)
        // Runs before `startSdk`, so the agent key is in place when the SDK starts.
        standIns.realtime.events.agentKeys += service.agent.getValue("agentKey")
        standIns.startSdk(context)
    }

    @After
    fun stop() = standIns.stop()

    /**
     * Dates the log `hoursAgo` hours before now at 3_600_000 ms per hour, so hoursAgo = 2 puts it
     * 7_200_000 ms back. The duration is always "00:42", and `numberId` defaults to empty for
     * tests without a number filter.
     */
    private fun log(id: String, agent: String, type: String, hoursAgo: Long, name: String, number: String, numberId: String = "") =
        CallLogsStandIn.Log(id, agent, type, System.currentTimeMillis() - hoursAgo * 3_600_000, "00:42", name, number, "", "", numberId)

    /**
     * Returns false instead of failing when nothing matches, which suits `waitUntil` conditions.
     * The match is on exact text, not a substring.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The app's main view, whose first tab is the call logs. */
    private fun open() {
        // Each test calls this once and only after seeding, because the rule accepts a single
        // setContent per test.
        rule.setContent { MainView() }
    }

    @Test
    fun theAgentsLogsOfThePeriodShowWithTheirStatus() {
        // Logs 1 and 2 should appear. Log 3 belongs to another agent, and log 4 is 24 * 30 = 720
        // hours old, so both must be left out of the list.
        logs.logs += log("1", "agent1000001", "incoming", 1, "Ann Lee", "+1 415 555 0101")
        logs.logs += log("2", "agent1000001", "missed", 2, "", "+14155550102")
        logs.logs += log("3", "agent1000002", "incoming", 1, "Other Agent's Caller", "+14155550103")
        logs.logs += log("4", "agent1000001", "incoming", 24 * 30, "Last Month", "+14155550104")
        open()
        // Waits for the request and the rendered name together, since the request is recorded
        // before the list recomposes.
        rule.waitUntil(20_000) { service.requests.contains("GET logs") && shows("Ann Lee") }
        rule.onNodeWithText("Ann Lee").assertIsDisplayed()
        // The number shows with the spaces it was seeded with, so the exact-text lookup only
        // passes if the list keeps them.
        rule.onNodeWithText("+1 415 555 0101").assertIsDisplayed()
        rule.onNodeWithContentDescription("Incoming").assertIsDisplayed()
        // A log without a name shows its number as its title, with the missed status.
        rule.onNodeWithText("+14155550102").assertIsDisplayed()
        rule.onNodeWithContentDescription("Missed").assertIsDisplayed()
        // Counting nodes across the whole tree proves the other agent's log is absent, not just
        // off screen.
        assertEquals(0, rule.onAllNodesWithText("Other Agent's Caller").fetchSemanticsNodes().size)
        assertEquals(0, rule.onAllNodesWithText("Last Month").fetchSemanticsNodes().size)
    }

    @Test
    fun aRefusedRequestLeavesTheListEmpty() {
        logs.logs += log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101")
        // With no accepted tokens the service refuses the SDK's request, so the list must fall
        // back to "No data" even though a log is seeded.
        service.accessTokens.clear()
        open()
        rule.waitUntil(20_000) { service.requests.contains("GET logs") && shows("No data") }
        rule.onNodeWithText("No data").assertIsDisplayed()
        assertEquals(0, rule.onAllNodesWithText("Ann Lee").fetchSemanticsNodes().size)
    }

    @Test
    fun aChosenNumberFilterShowsOnlyThatNumbersLogs() {
        // These two numbers become filter choices, and each log's last argument links it to one of
        // them by id.
        logs.numbers += CallLogsStandIn.Choice("n1", "Sales line")
        logs.numbers += CallLogsStandIn.Choice("n2", "Support line")
        logs.logs += log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101", "n1")
        logs.logs += log("2", "agent1000001", "incoming", 2, "Bob Ray", "+14155550102", "n2")
        open()
        rule.waitUntil(20_000) { shows("Ann Lee") && shows("Bob Ray") }
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNodeWithContentDescription("Purchased number").performClick()
        rule.waitUntil(20_000) { shows("Sales line") }
        rule.onNodeWithText("Sales line").performClick()
        // The filter sheet counts the numbers ticked so far; one tick reads "1 Number selected".
        rule.onNodeWithText("1 Number selected").assertIsDisplayed()
        // Apply can sit below the sheet's visible area, so the scrollable container is scrolled to
        // it before the click.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Apply"))
        rule.onNodeWithText("Apply").performClick()
        // Passes only once the refetched list has dropped the n2 log and kept the n1 log.
        rule.waitUntil(20_000) { !shows("Bob Ray") && shows("Ann Lee") }
    }

    @Test
    fun theRowMenuOffersNoTextWhileTheSmsLicenceIsClosed() {
        logs.logs += log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101")
        open()
        rule.waitUntil(20_000) { shows("Ann Lee") }
        // With one log there is exactly one "More options" node, so the single-node lookup cannot
        // fail on duplicates.
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Call").assertIsDisplayed()
        // assertDoesNotExist requires Text to be absent from the semantics tree, not merely
        // hidden.
        rule.onNodeWithText("Text").assertDoesNotExist()
    }

    @Test
    fun scrollingToTheLastRowShowsTheNextPage() {
        // Log i is i hours old, so Caller 1 is the newest and Caller 30 the oldest. Their numbers
        // run from +14155551001 to +14155551030.
        for (i in 1..30) logs.logs += log("$i", "agent1000001", "incoming", i.toLong(), "Caller $i", "+1415555${1000 + i}")
        open()
        rule.waitUntil(20_000) { shows("Caller 1") }
        // Exactly one fetch before scrolling means the later count of 2 comes from the scroll, not
        // from the first load.
        assertEquals(1, service.requests.count { it == "GET logs" })
        // Reaching Caller 25 must trigger the second fetch. Caller 30 has to be present
        // afterwards, or the last scroll throws.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Caller 25"))
        rule.waitUntil(20_000) { service.requests.count { it == "GET logs" } == 2 }
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Caller 30"))
    }

    @Test
    fun theDialpadButtonOpensTheDialer() {
        open()
        rule.onNodeWithContentDescription("Dialpad").performClick()
        // Robolectric records started activities instead of running them, and the next one is
        // whatever the Dialpad click started.
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("com.zoho.voicesdk.DialerUI", started.component?.className)
    }

    /** Opens the row menu of the list's only log. */
    private fun openMenuOf(name: String) {
        open()
        rule.waitUntil(20_000) { shows(name) }
        // Relies on a single log being seeded; with several rows this lookup would match several
        // menu buttons and fail.
        rule.onNodeWithContentDescription("More options").performClick()
    }

    @Test
    fun tappingALogOpensItsDetail() {
        logs.logs += log("7", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101")
        open()
        rule.waitUntil(20_000) { shows("Ann Lee") }
        rule.onNodeWithText("Ann Lee").performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(LogDetailActivity::class.java.name, started.component?.className)
        // The detail activity receives the log's id as the "logId" string extra, "7" here.
        assertEquals("7", started.getStringExtra("logId"))
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp") // a tablet's width: the list keeps a pane beside it for the detail
    fun onAWideScreenATappedLogsDetailStandsBesideTheList() {
        // The extra list attaches "Wants a quote" to log 7, and the test watches for that text to
        // know the detail has appeared.
        logs.add(log("7", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101"), listOf("Wants a quote"))
        open()
        rule.waitUntil(20_000) { shows("Ann Lee") }
        val placeholder = context.getString(com.zoho.voicesdk.R.string.select_item_placeholder)
        // Before any tap, the pane beside the list shows the placeholder string.
        rule.onNodeWithText(placeholder).assertIsDisplayed()
        rule.onNodeWithText("Ann Lee").performClick()
        rule.waitUntil(20_000) { shows("Wants a quote") }
        assertEquals(0, rule.onAllNodesWithText(placeholder).fetchSemanticsNodes().size)
        // No activity is started, because on a wide screen the detail replaces the placeholder
        // instead of opening LogDetailActivity as the phone test does.
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity)
    }

    @Test
    fun theRowMenuPlaysTheRecording() {
        logs.add(log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101"), recording = ByteArray(2048) { it.toByte() })
        // Robolectric's MediaPlayer needs media info for any source it is given. This one reports
        // a 12_000 ms duration and no preparation delay, so playback can start.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12_000, 0) }
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Play recording text").performClick()
        // A Pause control appears only once playback has begun.
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isNotEmpty() }
        // Confirms the audio was fetched from the service's recording endpoint.
        assertEquals(true, service.requests.contains("GET logs/voicerecording"))
    }

    @Test
    fun blockFromTheRowMenuBlocksTheCallersNumber() {
        logs.logs += log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101")
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Block").performClick()
        // Block asks for confirmation, and the number only reaches `logs.blocked` after Yes.
        rule.onNodeWithText("Yes").performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Blocked").fetchSemanticsNodes().isNotEmpty() }
        // The set must hold the caller's number exactly as seeded, with no formatting added.
        assertEquals(setOf("+14155550101"), logs.blocked)
    }

    @Test
    fun aMissedCallIsMarkedProcessed() {
        logs.logs += log("1", "agent1000001", "missed", 1, "Ann Lee", "+14155550101")
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Proccessed").performClick()
        rule.onNodeWithText("Yes").performClick()
        rule.waitUntil(20_000) { shows("Update success") }
        // `responded` holds the ids of logs the service marked as handled, and only log 1 is
        // expected.
        assertEquals(setOf("1"), logs.responded)
    }

    @Test
    fun aVoicemailsTranscriptIsAskedInThePickedLanguage() {
        // The test never reads the voicemail's content, only the fact that log 1 has one.
        logs.add(log("1", "agent1000001", "missed", 1, "Ann Lee", "+14155550101"), voicemail = ByteArray(16))
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Transcription").performClick()
        rule.onNodeWithText("Transcribe").performClick()
        rule.onNodeWithText("Select audio lang").performClick()
        rule.waitUntil(20_000) { shows("French") }
        rule.onNodeWithText("French").performClick()
        // More than one node can read Transcribe at this point, and adding hasClickAction picks
        // the button.
        rule.onNode(hasText("Transcribe") and hasClickAction()).performClick()
        rule.waitUntil(20_000) { shows("Transcribe success") }
        // The service records the requested language for each log id, so picking French must send
        // "fr-FR" for log 1.
        assertEquals("fr-FR", logs.transcriptionsAsked["1"])
    }

    @Test
    fun viewTranscriptionShowsTheTranscript() {
        logs.add(log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101"), recording = ByteArray(16), transcript = "Caller: a refund, please.")
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Transcription").performClick()
        rule.onNodeWithText("View transcription").performClick()
        rule.waitUntil(20_000) { shows("Caller: a refund, please.") }
    }

    @Test
    fun deleteTranscriptionDeletesIt() {
        logs.add(log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101"), recording = ByteArray(16), transcript = "Caller: hello.")
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Transcription").performClick()
        rule.onNodeWithText("Delete transcription").performClick()
        rule.onNodeWithText("Yes").performClick()
        rule.waitUntil(20_000) { shows("Delete success") }
        // The transcript is gone from the service's map, not only from the screen.
        assertEquals(false, logs.transcripts.containsKey("1"))
    }

    @Test
    fun downloadTranscriptionWritesItToThePickedFile() {
        logs.add(log("1", "agent1000001", "incoming", 1, "Ann Lee", "+14155550101"), recording = ByteArray(16), transcript = "Caller: hello.")
        openMenuOf("Ann Lee")
        rule.onNodeWithText("Transcription").performClick()
        rule.onNodeWithText("Download transcription").performClick()
        // The shadow of the rule's host activity records intents started for a result, such as the
        // document picker.
        val activity = shadowOf(rule.activity)
        var picker: Intent? = null
        // The picker starts asynchronously, so its intent is polled and kept for the reply below.
        rule.waitUntil(20_000) { picker = activity.nextStartedActivityForResult?.intent; picker != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker!!.action)
        val picked = Uri.parse("content://documents/picked.txt")
        val written = ByteArrayOutputStream()
        // Writes to the picked uri go into `written` instead of a real file.
        shadowOf(rule.activity.contentResolver).registerOutputStream(picked, written)
        // Hands the picked uri back as if the user had chosen it, and the app then writes the
        // transcript there.
        activity.receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        // The file must contain the transcript and nothing else.
        rule.waitUntil(20_000) { written.toString() == "Caller: hello." }
    }
}
