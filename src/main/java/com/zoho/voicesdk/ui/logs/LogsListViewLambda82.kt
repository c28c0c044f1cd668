/*
 * Draws one labelled date field chosen by classId: a small primary-coloured label, then a rounded,
 * full-width row showing the timestamp as text. Tapping the row sets isPickerOpen to true, which
 * is the only write this class makes to either state. The timestamp is only read, so any update to
 * it recomposes the row and reformats the shown text. Case 0 is the "to" field with an explicit
 * date-time pattern, while 1 and 2 are from-date and to-date fields using the default formatting.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.utils.DateTime

/**
 * Both states are held by reference, so writes made here or elsewhere are seen by every reader of
 * the same state objects.
 */
class LogsListViewLambda82(
    private val classId: Int,
    private val isPickerOpen: MutableState<Boolean>,
    private val timestamp: MutableLongState,
) {
    @Composable
    operator fun invoke(
        thisItems: LazyItemScope,
        composer: Composer,
        int: Int,
    ) {
        // Any classId other than 0 or 1 falls to the to-date branch, so only 0 gets the explicit
        // pattern.
        when (classId) {
            0 -> {
                Text(
                    text = stringResource(R.string.to),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.labelSmall
                )
                // Modifier order matters: the outer horizontal padding sits outside the background
                // and clickable, so that margin is neither tinted nor tappable, while the final
                // 10.dp padding is inside them and widens the tap area around the text. Here the
                // row is inset 8.dp while its label is inset 10.dp; the other branches use 10.dp
                // for both.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            // Only opens the picker; nothing in this class sets it back to false.
                            isPickerOpen.value = true
                        }
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reading longValue here subscribes this text to the state, so a timestamp
                    // change re-renders it with the yyyy-MM-dd HH:mm pattern.
                    Text(
                        text = DateTime.formatDateTime(timestamp.longValue, "yyyy-MM-dd HH:mm", true),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }

            1 -> {
                Text(
                    text = stringResource(R.string.from_date),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.labelSmall
                )
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            isPickerOpen.value = true
                        }
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the default format of DateTime.formatDateTime, unlike the to field in
                    // case 0.
                    Text(
                        text = DateTime.formatDateTime(timestamp.longValue),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }

            else -> {
                // Same layout as case 1; only the label resource differs.
                Text(
                    text = stringResource(R.string.to_date),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.labelSmall
                )

                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clickable {
                            isPickerOpen.value = true
                        }
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = DateTime.formatDateTime(timestamp.longValue),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
