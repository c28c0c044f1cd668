/*
 * Renders each shared widget under Robolectric in a Compose test rule, drives it by clicks, typed
 * text or a back press, and checks what reaches the callbacks each test passes in. Renderer
 * objects are wrapped by composableLambdaInstance and cast to a plain composable so setContent can
 * invoke them. SelectView and DateTimePicker are called directly with the current composer. Every
 * test keeps its captured values in its own locals, so the tests share no state. The last test
 * registers a local content provider to check the defaults Utils.getFileData keeps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** The UI SDK's shared widgets (dialog, search box, prompt, select view, date-time picker), called as their lowered callers call them (through the bridge). */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class UIWidgetsTest {
    /**
     * A fresh rule per test hosts the content that the test sets, and setContent may be called
     * only once on it.
     */
    @get:Rule val compose = createComposeRule()

    @Test
    fun dialogShowsItsTitleAndContentAndBackDismisses() {
        // Flipped only by the dialog's dismiss lambda, so the back press below must be routed to
        // that lambda.
        var dismissed = false
        // The body is cast so it can be handed to the renderer as a ComposableLambdaImpl.
        val body = (@Composable { Text("Call notes") }) as ComposableLambdaImpl
        // composableLambdaInstance wraps the renderer so it can be invoked as a composable.
        // Arguments follow the renderer's own order: "Notes" is shown as the title, and the first
        // lambda is the one a back press reaches.
        val dialog = composableLambdaInstance(1, true, DialogViewRenderer("Notes", true, { dismissed = true }, true, {}, body, 0, 0))
        compose.setContent {
            MaterialTheme {
                @Suppress("UNCHECKED_CAST")
                (dialog as @Composable () -> Unit)()
            }
        }
        // Both the title and the body's text must be on screen, so the content slot is rendered
        // inside the dialog.
        compose.onNodeWithText("Notes").assertIsDisplayed()
        compose.onNodeWithText("Call notes").assertIsDisplayed()
        // Espresso's back press goes to the dialog window, and the only sign of dismissal is the
        // flag.
        androidx.test.espresso.Espresso.pressBack()
        assertEquals(true, dismissed)
    }

    @Test
    fun searchBoxHandsEachChangeOn() {
        var query = ""
        // Colors are handed over as the Color's packed value reinterpreted as a Long.
        val black = Color.Black.value.toLong()
        val box = composableLambdaInstance(1, true,
            SearchBoxComposeCall(Modifier, "Search contacts", black, "", KeyboardOptions.Default, black, { q: String -> query = q }, 0, 0))
        compose.setContent {
            MaterialTheme {
                @Suppress("UNCHECKED_CAST")
                (box as @Composable () -> Unit)()
            }
        }
        // The field is found by its placeholder text. The captured value is the latest one the
        // callback got, so typing into the empty field must leave it equal to the typed text.
        compose.onNodeWithText("Search contacts").performTextInput("ann")
        assertEquals("ann", query)
    }

    @Test
    fun promptHandsTheTypedTextToOkAndCancelCallsBack() {
        // Stays null unless the confirm callback runs.
        var typed: String? = null
        var cancelled = false
        val prompt = composableLambdaInstance(1, true,
            DialogPromptRenderer("Confirmation", "Block this number?", "Enter reason", "", { typed = it }, { cancelled = true }, "Block", 0, 0))
        compose.setContent {
            MaterialTheme {
                @Suppress("UNCHECKED_CAST")
                (prompt as @Composable () -> Unit)()
            }
        }
        compose.onNodeWithText("Block this number?").assertIsDisplayed()
        compose.onNodeWithText("Enter reason").performTextInput("spam calls")
        // The confirm button carries the label passed to the renderer, and the text in the field
        // must reach the first callback.
        compose.onNodeWithText("Block").performClick()
        assertEquals("spam calls", typed)
        // "Cancel" is not among the arguments, so the renderer supplies that label itself. Its
        // click must reach the second callback.
        compose.onNodeWithText("Cancel").performClick()
        assertEquals(true, cancelled)
    }

    @Test
    fun selectViewPicksAnOptionAndCloses() {
        // A state the view shares with the test; picking an option is expected to write false into
        // it.
        val open = mutableStateOf(true)
        var picked: Any? = null
        // Each option is a map, and labelKey names the key whose value is shown as the option's
        // text.
        val options = CustomSelectOptView(
            title = "Provider",
            data = listOf(mapOf("name" to "Google", "id" to "0"), mapOf("name" to "Mail", "id" to "1")),
            labelKey = "name",
            selected = emptyMap<Any, Any>(),
            onSelect = { picked = (it as Map<*, *>).toMap() }
        )
        compose.setContent {
            MaterialTheme { composebridge.UIUtilsKt.SelectView(options, open, currentComposer, 56) }
        }
        compose.onNodeWithText("Provider").assertIsDisplayed()
        compose.onNodeWithText("Mail").performClick()
        // The pick arrives as a map from the option's id to the whole option, so picking the
        // second option gives "1" mapped to that option's map.
        assertEquals(mapOf("1" to mapOf("name" to "Mail", "id" to "1")), picked)
        assertFalse(open.value)
    }

    @Test
    fun dateTimePickerHandsBackThePickedDayAtThePickedTime() {
        // clear() zeroes seconds and milliseconds, so the start and expected instants can match
        // exactly.
        val start = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 10, 14, 30) }.timeInMillis
        var picked: Long? = null
        compose.setContent {
            MaterialTheme {
                composebridge.UIUtilsKt.DateTimePicker(true, start, null, true, { t: Long -> picked = t }, currentComposer, 0, 4)
            }
        }
        // The dialogs are taller than Robolectric's screen, so their controls are clicked by their click action.
        compose.onNodeWithText("March 15, 2026", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        // Ok is clicked twice, once for the day dialog and once for the time dialog that follows
        // it.
        compose.onNodeWithText("Ok").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Ok").performSemanticsAction(SemanticsActions.OnClick)
        // The expected value keeps the start's hour and minute but uses the clicked day, five days
        // later. The test therefore requires the day click and both Oks to leave the time
        // unchanged.
        val expected = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 15, 14, 30) }.timeInMillis
        assertEquals(expected, picked)
    }

    @Test
    fun fileDataOfAContentUriWithNoRowOrNoNameKeepsTheDefaults() {
        // Registers PickedFiles under the "picked" authority, so content URIs with that authority
        // resolve to it.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The "none" path gets a cursor with no rows, so neither the name nor the size can be
        // read.
        val none = Utils.getFileData(context, Uri.parse("content://picked/none"))
        val unnamed = Utils.getFileData(context, Uri.parse("content://picked/unnamed"))
        // With no row, both defaults stay: "unknown" and -1. With a row, the size 7 is read, but
        // the null name keeps "unknown".
        assertEquals(listOf("unknown", -1L, "unknown", 7L), listOf(none.name, none.size, unnamed.name, unnamed.size))
    }
}

/** A file picker's provider: content://picked/none finds no row, content://picked/unnamed a 7-byte file without a name. */
class PickedFiles : ContentProvider() {
    /**
     * Returning true reports the provider as loaded.
     */
    override fun onCreate() = true
    /**
     * The cursor always has both OpenableColumns, so lookups by column name succeed. Only the
     * "unnamed" path gets a row.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            // The name cell is null, so the reader must handle a null value and not only a missing
            // column.
            if (uri.lastPathSegment == "unnamed") addRow(arrayOf<Any?>(null, 7L))
        }
    /**
     * The remaining operations do nothing and return null or zero.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
