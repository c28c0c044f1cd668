package com.zoho.apptics

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.ZohoVoiceApp
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK keeps its foreground state for the whole process, so this test ends its first visit in
 * the background before starting the one it measures.
 */
@RunWith(RobolectricTestRunner::class)
class AppticsSessionTest {

    @Test
    fun resumeAndPauseRecordASessionAndAScreenThatTheStatsSyncUploads() {
        val server = AppticsTestServer.fresh()
        val app = ApplicationProvider.getApplicationContext<ZohoVoiceApp>()
        AppticsTestServer.startSignedIn(app, "agent@example.com")

        // A first visit that ends in the background, so the visit below starts a new session (the
        // SDK keeps its foreground state for the process, across tests).
        Robolectric.buildActivity(ComponentActivity::class.java).setup().pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The 20 ms pause gives the session and the screen a nonzero length.
        Thread.sleep(20)
        screen.pause()
        // The app counts as in the background once no activity resumes within half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // This gives the stored session and screen records time to land before the sync reads
        // them.
        Thread.sleep(300)

        // The stats sync worker's work, on a worker thread as WorkManager runs it.
        val sync = thread { runBlocking { AppticsCoreGraph.syncManager.syncStats() } }
        AppticsTestServer.awaitTrue { !sync.isAlive }
        val upload = AppticsTestServer.awaitRequest("/engagement/add").first()
        // The body is base64 of gzipped JSON.
        val stats = JSONObject(AppticsTestServer.gunzip(upload.text))
        assertTrue(stats.getJSONArray("sessions").length() > 0)
        val screens = stats.getJSONArray("screens")
        assertEquals(ComponentActivity::class.java.canonicalName, screens.getJSONObject(0).getString("screen"))
        // The upload is attributed to the user id the server handed out at sign-in.
        assertEquals(server.users.last(), upload.query["userid"])
    }
}
