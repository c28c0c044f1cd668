/*
 * Checks how the update module turns the app-update answer served at launch into the alert data
 * the app reads. Each test sets the served answer, and alertFor then forces a fetch of the module
 * updates on a plain thread. It waits until the fetched response matches that answer, then reads
 * the alert through the module on the IO dispatcher. start must run before each test so there is a
 * fresh database and a signed-in user. The fetch timestamp is reset by reflection because the SDK
 * keeps it for the whole process.
 */
package com.zoho.apptics

import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.appupdates.AppUpdateModuleImpl
import com.zoho.apptics.appupdates.AppticsAppUpdateAlertData
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.ZohoVoiceApp
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppticsAppUpdateTest {

    @Before
    fun start() {
        AppticsTestServer.fresh()
        AppticsTestServer.startSignedIn(ApplicationProvider.getApplicationContext<ZohoVoiceApp>(), "agent@example.com")
    }

    /** The update alert as the module reads it once the SDK fetched the updates the server serves. */
    private fun alertFor(appUpdate: JSONObject): AppticsAppUpdateAlertData? {
        // Replaces the whole served updates object, so only the appupdate part reaches the module
        // on this fetch.
        AppticsTestServer.server.updates = JSONObject().put("appupdate", appUpdate)
        val updates = AppticsCoreGraph.appticsModuleUpdates
        // The SDK fetches at most once in 15 s per process, which the earlier tests' starts used up; a start's own
        // fetch, still running, may use it up again: fetch again until this one's answer is in.
        var fetch: Thread? = null
        AppticsTestServer.awaitTrue {
            // Done only when the last fetch has finished and the stored response is this exact
            // JSON text. Comparing the text makes an earlier test's answer, or a start's own fetch
            // with other content, count as not yet.
            if (fetch?.isAlive == false && updates.appUpdatesResponse.value?.toString() == appUpdate.toString()) return@awaitTrue true
            if (fetch?.isAlive != true) {
                // Zeroing the last fetch time lets the throttle pass. Without it, the fetch would
                // not ask the server again.
                updates.javaClass.getDeclaredField("lastFetchedTimeStamp").apply { isAccessible = true }.setLong(updates, 0L)
                fetch = thread { runBlocking { updates.fetchAndDispatchUpdates(true) } }
            }
            false
        }
        // The read runs on IO and its completion is polled with awaitTrue rather than awaited at
        // once. That way awaitTrue keeps idling the main looper meanwhile, and work the read posts
        // there can run.
        val alert = GlobalScope.async(Dispatchers.IO) { AppUpdateModuleImpl.getAppUpdateModuleConfigData() }
        AppticsTestServer.awaitTrue { alert.isCompleted }
        return runBlocking { alert.await() }
    }

    @Test
    fun aNewerVersionServedGivesTheUpdatePrompt() {
        val alert = alertFor(JSONObject().put("hasupdate", true).put("updateid", "7").put("latestversion", "2.1")
            .put("option", "2")
            .put("popupinfo", JSONObject().put("title", "New calling features").put("updatenow", "Update").put("remindmelater", "Later"))
            .put("updatedetails", JSONObject().put("popuptype", 1).put("toforce", 3).put("reminder", "2")))!!
        // currentVersion carries the served latestversion, and forceInDays the toforce value, 3
        // here.
        assertEquals("2.1", alert.currentVersion)
        assertEquals("New calling features", alert.featureTitle)
        assertEquals("Update", alert.updateNowText)
        assertEquals(1, alert.alertType)
        assertEquals(3, alert.forceInDays)
    }

    @Test
    fun noUpdateServedGivesNoPromptAndAnOptionOutsideOneToThreeHasNoPopupType() {
        // hasupdate false gives null, not an alert with empty fields.
        assertNull(alertFor(JSONObject().put("hasupdate", false)))
        val alert = alertFor(JSONObject().put("hasupdate", true).put("updateid", "8").put("latestversion", "2.2")
            .put("option", "4").put("popupinfo", JSONObject().put("installlater", "Install later"))
            .put("updatedetails", JSONObject().put("popuptype", 1)))!!
        // Option "4" gives alertType -1 even though popuptype is 1. With that option, the
        // update-now text comes from installlater.
        assertEquals(-1, alert.alertType)
        assertEquals("Install later", alert.updateNowText)
    }
}
