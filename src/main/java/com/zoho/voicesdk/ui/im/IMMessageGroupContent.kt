/*
 * Draws the date heading for one message group as a lazy-list item. The style is chosen by a
 * variant fixed at construction, so one instance always renders the same group in the same style.
 * The output depends only on group.date and variant. Variant 0 is a surface-colored bar, 1 is a
 * small pill, and any other value falls through to a primary-colored title; all of them centre the
 * text except the last, which aligns it to the start.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.voicesdk.utils.MessageGroup

// variant 0: centered date header, 1: date chip, otherwise: start-aligned date title
internal class IMMessageGroupContent(private val group: MessageGroup, private val variant: Int) {
    /**
     * Neither scope nor index is read, so the same group draws the same way at any list position.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        when (variant) {
            0 -> {
                // background comes after fillMaxWidth, so the surface color fills the whole row
                // width and not just the text.
                Row(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                    Text(
                        text = group.date, modifier = Modifier.padding(10.dp),
                        fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            1 -> {
                // The row has padding but no background, so the area around the pill shows
                // whatever lies behind the list item.
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                    // CircleShape gives the Surface fully rounded ends around the text. The Text
                    // has no padding, so the pill hugs the label.
                    Surface(
                        modifier = Modifier,
                        shape = CircleShape, color = MaterialTheme.colorScheme.surfaceVariant,
                        content = { Text(text = group.date, style = TextStyle(fontSize = 12.sp)) }
                    )
                }
            }

            else -> {
                // The row itself has no fillMaxWidth. The Text's fillMaxWidth widens the row to
                // the available width, so the background still spans it.
                Row(modifier = Modifier.background(MaterialTheme.colorScheme.surface), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // padding follows fillMaxWidth, so the 20dp horizontal inset falls inside the
                    // full width instead of adding to it.
                    Text(
                        text = group.date, modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
                        color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }
    }
}
