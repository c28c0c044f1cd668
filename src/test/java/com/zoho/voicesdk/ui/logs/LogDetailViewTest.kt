/*
 * Opens LogDetailActivity by its logId against the calling service that VoiceStandIns.startCalling
 * starts. Logs are seeded through CallLogsStandIn with optional notes, a tag, a recording or a
 * transcript. Each test launches the activity inside use so it closes afterwards, waits up to 20 s
 * for a text that shows the log has loaded, then acts. It checks the screen, the service's
 * recorded requests and tags, the SIP server's calls or the recording file saved in the cache.
 */
package com.zoho.voicesdk.ui.logs

import com.zoho.voicesdk.ui.VoiceStandIns
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import standin.voice.CallLogsStandIn

/**
 * The call log detail activity, as a log's row opens it, fed by the stand-in calling service: its call back calls
 * through the SDK, its recording plays the stand-in's file, its transcript shows and a tag is put on it; no SMS action
 * without the licence.
 */
@RunWith(AndroidJUnit4::class)
class LogDetailViewTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var standIns: VoiceStandIns
    private val service get() = standIns.service
    /**
     * Built in start() on the service before calling starts, so logs can be added before any
     * screen opens.
     */
    private lateinit var logs: CallLogsStandIn

    @Before
    fun start() {
        standIns = VoiceStandIns()
        logs = CallLogsStandIn(service)
        standIns.startCalling(context)
    }

    @After
    fun stop() = standIns.stop()

    @Test
    fun aLogShowsItsPartiesDurationTagAndNotes() {
        // The note "Wants a quote" and the tag "Sales" are passed alongside the log.
        logs.add(CallLogsStandIn.Log("log-7", "agent1000001", "incoming", System.currentTimeMillis(), "00:42",
            "Ann Lee", "+14155550101", "Test Agent", "+14155550199"), listOf("Wants a quote"), "Sales")
        ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", "log-7")).use {
            // Once the note has loaded, the log's other fields are checked with assertExists.
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Wants a quote").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("+14155550101").assertExists()
            rule.onNodeWithText("Test Agent").assertExists()
            rule.onNodeWithText("00:42").assertExists()
            rule.onNodeWithText("Sales").assertExists()
            rule.onNodeWithText("SMS").assertDoesNotExist()
        }
    }

    @Test
    fun callBackCallsTheLogsOtherParty() {
        logs.add(CallLogsStandIn.Log("log-8", "agent1000001", "missed", System.currentTimeMillis(), "00:00",
            "Bob Ray", "+14155550102", "Test Agent", "+14155550199"))
        val sip = standIns.realtime.sip
        // Registration must finish before Call is pressed, so the server receives the call.
        standIns.waitFor { sip.registrations.containsKey(standIns.user) }
        ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", "log-8")).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Bob Ray").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Call").performClick()
            // Only the last ten digits are matched, so any prefix the app puts before the number
            // passes.
            standIns.waitFor { sip.calls.values.any { it.remoteNumber.endsWith("4155550102") } }
        }
    }

    @Test
    fun playRecordingFetchesTheLogsRecordingAndPlaysIt() {
        // 2048 bytes, each set from its index, so the cached copy can be compared byte for byte.
        val audio = ByteArray(2048) { it.toByte() }
        logs.add(CallLogsStandIn.Log("log-9", "agent1000001", "incoming", System.currentTimeMillis(), "00:12",
            "Cy Dow", "+14155550103", "Test Agent", "+14155550199"), recording = audio)
        // Gives every media source a 12,000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare the downloaded file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12_000, 0) }
        ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", "log-9")).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Recording").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Recording").performClick()
            // The Pause control shows once playback has started.
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isNotEmpty() }
            // The recording is saved in the cache directory as "<logId>.mp3".
            assertArrayEquals(audio, File(context.cacheDir, "log-9.mp3").readBytes())
        }
    }

    @Test
    fun viewTranscriptionShowsTheLogsTranscript() {
        logs.add(CallLogsStandIn.Log("log-10", "agent1000001", "incoming", System.currentTimeMillis(), "00:30",
            "Di Eng", "+14155550104", "Test Agent", "+14155550199"), recording = ByteArray(16), transcript = "Caller: I'd like a refund.")
        ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", "log-10")).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText("View transcription").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("View transcription").performClick()
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Caller: I'd like a refund.").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aTagPickedFromTheOrgsTagsIsPutOnTheLog() {
        // The org's tag list that the Tag picker offers.
        logs.tags += listOf(CallLogsStandIn.Choice("1", "Sales"), CallLogsStandIn.Choice("2", "Support"))
        logs.add(CallLogsStandIn.Log("log-11", "agent1000001", "outgoing", System.currentTimeMillis(), "01:05",
            "Test Agent", "+14155550199", "Ed Fox", "+14155550105"))
        ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", "log-11")).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Tag").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Tag").performClick()
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Support").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Support").performClick()
            // The service must record "Support" against "log-11", and the screen must then show
            // "Update success".
            standIns.waitFor { logs.logTags["log-11"] == "Support" }
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Update success").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /**
     * Adds a log under the given id, launches its detail and waits for the party's name to show.
     * The caller closes the returned scenario.
     */
    private fun openDetail(id: String): ActivityScenario<LogDetailActivity> {
        logs.add(CallLogsStandIn.Log(id, "agent1000001", "incoming", System.currentTimeMillis(), "00:42",
            "Gil Ho", "+14155550106", "Test Agent", "+14155550199"))
        val scenario = ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", id))
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Gil Ho").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    @Test
    fun anEmptyNoteIsNotSent() {
        openDetail("log-13").use {
            rule.onNodeWithText("Notes").performScrollTo().performClick()
            rule.onNodeWithText("Save").performClick()
            // Saving an empty note shows "Note valid msg", and no POST to logs/notes reaches the
            // service.
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Note valid msg").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(false, service.requests.contains("POST logs/notes"))
        }
    }
}
