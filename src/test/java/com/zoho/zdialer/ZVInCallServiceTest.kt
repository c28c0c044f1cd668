/*
 * Feeds the app's in-call service telecom Call objects and follows each call through the services,
 * notification, receiver and activity that the app starts for it. Each Call is built by reflection
 * over an IInCallAdapter proxy, which records every command telecom would receive as a string in
 * telecomCommands. simCall hands a call in a chosen state to the service and drains the main
 * looper. Tests then run the started services through startService and fire the notification's
 * pending intents. The recorded commands and listener events are compared as exact lists, so their
 * order and count matter.
 */
package com.zoho.zdialer

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.Phone
import androidx.test.core.app.ApplicationProvider
import com.android.internal.telecom.IInCallAdapter
import com.zoho.zdialer.nativedialer.CallActionReceiver
import com.zoho.zdialer.nativedialer.NativeCallActivity
import com.zoho.zdialer.nativedialer.ZVIncomingService
import com.zoho.zdialer.nativedialer.ZVOnCallService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.compose.runtime.mutableStateOf
import com.zoho.zdialer.views.`CallViewKt$$ExternalSyntheticLambda13`
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** SIM calls that telecom hands to the app's InCallService while the app is the default dialer. */
@RunWith(RobolectricTestRunner::class)
class ZVInCallServiceTest {
    /**
     * The Robolectric application; every shadow below (started services and activities, the
     * notification manager) is read through it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each entry is a method name followed by its arguments after the first, for example
     * "answerCall(0)". All calls in one test share this list.
     */
    private val telecomCommands = mutableListOf<String>()
    private lateinit var service: ZVInCallService

    @Before
    fun setUp() {
        // setupService builds and creates the service, so onCallAdded can be called on it
        // directly.
        service = Robolectric.setupService(ZVInCallService::class.java)
    }

    @After
    fun tearDown() {
        // callListener is a field on the ZohoVoice singleton and outlives the test instance.
        // Nulling it keeps one test's listener from recording another test's calls.
        ZohoVoice.getInstance().callListener = null
    }

    /** A call as telecom adds it, whose commands (answer, hold, DTMF, ...) are recorded. */
    private fun simCall(number: String, state: Int): Call {
        // The call's id becomes "tc@" followed by the number. Its commands go into the shared
        // telecomCommands.
        val call = telecomCall(app.packageName, number, telecomCommands)
        // The handle is a tel: URI holding the number, which is where getNumber reads it from. The
        // state is set on both the details and the call so that either one can be consulted.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null)).setState(state).build())
        shadowOf(call).setState(state)
        // Idling runs the work the service posted to the main looper. Only after that are the
        // started services and listener events visible to the caller.
        service.onCallAdded(call)
        shadowOf(Looper.getMainLooper()).idle()
        return call
    }

    private fun startService(intent: Intent) {
        // Only ZVIncomingService is routed by name; every other intent is started as
        // ZVOnCallService. startCommand is passed flags 0 and start id 1.
        when (intent.component!!.className) {
            ZVIncomingService::class.java.name -> Robolectric.buildService(ZVIncomingService::class.java, intent).create().startCommand(0, 1)
            else -> Robolectric.buildService(ZVOnCallService::class.java, intent).create().startCommand(0, 1)
        }
    }

    @Test
    fun incomingSimCallRingsAndIsAnsweredFromItsNotification() {
        simCall("5551234", Call.STATE_RINGING)
        // single() also asserts that exactly one call is tracked; its key is the id the
        // notification intents must carry.
        val id = service.activeCalls.keys.single()

        // The first service the app started for a ringing call is the ringing one, told to "init".
        val ring = shadowOf(app).nextStartedService
        assertEquals("init", ring.getStringExtra("action"))
        startService(ring)
        // Both call services post under notification id 1500, which is where each test reads it.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1500)
        assertEquals(Notification.CATEGORY_CALL, notification.category)
        // The full-screen intent opens MainActivity with the call view's type, id and number
        // extras. This is what appears over the lock screen while ringing.
        val callView = shadowOf(notification.fullScreenIntent).savedIntent
        assertEquals(MainActivity::class.java.name, callView.component!!.className)
        assertEquals("nativeCall", callView.getStringExtra("type"))
        assertEquals(id, callView.getStringExtra("id"))
        assertEquals("5551234", callView.getStringExtra("number"))

        // Answer: the notification's answer action opens NativeCallActivity, which answers and shows the call view.
        val answer = notification.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent::class.java)!!
        // Creating the activity from the answer intent alone must answer the call. The proxy drops
        // the first argument, so the command is recorded as "answerCall(0)".
        Robolectric.buildActivity(NativeCallActivity::class.java, shadowOf(answer).savedIntent).create()
        assertTrue(telecomCommands.contains("answerCall(0)"))
        assertEquals("nativeCall", shadowOf(app).nextStartedActivity.getStringExtra("type"))
    }

    @Test
    fun ongoingCallNotificationHangsUpThroughTheReceiver() {
        val call = simCall("5550000", Call.STATE_DIALING)
        val id = service.activeCalls.keys.single()
        // Dialing to active is delivered as a state change. The idle below lets the service react
        // and start the ongoing-call service.
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        shadowOf(Looper.getMainLooper()).idle()

        var started = shadowOf(app).nextStartedService
        // Other services started earlier for the same call are skipped until the ongoing-call one
        // turns up, or the queue runs out and started is null.
        while (started != null && started.component!!.className != ZVOnCallService::class.java.name) started = shadowOf(app).nextStartedService
        assertNotNull(started)
        assertEquals(id, started!!.getStringExtra("id"))
        startService(started)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1500)
        // The hang-up action's saved intent is addressed to CallActionReceiver, which the test
        // invokes directly instead of broadcasting.
        val hangUp = shadowOf(notification.extras.getParcelable(Notification.EXTRA_HANG_UP_INTENT, PendingIntent::class.java)).savedIntent
        assertEquals(CallActionReceiver::class.java.name, hangUp.component!!.className)
        CallActionReceiver().onReceive(app, hangUp)
        assertTrue(telecomCommands.contains("disconnectCall()"))
    }

    @Test
    fun declineFromTheNotificationRejectsTheRingingCall() {
        simCall("5551234", Call.STATE_RINGING)
        startService(shadowOf(app).nextStartedService)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1500)
        val decline = shadowOf(notification.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)).savedIntent
        CallActionReceiver().onReceive(app, decline)
        // Exact equality shows that decline issues one rejection with the declined reason and no
        // other command.
        assertEquals(listOf("rejectCallWithReason(${Call.REJECT_REASON_DECLINED})"), telecomCommands)
    }

    @Test
    fun aSecondCallGoesToTheCallViewAndTheFirstResumesWhenItEnds() {
        val events = mutableListOf<String>()
        // Each callback appends a short line, so the order in which the service reports calls can
        // be compared as one list.
        ZohoVoice.getInstance().callListener = object : NativeCallListener {
            override fun onIncoming(callData: NativeCallData) { events += "incoming ${callData.number} ${callData.state}" }
            override fun onSwitch(callData: NativeCallData) { events += "switch ${callData.number}" }
            override fun onCallState(callData: NativeCallData) { events += "state ${callData.number} ${callData.state}" }
        }
        val first = simCall("5550001", Call.STATE_ACTIVE)
        val second = simCall("5550002", Call.STATE_RINGING)
        // The first call is reported as incoming even though it is already active. Calls are
        // reported in the order they were added.
        assertEquals(listOf("incoming 5550001 ACTIVE", "incoming 5550002 RINGING"), events)

        shadowOf(second).triggerStateChanged(Call.STATE_DISCONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        // When the second call ends, its DISCONNECTED state comes first, then a switch back to the
        // first call.
        assertEquals(listOf("state 5550002 DISCONNECTED", "switch 5550001"), events.drop(2))
        // Switching back issues exactly one unhold on the remaining call. The second call is
        // dropped from activeCalls.
        assertEquals(listOf("unholdCall()"), telecomCommands)
        assertEquals(listOf(first), service.activeCalls.values.toList())
    }

    @Test
    fun keypadPlaysEachDigitAsAToneOnTheCall() {
        simCall("5550003", Call.STATE_ACTIVE)
        val input = mutableStateOf<Any?>("")
        val callId = mutableStateOf<Any?>(service.activeCalls.keys.single())
        // The lambda is given the digits "12", the input state, the call id state and 0. Invoking
        // it is what a keypad press does.
        `CallViewKt$$ExternalSyntheticLambda13`("12", input, callId, 0).invoke()
        // Advancing the clock by 300 ms runs the delayed stops. Both plays are recorded first,
        // then one stop per digit: "12" gives playDtmfTone(1), playDtmfTone(2), stopDtmfTone(),
        // stopDtmfTone().
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertEquals("12", input.value)
        assertEquals(listOf("playDtmfTone(1)", "playDtmfTone(2)", "stopDtmfTone()", "stopDtmfTone()"), telecomCommands)
    }

    @Test
    fun notificationActionsForAnUnknownOrNonRingingCallDoNothing() {
        simCall("5550004", Call.STATE_ACTIVE)
        val id = service.activeCalls.keys.single()
        // Answer on a call that is active rather than ringing.
        CallActionReceiver().onReceive(app, Intent("ACTION_ANSWER").putExtra("id", id))
        // Reject for an id no call has.
        CallActionReceiver().onReceive(app, Intent("ACTION_REJECT").putExtra("id", "unknown"))
        // Hang-up with no id at all; none of the three may reach telecom.
        CallActionReceiver().onReceive(app, Intent("HANGUP_CALL"))
        assertEquals(emptyList<String>(), telecomCommands)
    }

    @Test
    fun ongoingCallServiceStopsOnlyAfterItsNotificationWasPosted() {
        val stop = Intent(app, ZVOnCallService::class.java).putExtra("action", "stop")
        // A stop that arrives before any init must not stop the service. Start ids 1, 2 and 3 mark
        // the three commands.
        val controller = Robolectric.buildService(ZVOnCallService::class.java, stop).create().startCommand(0, 1)
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)

        controller.withIntent(Intent(app, ZVOnCallService::class.java).putExtra("action", "init").putExtra("id", "c1")).startCommand(0, 2)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertNotNull(notifications.getNotification(1500))
        // Once init has posted notification 1500, stop removes that notification and stops the
        // service itself.
        controller.withIntent(stop).startCommand(0, 3)
        assertNull(notifications.getNotification(1500))
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun numbersAreReadFromTelHandlesAsDialableCharacters() {
        val call = simCall("+1 (555) 010-0*", Call.STATE_ACTIVE)
        // Only digits and '*' survive from a tel: handle, so "+1 (555) 010-0*" becomes
        // "15550100*", with '+', spaces, parentheses and dash dropped.
        assertEquals("15550100*", ZVInCallService.getNumber(call))
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("sip:ann@example.org")).build())
        // A handle with a non-tel scheme comes back as the whole URI string, unchanged.
        assertEquals("sip:ann@example.org", ZVInCallService.getNumber(call))
    }

    companion object {
        /** A telecom Call for [number] as telecom builds it, whose commands (answer, hold, DTMF, ...) are recorded in [commands]. */
        fun telecomCall(packageName: String, number: String, commands: MutableList<String>): Call {
            // Every adapter call lands in this handler. It appends the method name and, when there
            // are arguments, those after the first, joined with commas inside parentheses.
            val adapter = Proxy.newProxyInstance(ZVInCallServiceTest::class.java.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, args ->
                commands += method.name + (args?.drop(1)?.joinToString(",", "(", ")") ?: "")
                // null is returned for every adapter method.
                null
            }
            // Builds the Call with no Phone, the id "tc@" plus the number, an InCallAdapter
            // wrapping the proxy, the package name and 35.
            return ReflectionHelpers.callConstructor(Call::class.java,
                ClassParameter.from(Phone::class.java, null), ClassParameter.from(String::class.java, "tc@$number"),
                ClassParameter.from(InCallAdapter::class.java, ReflectionHelpers.callConstructor(InCallAdapter::class.java,
                    ClassParameter.from(IInCallAdapter::class.java, adapter))),
                ClassParameter.from(String::class.java, packageName), ClassParameter.from(Int::class.javaPrimitiveType, 35))
        }
    }
}
