/*
 * Checks that DialerUI places a typed number through the SDK with the picked caller ID. start()
 * seeds one number through ContactsStandIn before the calling service starts. The test waits for
 * SIP registration, picks that number under "Caller id: ", taps the digits on the pad and presses
 * Call. It then finds the server's call to that number and reads its X-outgoingNumber header.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.DialerUI
import com.zoho.voicesdk.ui.VoiceStandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.voice.ContactsStandIn

/** The dialer activity: a number typed on its pad is called through the SDK, with the caller ID picked on it. */
@RunWith(RobolectricTestRunner::class)
class DialerScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var standIns: VoiceStandIns

    @Before
    fun start() {
        standIns = VoiceStandIns()
        // This number is the one the test expects to see offered under "Caller id: ".
        ContactsStandIn(standIns.service).apply { addNumber("+14155550199", "Sales line") }
        standIns.startCalling(context)
    }

    @After
    fun stop() = standIns.stop()

    @Test
    fun aNumberTypedOnThePadIsCalledWithThePickedCallerId() {
        val sip = standIns.realtime.sip
        // The dialer is opened only after the user is registered, so the Call press can reach the
        // server.
        standIns.waitFor { sip.registrations.containsKey(standIns.user) }
        ActivityScenario.launch(DialerUI::class.java)
        compose.onNodeWithText("Caller id: ").performClick()
        // The caller ID list loads from the service, so the test waits up to 20 s for the number
        // to show.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("+14155550199").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("+14155550199").performClick()
        "15550100".forEach { digit -> compose.onAllNodesWithText("$digit").onLast().performClick() }
        compose.onNodeWithText("15550100").assertExists()
        compose.onNodeWithContentDescription("Call").performClick()
        // (A call another test class left pending in the SDK may be placed too once this one registers.)
        standIns.waitFor { sip.calls.values.any { it.remoteNumber == "15550100" } }
        val call = sip.calls.values.single { it.remoteNumber == "15550100" }
        // The picked caller ID travels to the server as an X-header on the call.
        assertEquals("+14155550199", call.xHeaders["X-outgoingNumber"])
    }
}
