/*
 * Drives the analytics library's start-up under Robolectric against AppticsTestServer and checks
 * what the server recorded and what the core graph stored. Every test takes a fresh server and
 * calls Apptics.init. Registration then runs in the background, so each test polls the server's
 * request log, or the device and user managers, before it asserts. The first test follows the
 * device add and then the user register. The second races extra device syncs against the sync that
 * start-up runs itself. The third swaps the RSA key read from the apptics.rsaKey system property.
 */
package com.zoho.apptics

import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.ZohoVoiceApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import java.security.KeyPairGenerator
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppticsRegistrationTest {

    @Test
    fun startRegistersDeviceAndUserWithABearerToken() {
        val server = AppticsTestServer.fresh()
        val app = ApplicationProvider.getApplicationContext<ZohoVoiceApp>()
        Apptics.init(app)

        // first() takes the earliest device add. Its authorization header, with "Bearer " removed,
        // must be a token the server issued.
        val deviceAdd = AppticsTestServer.awaitRequest("/device/add").first()
        // randomId in the core preferences must be one of the install ids the server has seen.
        val randomId = AppticsCoreGraph.corePreference.getString("randomId", null)
        assertTrue(randomId in server.installs)
        assertTrue(deviceAdd.headers["authorization"]!!.removePrefix("Bearer ") in server.tokens)

        // awaitTrue polls the lambda, and runBlocking lets the suspend lookup run inside it. The
        // user is set only once the device is valid.
        AppticsTestServer.awaitTrue { runBlocking { AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceInfo()?.isValid == true } }
        AppticsUser.setUser("agent@example.com")
        AppticsTestServer.awaitRequest("/user/register")
        // appticsUserId stays empty until the register response has been stored.
        AppticsTestServer.awaitTrue { runBlocking { AppticsCoreGraph.appticsUserManager.getCurrentUser()?.appticsUserId?.isNotEmpty() == true } }

        runBlocking {
            val device = AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceInfo()!!
            assertTrue(device.deviceId in server.devices)
            val jwt = AppticsCoreGraph.jwtManager.getJWTforDeviceId(device.deviceId)!!
            assertTrue(jwt.authToken in server.tokens)
            val user = AppticsCoreGraph.appticsUserManager.getCurrentUser()!!
            assertEquals("agent@example.com", user.userId)
            // The server is fresh, so the last user id it assigned is the one this register
            // received.
            assertEquals(server.users.last(), user.appticsUserId)
        }
    }

    @Test
    fun syncsRunningAtOnceRegisterTheDeviceOnce() {
        val server = AppticsTestServer.fresh()
        // The count is taken as a baseline, so the assertion does not depend on whether fresh()
        // clears earlier requests.
        val before = server.requests("/device/add").size
        Apptics.init(ApplicationProvider.getApplicationContext<ZohoVoiceApp>())
        // Two more syncs (as requests' auth steps start them) while the start's own sync registers.
        runBlocking(Dispatchers.IO) {
            val manager = AppticsCoreGraph.appticsDeviceManager
            val rowId = manager.getCurrentDeviceInfo()!!.rowId
            listOf(async { manager.syncDevice(false, rowId) }, async { manager.syncDevice(false, rowId) }).awaitAll()
        }
        AppticsTestServer.awaitTrue { runBlocking { AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceInfo()?.isValid == true } }
        // The pause lets any late duplicate add reach the server. Exactly one more add means the
        // three syncs registered once.
        Thread.sleep(500)
        assertEquals(before + 1, server.requests("/device/add").size)
    }

    @Test
    fun anInstallIdTheServerCannotReadGetsNoTokenAndRegistersNothing() {
        val server = AppticsTestServer.fresh()
        // The key is saved so that the finally block can put it back for later tests.
        val projectKey = System.getProperty("apptics.rsaKey")
        // This makes a new 2048-bit key pair and keeps only the public half, so no one holds the
        // matching private key.
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public
        System.setProperty("apptics.rsaKey", Base64.getEncoder().encodeToString(otherKey.encoded))
        try {
            val before = server.requests("/device/add").size
            val tokenRequests = server.requests("/app/bearertoken").size
            Apptics.init(ApplicationProvider.getApplicationContext<ZohoVoiceApp>())
            // The test waits for a new token request, which shows that start-up got as far as
            // asking for a token.
            AppticsTestServer.awaitTrue { server.requests("/app/bearertoken").size > tokenRequests }
            Thread.sleep(500)
            assertEquals(before, server.requests("/device/add").size)
            // The device row exists but never becomes valid.
            runBlocking { assertFalse(AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceInfo()!!.isValid) }
        } finally {
            System.setProperty("apptics.rsaKey", projectKey)
        }
    }
}
