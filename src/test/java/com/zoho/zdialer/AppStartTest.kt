/*
 * Launches MainActivity as Android would, from tel: URIs and from a make-call link, and checks
 * which number the activity keeps as its pending call. Each test builds a fresh StartHarness
 * before it runs and stops it afterwards, so the harness's servers and SDK state last for one test
 * only. The Compose rule is empty because the launched activity sets its own content.
 */
package com.zoho.zdialer

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zdialer.StartHarness.Companion.waitFor
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start as Android runs it: ZohoVoiceApp, then MainActivity, over the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    @Test
    fun telUriAndMakeCallExtrasWaitForTheSdkAndMakeCallLinksOpenMainActivity() {
        // The plus sign is percent-encoded in this URI, so pendingCalls holding +15550100 shows
        // the number is decoded before it is kept.
        val tel = Intent(app, MainActivity::class.java).setData(Uri.parse("tel:%2B15550100"))
        ActivityScenario.launch<MainActivity>(tel).use { it.onActivity { activity ->
            assertEquals("+15550100", activity.pendingCalls!!.number)
            // A makeCall intent handed to the running activity takes the place of the tel: call:
            // pendingCalls then reads 200, not +15550100.
            activity.handleIntent(Intent().putExtra("type", "makeCall").putExtra("number", "200").putExtra("displayName", "Desk"))
            assertEquals("200", activity.pendingCalls!!.number)
        }}
        // A make-call link opens MainActivity with the number as a tel: URI.
        val link = org.robolectric.Robolectric.buildActivity(HandleRedirectActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("zdialer://open?action=makecall&number=300&name=Ann"))).setup().get()
        // nextStartedActivity returns the first intent the redirect activity started. The link's
        // number becomes the tel: data and its name the name extra.
        val next = shadowOf(link).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("tel:300", next.dataString)
        assertEquals("Ann", next.getStringExtra("name"))
    }

    @Test
    fun aTelUriKeepsThePlusOfAnInternationalNumber() {
        // Here the plus is not encoded, and the same number must come out.
        val tel = Intent(app, MainActivity::class.java).setData(Uri.parse("tel:+15550100"))
        ActivityScenario.launch<MainActivity>(tel).use { it.onActivity { activity ->
            assertEquals("+15550100", activity.pendingCalls!!.number)
        }}
    }

}
