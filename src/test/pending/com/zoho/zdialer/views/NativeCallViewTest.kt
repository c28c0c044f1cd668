package com.zoho.zdialer.views

import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.Phone
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import com.android.internal.telecom.IInCallAdapter
import com.zoho.zdialer.ZVInCallService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The native call view ("callview") acting on a SIM call of the InCallService. */
@RunWith(RobolectricTestRunner::class)
class NativeCallViewTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val telecomCommands = mutableListOf<String>()

    @Test
    fun answerMuteHoldAndEndActOnTheCall() {
        val service = Robolectric.setupService(ZVInCallService::class.java)
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, args ->
            telecomCommands += method.name + (args?.drop(1)?.joinToString(",", "(", ")") ?: "")
            null
        }
        val call = ReflectionHelpers.callConstructor(Call::class.java,
            ClassParameter.from(Phone::class.java, null), ClassParameter.from(String::class.java, "tc1"),
            ClassParameter.from(InCallAdapter::class.java, ReflectionHelpers.callConstructor(InCallAdapter::class.java,
                ClassParameter.from(IInCallAdapter::class.java, adapter))),
            ClassParameter.from(String::class.java, "com.zoho.zdialer"), ClassParameter.from(Int::class.javaPrimitiveType, 35))
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", "5551234", null)).build())
        shadowOf(call).setState(Call.STATE_RINGING)
        service.onCallAdded(call)

        var ended: Any? = null
        compose.setContent { CallView("", { ended = it }, currentComposer, 0) }
        compose.onAllNodesWithText("5551234")[0].assertExists()
        compose.onAllNodesWithContentDescription("End")[1].performClick()
        compose.waitForIdle()
        assertTrue(telecomCommands.contains("answerCall(0)"))

        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("ACTIVE").assertExists()
        compose.onNodeWithContentDescription("Mute").performClick()
        compose.onNodeWithContentDescription("Hold").performClick()
        compose.onNodeWithContentDescription("End").performClick()
        compose.waitForIdle()
        assertEquals(true, service.callAudioState.isMuted)
        assertTrue(telecomCommands.containsAll(listOf("holdCall()", "disconnectCall()")))

        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        assertEquals(true, ended)
    }
}
