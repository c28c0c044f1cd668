package com.zoho.voicesdk.ui

import android.content.Context
import androidx.startup.AppInitializer
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.network.RestClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import standin.calling.CallingRealtimeServer
import standin.voice.VoiceServiceStandIn

/** The stand-in calling service and its real-time server, with the SDK pointed at them, for a UI SDK screen's test. */
class VoiceStandIns {
    val service = VoiceServiceStandIn().start()
    val realtime = CallingRealtimeServer()

    init {
        service.realtimeHostPort = realtime.hostPort
        realtime.sip.accounts[service.agent.getValue("username")] = service.agent.getValue("agentKey")
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
    }

    /** Starts the SDK as the app's start-up provider and the app's start do. */
    fun startSdk(context: Context) {
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        runBlocking { withTimeout(20_000) { VoiceSDK.start(true, Configurations(context, "com") { }).await() } }
    }

    fun stop() {
        runCatching { VoiceSDK.session.destroy(true) }
        runCatching { VoiceSDK.resetProps() }
        service.stop()
        realtime.stop()
        System.clearProperty(RestClient.HOST_PROPERTY)
    }
}
