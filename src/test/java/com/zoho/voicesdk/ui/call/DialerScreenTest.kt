package com.zoho.voicesdk.ui.call

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.DialerUI
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.network.InMemoryCache
import com.zoho.zvoicesdk.network.RestClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import com.zoho.zvoicesdk.sip.sessions.Session
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.calling.CallingRealtimeServer
import standin.voice.ContactsStandIn
import standin.voice.VoiceServiceStandIn

/** The dialer activity: a number typed on its pad is called through the SDK, with the caller ID picked on it. */
@RunWith(RobolectricTestRunner::class)
class DialerScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var service: VoiceServiceStandIn
    private lateinit var realtime: CallingRealtimeServer
    private val user get() = service.agent.getValue("username")

    @Before
    fun start() {
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        service = VoiceServiceStandIn().start()
        ContactsStandIn(service).apply { addNumber("+14155550199", "Sales line") }
        realtime = CallingRealtimeServer()
        service.realtimeHostPort = realtime.hostPort
        realtime.sip.accounts[user] = service.agent.getValue("agentKey")
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
        VoiceSDK.session = Session()
        InMemoryCache.put("engine", HttpClient(CIO) { install(WebSockets) })
        VoiceSDK.onResume()
        runBlocking { withTimeout(20_000) { VoiceSDK.start(true, Configurations(context, "com") {}).await() } }
    }

    @After
    fun stop() {
        runCatching { VoiceSDK.session.destroy(true) }
        runCatching { VoiceSDK.resetProps() }
        service.stop()
        realtime.stop()
        System.clearProperty(RestClient.HOST_PROPERTY)
    }

    // The SDK's socket work lands on the main looper, which this loop runs.
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    @Test
    fun aNumberTypedOnThePadIsCalledWithThePickedCallerId() {
        waitFor { realtime.sip.registrations.containsKey(user) }
        ActivityScenario.launch(DialerUI::class.java)
        compose.onNodeWithText("Caller id: ").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("+14155550199").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("+14155550199").performClick()
        "15550100".forEach { digit -> compose.onAllNodesWithText("$digit").onLast().performClick() }
        compose.onNodeWithText("15550100").assertExists()
        compose.onNodeWithContentDescription("Call").performClick()
        // (A call another test class left pending in the SDK may be placed too once this one registers.)
        waitFor { realtime.sip.calls.values.any { it.remoteNumber == "15550100" } }
        val call = realtime.sip.calls.values.single { it.remoteNumber == "15550100" }
        assertEquals("+14155550199", call.xHeaders["X-outgoingNumber"])
    }
}
