/*
 * Draws one audio file row as an object whose constructor carries the display data, mode flags,
 * callbacks and the caller's menu-open state, and whose invoke composes the row. The leading slot
 * switches between a selection checkbox and a play/stop button with a loading spinner. The title
 * block shows the file name, a badge for the default hold-music file, and an optional description.
 * In non-edit mode a trailing overflow button opens a dropdown of file actions. That dropdown
 * reads and writes the same MutableState the caller passed in.
 */
package com.zoho.zdialer.views.audiofiles

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.VMDropView
import com.zoho.zdialer.R as AppR
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile

/**
 * Item row for [com.zoho.zdialer.views.audiofiles.AudioFileCard].
 *
 * Layout:
 * ```
 * .-----------------------------------------.
 * |  +---+   name                  ...    |
 * |  |]>|   description                    |
 * '-----------------------------------------'
 * ```
 * - Circular play button (or Material [Checkbox] in selection mode).
 * - Two-line title block: name + optional description, both ellipsized.
 * - Overflow menu button right-aligned; hidden in edit mode.
 */
internal class AudioFileItemContent(
    private val isEditMode: Boolean,
    private val canSelect: Boolean,
    private val isChecked: Boolean,
    private val onSelect: () -> Unit,
    private val isPlaying: Boolean,
    private val onPlayClick: () -> Unit,
    private val audioFile: AudioFile,
    private val isLoading: Boolean,
    private val description: String,
    private val category: AudioCategory,
    private val showMenu: MutableState<Boolean>,
    private val onSetDefault: () -> Unit,
    private val onRename: () -> Unit,
    private val onShare: () -> Unit,
    private val onDownload: () -> Unit,
    private val onDelete: () -> Unit,
) {

    /**
     * Draws a Row from the stored fields alone, so the output changes only when a new instance is
     * built with different values.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The end padding is smaller than the start padding because the trailing IconButton
        // already adds its own touch-target space.
        Row(
            modifier = Modifier
                .padding(start = 6.dp, top = 8.dp, end = 2.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both flags must be true. With isEditMode true and canSelect false, the play button
            // still shows while the menu stays hidden.
            if (isEditMode && canSelect) {
                // The new checked value is ignored, so the caller must flip isChecked itself when
                // onSelect fires.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { onSelect() },
                )

            } else {
                // The label text comes from the app's resources for stop and from the SDK's
                // resources for play, and it tracks isPlaying like the icon does.
                val playLabel = stringResource(if (isPlaying) AppR.string.af_stop else R.string.play)

                // The label is set on the button's semantics and the inner Image has a null
                // description, so the button carries the only spoken label.
                IconButton(
                    onClick = onPlayClick,
                    modifier = Modifier.semantics { contentDescription = playLabel }
                ) {
                    // Applying clip(CircleShape) before the rectangular background keeps the
                    // tinted fill circular. The 0.12 alpha gives a faint primary tint behind the
                    // icon.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
                                RectangleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // While loading, the spinner takes the icon's place, but the button
                        // remains clickable and still calls onPlayClick.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp
                            )
                        } else {
                            Image(
                                painter = painterResource(
                                    if (isPlaying)
                                        AppR.drawable.icon_stop
                                    else
                                        R.drawable.icon_play_arrow
                                ),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                            )
                        }
                    }
                }
            }

            // Keeps a fixed gap between the leading control and the text, whichever control is
            // shown.
            Spacer(Modifier.width(6.dp))

            // Weight 1 lets the text column take all remaining width, which pushes the overflow
            // button to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // With weight 1 and fill false, a long name shrinks and ellipsizes to leave
                    // room for the badge. A short name keeps its natural width, so the badge sits
                    // right after it rather than at the far edge.
                    Text(
                        text = audioFile.name,
                        modifier = Modifier.weight(1f, fill = false),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                    // Both conditions are required. A default file in a category other than
                    // HOLD_MUSIC shows no badge.
                    if (category == AudioCategory.HOLD_MUSIC && audioFile.isDefault) {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(AppR.string.af_default_badge),
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colorScheme.secondaryContainer, RectangleShape)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                // An empty description adds no second text line, so the row shows the name alone.
                if (description.isNotEmpty()) {
                    Text(
                        text = description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 2
                    )
                }
            }

            // In edit mode the trailing slot is left out entirely, and the text column's weight
            // absorbs the freed width.
            if (isEditMode.not()) {
                Box(contentAlignment = Alignment.TopStart) {
                    // Only sets the shared flag to true. Closing happens through onDismissRequest
                    // or through VMDropView, which receives the same state.
                    IconButton(onClick = { showMenu.value = true }) {
                        moreOptionsIcon()
                    }
                    // Wrapping the button and the menu in one Box anchors the dropdown to the
                    // overflow button's position.
                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false }
                    ) {
                        // Gets the same callbacks, file and category that this row received, plus
                        // showMenu, so it can read or change whether the menu stays open.
                        VMDropView(
                            onSetDefault = onSetDefault,
                            category = category,
                            onRename = onRename,
                            file = audioFile,
                            onShare = onShare,
                            onDownload = onDownload,
                            onDelete = onDelete,
                            showMenu = showMenu
                        )
                    }
                }
            }
        }
    }
}
