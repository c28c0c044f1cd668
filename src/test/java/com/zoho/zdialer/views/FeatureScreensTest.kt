package com.zoho.zdialer.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.zdialer.views.audiofiles.AudioFilesView
import com.zoho.zdialer.R
import com.zoho.zdialer.views.documents.DocumentUploadView
import com.zoho.zdialer.views.documents.DocumentsView
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListView
import com.zoho.zvoicesdk.FeatureServicesTest
import com.zoho.zvoicesdk.ZVSDKAndroid
import com.zoho.zvoicesdk.ZohoVoiceSDK
import java.io.File
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.annotation.Config
import standin.voice.FeatureServicesStandIn
import standin.voice.VoiceServiceStandIn

/** The feature screens, each opened as the main view opens it, against the stand-in calling service. */
@Config(application = android.app.Application::class)
@RunWith(AndroidJUnit4::class)
class FeatureScreensTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var service: VoiceServiceStandIn
    private lateinit var features: FeatureServicesStandIn
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        service = VoiceServiceStandIn().start()
        features = FeatureServicesStandIn(service)
        System.setProperty("zvoicesdk.host", service.url)
        ZVSDKAndroid.applicationContext = context
        FeatureServicesTest.startSdk(service)
    }

    @After
    fun stop() {
        service.stop()
        System.clearProperty("zvoicesdk.host")
        ZohoVoiceSDK.instance = null
    }

    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openDocuments() {
        // The document has both a file name and bytes, so it is a complete document in the list.
        features.documents["d1"] = FeatureServicesStandIn.Document("d1", "Office lease", "US", "addressProof").apply { fileName = "lease.pdf"; bytes = byteArrayOf(1, 2) }
        rule.setContent { DocumentsView(NavHostController(context)) }
        waitForText("Office lease")
    }

    @Test
    fun documentsListsAndDeletes() {
        openDocuments()
        // The last clickable node on screen is taken to be the row's menu button.
        rule.onAllNodes(hasClickAction()).onLast().performClick()
        rule.onNodeWithText("Delete").performClick()
        waitForText("Document deleted")
        assertTrue(features.documents.isEmpty())
        rule.onNodeWithText("Office lease").assertDoesNotExist()
    }

    @Test
    fun documentsDeleteRefusedKeepsTheRowAndSaysWhy() {
        openDocuments()
        features.documents.clear()
        rule.onAllNodes(hasClickAction()).onLast().performClick()
        rule.onNodeWithText("Delete").performClick()
        waitForText("Document not found")
        assertFalse(rule.onAllNodesWithText("Office lease").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun documentUploadCreatesTheNamedDocumentAndSendsItsFile() {
        rule.setContent { DocumentUploadView(onBack = {}) }
        rule.onNodeWithText(context.getString(R.string.doc_choose_file)).performClick()
        // The rule is cast to reach the host activity, whose started activities and results are
        // shadowed.
        val activity = (rule as AndroidComposeTestRule<*, *>).activity as ComponentActivity
        val picker = shadowOf(activity).nextStartedActivityForResult
        val file = File(context.cacheDir, "lease.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picker's result is a file URI to a 3-byte file in the cache directory.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.onNodeWithText(context.getString(R.string.doc_upload_confirm)).performClick()
        rule.waitUntil(10_000) { features.documents.values.any { it.bytes?.size == 3 } }
        val document = features.documents.values.single()
        // No name was typed, so the document takes the address proof label as its name. The picked
        // file keeps its own name.
        assertEquals(context.getString(R.string.doc_address_proof), document.name)
        assertEquals("lease.pdf", document.fileName)
    }

    @Test
    fun phoneConfigsListAndFavourite() {
        rule.setContent { PhoneConfigListView(NavHostController(context)) }
        waitForText("Sales")
        rule.onNode(hasClickAction() and hasText("Sales", substring = true)).onChildren().filter(hasClickAction()).onLast().performClick()
        rule.waitUntil(10_000) { features.phoneConfigs.first { it.name == "Sales" }.favourite }
    }

    @Test
    fun audioFilesFirstPageThatFailsShowsTheFailureAndItsRetryLoads() {
        // The audio list route answers 200 with an ERROR status, so the first page fails.
        service.route("GET", "api/ivr/audio") { VoiceServiceStandIn.Reply(200, buildJsonObject { put("status", "ERROR"); put("message", "down") }) }
        rule.setContent { AudioFilesView(NavHostController(context)) }
        waitForText(context.getString(R.string.af_load_failed))
        // The list answers again.
        FeatureServicesStandIn(service)
        rule.onNodeWithText(context.getString(R.string.doc_retry)).performClick()
        // No audio was seeded, so a successful retry shows the empty message.
        waitForText(context.getString(R.string.af_empty))
    }

    @Test
    fun audioFilesPlayAndDeleteFromTheScreen() {
        // Every media source is reported as 12000 ms long with no preparation delay, so playback
        // can start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12_000, 0) }
        features.audio["a1"] = FeatureServicesStandIn.Audio("a1", "Greeting", "mp3", "audio/mpeg", "ivr", byteArrayOf(1, 2, 3))
        rule.setContent { AudioFilesView(NavHostController(context)) }
        waitForText("Greeting")
        // Play fetches the file and turns the button to stop.
        rule.onNodeWithContentDescription(context.getString(R.string.af_play)).performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(context.getString(R.string.af_play_stop)).fetchSemanticsNodes().isNotEmpty() }
        // Delete removes the file at the service and its row.
        rule.onAllNodes(hasClickAction()).onLast().performClick()
        rule.onNodeWithText("Delete").performClick()
        // Delete is clicked twice: once for the menu item and once for the confirmation.
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(10_000) { features.audio.isEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Greeting").fetchSemanticsNodes().isEmpty() }
    }
}
