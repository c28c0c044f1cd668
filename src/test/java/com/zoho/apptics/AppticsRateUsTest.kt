/*
 * Checks the in-app rating flow. The served criterion asks for one session of 0 to 10 s, one of 31
 * to 60 s, and two visits to one screen. Before each test, start signs in, clears the in-memory
 * criteria and progress, forces a fetch of the module updates, and waits until criterion 1 is
 * parsed as expected. visit builds an activity, backdates sessionStartTime to set the session
 * length, pauses it, and advances the main looper 600 ms. That pause sends the app to the
 * background, which closes the session and saves the progress to shared preferences.
 */
package com.zoho.apptics

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.rateus.AndCriteria
import com.zoho.apptics.rateus.AppticsInAppRatings
import com.zoho.apptics.rateus.AppticsInAppRatingsDialog
import com.zoho.zdialer.ZohoVoiceApp
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppticsRateUsTest {

    /**
     * The screen name the SDK records is the activity class's canonical name, so the criterion
     * uses the same string.
     */
    private val screen = AppCompatActivity::class.java.canonicalName!!

    @Before
    fun start() {
        AppticsTestServer.fresh()
        AppticsTestServer.startSignedIn(ApplicationProvider.getApplicationContext<ZohoVoiceApp>(), "agent@example.com")
        // Usage stats off (crash reports only): the visits below then leave no engagement write
        // waiting on this test's main looper after it ends. Rate-us counts regardless.
        AppticsCoreGraph.appticsDeviceTrackingState.setCurrentTrackingState(6)
        // These maps are static and live for the whole process, so leftovers from another test
        // would count towards this one's criterion.
        AppticsInAppRatings.criterion.clear()
        AppticsInAppRatings.sessionsProgress.clear()
        AppticsInAppRatings.screensProgress.clear()
        // The server's criteria, as the module updates fetched at a launch bring them (the fetch is forced here: the SDK
        // fetches at most once in 15 s per process).
        AppticsTestServer.server.updates = JSONObject().put("rateus", JSONObject().put("criteria", JSONArray().put(JSONObject()
            .put("criteriaid", 1).put("isscorebased", false)
            .put("session", JSONArray().put(hits("duration", "0 - 10 Sec", 1)).put(hits("duration", "31 - 60 Sec", 1)))
            .put("screen", JSONArray().put(hits("screenname", screen, 2))))))
        val updates = AppticsCoreGraph.appticsModuleUpdates
        // Resetting the last fetch time gets past the 15 s throttle. The fetch runs on its own
        // thread while awaitTrue polls for the parsed result.
        updates.javaClass.getDeclaredField("lastFetchedTimeStamp").apply { isAccessible = true }.setLong(updates, 0L)
        thread { runBlocking { updates.fetchAndDispatchUpdates(true) } }
        // The first map holds the session ranges and the second the screen's required hit count,
        // both taken from the served JSON.
        AppticsTestServer.awaitTrue { AppticsInAppRatings.criterion.get(1) == AndCriteria(hashMapOf("0 - 10 Sec" to 1, "31 - 60 Sec" to 1),
            hashMapOf(screen to 2), hashMapOf<Any, Any>(), false) }
    }

    private fun hits(key: String, value: String, count: Int) = JSONObject().put(key, value).put("hitcount", count)

    /** A visit of [seconds] seconds that ends in the background. */
    private fun visit(seconds: Long) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The start time is set after setup, so the length at pause is the given number of
        // seconds. For example, visit(45) lands in the 31 - 60 Sec range.
        AppticsModule.sessionStartTime = System.currentTimeMillis() - seconds * 1000
        activity.pause()
        // 600 ms is past the half-second the SDK waits for another resume before treating the app
        // as backgrounded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun aVisitCountsTowardsTheCriteriaAndTheProgressIsSaved() {
        visit(5)
        // The saved progress mirrors the criteria JSON: one session entry for the 5 s visit and
        // the screen's name.
        val progress = JSONObject(AppticsInAppRatings.getSharedPreferences().getString("criteriaProgressed", null)!!)
        assertEquals("0 - 10 Sec", progress.getJSONArray("session").getJSONObject(0).getString("duration"))
        assertEquals(1, progress.getJSONArray("session").getJSONObject(0).getInt("hitcount"))
        assertEquals(screen, progress.getJSONArray("screen").getJSONObject(0).getString("screenname"))
    }

    @Test
    fun sessionsUnderTwoSecondsDoNotCountAndLongerOnesFallInTheirRange() {
        visit(1)
        // A 1 s session adds nothing at all, not even to the 0 - 10 Sec range.
        assertEquals(emptyMap<String, Int>(), AppticsInAppRatings.sessionsProgress)
        visit(45)
        // The 45 s session is counted once, under its own range only.
        assertEquals(mapOf("31 - 60 Sec" to 1), AppticsInAppRatings.sessionsProgress)
    }

    @Test
    fun theDialogShowsOnceTheCriteriaAreMetAndItsRateButtonOpensTheStorePage() {
        visit(5)
        visit(45)
        // Two visits are not yet enough, so no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog())
        // The third screen meets the criterion (one session in each range, the screen twice).
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is found by the tag appticsrateus and carries the id of the criterion it was
        // shown for.
        val dialog = activity.supportFragmentManager.findFragmentByTag("appticsrateus") as AppticsInAppRatingsDialog
        assertEquals(1L, dialog.requireArguments().getLong("criteriaid"))
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The rate button starts a view intent for this package's store page and dismisses the
        // dialog, leaving no back stack entry.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", store.dataString)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
