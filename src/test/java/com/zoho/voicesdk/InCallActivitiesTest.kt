package com.zoho.voicesdk

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.InMemoryCache
import com.zoho.zvoicesdk.network.RestClient
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import com.zoho.zvoicesdk.sip.sessions.Session
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.calling.CallingRealtimeServer
import standin.calling.SipEndpoint
import standin.voice.InCallServicesStandIn
import standin.voice.VoiceServiceStandIn

/** The activities the call screen opens during a call, against the stand-in calling service and SIP server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InCallActivitiesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var service: VoiceServiceStandIn
    private lateinit var realtime: CallingRealtimeServer
    private lateinit var inCall: InCallServicesStandIn
    private val user get() = service.agent.getValue("username")

    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun start() {
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        service = VoiceServiceStandIn().start()
        inCall = InCallServicesStandIn(service)
        realtime = CallingRealtimeServer()
        service.realtimeHostPort = realtime.hostPort
        realtime.sip.accounts[user] = service.agent.getValue("agentKey")
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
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

    /** Starts the SDK and places a call the far end answers; returns the call as the server sees it. */
    private fun connectedCall(): SipEndpoint.Call {
        val accepted = mutableListOf<CallerInfo>()
        VoiceSDK.onResume()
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
        return call
    }

    /** Opens the screen with the intent the call screen's button starts, and picks [row] on it. */
    private fun openAndPick(screenClass: Class<out BaseCompActivity>, path: String, row: String) {
        ActivityScenario.launch<BaseCompActivity>(Intent(context, screenClass)).use { screen ->
            // The list is filled off the main thread (the SDK's promises run on Dispatchers.Default): let it settle first.
            val end = System.currentTimeMillis() + 20_000
            while ("GET $path" !in service.requests && System.currentTimeMillis() < end) Thread.sleep(10)
            Thread.sleep(500)
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(androidx.compose.ui.test.hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performClick()
            compose.waitForIdle()
            screen.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun theTransferScreenTransfersTheCallToThePickedAgent() {
        val call = connectedCall()
        openAndPick(TransferView::class.java, "searchToCall", "Second Agent")
        waitFor { call.infos.isNotEmpty() }
        assertTrue(call.infos.single().contains("\"agent\":\"1000002\""))
    }

    @Test
    fun theVoicemailScreenDropsThePickedVoicemailOnTheCall() {
        val call = connectedCall()
        openAndPick(VMDrop::class.java, "getVmd", "Call me back")
        waitFor { call.infos.isNotEmpty() }
        assertTrue(call.infos.single().contains("\"fileId\":\"uds-2\""))
    }

    @Test
    fun theMoreScreenSavesTheCallsNoteThroughTheService() {
        connectedCall()
        val callId = VoiceSDK.session.currentCall
        inCall.takeCall(callId)
        VoiceSDK.showMoreScreen(VoiceSDK.getCallById(callId, false)!!)
        ActivityScenario.launch<MoreUI>(shadowOf(context).nextStartedActivity).use { screen ->
            compose.onNodeWithText("Enter notes").performTextInput("Wants a callback on Monday")
            compose.onNodeWithText("Save").performClick()
            waitFor { inCall.notes.getValue(callId).isNotEmpty() }
            assertEquals("Wants a callback on Monday", inCall.notes.getValue(callId).single().content)
            compose.waitUntil(10_000) { var done = false; screen.onActivity { done = it.isFinishing }; done }
        }
    }
}
