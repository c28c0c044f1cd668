/*
 * Draws one disposition row in Compose. The row shows the item's name, a check mark when it is the
 * selected one and, when showMore is set, an overflow icon that opens an Edit/Delete dropdown. The
 * menu's open state lives in the caller's menuExpanded: the icon sets it to true, and dismissing,
 * Edit and Delete each set it back to false, with Edit and Delete doing so before their callback
 * runs. Text and icon tints come from textColor, a packed ULong turned into a Color.
 */
package com.zoho.voicesdk.ui.call.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import org.json.JSONObject

private class DispositionItemContent(
    val onClick: () -> Unit,
    val item: JSONObject,
    val textColor: ULong,
    val isSelected: Boolean,
    val showMore: Boolean,
    val menuExpanded: MutableState<Boolean>,
    val onEdit: () -> Unit,
    val onDelete: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // optString returns an empty string when the JSON has no name key, so a row without a name
        // still renders, just with blank text.
        val name = item.optString("name")

        // clickable comes before padding, so the tap area covers the whole row including its
        // padded edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all the width the trailing icons leave over, which pushes
            // those icons to the end of the row.
            Text(
                text = name,
                color = Color(textColor),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )

            if (isSelected) {
                // SrcIn keeps the drawable's shape but paints it in the theme's primary color, so
                // the check mark follows the theme.
                Image(
                    painter = painterResource(R.drawable.icon_check_circle),
                    contentDescription = stringResource(R.string.select_disposition),
                    colorFilter = BlendModeColorFilter(MaterialTheme.colorScheme.primary, BlendMode.SrcIn)
                )
                Spacer(Modifier.width(4.dp))
            }

            if (showMore) {
                // The Box wraps both the icon and the DropdownMenu, so the menu is positioned
                // relative to the icon rather than the whole row.
                Box(contentAlignment = Alignment.TopStart) {
                    // clip comes before clickable so the ripple is circular. The inner 2.dp
                    // padding shrinks the drawn icon inside the 24.dp touch target.
                    Image(
                        painter = painterResource(R.drawable.icon_more_vert),
                        contentDescription = stringResource(R.string.more),
                        colorFilter = BlendModeColorFilter(Color(textColor), BlendMode.SrcIn),
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .clickable { menuExpanded.value = true }
                            .padding(2.dp)
                    )
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        // Each menu item closes the menu first and only then calls its callback
                        // (onEdit here, onDelete below), so the menu state is already false when
                        // the callback runs.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.edit)) },
                            onClick = {
                                menuExpanded.value = false
                                onEdit()
                            },
                            leadingIcon = @Composable {
                                Image(
                                    painterResource(R.drawable.icon_edit),
                                    stringResource(R.string.edit),
                                    colorFilter = BlendModeColorFilter(Color(textColor), BlendMode.SrcIn)
                                )
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.delete)) },
                            onClick = {
                                menuExpanded.value = false
                                onDelete()
                            },
                            leadingIcon = @Composable {
                                Image(
                                    painterResource(R.drawable.icon_delete),
                                    stringResource(R.string.delete),
                                    colorFilter = BlendModeColorFilter(Color(textColor), BlendMode.SrcIn)
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
