package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.zdialer.R
import com.zoho.zdialer.views.credits.BuyCreditsView
import com.zoho.zdialer.views.numbers.NumbersView
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailView
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListView
import com.zoho.zvoicesdk.FeatureServicesTest
import com.zoho.zvoicesdk.ZVSDKAndroid
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.voice.FeatureServicesStandIn
import standin.voice.VoiceServiceStandIn

/** The numbers, credits and phone config detail (from its row in the list) screens, opened as the main view opens them, against the stand-in calling service. */
@Config(application = android.app.Application::class)
@RunWith(AndroidJUnit4::class)
class AppScreensTest {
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
        // Clearing the singleton makes the next test's startSdk build a new SDK instance.
        ZohoVoiceSDK.instance = null
    }

    /**
     * Polls the semantics tree for up to 10 seconds until some node shows the text.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun buyCreditsShowsTheCatalogAndTheUnavailableStoreSellsNothing() {
        // The controller is never attached to a graph; this screen's test does not navigate.
        rule.setContent { BuyCreditsView(NavHostController(context)) }
        // Each catalog pack reads "N Total Usage ~ Price unavailable" because the store has no
        // prices to offer.
        waitForText("10 Total Usage ~ Price unavailable")
        rule.onNodeWithText("50 Total Usage ~ Price unavailable").assertExists()
        rule.onNodeWithText("US$25.00").assertExists()
        // Every "Unavailable" button is checked by index, since there is one per pack.
        rule.onAllNodesWithText("Unavailable").fetchSemanticsNodes().indices.forEach {
            rule.onAllNodesWithText("Unavailable")[it].assertIsNotEnabled()
        }
        assertTrue(features.intents.isEmpty())
        assertEquals(25.0, features.credit, 0.0)
    }

    @Test
    fun phoneConfigRowOpensItsDetailWithItsStatusAndRouting() {
        rule.setContent {
            val nav = rememberNavController()
            // The two routes mirror how the main view reaches the list and the detail. A missing
            // numberId is passed to the detail as "".
            NavHost(nav, startDestination = "phoneconfigs") {
                composable("phoneconfigs") { PhoneConfigListView(nav) }
                composable("phoneConfigDetail/{numberId}") { PhoneConfigDetailView(nav, it.arguments?.getString("numberId") ?: "") }
            }
        }
        waitForText("Sales")
        // Clicking the row must navigate with its id; the detail shows the status and recording
        // setting.
        rule.onNodeWithText("Sales").performClick()
        waitForText("Record all")
        rule.onNodeWithText("Active").assertExists()
        rule.onNodeWithText("Record all").assertExists()
        // performScrollToNode fails if no child matches, so this also asserts that the empty call
        // history is shown.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("No calls yet"))
    }

    @Test
    fun numbersSearchByType() {
        rule.setContent { NumbersView(NavHostController(context)) }
        waitForText("+1 415-555-0101")
        // The Personal type filter replaces the list. The first number must disappear, not just
        // the second appear.
        rule.onNodeWithText("Personal").performClick()
        waitForText("+1 800-555-0103")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("+1 415-555-0101").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun numbersBuyDialogAssignsAnAgentAndAProofDocument() {
        features.documents["d1"] = FeatureServicesStandIn.Document("d1", "Office lease", "US", "addressProof").apply { bytes = byteArrayOf(1) }
        // A document without its file is no proof, so the picker does not offer it.
        features.documents["d2"] = FeatureServicesStandIn.Document("d2", "Draft lease", "US", "addressProof")
        rule.setContent { NumbersView(NavHostController(context)) }
        waitForText("+1 415-555-0101")
        // The first Buy opens the dialog for the first listed number. That number requires a proof
        // document.
        rule.onAllNodesWithText("Buy")[0].performClick()
        rule.onNodeWithText(context.getString(R.string.num_proof_required)).assertExists()
        rule.onNodeWithText("Select agents").performScrollTo().performClick()
        waitForText("Second Agent")
        rule.onNodeWithText("Second Agent").performClick()
        // Apply closes the agent picker; the chosen agent's name must then appear in the dialog.
        rule.onNodeWithText("Apply").performClick()
        waitForText("Second Agent")
        rule.onNodeWithText("Select a document").performScrollTo().performClick()
        waitForText("Office lease (addressProof)")
        rule.onNodeWithText("Draft lease (addressProof)").assertDoesNotExist()
        rule.onNodeWithText("Office lease (addressProof)").performClick()
        // The picker has closed once its "Select a document" prompt is gone, leaving the chosen
        // document's label in the dialog.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Select a document").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Office lease (addressProof)").assertExists()
    }
}
