/*
 * Runs the SDK's start, REST requests, preference and push updates, number parsing and log writing
 * through VoiceSDK against local voice and realtime servers. start connects the servers: the
 * realtime server learns the agent's SIP password and event key from the voice server's agent, a
 * system property points REST at the voice server, and the token supplier returns a fixed token.
 * stop destroys the session and resets VoiceSDK, ignoring failures, since a test may end with the
 * SDK never started. settle and waitFor bound each asynchronous step at 20 s.
 */
package com.zoho.zvoicesdk

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.readLogFiles
import com.zoho.zvoicesdk.common.CustomLoggerImpl
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.PushParam
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.RestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.calling.CallingRealtimeServer
import standin.voice.VoiceServiceStandIn

/** The calling SDK's jobs through VoiceSDK, as the app calls it, against the stand-in calling service. */
@RunWith(RobolectricTestRunner::class)
class ZohoVoiceSDKJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var service: VoiceServiceStandIn
    private lateinit var realtime: CallingRealtimeServer
    /**
     * Errors passed to the Configurations callback. The unauthorised test expects exactly one: the
     * server's denial.
     */
    private val reported = mutableListOf<Any?>()

    @Before
    fun start() {
        // androidx.startup hands the SDK its context as a device does when the app starts.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.zoho.zdialer.androidx-startup")
        // A device's mounted storage and its android id, which log sharing and the push registration read.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "test-device")
        service = VoiceServiceStandIn().start()
        realtime = CallingRealtimeServer()
        service.realtimeHostPort = realtime.hostPort
        // SIP accounts are keyed by username, with the agent key as password, so registration must
        // use the agent's own key.
        realtime.sip.accounts[service.agent.getValue("username")] = service.agent.getValue("agentKey")
        realtime.events.agentKeys += service.agent.getValue("agentKey")
        // The REST host is read from this property, so it is set before any start and cleared in
        // stop.
        System.setProperty(RestClient.HOST_PROPERTY, service.url)
        VoiceSDK.tokenSupplier = { "test-access-token" }
    }

    @After
    fun stop() {
        runCatching { VoiceSDK.session.destroy(true) }
        runCatching { VoiceSDK.resetProps() }
        service.stop()
        realtime.stop()
        System.clearProperty(RestClient.HOST_PROPERTY)
    }

    /**
     * A new Configurations on every call. Its callback appends to reported.
     */
    private fun configurations() = Configurations(context, "com") { reported += it }

    private fun <T> settle(p: Promise<T, *>): Result<T> = runBlocking { withTimeout(20_000) { runCatching { p.await() } } }

    /**
     * Polls every 10 ms and drains the main looper each time, because work the SDK posts there
     * runs only when the looper is idled. After 20 s it asserts anyway, and the failure message
     * lists the requests the service saw.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("service saw ${service.requests}", what())
    }

    @Test
    fun startLoadsAndCachesOrgAndProfileAndRefusesASecondStart() {
        assertTrue(settle(VoiceSDK.start(true, configurations())).isSuccess)
        val prefs = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
        // start caches the org id and the serialized voice profile in the app's preferences. The
        // profile is read back through constructVoiceProfileData to show the cached copy parses.
        assertEquals(service.orgId, prefs.getString("orgId", ""))
        assertEquals("agent1000001", Voice.constructVoiceProfileData(prefs.getString("voiceProfile", "")!!).agentInfo.username)
        assertEquals("agent1000001", VoiceSDK.voiceProfile.agentInfo.username)
        // A second start on a running SDK rejects with Already Initialized.
        assertEquals("Already Initialized", settle(VoiceSDK.start(true, configurations())).exceptionOrNull()?.message)
    }

    @Test
    fun anUnauthorisedProfileLoadRejectsWithTheServersMessage() {
        service.profileAllowed = false
        assertEquals(service.profileDeniedMessage, settle(VoiceSDK.start(true, configurations())).exceptionOrNull()?.message)
        // The denial message reaches both the rejected promise and, exactly once, the error
        // callback.
        assertEquals(listOf(service.profileDeniedMessage), reported.map { (it as Throwable).message })
    }

    @Test
    fun restCallsCarryTheTokenAndABlankTokenIsRefused() {
        settle(VoiceSDK.start(true, configurations())).getOrThrow()
        assertTrue(settle(Request(ReqParam(path = "org")).request("GET")).getOrThrow().data.contains(service.orgId))
        // From here every token is blank, so the same request now fails with Invalid token.
        VoiceSDK.tokenSupplier = { "" }
        assertEquals("Invalid token", settle(Request(ReqParam(path = "org")).request("GET")).exceptionOrNull()?.message)
    }

    @Test
    fun preferencesAndThePushTokenReachTheService() {
        settle(VoiceSDK.start(true, configurations())).getOrThrow()
        VoiceSDK.updatePreference("dnd", true, null)
        // updatePreference gives nothing to await, so the test waits for the server's settings
        // instead.
        waitFor { service.settings["dnd"] == true }

        val push = PushParam(token = "push-token-1", packageName = context.packageName, appVersion = "1.8.0")
        VoiceSDK.devicePushRegUnReg(push, true)
        // Registering stores the device under its push token, with the package name as appid.
        // Unregistering removes the entry.
        waitFor { service.devices["push-token-1"]?.get("appid") == context.packageName }
        VoiceSDK.devicePushRegUnReg(push, false)
        waitFor { "push-token-1" !in service.devices.keys }
    }

    @Test
    fun aParsedNumberIsShownAsItsCountryCodeAndNationalText() {
        settle(VoiceSDK.start(true, configurations())).getOrThrow()
        // The eleven-digit input with a leading 1 comes out as +1 with the national grouping.
        assertEquals("+1 (201) 555-0123", VoiceSDK.parseNumber("12015550123")!!.nationalFormat)
    }

    @Test
    fun theDayLogIsWhatLogSharingReads() {
        settle(VoiceSDK.start(true, configurations())).getOrThrow()
        Logger.create("Calls").d("dialled 100")
        // A line logged while another thread writes waits in the logger's queue until that writer has written it.
        waitFor { CustomLoggerImpl.logArr.isEmpty() && !CustomLoggerImpl.isWriting }
        var text = ""
        // readLogFiles runs off the main thread and hands its text to a callback, which sets text
        // while waitFor polls it. The expected line has two spaces after the tag's colon.
        CoroutineScope(Dispatchers.IO).launch { readLogFiles { text = it } }
        waitFor { text.contains("[Calls]:  dialled 100") }
    }
}
