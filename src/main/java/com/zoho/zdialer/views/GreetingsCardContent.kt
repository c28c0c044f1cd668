/*
 * Draws the greetings settings as Compose UI, reading and writing state objects that the caller
 * owns and shares. Variant 0 wraps the content in a card by invoking a second instance with
 * variant 1, which lays out a column. The column holds a mode switch, then either voice, language
 * and text fields for text-to-speech or a file row for audio. Each control writes straight back
 * into its MutableState, so a change recomposes the column and can switch its branch. The audio
 * row reads the selection from a shared map and lets SelectView replace it through a callback, and
 * one shared boolean is tied to both the row click and SelectView.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.SelectView
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.network.ReqParam
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Greetings settings content: variant 0 draws the card, any other variant draws the card's inner column.
 */
class GreetingsCardContent(
    private val languages: Map<String, String>,
    private val greetingModeState: MutableState<Int>,
    private val voiceGenderState: MutableState<Int>,
    private val languageState: MutableState<String>,
    private val ttsTextState: MutableState<String>,
    private val greetingsRef: Ref.ObjectRef<MutableState<Boolean>>,
    private val selectedFileRef: Ref.ObjectRef<SnapshotStateMap<String, JSONObject>>,
    private val variant: Int,
) {

    /**
     * Must be called from a composable context; the variant fixed at construction decides which
     * layout is drawn.
     */
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                // Passes every state through unchanged with variant 1, so the card and its inner
                // column read and write the same objects.
                GreetingsCardContent(
                    languages,
                    greetingModeState,
                    voiceGenderState,
                    languageState,
                    ttsTextState,
                    greetingsRef,
                    selectedFileRef,
                    1,
                )()
            }

            else -> Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading and the first segmented button are drawn in both modes.
                Text(
                    text = stringResource(R.string.greeting_mode),
                    style = MaterialTheme.typography.titleSmall,
                )
                // The remembered lambda keeps one callback instance across recompositions. Setting
                // the index recomposes this column and picks the branch below; for example, index
                // 1 hides the voice fields and shows the file row.
                GreetingSegmentedButton(
                    listOf(stringResource(R.string.text), stringResource(R.string.audio)),
                    greetingModeState.value,
                    remember { { index: Int -> greetingModeState.value = index } },
                )
                // Mode 0 is a text-to-speech greeting, any other mode an uploaded audio file
                if (greetingModeState.value == 0) {
                    Text(
                        text = stringResource(R.string.voice),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The index here follows the order of the labels, so 0 is male and 1 is
                    // female.
                    GreetingSegmentedButton(
                        listOf(stringResource(R.string.male), stringResource(R.string.female)),
                        voiceGenderState.value,
                        remember { { index: Int -> voiceGenderState.value = index } },
                    )
                    // Runs on every recomposition of this branch and writes the current language
                    // to standard output.
                    println("selectedVMLang = " + languageState.value)
                    // The dropdown gets the full language map and the current value; a choice is
                    // written back into languageState.
                    LanguageDropdown(
                        languages,
                        languageState.value,
                        remember { { language: String -> languageState.value = language } },
                    )
                    // Bound to ttsTextState both ways, so each keystroke updates the shared state
                    // and redraws the field.
                    OutlinedTextField(
                        value = ttsTextState.value,
                        onValueChange = remember { { text: String -> ttsTextState.value = text } },
                        modifier = Modifier.fillMaxWidth().height(120.dp),
                        label = greetingTextLabel,
                        placeholder = greetingTextPlaceholder,
                        maxLines = 4,
                        shape = MaterialTheme.shapes.large,
                    )
                } else {
                    // A click sets the shared boolean to true; the same MutableState is handed to
                    // SelectView below, so both see the change.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(6.dp))
                            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(6.dp))
                            .clickable { greetingsRef.element.value = true },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only the first entry of the shared map is shown, so when several files
                        // are selected just one name appears.
                        val entry = selectedFileRef.element.entries.firstOrNull()
                        val value = entry?.value
                        // With an empty map the row shows the select_greeting prompt; otherwise it
                        // shows the file_name field of that entry's JSON.
                        val fileName = if (entry != null) {
                            value?.optString("file_name")
                        } else {
                            stringResource(R.string.select_greeting)
                        }
                        Text(
                            text = fileName.toString(),
                            modifier = Modifier.padding(10.dp).weight(1f),
                        )
                        Image(
                            painter = painterResource(R.drawable.icon_arrow_drop_down),
                            contentDescription = stringResource(R.string.select_greeting),
                            modifier = Modifier.padding(end = 5.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                        )
                        val title = stringResource(R.string.voicemail_greeting)
                        // This is not remembered, so a new request object and query map are built
                        // on each recomposition of this row.
                        val reqParam = ReqParam(
                            "api/ivr/audio",
                            null,
                            "/rest/json/zv/",
                            mutableMapOf(
                                "from" to "1",
                                "size" to "30",
                                "fileName" to "",
                                "agentVmGreeting" to "true",
                            ),
                        )
                        // SelectView gets a copy of the current selection, so its own changes
                        // don't touch the shared map until the callback runs.
                        val selectedFiles = selectedFileRef.element.toMutableMap()
                        SelectView(
                            CustomSelectOptView(
                                title,
                                null,
                                "file_name",
                                "file_id",
                                null,
                                null,
                                null,
                                "audio",
                                false,
                                false,
                                false,
                                reqParam,
                                null,
                                selectedFiles,
                                null,
                                { selected: Map<String, JSONObject> ->
                                    selectedFileRef.element.clear()
                                    // Clearing before putAll makes the shared map hold exactly the
                                    // returned selection. For example, picking one file after
                                    // another replaces the old entry rather than adding to it,
                                    // which keeps the first-entry read above in step with the
                                    // latest choice.
                                    selectedFileRef.element.putAll(selected)
                                },
                            ),
                            greetingsRef.element,
                        )
                    }
                }
            }
        }
    }
}
