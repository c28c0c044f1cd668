/*
 * Checks the feedback upload. addFeedback stores a report and a log text through the feedback
 * manager and returns the row id. sendFeedbackViaWorkManager is the worker's body for that row and
 * returns success, retry or failure. server is read at construction, before start, so fresh runs
 * ahead of the signed-in start. sendOffline points the base URL at a closed local port for one run
 * only.
 */
package com.zoho.apptics

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.ZohoVoiceApp
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feedback upload that the feedback screen hands to the SDK's feedback manager and its worker. */
@RunWith(RobolectricTestRunner::class)
class AppticsFeedbackUploadTest {

    private val server = AppticsTestServer.fresh()
    private val manager get() = AppticsCoreGraph.appticsFeedbackManager

    @Before
    fun start() = AppticsTestServer.startSignedIn(ApplicationProvider.getApplicationContext<ZohoVoiceApp>(), "agent@example.com")

    private fun addFeedback(report: String) = runBlocking {
        manager.addFeedback(JSONObject().put("report", report).toString(), "agent@example.com", null, null, StringBuilder("SIP 408 on INVITE"), null, arrayListOf())
    }

    /** One run of the send worker's work while the server cannot be reached. */
    private fun sendOffline(rowId: Int): Result {
        // Saved so the finally block can restore it, so later sends in the same test reach the
        // server again.
        val baseUrl = System.getProperty("apptics.baseUrl")
        System.setProperty("apptics.baseUrl", "http://127.0.0.1:1")
        try {
            return runBlocking { manager.sendFeedbackViaWorkManager(rowId) }
        } finally {
            System.setProperty("apptics.baseUrl", baseUrl)
        }
    }

    @Test
    fun aFeedbackAndItsLogsReachTheServer() {
        val rowId = addFeedback("Calls drop after a minute")
        assertEquals(Result.success(), runBlocking { manager.sendFeedbackViaWorkManager(rowId) })

        // The feedinfo query value is URL-encoded base64 of gzipped JSON, so it is URL-decoded
        // before gunzip.
        val feedInfo = server.received.last { it.path.endsWith("/feedback/add") }.query["feedinfo"]!!
        val sent = JSONObject(AppticsTestServer.gunzip(URLDecoder.decode(feedInfo, "UTF-8")))
        assertEquals("Calls drop after a minute", sent.getJSONObject("feedinfo").getString("report"))
        val attachment = server.requests("/feedback/addattachment").last()
        // The attachment must name the feed id the server gave this feedback, which ties the log
        // upload to it.
        assertEquals(server.feedbacks.last().toString(), attachment.query["feedid"])
        assertTrue(attachment.text.contains("logfile_compressed"))
    }

    @Test
    fun aFailedUploadIsRetriedAndDroppedAfterThreeFailures() {
        val retried = addFeedback("No ringtone")
        assertEquals(Result.retry(), sendOffline(retried))
        assertEquals(Result.success(), runBlocking { manager.sendFeedbackViaWorkManager(retried) })

        val dropped = addFeedback("No audio")
        // Three failed tries use up the retries. The fourth run, with the server reachable again,
        // returns failure instead of sending, and a fifth does too.
        repeat(3) { assertEquals(Result.retry(), sendOffline(dropped)) }
        assertEquals(Result.failure(), runBlocking { manager.sendFeedbackViaWorkManager(dropped) })
        assertEquals(Result.failure(), runBlocking { manager.sendFeedbackViaWorkManager(dropped) })
    }
}
