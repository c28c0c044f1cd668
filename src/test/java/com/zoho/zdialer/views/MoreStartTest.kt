package com.zoho.zdialer.views

import android.app.Application
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.R
import com.zoho.zdialer.StartHarness
import com.zoho.zdialer.StartHarness.Companion.waitFor
import com.zoho.zdialer.utils.Utils
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.voice.FeatureServicesStandIn

/** The More tab's screens as a signed-in start reaches them: buy a number. */
@RunWith(RobolectricTestRunner::class)
class MoreStartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var harness: StartHarness
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { harness = StartHarness() }
    @After fun tearDown() { harness.stop() }

    private fun showsText(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun buyANumberFromMoreShowsTheNumbersForSaleAndSettles() {
        FeatureServicesStandIn(harness.voice)
        harness.signInBeforeStart()
        shadowOf(app).grantPermissions(*Utils.permissionList.toTypedArray())
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity { activity ->
            waitFor { activity.viewModel.navigateTo.value == "main" }
            waitFor { showsText(activity.getString(R.string.more)) }
            compose.onNodeWithText(activity.getString(R.string.more)).performClick()
            waitFor { showsText(activity.getString(R.string.more_sec_app)) }
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(activity.getString(R.string.num_buy_number)))
            compose.onNodeWithText(activity.getString(R.string.num_buy_number)).performClick()
            waitFor { showsText("+1 415-555-0101") }
            compose.waitForIdle()
        }}
    }
}
