/*
 * Checks the crash path. Exceptions handed to the SDK's uncaught-exception handler are written to
 * the CrashStats table and nothing is sent at once. The next init uploads them together and the
 * table empties. storedCrashes reads that table directly through the database helper, so the SDK
 * must already have opened its database.
 */
package com.zoho.apptics

import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.ZohoVoiceApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppticsCrashTest {

    /**
     * The !! fails the test if the SDK has not opened its database yet.
     */
    private fun storedCrashes() = AppticsDBWrapperImpl.INSTANCE!!.run {
        openHelper.readableDatabase.query("SELECT crashJson FROM CrashStats").use { c ->
            ArrayList<String>().apply { while (c.moveToNext()) add(c.getString(0)) }
        }
    }

    @Test
    fun uncaughtExceptionsAreStoredAndSentInOneBatchOnTheNextStart() {
        val server = AppticsTestServer.fresh()
        val app = ApplicationProvider.getApplicationContext<ZohoVoiceApp>()
        AppticsTestServer.startSignedIn(app, "agent@example.com")

        // The handler is called directly rather than by throwing, so the test thread keeps running
        // and both crashes are stored before the restart.
        AppticsCoreGraph.appticsUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), IllegalStateException("call dropped"))
        AppticsCoreGraph.appticsUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), IllegalStateException("no audio"))
        val stored = storedCrashes()
        assertEquals(2, stored.size)
        assertTrue(JSONObject(stored[0]).getString("message").contains("call dropped"))
        assertTrue(server.requests("/exception/").isEmpty())

        // The next start sends both in one batch, and the sent reports leave the store.
        AppticsModule.isInitialized.set(false)
        // Init runs again only because isInitialized was cleared just before. This second start is
        // the one that sends the stored crashes.
        Apptics.init(app)
        val sent = AppticsTestServer.awaitRequest("/exception/crash").first()
        // The body is base64 of gzipped JSON, unpacked by gunzip. The order in exceptiondetails
        // follows the order the crashes were raised.
        val details = JSONObject(AppticsTestServer.gunzip(sent.text)).getJSONArray("exceptiondetails")
        assertEquals(2, details.length())
        assertTrue(details.getJSONObject(0).getString("message").contains("call dropped"))
        assertTrue(details.getJSONObject(1).getString("message").contains("no audio"))
        assertEquals(server.users.last(), sent.query["userid"])
        // The rows are deleted after the upload, so this polls rather than checking once.
        AppticsTestServer.awaitTrue { storedCrashes().isEmpty() }
    }
}
