package com.zoho.voicesdk.ui.call

import android.app.Application
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.CallScreen
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.VoiceStandIns
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.calling.SipEndpoint

/** The call screen's record button and the incoming screen's swipe, against the stand-in calling service and SIP server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallScreenCallsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIns: VoiceStandIns
    private val calls = mutableListOf<CallerInfo>()

    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun start() {
        standIns = VoiceStandIns()
        standIns.startCalling(context)
        VoiceSDK.addListener(object : CallListener() {
            override fun onIncoming(callerInfo: CallerInfo) { calls += callerInfo }
            override fun accepted(callerInfo: CallerInfo) { calls += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        standIns.waitFor { standIns.realtime.sip.registrations.containsKey(standIns.user) }
    }

    @After
    fun stop() = standIns.stop()

    private fun screenOf(info: CallerInfo) = ActivityScenario.launch<CallScreen>(Intent(context, CallScreen::class.java).putExtra("callId", info.callId))

    @Test
    fun recordOnAConnectedCallAsksTheServiceToRecord() {
        VoiceSDK.makeCall(CallOptions(number = "15550100", displayName = "Bob"))
        standIns.waitFor { calls.isNotEmpty() }
        val call = standIns.realtime.sip.calls.values.single()
        standIns.waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        screenOf(calls.single()).use {
            compose.onNodeWithContentDescription("Record").performClick()
            standIns.waitFor { call.infos.isNotEmpty() }
            assertEquals("{\"action\":\"record\",\"status\":\"start\"}", call.infos.single())
        }
    }

    /** Rings a call from the far end, opens its screen and swipes its button by dy dp (up is negative). */
    private fun swipeIncoming(dy: Float, check: (SipEndpoint.Call, ActivityScenario<CallScreen>) -> Unit) {
        val call = standIns.realtime.sip.incomingCall(standIns.user, "15550177", "Finn")
        standIns.waitFor { calls.isNotEmpty() }
        screenOf(calls.single()).use { screen ->
            compose.onNodeWithContentDescription("Incoming").performTouchInput {
                swipe(center, Offset(center.x, center.y + dy.dp.toPx()), 500)
            }
            check(call, screen)
        }
    }

    @Test
    fun swipingUpAnswersTheIncomingCall() = swipeIncoming(-300f) { call, _ ->
        standIns.waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        standIns.waitFor { calls.last().isConnected }
    }

    @Test
    fun swipingDownDeclinesItAndClosesTheScreen() = swipeIncoming(150f) { call, screen ->
        standIns.waitFor { call.state == SipEndpoint.CallState.DECLINED }
        standIns.waitFor { var done = false; screen.onActivity { done = it.isFinishing }; done }
    }
}
