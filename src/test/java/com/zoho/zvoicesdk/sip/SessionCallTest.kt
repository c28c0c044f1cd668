package com.zoho.zvoicesdk.sip

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.InMemoryCache
import com.zoho.zvoicesdk.network.RestClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.calling.CallingRealtimeServer
import standin.calling.SipEndpoint
import standin.voice.VoiceServiceStandIn

/** The calling SDK's real-time jobs through VoiceSDK, against the stand-in SIP-over-WebSocket server. */
@RunWith(RobolectricTestRunner::class)
class SessionCallTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var service: VoiceServiceStandIn
    private lateinit var realtime: CallingRealtimeServer
    private val user get() = service.agent.getValue("username")

    @Before
    fun start() {
        // What the app's startup provider does (Robolectric creates no content providers).
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        // The device is online on Wi-Fi.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        service = VoiceServiceStandIn().start()
        realtime = CallingRealtimeServer()
        service.realtimeHostPort = realtime.hostPort
        realtime.sip.accounts[user] = service.agent.getValue("agentKey")
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
        // A fresh process's session and socket client: the SDK object outlives the other test classes, whose sessions end asynchronously.
        VoiceSDK.session = Session()
        InMemoryCache.put("engine", HttpClient(CIO) { install(WebSockets) })
    }

    @After
    fun stop() {
        runCatching { VoiceSDK.session.destroy(true) }
        runCatching { VoiceSDK.resetProps() }
        service.stop()
        realtime.stop()
        System.clearProperty(RestClient.HOST_PROPERTY)
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    @Test
    fun theSessionRegistersAndAnOutgoingCallIsAnsweredAndEnded() {
        val accepted = mutableListOf<CallerInfo>()
        VoiceSDK.onResume() // the app's screen is up
        runBlocking { withTimeout(20_000) { VoiceSDK.start(true, Configurations(context, "com") {}).await() } }
        VoiceSDK.addListener(object : CallListener() {
            override fun accepted(callerInfo: CallerInfo) { accepted += callerInfo }
            override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
        }, "call")
        waitFor { realtime.sip.registrations.containsKey(user) }

        VoiceSDK.makeCall(CallOptions(number = "15550100", displayName = "Bob"))
        waitFor { accepted.isNotEmpty() }
        val call = realtime.sip.calls.values.single()
        waitFor { call.state == SipEndpoint.CallState.CONNECTED }
        assertEquals("15550100", call.remoteNumber)
        assertEquals(service.agent.getValue("agentKey"), call.xHeaders["X-agentKey"])

        // Hung up as the call notification's action does: a BYE on the call's invite.
        VoiceSDK.session.getInvite(accepted.single().callId)!!.bye(TerminateReason("End Call", "End Call"))
        waitFor { call.state == SipEndpoint.CallState.ENDED }
    }
}
