/*
 * Builds a ComposableLambda around the content that ContactDetailRow(0, contact) returns and calls
 * it inside setContent, next to a Text that reads a state counter. It checks that the row shows
 * the contact's name and service name, and that both stay on screen after three recompositions
 * driven by that counter.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A lowered content lambda of the app, run on the served Compose through the bridge. */
// A plain Application: the content needs none of the app's start-up.
@Config(application = android.app.Application::class)
@RunWith(AndroidJUnit4::class)
class ContactDetailRowTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun loweredRowShowsItsTextsAndRecomposes() {
        val tick = mutableIntStateOf(0)
        val contact = JSONObject().put("name", "Ann Lee").put("service_name", "Support desk")
        // Uses the runtime's internal composableLambdaInstance with key 1 and tracking on. The
        // result is cast to a composable function type to be called below.
        val row = composableLambdaInstance(1, true, ContactDetailRow(0, contact))
        rule.setContent {
            MaterialTheme {
                Column {
                    Text("tick ${tick.intValue}")
                    @Suppress("UNCHECKED_CAST")
                    (row as @Composable () -> Unit)()
                }
            }
        }
        rule.onNodeWithText("Ann Lee").assertIsDisplayed()
        rule.onNodeWithText("Support desk").assertIsDisplayed()

        // Each increment invalidates the Text reading tick, and waitForIdle applies that
        // recomposition before the next increment.
        repeat(3) {
            tick.intValue++
            rule.waitForIdle()
        }
        // "tick 3" shows that all three recompositions ran; the row's texts must still be
        // displayed after them.
        rule.onNodeWithText("tick 3").assertIsDisplayed()
        rule.onNodeWithText("Ann Lee").assertIsDisplayed()
        rule.onNodeWithText("Support desk").assertIsDisplayed()
    }
}
