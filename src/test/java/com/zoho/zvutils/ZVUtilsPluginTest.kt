/*
 * Drives ZVUtilsPlugin through a TestHost under Robolectric. Each test sends an action name and
 * JSON arguments through exec, then checks the result record that call returned and the Android
 * side effects that Robolectric's shadows expose: audio mode, window flags, started services and
 * activities, toasts, files and Telecom state. start resets the static singletons and the
 * connection map, then builds a fresh host and sends init, so every test begins from the same
 * state. Asynchronous answers come from broadcasts followed by idling the main looper, or from
 * results fed with receiveResult; the test then rereads the same call's record.
 */
package com.zoho.zvutils

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.TelecomManager
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.test.core.app.ApplicationProvider
import com.zoho.zdialer.R
import org.apache.cordova.PluginResult.Status
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** ZVUtilsPlugin's actions, called through execute as its Cordova host calls them, one test per group. */
@RunWith(RobolectricTestRunner::class)
class ZVUtilsPluginTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var host: TestHost
    /**
     * The getter is evaluated on every read, so after logs replaces host it returns the new host's
     * plugin instance rather than the first one.
     */
    private val plugin get() = host.plugin("ZVUtilsPlugin") as ZVUtilsPlugin

    /**
     * Each exec gives its own result record. A callback that stays open, such as bluetoothListener
     * or networkUpdate, can therefore be read again after later events through that record's last.
     */
    private fun exec(action: String, vararg args: Any) = host.exec("ZVUtilsPlugin", action, *args)
    /**
     * Values that are themselves obj results become nested JSON objects, as in the data argument
     * of callActions.
     */
    private fun obj(vararg pairs: Pair<String, Any>) = JSONObject(mapOf(*pairs))
    /**
     * Reads the window's flags afresh on each call, so a test can check a flag both after it is
     * set and after it is cleared.
     */
    private fun flags() = host.window.attributes.flags

    @Before
    fun start() {
        // A fresh process: no audio helper, in-call service or telecom connection left from an earlier test.
        for ((owner, field) in listOf(AudioManagerHelper::class.java to "mInstance", ZVInCallService::class.java to "instance")) {
            // Static fields take null as the receiver, and isAccessible lets private fields be
            // written. Without this reset, an AudioManagerHelper or in-call service left by one
            // test would leak into the next, and unknownAction's check that no in-call service is
            // bound would fail.
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // currentConnections is shared statically, so a connection such as c2 from an earlier test
        // would otherwise still be found by getConnection.
        ZConnectionService.currentConnections.clear()
        host = startHost()
        exec("init")
    }

    @Test
    fun audio() {
        // After initAudioSession the system mode reads MODE_IN_COMMUNICATION, and the plugin's own
        // mode starts at earpiece.
        exec("initAudioSession")
        val am = app.getSystemService(AudioManager::class.java)!!
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.mode)
        assertEquals("earpiece", exec("getAudioMode").last.strMessage)
        exec("setAudioMode", obj("mode" to "ringtone"))
        assertEquals("ringtone", exec("getAudioMode").last.strMessage)
        exec("askAudioRequest")
        exec("stopRingTone")
        assertEquals("false", exec("hasBluetooth").last.message)

        // The listener call stays pending: a STATE_ON broadcast only reaches its receiver once the
        // main looper is idled, and the answer is "on" with keepCallback set, so later state
        // changes can still report on the same callback.
        val bt = exec("bluetoothListener")
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        ShadowLooper.idleMainLooper()
        assertEquals("on", bt.last.strMessage)
        assertTrue(bt.last.keepCallback)

        exec("playAudio", obj("url" to "http://127.0.0.1:9/rec.mp3", "token" to "t", "title" to "Call with Bob"))
        // The player is shown in a popup window, so its title is read from the latest popup's
        // content view rather than from the host activity.
        val popup = shadowOf(app).latestPopupWindow
        assertEquals("Call with Bob", popup.contentView.findViewById<TextView>(R.id.playerTitle)!!.text)
        assertNotNull(plugin.player)
        // backButtonPressed releases the player; plugin.player goes from set to null.
        exec("backButtonPressed")
        assertNull(plugin.player)
    }

    @Test
    fun calls() {
        // An outgoing callState raises callCount to 1 and turns on FLAG_SHOW_WHEN_LOCKED; callEnd
        // later undoes both.
        exec("callState", obj("callStatus" to "outgoing", "callId" to "c1", "name" to "Bob", "number" to "+15550100"))
        assertEquals(1, plugin.callCount)
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)

        // The native callkit: an incoming VoIP call goes to Telecom, whose connection the plugin's ZConnectionService makes.
        val kit = exec("setNativeCallkit", obj("isEnable" to true))
        // Status is stored as an int, so it is compared by ordinal. NO_RESULT means the call is
        // still pending, because no answer from the phone-accounts screen is fed in this test.
        assertEquals(Status.NO_RESULT.ordinal, kit.last.status)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        exec("onIncoming", obj("callId" to "c2", "number" to "+15550101"))
        val tm = shadowOf(app.getSystemService(TelecomManager::class.java))
        // allowIncomingCall makes the shadow Telecom ask ZConnectionService for the connection.
        // That connection is a ZDConnection, and the service registers it under the callId c2.
        val connection = tm.allowIncomingCall(tm.onlyIncomingCall)!!
        assertTrue(connection is ZDConnection)
        assertEquals(connection, ZConnectionService.getConnection("c2"))
        // A callend for c2 disconnects that connection and removes it from the map, so
        // getConnection gives null afterwards.
        exec("callState", obj("callStatus" to "callend", "callId" to "c2", "isSecondCall" to true))
        assertEquals(Connection.STATE_DISCONNECTED, connection.state)
        assertNull(ZConnectionService.getConnection("c2"))

        exec("callActions", obj("action" to "startINService", "data" to obj("number" to "+15550100")))
        // startINService starts ZVIncomingService with an action extra of "init". The number sent
        // in data is not checked here.
        val started = shadowOf(app).nextStartedService
        assertEquals(ZVIncomingService::class.java.name, started.component!!.className)
        assertEquals("init", started.getStringExtra("action"))

        // SIM calls: the in-call service that Telecom binds while the app is the default dialer.
        val inCall = Robolectric.setupService(ZVInCallService::class.java)
        exec("nativeCallAct", obj("type" to "mute", "id" to "x", "isMute" to true))
        exec("nativeCallAct", obj("type" to "speaker", "id" to "x", "isSpeaker" to true))
        assertTrue(inCall.callAudioState.isMuted)
        assertEquals(CallAudioState.ROUTE_SPEAKER, inCall.callAudioState.route)

        exec("clearCallNotification")
        // With isSecondCall false, callEnd resets callCount to 0, clears isInCall and removes the
        // lock-screen flag that the outgoing call set.
        exec("callEnd", obj("isSecondCall" to false))
        assertEquals(0, plugin.callCount)
        assertFalse(plugin.isInCall)
        assertEquals(0, flags() and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    @Test
    fun enablingTheCallkitAnswersWhenThePhoneAccountsScreenReturns() {
        val kit = exec("setNativeCallkit", obj("isEnable" to true))
        // Enabling the callkit opens Telecom's phone-accounts screen for a result. Feeding back
        // RESULT_OK answers the pending kit call with hasPermission true and an empty permission.
        val screen = shadowOf(host).nextStartedActivityForResult
        assertEquals(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS, screen.intent.action)
        shadowOf(host).receiveResult(screen.intent, Activity.RESULT_OK, null)
        assertEquals("""{"hasPermission":true,"permission":""}""", kit.last.message)
    }

    @Test
    fun device() {
        assertEquals("1.8.0", exec("getVersion").last.strMessage)
        // isDefaultDialer reports true only after the shadow Telecom names this app's package as
        // the default dialer.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        assertEquals("true", exec("isDefaultDialer").last.message)

        exec("setAsDefaultPhoneApp", obj("type" to "register"))
        // single() also checks that registering creates exactly one phone account handle, and that
        // handle points at ZConnectionService.
        assertEquals(ZConnectionService::class.java.name,
            shadowOf(app.getSystemService(TelecomManager::class.java)).allPhoneAccountHandles.single().componentName.className)

        // Before any grant, hasAllPermission answers hasPermission false and names RECORD_AUDIO as
        // the permission missing.
        assertEquals("""{"hasPermission":false,"permission":"android.permission.RECORD_AUDIO"}""", exec("hasAllPermission").last.message)
        val ask = exec("askPermission")
        val request = shadowOf(host).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        ShadowSettings.setCanDrawOverlays(true)
        // IntArray(n) is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every requested
        // permission is reported as granted. The overlay permission is set beforehand, so the
        // pending ask call answers hasPermission true.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertEquals("""{"hasPermission":true,"permission":""}""", ask.last.message)
        // With the overlay allowed, hasAllPermission still answers true but now puts "Can overlay"
        // in the permission field.
        assertEquals("""{"hasPermission":true,"permission":"Can overlay"}""", exec("hasAllPermission").last.message)
        assertEquals("true", exec("canOverlay").last.message)
        assertEquals("true", exec("openOverlay").last.strMessage)

        exec("batteryOpt")
        // batteryOpt starts the ignore-battery-optimizations screen for a result, while
        // openAppSettings starts the app's details screen for package:<name> without one.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(host).nextStartedActivityForResult.intent.action)
        exec("openAppSettings")
        assertEquals("package:" + app.packageName, shadowOf(host).nextStartedActivity.dataString)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE)
        @Suppress("DEPRECATION")
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        // Worked case: type name "WIFI" and the extra "\"office\"" come back as netType "wifi" and
        // netInfo "office", lowercased and without quotes.
        shadowOf(wifi).setExtraInfo("\"office\"")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        val info = JSONObject(exec("networkInfo").last.message)
        assertEquals("""{"isConnected":true,"netType":"wifi","netInfo":"office"}""", info.toString())
        // networkUpdate stays pending. Each CONNECTIVITY_ACTION broadcast, once the looper is
        // idled, answers the same JSON that networkInfo gave.
        val updates = exec("networkUpdate")
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()
        assertEquals(info.toString(), updates.last.message)
    }

    @Test
    fun logs() {
        // External storage is set to mounted before the log actions run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        exec("setDebug", obj("isDebug" to true))
        // setDebug stores isDebug in the "ZDialer" shared preferences.
        assertTrue(app.getSharedPreferences("ZDialer", Context.MODE_PRIVATE).getBoolean("isDebug", false))
        // The flag counts from the next start of the plugin.
        host = startHost()
        exec("log", "dialled +15550100")
        val logDir = File(app.filesDir, "Log")
        // The logged line lands in the only file under filesDir/Log.
        assertTrue(logDir.listFiles()!!.single().readText().contains("dialled +15550100"))
        val debugLog = exec("getDebugLog").last.strMessage
        // getDebugLog puts a device-information header before the logged lines.
        assertTrue(debugLog.startsWith("Device Information:"))
        assertTrue(debugLog.contains("dialled +15550100"))

        exec("sendLogs", obj("name" to "Ann", "email" to "ann@example.com"))
        // sendLogs starts a chooser whose EXTRA_INTENT holds the mail intent. Its subject and body
        // both carry the given email.
        val mail = shadowOf(host).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("ZDialer Android Diagnose Log for ann@example.com", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Email = ann@example.com"))

        exec("clearLogs")
        // clearLogs empties the Log folder and confirms with a toast.
        assertEquals(0, logDir.listFiles()!!.size)
        assertEquals("Logs Cleared Successfully.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ui() {
        exec("setDarkMode", obj("isDark" to true))
        // Dark mode on turns on light status-bar appearance on the host window.
        assertTrue(WindowCompat.getInsetsController(host.window, host.window.decorView).isAppearanceLightStatusBars)
        exec("showToast", obj("message" to "Saved"))
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        exec("keepOnLockView")
        // keepOnLockView and removeLockView set and clear FLAG_SHOW_WHEN_LOCKED. setScreenOnLock
        // sets FLAG_KEEP_SCREEN_ON separately.
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        exec("removeLockView")
        assertEquals(0, flags() and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        exec("setScreenOnLock", obj("isEnable" to true))
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // appToForeGround brings the app's launcher entry to the front.
        exec("appToForeGround")
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, shadowOf(host).nextStartedActivity.component)

        val pick = exec("contactPicker")
        assertEquals(Status.NO_RESULT.ordinal, pick.last.status)
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // Cancelling the picker adds no answer: the call keeps only its first, pending NO_RESULT,
        // so all.size stays at 1.
        assertEquals(1, pick.all.size)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val picked = exec("contactPicker")
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
        assertEquals("""{"name":"Bob","number":"+15550100"}""", picked.last.message)
        // The picker answers once with the name and number and closes its callback, unlike the
        // listeners above.
        assertFalse(picked.last.keepCallback)

        exec("closeApp")
        // closeApp finishes the host activity.
        assertTrue(host.isFinishing)
    }

    @Test
    fun unknownActionAnswersWithAnErrorAndActionsMissingTheirInputStillAnswer() {
        // An unknown action answers an error text naming the action. The quotes around that text
        // are trimmed before comparing.
        assertEquals("'dial' is not defined in ZVUtil plugin.", exec("dial").last.strMessage.trim('"'))
        // With no default dialer set, isDefaultDialer answers false.
        val dialer = exec("isDefaultDialer")
        assertEquals(Status.OK.ordinal, dialer.last.status)
        assertEquals("false", dialer.last.message)
        // A native call action with no in-call service bound answers NO_RESULT and does nothing else.
        assertEquals(listOf(Status.NO_RESULT.ordinal), exec("nativeCallAct", obj("type" to "answer", "id" to "c9")).all.map { it.status })
        // Actions whose argument is missing fall back to their defaults.
        exec("setAudioMode")
        assertEquals("earpiece", exec("getAudioMode").last.strMessage)
    }
}

/** The device's contacts, as the picker's result URI reaches them: one phone entry. */
class Contacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query returns one row that follows the requested projection: DISPLAY_NAME gives "Bob"
     * and every other column gives "+15550100", whatever the URI. A null projection throws here,
     * so callers must name their columns.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { addRow(projection!!.map { if (it == ContactsContract.Contacts.DISPLAY_NAME) "Bob" else "+15550100" }) }
    /**
     * Only query is used by the picker test; type lookups and writes answer null or 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
