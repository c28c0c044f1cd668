package com.zoho.zdialer.views

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.VoiceStandIns
import com.zoho.zvoicesdk.network.InMemoryCache
import com.zoho.zvoicesdk.sip.sessions.Session
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device call log, opened from the More tab of the main view, read from the device's call log provider. */
@RunWith(AndroidJUnit4::class)
class CallLogScreenTest {
    /**
     * An Android compose rule is used so rule.activity can be shadowed for started activities and
     * permission requests.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIns: VoiceStandIns

    /** The device's call log (CallLog.Calls), its rows newest first; [queries] counts the reads. */
    class DeviceCallLog : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { queries++; rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        /**
         * Delete and update report zero rows changed.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Static so the provider instance Robolectric creates and the test see the same rows
             * and count.
             */
            val rows = mutableListOf<Map<String, Any?>>()
            var queries = 0
        }
    }

    @Before
    fun start() {
        // The provider is registered before rows are seeded; it reads the companion state on each
        // query.
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        DeviceCallLog.rows.clear()
        DeviceCallLog.queries = 0
        val now = System.currentTimeMillis()
        // Dates are relative to now: the incoming call 1 hour ago and the missed one 2 hours ago.
        // The missed one has no cached name, so it is listed by its number.
        DeviceCallLog.rows += row("1", "+14155550101", "Ann Lee", CallLog.Calls.INCOMING_TYPE, now - 3_600_000)
        DeviceCallLog.rows += row("2", "+14155550102", null, CallLog.Calls.MISSED_TYPE, now - 7_200_000)
        // The active network is given wifi transport with internet capability.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        standIns = VoiceStandIns()
        VoiceSDK.session = Session()
        InMemoryCache.put("engine", HttpClient(CIO) { install(WebSockets) })
        VoiceSDK.onResume()
        standIns.startSdk(context)
    }

    @After
    fun stop() = standIns.stop()

    /**
     * Each row lasts 42 seconds and is marked read.
     */
    private fun row(id: String, number: String, name: String?, type: Int, date: Long) = mapOf(
        CallLog.Calls._ID to id, CallLog.Calls.NUMBER to number, CallLog.Calls.CACHED_NAME to name,
        CallLog.Calls.TYPE to type, CallLog.Calls.DATE to date, CallLog.Calls.DURATION to 42L, CallLog.Calls.IS_READ to 1,
    )

    private fun waitForText(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the main view and, from its More tab, the phone logs. */
    private fun openFromMore() {
        rule.setContent { MainView() }
        waitForText("More")
        rule.onNodeWithText("More").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Phone logs"))
        rule.onNodeWithText("Phone logs").performClick()
        // The log screen's title shows once navigation has finished.
        waitForText("Phone call logs")
    }

    @Test
    fun theLogListsSearchesCallsBackAndSendsAnSms() {
        // The permission is granted up front, so the list is read as soon as the screen opens.
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALL_LOG)
        val user = standIns.service.agent.getValue("username")
        rule.waitUntil(20_000) { standIns.realtime.sip.registrations.containsKey(user) }
        openFromMore()
        waitForText("Ann Lee")
        rule.onNodeWithText("+14155550102").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("ann")
        // Searching "ann" matches the cached name, so the row listed only by number drops out.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("+14155550102").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Ann Lee").performClick()
        // The SDK's socket work lands on the main looper, which this loop runs.
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds, in 10 ms steps, for a SIP call to the tapped row's number.
        while (standIns.realtime.sip.calls.values.none { it.remoteNumber == "+14155550101" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(standIns.realtime.sip.calls.values.any { it.remoteNumber == "+14155550101" })
        // A long click opens the row's menu.
        rule.onNodeWithText("Ann Lee").performTouchInput { longClick() }
        rule.onNode(hasText("SMS") and !isSelectable()).performClick() // the menu's, not the SMS tab
        val sms = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        // SMS starts a view intent on an smsto: URI with the row's number.
        assertEquals("smsto:+14155550101", sms.dataString)
    }

    @Test
    fun withoutTheCallLogPermissionNothingIsReadUntilItIsGranted() {
        openFromMore()
        // Without the permission the screen offers "Allow access"; clicking it must request only
        // READ_CALL_LOG.
        rule.onNodeWithText("Allow access").performClick()
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CALL_LOG), request.requestedPermissions.toList())
        // Nothing was read from the provider while the permission was missing.
        assertEquals(0, DeviceCallLog.queries)
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALL_LOG)
        // The grant is delivered to the activity by hand, the way the system would answer the
        // request. Only then is the log read.
        rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitForText("Ann Lee")
        assertTrue(DeviceCallLog.queries > 0)
    }
}
