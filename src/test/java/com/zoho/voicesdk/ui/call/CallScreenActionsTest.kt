/*
 * Tests the call screen's action and close lambdas and its signal-bar colours, with no UI
 * launched. @Before installs VoiceSDK as ZohoVoiceSDK.instance. @After empties VoiceSDK.session's
 * invites, marks the session uninitialised, clears the instance and stops any service that call()
 * started, because VoiceSDK is one shared object that later tests reuse. call() registers an
 * Inviter under "call-1", the same callId as shown, so a close lambda can find a live call or miss
 * one depending on whether the invites map still holds it.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.Voice
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.webrtc.ZWebRTCStats
import androidx.compose.ui.graphics.Color
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.Inviter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.robolectric.annotation.Config
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.voice.VoiceServiceStandIn

/** The call screen's buttons act on the call through ZohoVoiceSDK's session. */
@RunWith(RobolectricTestRunner::class)
class CallScreenActionsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val logger = Logger("CallScreenTest")
    /**
     * Never put into the session itself: the tests use it as the screen's call both while an
     * invite with its callId exists and after the map is emptied.
     */
    private val shown = CallerInfo(CallOptions("+15550100", "Ann"), callId = "call-1")
    /**
     * Stays null unless a test calls call(), hence the safe call in clear().
     */
    private var service: VoiceServiceStandIn? = null

    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun sdk() {
        ZohoVoiceSDK.instance = VoiceSDK
    }

    @After
    fun clear() {
        // Each step undoes one of sdk() or call(), so the next test starts with no invites, an
        // uninitialised session and no SDK instance.
        VoiceSDK.session.invites.clear()
        VoiceSDK.session.isInitialized = false
        ZohoVoiceSDK.instance = null
        service?.stop()
    }

    /** A call of the app's in the session that has sent nothing yet (no socket: the end is what the session does to it). */
    private fun call(): CallerInfo {
        // The service profile is wrapped in a code/status/voiceUserProfile envelope before
        // parsing; also() keeps the started service so clear() can stop it.
        val profile = Voice.constructVoiceProfileData("""{"code":"200","status":"success","voiceUserProfile":${VoiceServiceStandIn().start().also { service = it }.profile()}}""")
        val options = SIPOptions(Configurations(context, "com") { }, profile, emptyList(), "agent", "key", "Agent", "ua")
        val info = CallerInfo(CallOptions("+15550100", "Ann"), callId = "call-1")
        // The key must equal info.callId, because the close lambdas look the call up by that id.
        VoiceSDK.session.invites["call-1"] = Inviter(options, null, info, null)
        // Set after the Inviter is built, so whatever state its constructor leaves on info ends up
        // as Unknown.
        info.state = InviteState.Unknown
        VoiceSDK.session.isInitialized = true
        return info
    }

    @Test
    fun withoutACallEndIsRefusedAndMergeOnlyReenablesItsButton() {
        // Index 0 is the end action. With no invite in the session it writes false into the state
        // and leaves shown.isCallEnd false.
        val endShown = mutableStateOf<Any?>(true)
        CallScreenActionLambda(logger, shown, endShown, 0).invoke()
        assertEquals(false, endShown.value)
        assertFalse(shown.isCallEnd)

        val merge = mutableStateOf<Any?>(ButtonActions(isShow = false, isEnabled = false))
        // With the SDK instance cleared, the merge action (index 1) still turns its button from
        // hidden and disabled to shown and enabled.
        ZohoVoiceSDK.instance = null
        CallScreenActionLambda(logger, shown, merge, 1).invoke()
        assertEquals(ButtonActions(isShow = true, isEnabled = true), merge.value)
    }

    @Test
    fun theScreensCloseOnlyOnceTheirCallIsGone() {
        val closedWith = mutableListOf<Boolean>()
        val incoming = CallerInfo(CallOptions("+15550100", "Ann"), callId = "call-1").apply { isOutgoing = false }
        // While "call-1" is in the session, neither close lambda (index 0 or 1) calls back for the
        // incoming CallerInfo.
        call()
        CallScreenCloseLambda(incoming, logger, { closedWith += it }, 0).invoke("resume")
        CallScreenCloseLambda(incoming, logger, { closedWith += it }, 1).invoke("resume")
        assertTrue(closedWith.isEmpty())

        // Once the invites are empty, shown with index 0 still gets no callback. The incoming call
        // with index 0 closes with false, and its isSecondCall copy with index 1 closes with true,
        // in that order.
        VoiceSDK.session.invites.clear()
        CallScreenCloseLambda(shown, logger, { closedWith += it }, 0).invoke("resume")
        assertTrue(closedWith.isEmpty())
        CallScreenCloseLambda(incoming, logger, { closedWith += it }, 0).invoke("resume")
        CallScreenCloseLambda(incoming.copy(isSecondCall = true), logger, { closedWith += it }, 1).invoke("resume")
        assertEquals(listOf(false, true), closedWith)
    }

    @Test
    fun theSignalBarsFollowTheLinesMos() {
        // Counts the bars that are not gray for a MOS value, by way of its rating.
        val lit = { mos: Double -> getSignalBarColors(ZWebRTCStats.getMosRating(mos)).count { it != Color.Gray } }
        // No loss, 20 ms jitter and 100 ms round trip; then 10 % loss on a 400 ms round trip.
        assertEquals(4, lit(ZWebRTCStats.calculateMOS(0.0, 20.0, 100.0)))
        assertEquals(1, lit(ZWebRTCStats.calculateMOS(10.0, 20.0, 400.0)))
        // A MOS of 0.5, passed straight in, lights no bar.
        assertEquals(0, lit(0.5))
    }
}
