package com.zoho.voicesdk.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.startup.AppInitializer
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.network.InMemoryCache
import com.zoho.zvoicesdk.network.RestClient
import com.zoho.zvoicesdk.sip.sessions.Session
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.calling.CallingRealtimeServer
import standin.voice.VoiceServiceStandIn

/** The stand-in calling service and its real-time server, with the SDK pointed at them, for a UI SDK screen's test. */
class VoiceStandIns {
    val service = VoiceServiceStandIn().start()
    val realtime = CallingRealtimeServer()
    /**
     * A getter, so it is read from the service's agent on every use.
     */
    val user get() = service.agent.getValue("username")

    init {
        // Before the SDK starts, the service must hand out the real-time server's address, and the
        // SIP side must hold the agent's key for this user.
        service.realtimeHostPort = realtime.hostPort
        realtime.sip.accounts[user] = service.agent.getValue("agentKey")
        // A system property outlasts the test unless stop() clears it.
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
    }

    /** Starts the SDK as the app's start-up provider and the app's start do. */
    fun startSdk(context: Context) {
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        // Waits at most 20 s for the start; withTimeout throws if it takes longer.
        runBlocking { withTimeout(20_000) { VoiceSDK.start(true, Configurations(context, "com") { }).await() } }
    }

    /** Starts the SDK online (Wi-Fi), with a fresh session and the socket engine, in the foreground: it registers for calls. */
    fun startCalling(context: Context) {
        // Network, session and engine are in place and the SDK is in the foreground before start,
        // so the start can register straight away.
        prepareCalling(context)
        VoiceSDK.onResume()
        startSdk(context)
    }

    /** The start-up provider's work, the device online on Wi-Fi, and a fresh process's session and socket client. */
    fun prepareCalling(context: Context) {
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Reports Wi-Fi with internet on whatever network is currently active.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        VoiceSDK.session = Session()
        // A fresh CIO client with WebSockets, cached under "engine" for the socket.
        InMemoryCache.put("engine", HttpClient(CIO) { install(WebSockets) })
    }

    /** Waits for what to hold, running the main looper (where the SDK's socket work lands) meanwhile. */
    fun waitFor(timeoutMs: Long = 20_000, what: () -> Boolean) {
        // Polls every 10 ms and idles the main looper on each pass. On timeout the final
        // assertTrue fails the test, rather than a timeout exception ending it.
        val end = System.currentTimeMillis() + timeoutMs
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    fun stop() {
        runCatching { VoiceSDK.session.destroy(true) }
        runCatching { VoiceSDK.resetProps() }
        service.stop()
        realtime.stop()
        System.clearProperty(RestClient.HOST_PROPERTY)
    }
}
