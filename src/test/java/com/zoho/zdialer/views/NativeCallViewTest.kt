/*
 * Plays a ringing SIM call through ZVInCallService into MainActivity's call view and checks the
 * Telecom commands that each button sends. Every test first builds the harness, the InCallService
 * and a set-up MainActivity. ringAndOpenTheCallView then adds the call, runs the ringing service
 * it started, and hands that notification's full-screen intent to the running activity. After
 * that, buttons are clicked and telecomMoves feeds Telecom's state changes back. The call made by
 * ZVInCallServiceTest.telecomCall appends every command to telecomCommands in order, so the
 * assertions compare against that list.
 */
package com.zoho.zdialer.views

import android.app.Application
import android.app.ComponentCaller
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.StartHarness
import com.zoho.zdialer.ZVInCallService
import com.zoho.zdialer.ZVInCallServiceTest
import com.zoho.zdialer.ZohoVoice
import com.zoho.zdialer.nativedialer.ZVIncomingService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The native call view ("callview" of MainActivity) acting on a SIM call of the InCallService. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, where the open keypad leaves the call's buttons in view
class NativeCallViewTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Commands such as answerCall(0), in the order the view issued them. The list grows through a
     * whole test, so later checks use drop and last.
     */
    private val telecomCommands = mutableListOf<String>()
    private lateinit var harness: StartHarness
    private lateinit var service: ZVInCallService
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        harness = StartHarness()
        service = Robolectric.setupService(ZVInCallService::class.java)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // The callListener belongs to the app singleton and outlives this activity. It is cleared
        // so a later test's calls do not report into this one.
        ZohoVoice.getInstance().callListener = null
        harness.stop()
    }

    /** A ringing SIM call as telecom adds it, shown as the incoming notification's full-screen intent opens MainActivity. */
    private fun ringAndOpenTheCallView(number: String): Call {
        val call = ZVInCallServiceTest.telecomCall(app.packageName, number, telecomCommands)
        // The tel: handle and the ringing state are set before onCallAdded, so the call is already
        // ringing with this number when the service is told of it.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null)).build())
        shadowOf(call).setState(Call.STATE_RINGING)
        service.onCallAdded(call)

        // onCallAdded may start several services. The loop skips ahead to the ringing service's
        // intent and runs it by hand, because Robolectric only records started services and does
        // not run them.
        var ring = shadowOf(app).nextStartedService
        while (ring.component!!.className != ZVIncomingService::class.java.name) ring = shadowOf(app).nextStartedService
        Robolectric.buildService(ZVIncomingService::class.java, ring).create().startCommand(0, 1)
        // The ringing service posts its notification under id 1500. Its full-screen intent is what
        // opens the call view.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1500)
        // MainActivity (singleTask) is running: the full-screen intent reaches it as a new intent, through
        // onNewIntent(intent, caller) as Android 15 calls it (Robolectric's newIntent calls only the one-argument form).
        val caller = ReflectionHelpers.callConstructor(ComponentCaller::class.java,
            ClassParameter.from(IBinder::class.java, null), ClassParameter.from(IBinder::class.java, null))
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent",
            ClassParameter.from(Intent::class.java, shadowOf(notification.fullScreenIntent).savedIntent),
            ClassParameter.from(ComponentCaller::class.java, caller))
        compose.waitForIdle()
        // The number is on screen once the intent has been handled.
        compose.onNodeWithText(number).assertExists()
        // MainActivity reports the ringing call to the view half a second later, on another thread: that report
        // comes before the call is answered.
        Thread.sleep(1500)
        // After the real-time wait for the other thread's report, idling the main looper runs
        // whatever that report posted.
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        return call
    }

    /**
     * Sends a Telecom state change to the call's callbacks, then runs the main looper and Compose
     * so the view shows the change before the next assertion.
     */
    private fun telecomMoves(call: Call, state: Int) {
        shadowOf(call).triggerStateChanged(state)
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    @Test
    fun anIncomingSimCallIsAnsweredAndHandledInTheCallView() {
        val call = ringAndOpenTheCallView("5551234")
        // Handling the full-screen intent switches the view model's route to callview.
        assertEquals("callview", activity.viewModel.navigateTo.value)

        // Ringing: decline (red) and answer (green) buttons.
        compose.onNodeWithContentDescription("Answer").performClick()
        compose.waitForIdle()
        // Answer passes video state 0, as Call.answer takes it.
        assertEquals(listOf("answerCall(0)"), telecomCommands)

        telecomMoves(call, Call.STATE_ACTIVE)
        compose.onNodeWithText("ACTIVE").assertExists()
        compose.onNodeWithContentDescription("Mute").performClick()
        compose.onNodeWithContentDescription("Speaker").performClick()
        compose.waitForIdle()
        // Mute and Speaker change the InCallService's audio state, not the call itself. The
        // expected state is muted on speaker; the supported route mask is copied from the actual
        // state, since the test does not set it.
        assertEquals(CallAudioState(true, CallAudioState.ROUTE_SPEAKER, service.callAudioState.supportedRouteMask), service.callAudioState)

        compose.onNodeWithContentDescription("Keypad").performClick()
        compose.onNodeWithText("7").performClick()
        compose.waitForIdle()
        // The digit's tone is stopped after a delay. Advancing the looper 300 ms lets stopDtmfTone
        // run, and drop(1) leaves out the earlier answerCall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("playDtmfTone(7)", "stopDtmfTone()"), telecomCommands.drop(1))

        compose.onNodeWithContentDescription("Hold").performClick()
        compose.waitForIdle()
        assertEquals("holdCall()", telecomCommands.last())
        // Hold is a toggle: once Telecom reports HOLDING, the same button sends unholdCall.
        telecomMoves(call, Call.STATE_HOLDING)
        compose.onNodeWithContentDescription("Hold").performClick()
        compose.waitForIdle()
        assertEquals("unholdCall()", telecomCommands.last())

        compose.onNodeWithContentDescription("End").performClick()
        compose.waitForIdle()
        assertEquals("disconnectCall()", telecomCommands.last())
        // The last call has ended: the call view hands the app back to its main route.
        telecomMoves(call, Call.STATE_DISCONNECTED)
        // The disconnect of the only call switches the route back to main.
        assertEquals("main", activity.viewModel.navigateTo.value)
    }

    @Test
    fun aRingingCallIsDeclinedFromTheCallView() {
        ringAndOpenTheCallView("5550001")
        // While the call rings, two nodes are described as End. The first in the tree is the
        // decline button, and it disconnects without any answer.
        compose.onAllNodesWithContentDescription("End")[0].performClick()
        compose.waitForIdle()
        assertEquals(listOf("disconnectCall()"), telecomCommands)
    }
}
