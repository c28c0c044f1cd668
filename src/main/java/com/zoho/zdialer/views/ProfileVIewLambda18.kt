/*
 * Supplies the composable body for one lazy list item and picks one of three layouts from an
 * integer fixed at construction. The three state holders are untyped, and each branch casts them
 * to the types its layout needs: strings for 0; booleans for 1; and boolean, string, boolean for
 * any other value. Every widget reads its value from a holder and writes user changes straight
 * back, so the change triggers recomposition and whoever owns the holders sees the edit. Taps that
 * should open something only set a boolean flag to true, and this code never sets those flags back
 * to false.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R as VoiceSdkR
import com.zoho.zdialer.R

/**
 * Lazy list item content of the profile view; [classId] selects which item is drawn:
 * 0 - three text fields, 1 - terms checkbox row, otherwise - report switch and its value.
 */
internal class ProfileVIewLambda18(
    private val state: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val classId: Int,
) {
    /**
     * The casts cannot check the generic argument, so a holder of the wrong type passes the cast
     * and fails with a ClassCastException only when its value is read or written.
     */
    @Suppress("UNCHECKED_CAST")
    val content: @Composable LazyItemScope.() -> Unit = {
        when (classId) {
            // All three fields are single-line and share the same minimum height and corner shape.
            // Only the second is disabled, so its change callback exists but the user cannot type
            // into it.
            0 -> {
                val firstText = state as MutableState<String>
                val secondText = state2 as MutableState<String>
                val thirdText = state3 as MutableState<String>

                // Each change callback is wrapped in remember, so the same lambda instance is
                // reused across recompositions instead of being rebuilt.
                OutlinedTextField(
                    value = firstText.value,
                    onValueChange = remember { { value: String -> firstText.value = value } },
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 40.dp),
                    label = firstFieldLabel,
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                )
                Spacer(modifier = Modifier.height(8.dp))

                OutlinedTextField(
                    value = secondText.value,
                    onValueChange = remember { { value: String -> secondText.value = value } },
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 40.dp),
                    enabled = false,
                    label = secondFieldLabel,
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                )
                Spacer(modifier = Modifier.height(8.dp))

                OutlinedTextField(
                    value = thirdText.value,
                    onValueChange = remember { { value: String -> thirdText.value = value } },
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 40.dp),
                    label = thirdFieldLabel,
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                )
            }

            // Only case 1 draws this layout. The first holder backs the checkbox, and the other
            // two are flags that this code only ever sets to true.
            1 -> {
                val accepted = state as MutableState<Boolean>
                val showTerms = state2 as MutableState<Boolean>
                val showPricing = state3 as MutableState<Boolean>

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = accepted.value,
                        onCheckedChange = remember { { checked: Boolean -> accepted.value = checked } },
                    )

                    // The sentence is rebuilt on every recomposition from the theme and string
                    // resources. Two tagged spans mark the parts that act as links.
                    val termsText = buildAnnotatedString {
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                            append(stringResource(VoiceSdkR.string.read_terms))
                        }
                        // The TERMS tag covers all text appended until the matching pop, so a
                        // click offset inside the terms-of-service words finds this tag.
                        pushStringAnnotation("TERMS", "terms")
                        withStyle(SpanStyle(color = Color(0xFF4DA3FF))) {
                            append(stringResource(VoiceSdkR.string.terms_service))
                        }
                        pop()
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                            // This plain separator and the final full stop carry no tag, so clicks
                            // on them set neither flag.
                            append(" and ")
                        }
                        pushStringAnnotation("PRICING", "pricing")
                        withStyle(SpanStyle(color = Color(0xFF4DA3FF))) {
                            append(stringResource(VoiceSdkR.string.pricing))
                        }
                        pop()
                        append(".")
                    }

                    // For a click at character offset o, each tag is queried over the range o..o.
                    // The tagged spans do not overlap, so a click sets at most one flag; for
                    // example, an offset inside the pricing words finds only PRICING and sets
                    // showPricing. The handler is keyed on the text, so a new lambda is made only
                    // when the text changes.
                    ClickableText(
                        text = termsText,
                        onClick = remember(termsText) {
                            { offset: Int ->
                                termsText.getStringAnnotations("TERMS", offset, offset).firstOrNull()?.let {
                                    showTerms.value = true
                                }
                                termsText.getStringAnnotations("PRICING", offset, offset).firstOrNull()?.let {
                                    showPricing.value = true
                                }
                            }
                        },
                    )
                }
            }

            else -> {
                // This branch runs for any classId other than 0 or 1, including negative values.
                val reportEnabled = state as MutableState<Boolean>
                val reportValue = state2 as MutableState<String>
                val showPicker = state3 as MutableState<Boolean>

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 gives the label all the width the switch leaves, which pushes the
                    // switch to the end of the row.
                    Text(
                        text = stringResource(R.string.enable_report),
                        modifier = Modifier.weight(1f),
                    )
                    Switch(
                        checked = reportEnabled.value,
                        onCheckedChange = remember { { checked: Boolean -> reportEnabled.value = checked } },
                    )
                }

                // Background reflects whether reporting is switched on
                val background = if (reportEnabled.value) {
                    MaterialTheme.colorScheme.surface
                } else {
                    MaterialTheme.colorScheme.surfaceContainer
                }

                // The value box has no editor of its own: tapping it only raises showPicker, and
                // its text changes only when something else writes reportValue. It stays tappable
                // even while the switch is off. Border and background share one 6 dp shape, so the
                // fill stays inside the outline. Padding is applied after clickable, so the whole
                // padded box responds to taps.
                Text(
                    text = reportValue.value,
                    modifier = Modifier
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(6.dp))
                        .background(background, RoundedCornerShape(6.dp))
                        .clickable(onClick = remember { { showPicker.value = true } })
                        .padding(10.dp),
                )
            }
        }
    }
}
