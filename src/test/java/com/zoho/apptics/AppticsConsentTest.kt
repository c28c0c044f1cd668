/*
 * Checks the analytics settings screen against the shared test server. Turning the usage switch
 * off must set tracking state 6, send that status with a /device/add request, and stop later
 * screen visits from being stored as EngagementStats rows. The settings toolbar must take the
 * status bar's top inset as its top padding. Each test starts with AppticsTestServer.fresh and
 * startSignedIn, so the SDK initialises again with a new database and a registered device and
 * user.
 */
package com.zoho.apptics

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.ui.AppticsAnalyticsSettingsActivity
import com.zoho.zdialer.R
import com.zoho.zdialer.ZohoVoiceApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppticsConsentTest {

    @Test
    fun switchingUsageTrackingOffIsSentAndLaterVisitsAreNotRecorded() {
        val server = AppticsTestServer.fresh()
        val app = ApplicationProvider.getApplicationContext<ZohoVoiceApp>()
        AppticsTestServer.startSignedIn(app, "agent@example.com")
        val trackingState = AppticsCoreGraph.appticsDeviceTrackingState

        val settings = Robolectric.buildActivity(AppticsAnalyticsSettingsActivity::class.java).setup().get()
        val usage = settings.findViewById<SwitchCompat>(R.id.share_stats_switch)!!
        // startSignedIn sets tracking state 4, and with it the usage switch starts checked.
        assertTrue(usage.isChecked)
        usage.performClick()

        // Anonymous crash reports only: the new state goes to the server with the device.
        assertEquals(6, trackingState.getCurrentTrackingState())
        assertFalse(trackingState.isUsageTrackingEnabled())
        AppticsTestServer.awaitTrue { server.requests("/device/add").any { it.query["devicestatus"] == "6" } }

        // Pausing a plain activity is a visit that would be recorded with tracking on. The looper
        // runs 600 ms ahead and the thread sleeps 300 ms so any background write has time to land
        // before the count.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep(300)
        val rows = AppticsDBWrapperImpl.INSTANCE!!.openHelper.readableDatabase
            .query("SELECT COUNT(*) FROM EngagementStats").use { it.moveToFirst(); it.getInt(0) }
        // Zero rows shows the visit was not stored once usage tracking was turned off.
        assertEquals(0, rows)
    }

    @Test
    fun theSettingsToolbarIsPaddedBelowTheStatusBar() {
        AppticsTestServer.fresh()
        AppticsTestServer.startSignedIn(ApplicationProvider.getApplicationContext<ZohoVoiceApp>(), "agent@example.com")
        val settings = Robolectric.buildActivity(AppticsAnalyticsSettingsActivity::class.java).setup().get()
        val statusBar = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0)).build()

        // The inset goes to the root view, and the toolbar's top padding must come out equal to
        // its 63 px top.
        ViewCompat.dispatchApplyWindowInsets(settings.findViewById(R.id.root_view)!!, statusBar)

        assertEquals(63, settings.findViewById<Toolbar>(R.id.toolbar)!!.paddingTop)
    }
}
