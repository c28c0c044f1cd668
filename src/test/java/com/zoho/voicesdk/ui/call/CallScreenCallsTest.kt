/*
 * Drives CallScreen end to end under Robolectric against the SIP server that VoiceStandIns starts.
 * start() registers the SDK's user, adds a listener that appends every CallerInfo from onIncoming
 * and accepted to calls, and waits for the registration. Each test then places or rings a call,
 * opens CallScreen for its callId and presses buttons or swipes. It checks the effect on both
 * sides: the server's SipEndpoint.Call (state, hold flag, INFO bodies) and the SDK's CallerInfo
 * and WebRTC audio sender. The helpers read calls with single(), so exactly one event must have
 * arrived by the time they do.
 */
package com.zoho.voicesdk.ui.call

import android.app.Application
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.CallScreen
import com.zoho.voicesdk.MoreUI
import com.zoho.voicesdk.TransferView
import com.zoho.voicesdk.VMDrop
import com.zoho.voicesdk.VoiceSDK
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
import org.robolectric.shadows.AudioDeviceInfoBuilder
import standin.calling.SipEndpoint

/** The call screen's buttons, the incoming screen's swipe and a second call, against the stand-in calling service and SIP server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallScreenCallsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIns: VoiceStandIns
    /**
     * Filled from the listener's callbacks, which may run off the test thread; read only inside
     * waits or after them.
     */
    private val calls = mutableListOf<CallerInfo>()

    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun start() {
        standIns = VoiceStandIns()
        standIns.startCalling(context)
        // Registered under the key "call". The bye callback is left empty, so an ended call adds
        // nothing to calls.
        VoiceSDK.addListener(object : CallListener() {
            override fun onIncoming(callerInfo: CallerInfo) { calls += callerInfo }
            override fun accepted(callerInfo: CallerInfo) { calls += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        // No test places or rings a call until the SDK's user shows in the server's registrations.
        standIns.waitFor { standIns.realtime.sip.registrations.containsKey(standIns.user) }
    }

    @After
    fun stop() = standIns.stop()

    /**
     * The screen finds its call by the callId extra.
     */
    private fun screenOf(info: CallerInfo) = ActivityScenario.launch<CallScreen>(Intent(context, CallScreen::class.java).putExtra("callId", info.callId))

    /** Places a call the far end answers; returns it as the app and as the server see it. */
    private fun connectedCall(): Pair<CallerInfo, SipEndpoint.Call> {
        VoiceSDK.makeCall(CallOptions(number = "15550100", displayName = "Bob"))
        // Waits for the app's event first, then takes the server's only call. single() fails if
        // the server holds more than one.
        standIns.waitFor { calls.isNotEmpty() }
        val call = standIns.realtime.sip.calls.values.single()
        standIns.waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        return calls.single() to call
    }

    /**
     * Polls for up to 20 s. Each poll idles the paused main looper, so work posted to it
     * (recompositions, callbacks) runs before the node tree is read.
     */
    private fun waitForNode(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    private fun press(button: String) {
        waitForNode(hasContentDescription(button))
        // Scrolls the button into view before clicking it.
        compose.onNodeWithContentDescription(button).performScrollTo().performClick()
        // Lets the click's recomposition settle before the caller checks its effect.
        compose.waitForIdle()
    }

    @Test
    fun theCallScreensButtonsActOnTheCall() {
        val (info, call) = connectedCall()
        val audio = context.getSystemService(AudioManager::class.java)!!
        // Gives the shadow AudioManager exactly an earpiece and a speaker, so the Speaker button
        // has two devices to switch between.
        shadowOf(audio).setAvailableCommunicationDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            .map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        // The call's audio sender (the mic check may renegotiate the media right after connect: read it when asked).
        val sender = { VoiceSDK.session.getInvite(info.callId)!!.webrtc!!.webrtc!!.requireImpl().peerConnection!!.senders!!
            .first { it.track()?.kind() == "audio" } }
        screenOf(info).use { screen ->
            // An outgoing call opens on its keypad: the keys' tones go on the call.
            waitForNode(hasText("#"))
            // Key presses start only once the sender's DTMF sender accepts tones.
            standIns.waitFor { sender().dtmf()!!.canInsertDtmf() }
            for (key in listOf("1", "2", "#")) compose.onNodeWithText(key).performScrollTo().performClick()
            // tones() holds the queued tones, so "12#" shows all three keys reached the call in
            // the order pressed.
            standIns.waitFor { sender().dtmf()!!.tones() == "12#" }
            // More than one node is described as "Back"; the last one closes the keypad.
            compose.onAllNodesWithContentDescription("Back").onLast().performClick()

            press("Mute")
            // Mute must show both on the CallerInfo and on the local audio track being disabled.
            standIns.waitFor { info.isMute && !sender().track()!!.enabled() }
            press("Hold")
            // Held once the service has answered the re-INVITE (a second one waits for the first).
            standIns.waitFor { call.onHold && info.isHold && !VoiceSDK.session.getInvite(info.callId)!!.reInviteInProgress }
            // The second press resumes the call, clearing hold on both the server and the app.
            press("Hold")
            standIns.waitFor { !call.onHold && !info.isHold }
            press("Speaker")
            assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.communicationDevice!!.type)
            press("Speaker")
            // Pressing Speaker again returns the communication device to the earpiece, and the
            // route label then reads "Phone".
            assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audio.communicationDevice!!.type)
            compose.onNodeWithText("Phone").assertExists()
            press("Record")
            // Recording start reaches the server as an INFO body with exactly this JSON.
            standIns.waitFor { call.infos.contains("{\"action\":\"record\",\"status\":\"start\"}") }

            // More (the call's notes), the voicemail drop and the transfer open their screens over the call.
            press("More")
            press("Vm drop")
            press("Transfer")
            // Drains every activity started so far from the shadow application. containsAll
            // ignores their order and any other starts.
            val opened = generateSequence { shadowOf(context).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
            assertTrue(opened.containsAll(listOf(MoreUI::class.java.name, VMDrop::class.java.name, TransferView::class.java.name)))

            // Its end button ends the call, whose end closes the screen.
            compose.onNodeWithContentDescription("Call end").performClick()
            // The server must see the call ended first; the screen must then be finishing, read on
            // its main thread through onActivity.
            standIns.waitFor { call.state == SipEndpoint.CallState.ENDED }
            standIns.waitFor { var done = false; screen.onActivity { done = it.isFinishing }; done }
        }
    }

    @Test
    fun aSecondCallShowsItsIncomingViewWhereSwipingUpHoldsTheCallAndAnswersIt() {
        val (info, first) = connectedCall()
        screenOf(info).use {
            // The server rings a second caller to the same user while the first call is up.
            val second = standIns.realtime.sip.incomingCall(standIns.user, "15550199", "Dana")
            waitForNode(hasContentDescription("Incoming"))
            compose.onNodeWithText("Dana").assertExists()
            compose.onNodeWithContentDescription("Incoming").performTouchInput {
                // Drags from the button's centre 300 dp upward over 500 ms.
                swipe(center, Offset(center.x, center.y - 300.dp.toPx()), 500)
            }
            // Answering the second call must put the first on hold at the server.
            standIns.waitFor { second.state == SipEndpoint.CallState.CONNECTED && first.onHold }

            // The call screen is back with the answered call; Swap takes the held call back.
            press("Swap")
            standIns.waitFor { second.onHold && !first.onHold }
            // After Swap the session's current call is the first one, compared by the server
            // call's id.
            assertEquals(first.callId, VoiceSDK.session.currentCall)
        }
    }

    /** Rings a call from the far end, opens its screen and swipes its button by dy dp (up is negative). */
    private fun swipeIncoming(dy: Float, check: (SipEndpoint.Call, ActivityScenario<CallScreen>) -> Unit) {
        // Waits for the app's onIncoming before opening the screen for that CallerInfo.
        val call = standIns.realtime.sip.incomingCall(standIns.user, "15550177", "Finn")
        standIns.waitFor { calls.isNotEmpty() }
        screenOf(calls.single()).use { screen ->
            compose.onNodeWithContentDescription("Incoming").performTouchInput {
                // A negative dy moves the pointer up and a positive one down.
                swipe(center, Offset(center.x, center.y + dy.dp.toPx()), 500)
            }
            check(call, screen)
        }
    }

    @Test
    fun swipingUpAnswersTheIncomingCall() = swipeIncoming(-300f) { call, _ ->
        standIns.waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        // The latest reported CallerInfo must also count as connected, not only the server's call.
        standIns.waitFor { calls.last().isConnected }
    }

    @Test
    fun swipingDownDeclinesItAndClosesTheScreen() = swipeIncoming(150f) { call, screen ->
        standIns.waitFor { call.state == SipEndpoint.CallState.DECLINED }
        standIns.waitFor { var done = false; screen.onActivity { done = it.isFinishing }; done }
    }
}
