/*
 * Calls the app's ConnectionService hooks directly, as telecom would, with requests for a
 * self-managed phone account registered in setUp. An outgoing request is checked for the activity
 * intent it starts and for its connection being stored under the call UUID. Incoming requests are
 * checked for their address, their ringing state and their conferenceable peers. Request extras
 * are plain strings under the keys the service reads.
 */
package com.zoho.zdialer

import android.app.Application
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Calls through the app's ConnectionService, as telecom makes them for its phone account. */
@RunWith(RobolectricTestRunner::class)
class ZConnectionServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var handle: PhoneAccountHandle
    private lateinit var service: ZConnectionService

    @Before
    fun setUp() {
        // The same handle is used for registration and in every request built below.
        handle = PhoneAccountHandle(ComponentName(app, ZConnectionService::class.java), "ZDialer")
        // Registered as self-managed, which matches the property checked on the outgoing
        // connection.
        app.getSystemService(TelecomManager::class.java)!!.registerPhoneAccount(
            PhoneAccount.builder(handle, "ZDialer").setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED).build())
        // setupService creates the service and runs its onCreate, so its hooks can be called
        // directly.
        service = Robolectric.setupService(ZConnectionService::class.java)
    }

    /**
     * Builds a request whose address is a tel URI of the number and whose extras are the given
     * string pairs.
     */
    private fun request(number: String, vararg extras: Pair<String, String>) =
        ConnectionRequest(handle, Uri.fromParts("tel", number, null),
            Bundle().apply { extras.forEach { putString(it.first, it.second) } })

    @Test
    fun outgoingCallWakesTheAppToMakeTheCall() {
        val connection = service.onCreateOutgoingConnection(handle,
            request("5551234", "EXTRA_CALL_UUID" to "c-1", "EXTRA_CALLER_NAME" to "Ann"))

        // Robolectric records the started activity instead of launching it, so its intent is read
        // back here.
        val wake = shadowOf(app).nextStartedActivity
        assertEquals("com.zoho.zdialer.MainActivity", wake.component!!.className)
        assertEquals("makeCall", wake.getStringExtra("type"))
        assertEquals("5551234", wake.getStringExtra("number"))
        assertEquals("Ann", wake.getStringExtra("displayName"))
        assertEquals("c-1", wake.getStringExtra("id"))
        assertEquals(Connection.PROPERTY_SELF_MANAGED, connection.connectionProperties)
        // The connection must be kept in the service's shared map under the call's UUID.
        assertEquals(connection, ZConnectionService.currentConnections["c-1"])
    }

    @Test
    fun incomingCallTakesItsNumberAndIsConferenceableWithTheOthers() {
        val first = service.onCreateIncomingConnection(handle, request("5550000", "EXTRA_CALL_UUID" to "c-2"))
        val second = service.onCreateIncomingConnection(handle, request("5550001", "EXTRA_CALL_UUID" to "c-3"))

        // The address is expected to print as the bare number.
        assertEquals("5550001", second.address.toString())
        // The second connection lists the first as conferenceable, but not itself.
        assertTrue(second.conferenceables.contains(first))
        assertFalse(second.conferenceables.contains(second))
    }

    @Test
    fun anIncomingCallIsHandedToTelecomRinging() {
        val connection = service.onCreateIncomingConnection(handle, request("5550002", "EXTRA_CALL_UUID" to "c-4"))

        // A new incoming connection must already be ringing when it is returned.
        assertEquals(Connection.STATE_RINGING, connection.state)
    }
}
