package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZVoiceSDKInitializer
import com.zoho.zvoicesdk.network.RestClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.calling.CallingRealtimeServer
import standin.voice.CallLogsStandIn
import standin.voice.VoiceServiceStandIn

/** The call log detail activity, as a log's row opens it, fed by the stand-in calling service. */
@RunWith(AndroidJUnit4::class)
class LogDetailViewTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var service: VoiceServiceStandIn
    private lateinit var realtime: CallingRealtimeServer
    private lateinit var logs: CallLogsStandIn

    @Before
    fun start() {
        service = VoiceServiceStandIn().start()
        logs = CallLogsStandIn(service)
        realtime = CallingRealtimeServer()
        service.realtimeHostPort = realtime.hostPort
        realtime.sip.accounts[service.agent.getValue("username")] = service.agent.getValue("agentKey")
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
        AppInitializer.getInstance(context).initializeComponent(ZVoiceSDKInitializer::class.java)
        runBlocking { withTimeout(20_000) { VoiceSDK.start(true, Configurations(context, "com") { }).await() } }
    }

    @After
    fun stop() {
        runCatching { VoiceSDK.session.destroy(true) }
        runCatching { VoiceSDK.resetProps() }
        service.stop()
        realtime.stop()
        System.clearProperty(RestClient.HOST_PROPERTY)
    }

    @Test
    fun aLogShowsItsPartiesDurationTagAndNotes() {
        logs.add(CallLogsStandIn.Log("log-7", "agent1000001", "incoming", System.currentTimeMillis(), "00:42",
            "Ann Lee", "+14155550101", "Test Agent", "+14155550199"), listOf("Wants a quote"), "Sales")
        ActivityScenario.launch<LogDetailActivity>(Intent(context, LogDetailActivity::class.java).putExtra("logId", "log-7"))
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Wants a quote").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("+14155550101").assertExists()
        rule.onNodeWithText("Test Agent").assertExists()
        rule.onNodeWithText("00:42").assertExists()
        rule.onNodeWithText("Sales").assertExists()
    }
}
