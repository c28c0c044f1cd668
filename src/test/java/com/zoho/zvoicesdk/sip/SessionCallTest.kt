package com.zoho.zvoicesdk.sip

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.google.firebase.messaging.RemoteMessage
import com.zoho.zdialer.FirebaseService
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.receiver.CallActionReceiver
import com.zoho.voicesdk.services.ZVCallService
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.network.DMSListener
import com.zoho.zvoicesdk.sip.invite.TransferOption
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.reigster.RegistererState
import com.zoho.zvoicesdk.webrtc.ZWebRTCStats
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.zoho.voicesdk.ui.VoiceStandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import standin.calling.SipEndpoint

/** The calling SDK's real-time jobs through VoiceSDK, against the stand-in SIP-over-WebSocket server. */
@RunWith(RobolectricTestRunner::class)
class SessionCallTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var standIns: VoiceStandIns
    private val service get() = standIns.service
    private val realtime get() = standIns.realtime
    private val user get() = service.agent.getValue("username")

    @Before
    fun start() {
        standIns = VoiceStandIns()
        // A fresh process's session and socket client: the SDK object outlives the other test classes, whose sessions end asynchronously.
        standIns.prepareCalling(context)
    }

    @After
    fun stop() = standIns.stop()

    private fun waitFor(timeoutMs: Long = 20_000, what: () -> Boolean) = standIns.waitFor(timeoutMs, what)

    private val accepted = mutableListOf<CallerInfo>()

    private fun startSdk() {
        VoiceSDK.onResume() // the app's screen is up
        runBlocking { withTimeout(20_000) { VoiceSDK.start(true, Configurations(context, "com") {}).await() } }
        VoiceSDK.addListener(object : CallListener() {
            override fun accepted(callerInfo: CallerInfo) { accepted += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
    }

    /** Starts the SDK and places a call the far end answers; returns the call as the app and the server see it. */
    private fun connectedCall(): Pair<CallerInfo, SipEndpoint.Call> {
        startSdk()
        waitFor { realtime.sip.registrations.containsKey(user) }
        VoiceSDK.makeCall(CallOptions(number = "15550100", displayName = "Bob"))
        waitFor { accepted.isNotEmpty() }
        val call = realtime.sip.calls.values.single()
        waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        return accepted.single() to call
    }

    @Test
    fun theSessionRegistersAndAnOutgoingCallIsAnsweredAndEnded() {
        val (info, call) = connectedCall()
        assertEquals("15550100", call.remoteNumber)
        assertEquals(service.agent.getValue("agentKey"), call.xHeaders["X-agentKey"])

        // Hung up as the call notification's action does: a BYE on the call's invite.
        VoiceSDK.session.getInvite(info.callId)!!.bye(TerminateReason("End Call", "End Call"))
        waitFor { call.state == SipEndpoint.CallState.ENDED }
    }

    @Test
    fun theProximityWakeLockIsReleasedWhenTheCallEnds() {
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true)
        val (_, call) = connectedCall()
        // The call's audio holds the screen off at the ear.
        waitFor { ShadowPowerManager.getLatestWakeLock()?.isHeld == true }
        realtime.sip.hangUp(call.callId)
        waitFor { VoiceSDK.callList().isEmpty() }
        waitFor { !ShadowPowerManager.getLatestWakeLock()!!.isHeld }
    }

    @Test
    fun aCallTheFarEndHangsUpLeavesTheSessionAndTheNextCallRingsAsAFirstCall() {
        val incoming = mutableListOf<CallerInfo>()
        VoiceSDK.addListener(object : CallListener() {
            override fun onIncoming(callerInfo: CallerInfo) { incoming += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        val (_, call) = connectedCall()
        realtime.sip.hangUp(call.callId)
        waitFor { VoiceSDK.callList().isEmpty() }

        realtime.sip.incomingCall(user, "15550199", "Dana")
        waitFor { incoming.isNotEmpty() }
        assertFalse(incoming.single().isSecondCall)
        // As a first call it rings: the ringing service is started for it.
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        assertTrue(generateSequence { app.nextStartedService }.any {
            it.component!!.className == "com.zoho.voicesdk.services.ZVCallService" && it.getStringExtra("callId") == incoming.single().callId })
    }

    @Test
    fun aWrongDigestPasswordIsRefusedAndReported() {
        realtime.sip.accounts[user] = "not-the-agent-key"
        startSdk()
        waitFor { VoiceSDK.session.lastRegisterError == "Unauthorized" }
        assertTrue(user in realtime.sip.refusedRegistrations)
        assertFalse(realtime.sip.registrations.containsKey(user))
        assertEquals(RegistererState.Unauthorized, VoiceSDK.session.register!!.state)
    }

    @Test
    fun aChallengeWhoseNonceEndsInEqualsSignsKeepsTheWholeNonce() {
        // A base64 nonce, as registrars often send: its "=" padding is part of the value the digest is made from.
        val challenge = IncomingMessage("SIP/2.0 401 Unauthorized\r\nWWW-Authenticate: Digest realm=\"localhost\", nonce=\"bm9uY2UxMjM0NQ==\", algorithm=MD5\r\nContent-Length: 0\r\n\r\n")
        assertEquals("bm9uY2UxMjM0NQ==", challenge.auth.nonce)
        assertEquals("localhost", challenge.auth.realm)
    }

    @Test
    fun anIncomingCallThroughAProxyIsAnsweredWithAWhole200() {
        val incoming = mutableListOf<CallerInfo>()
        VoiceSDK.addListener(object : CallListener() {
            override fun onIncoming(callerInfo: CallerInfo) { incoming += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        startSdk()
        waitFor { realtime.sip.registrations.containsKey(user) }
        // The INVITE came through a proxy that records its route.
        val call = realtime.sip.incomingCall(user, "15550177", "Finn", mapOf("Record-Route" to "<sip:proxy.localhost;lr>"))
        waitFor { incoming.isNotEmpty() }
        VoiceSDK.session.answerCall(incoming.single().callId)
        waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        // The 200 keeps all its headers, and its body is the SDP answer.
        val ok = realtime.sip.responsesFromApp.single { it.callId == call.callId && it.status == 200 }
        assertNotNull(ok.raw, ok.header("Content-Length"))
        assertTrue(call.answer, call.answer.startsWith("v=0"))
    }

    @Test
    fun anSmsEventPushedOnTheLiveEventsSocketReachesTheListener() {
        val agentKey = service.agent.getValue("agentKey")
        realtime.events.agentKeys += agentKey
        val got = mutableListOf<String>()
        VoiceSDK.addListener(object : DMSListener() { override fun onMessage(result: String) { got += result } }, "dms")
        startSdk()
        waitFor { realtime.events.connections.isNotEmpty() }

        val sms = """{"type":"sms","data":{"from":"15550100","message":"Hello"}}"""
        waitFor { realtime.events.push(agentKey, sms) == 1 && got.isNotEmpty() }
        assertEquals(sms, got.first())
    }

    @Test
    fun theCallsStatsReachTheUiListenerAsMosRatings() {
        val reports = mutableListOf<ZWebRTCStats.BasicStats>()
        VoiceSDK.addListener(object : UIListener() {
            override fun onStatsReport(callerInfo: CallerInfo, stats: ZWebRTCStats.BasicStats) { reports += stats }
        }, "ui")
        connectedCall()
        waitFor { reports.isNotEmpty() }
        val stats = reports.first()
        assertTrue(stats.mosIn in setOf("Excellent", "Good", "Fair", "Very Low", "Bad Quality"))
        assertTrue(stats.mosOut in setOf("Excellent", "Good", "Fair", "Very Low", "Bad Quality"))
    }

    @Test
    fun theSocketReconnectsAndRegistersAgainAfterTheServerDropsIt() {
        startSdk()
        waitFor { realtime.sip.registrations.containsKey(user) }
        val first = realtime.sip.registrations.getValue(user)
        realtime.sip.dropConnection(user)
        // The SDK finds the dead socket with its next heartbeat (every 25 s), then reconnects and registers.
        waitFor(45_000) { realtime.sip.registrations[user].let { it != null && it !== first } }
        waitFor { VoiceSDK.session.isRegistered() }
    }

    @Test
    fun aSessionEndedAndStartedAgainRegistersAgain() {
        startSdk()
        waitFor { realtime.sip.registrations.containsKey(user) }
        val first = realtime.sip.registrations.getValue(user)
        // An account change ends the session and the SDK; signing in again starts them once more.
        VoiceSDK.session.destroy(true)
        VoiceSDK.resetProps()
        startSdk()
        waitFor { realtime.sip.registrations[user].let { it != null && it !== first } }
    }

    /** A connected call and a second one ringing: the first call, the second as the app sees it, and as the server does. */
    private fun secondCallRinging(): Triple<SipEndpoint.Call, CallerInfo, SipEndpoint.Call> {
        val incoming = mutableListOf<CallerInfo>()
        VoiceSDK.addListener(object : CallListener() {
            override fun onIncoming(callerInfo: CallerInfo) { incoming += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        val (_, firstCall) = connectedCall()
        val second = realtime.sip.incomingCall(user, "15550199", "Dana")
        waitFor { incoming.isNotEmpty() }
        return Triple(firstCall, incoming.single(), second)
    }

    @Test
    fun aSecondCallIsTakenWithEndAndAcceptThroughTheReceiver() {
        val (firstCall, incoming, second) = secondCallRinging()
        CallActionReceiver().onReceive(context, Intent().putExtra("action", "endandaccept").putExtra("callId", incoming.callId))
        waitFor { firstCall.state == SipEndpoint.CallState.ENDED && second.state == SipEndpoint.CallState.CONNECTED }
    }

    @Test
    fun aCallAskedForBeforeTheSdkIsUpIsPlacedOnceRegistered() {
        // A tel: link opened while the SDK is not up: the app hands the call to the SDK as it starts it (ZohoVoice.start).
        VoiceSDK.pendingCalls = CallOptions(number = "15550123", displayName = "Eve")
        startSdk()
        waitFor { realtime.sip.calls.values.any { it.remoteNumber == "15550123" } }
        Thread.sleep(300)
        assertEquals(1, realtime.sip.calls.size)
    }

    @Test
    fun aCallAnnouncedByPushStartsTheRingingServiceAndItsTimeout() {
        // What the app's startup providers do for WorkManager.
        AppInitializer.getInstance(context).initializeComponent(androidx.work.WorkManagerInitializer::class.java)
        startSdk()
        waitFor { realtime.sip.registrations.containsKey(user) }

        FirebaseService().onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "category" to "incomingCall", "callerNumber" to "15550177", "callerName" to "Finn", "callId" to "push-1")).build())
        assertEquals("Finn", VoiceSDK.session.pushInvites.getValue("push-1").callOptions.name)

        // The push rings: the call service is started for it in the background.
        val start = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        assertEquals("com.zoho.voicesdk.services.ZVCallService", start.component!!.className)
        assertEquals("init", start.getStringExtra("action"))
        assertEquals("push-1", start.getStringExtra("callId"))
        assertTrue(start.getBooleanExtra("isBackground", false))
        // An unanswered push invite is cancelled by the worker queued for it.
        val work = androidx.work.WorkManager.getInstance(context).getWorkInfoById(com.zoho.zvoicesdk.common.utils.scheduledTasks.getValue("push-1")).get()
        assertEquals(androidx.work.WorkInfo.State.ENQUEUED, work!!.state)
    }

    /**
     * A call announced by push as the app gets it (FirebaseService), its ringing service started from the intent the SDK
     * sent, and the call's INVITE (whose log id is the push's call id); returns the ringing notification and the call.
     */
    private fun ringingPushCall(callId: String): Pair<Notification, SipEndpoint.Call> {
        AppInitializer.getInstance(context).initializeComponent(androidx.work.WorkManagerInitializer::class.java)
        // The device's ringtone plays (a second of sound).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        startSdk()
        waitFor { realtime.sip.registrations.containsKey(user) }
        FirebaseService().onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "category" to "incomingCall", "callerNumber" to "15550177", "callerName" to "Finn", "callId" to callId)).build())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Robolectric.buildService(ZVCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val call = realtime.sip.incomingCall(user, "15550177", "Finn", mapOf("X-LogId" to callId))
        waitFor { VoiceSDK.session.getInvite(callId) != null }
        return shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1500) to call
    }

    private fun tap(action: PendingIntent) = CallActionReceiver().onReceive(context, shadowOf(action).savedIntent)

    @Test
    fun aPushedCallRingsAndIsAnsweredFromItsNotification() {
        val (ringing, call) = ringingPushCall("push-2")
        assertNotNull(AudioHelper.ringtone)
        tap(ringing.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)!!)
        // The app's side is connected once the service's ACK reaches the answer.
        waitFor { call.state == SipEndpoint.CallState.CONNECTED && VoiceSDK.session.getInvite("push-2")!!.callerInfo.isConnected }
        assertNull(AudioHelper.ringtone)
    }

    @Test
    fun aPushedCallIsDeclinedFromItsNotification() {
        val (ringing, call) = ringingPushCall("push-3")
        tap(ringing.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)!!)
        waitFor { call.state == SipEndpoint.CallState.DECLINED }
        assertNull(AudioHelper.ringtone)
        assertNull(shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1500))
    }
}
