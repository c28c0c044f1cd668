/*
 * Draws a labelled dropdown field for one profile setting inside a lazy list item. Each branch
 * shows a label and then a bordered, rounded row; the row's text is the "name" of the first entry
 * in the shared selection map, and tapping it sets the shared expanded flag. The date and time
 * branches also compose a SelectView, giving it a copy of that map and the same flag. Its callback
 * writes the picked entries back into the map, which recomposes the row text. The flag and the map
 * are both reached through Ref holders, so the caller owns them and can hand the same state to
 * other composables.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.SelectView
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zdialer.R

import kotlin.jvm.internal.Ref

import org.json.JSONObject

// Renders one settings row of the profile list: classId 0 is the country row,
// 1 the date format row and any other value the time format row.
class ProfileVIewRowContent(private val expanded: Ref.ObjectRef<MutableState<Boolean>>, private val items: Ref.ObjectRef<SnapshotStateMap<Int, JSONObject>>, private val classId: Int) {
    /**
     * Reads items and expanded through their Ref holders every time it composes. If the caller
     * replaces either holder's element, the new state is used from the next recomposition on.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (classId) {
            // Unlike the date and time branches, this one composes no SelectView. The row shows
            // the current name and flips the flag, but draws no option list of its own.
            0 -> {
                // The label is emitted as a sibling before the row, so the caller's parent layout
                // decides whether it sits above or beside the field.
                Text(
                    text = stringResource(id = R.string.country),
                    modifier = Modifier,
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Normal
                )

                // The background and the border share one 6 dp rounded shape, so the 1 dp outline
                // follows the corners. The text takes weight 1 with fill, which pushes the arrow
                // icon to the right end. If the map is empty, firstOrNull gives null and toString
                // turns it into the literal text "null". An entry whose JSONObject lacks a name
                // key makes getString throw while composing.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RoundedCornerShape(6.0f.dp)
                        )
                        .border(
                            1.0f.dp,
                            MaterialTheme.colorScheme.outline, RoundedCornerShape(6.0f.dp)
                        )
                        .clickable {
                            // Writes into the MutableState held by the Ref. Any composable that
                            // reads that same state, including a SelectView given
                            // expanded.element, recomposes with the new value.
                            expanded.element.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = items.element.entries.firstOrNull()
                                ?.value?.getString("name").toString(),
                            modifier = Modifier
                                .padding(10.0f.dp)
                                .weight(
                                    1.0f,
                                    true
                                )
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_arrow_drop_down),
                            contentDescription = stringResource(R.string.country),
                            modifier = Modifier,
                            colorFilter = BlendModeColorFilter(
                                MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn
                            )
                        )
                    }
                )
            }

            // Same field as the country branch, plus an option list of DateTime.dateFormat entries
            // keyed by "name".
            1 -> {
                // The label has no modifier, unlike the country label, which passes an explicit
                // empty Modifier; the two render the same.
                Text(
                    text = stringResource(id = R.string.date_format),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Normal
                )

                // The SelectView sits inside this Row's content, after the icon, so it composes
                // whenever the row does. It receives items.element.toMutableMap(), a fresh copy,
                // so edits inside the selector do not touch the state map until the callback runs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RoundedCornerShape(6.0f.dp)
                        )
                        .border(
                            1.0f.dp,
                            MaterialTheme.colorScheme.outline, RoundedCornerShape(6.0f.dp)
                        )
                        .clickable {
                            // Sets the flag that is also passed as the SelectView's state, linking
                            // the tap on this row to that selector.
                            expanded.element.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = items.element.entries.firstOrNull()
                                ?.value?.getString("name").toString(),
                            modifier = Modifier
                                .padding(10.0f.dp)
                                .weight(
                                    1.0f,
                                    true
                                )
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_arrow_drop_down),
                            contentDescription = stringResource(R.string.date_format),
                            modifier = Modifier,
                            colorFilter = BlendModeColorFilter(
                                MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn
                            )
                        )

                        SelectView(
                            CustomSelectOptView(
                                stringResource(
                                    R.string.date_format
                                ), DateTime.dateFormat, "name",
                                null, null, null, null, null,
                                true, false, false, null, null,
                                items.element.toMutableMap(), null,
                                { selected ->
                                    items.element.clear()
                                    // The map is cleared before putAll so that it holds exactly
                                    // the selected entries. Without the clear, older keys could
                                    // stay, and firstOrNull might keep showing a stale name. For
                                    // example, if the map held key 3 and the selection is key 5,
                                    // clear and putAll leave only key 5.
                                    items.element.putAll(selected)
                                },
                                null
                            ),
                            expanded.element
                        )
                    }
                )
                // Only the date branch emits this 5 dp horizontal spacer after its row; the
                // country and time branches end at their Row.
                Spacer(
                    modifier = Modifier.width(5.0f.dp)
                )
            }

            else -> {
                // Any classId that is not 0 or 1, negative values included, lands here.
                Text(
                    text = stringResource(id = R.string.time_format),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Normal
                )

                // Built like the date row, but the option source is DateTime.timeFormat. The only
                // other change in the CustomSelectOptView argument list is its first boolean,
                // which is false here and true in the date row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RoundedCornerShape(6.0f.dp)
                        )
                        .border(
                            1.0f.dp,
                            MaterialTheme.colorScheme.outline, RoundedCornerShape(6.0f.dp)
                        )
                        .clickable {
                            // Shares the expanded flag with the time SelectView below, just as the
                            // date row does with its own.
                            expanded.element.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = items.element.entries.firstOrNull()
                                ?.value?.getString("name").toString(),
                            modifier = Modifier
                                .padding(10.0f.dp)
                                .weight(
                                    1.0f,
                                    true
                                )
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_arrow_drop_down),
                            contentDescription = stringResource(R.string.time_format),
                            modifier = Modifier,
                            colorFilter = BlendModeColorFilter(
                                MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn
                            )
                        )

                        SelectView(
                            CustomSelectOptView(
                                stringResource(
                                    R.string.time_format
                                ), DateTime.timeFormat, "name",
                                null, null, null, null, null,
                                false, false, false, null, null,
                                items.element.toMutableMap(), null,
                                { selected ->
                                    items.element.clear()
                                    // Replaces the whole map with the selection, as in the date
                                    // row. Because the map is a SnapshotStateMap, the row text
                                    // that reads its first entry recomposes with the new name.
                                    items.element.putAll(selected)
                                },
                                null
                            ),
                            expanded.element
                        )
                    }
                )
            }
        }
    }
}
