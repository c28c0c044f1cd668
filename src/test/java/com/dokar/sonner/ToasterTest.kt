package com.dokar.sonner

import androidx.compose.ui.Alignment
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The toast replacement: a shown toast is on screen until its close button is clicked or its time is over. */
// A plain Application: the content needs none of the app's start-up.
@Config(application = android.app.Application::class)
@RunWith(AndroidJUnit4::class)
class ToasterTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun toastIsShownThenDismissedByCloseAndByTime() {
        val state = ToasterState()
        rule.setContent { Toaster(state = state, richColors = true, showCloseButton = true, alignment = Alignment.TopCenter) }

        // The toast is shown on the UI thread once composition is idle.
        rule.runOnIdle { state.show("Number saved", type = ToastType.Success) }
        rule.onNodeWithText("Number saved").assertIsDisplayed()
        // The close button is found by its "Close" content description.
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithText("Number saved").assertDoesNotExist()

        rule.runOnIdle { state.show("Call failed", type = ToastType.Error) }
        rule.onNodeWithText("Call failed").assertIsDisplayed()
        // Moves the test clock 100 ms past the default duration, so the timed dismissal has surely
        // run.
        rule.mainClock.advanceTimeBy(ToasterDefaults.DurationDefault.inWholeMilliseconds + 100)
        rule.onNodeWithText("Call failed").assertDoesNotExist()
    }
}
