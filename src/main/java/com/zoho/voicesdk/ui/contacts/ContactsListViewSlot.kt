/*
 * Fills a slot for a list of NumberAgent items, and the same Boolean state has a different role
 * per mode. In mode 0 it acts as a loading flag choosing between a spinner and an empty-list
 * message. In other modes it is passed to each chip's SearchBoxChipAction along with the list and
 * the agent.
 */
package com.zoho.voicesdk.ui.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VMDropChipLabel
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SearchBoxChipAction
import com.zoho.zvoicesdk.numbers.NumberAgent

// Mode 0 shows the loading or empty state; any other mode shows one chip per agent.
internal class ContactsListViewSlot(
    private val list: SnapshotStateList<NumberAgent>,
    private val state: MutableState<Boolean>,
    private val mode: Int
) {

    @Composable
    operator fun invoke() {
        if (mode == 0) {

            // Loading wins over the list contents: while state is true the spinner shows even if
            // items exist, and when it is false with a non-empty list this branch draws nothing.
            if (state.value) {
                LoadingInlineView()
            } else {
                if (list.isEmpty()) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(stringResource(R.string.no_data))
                    }
                }
            }
        } else {
            // Iterating the SnapshotStateList during composition means adding or removing agents
            // recomposes the chip row; remember(item) keeps one click action per agent object
            // across recompositions.
            list.forEach { item ->
                InputChip(
                    selected = false,
                    onClick = remember(item) {
                        SearchBoxChipAction(list, item, state, 26)
                    },
                    label = { VMDropChipLabel(29, item)() },
                    trailingIcon = {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                )
            }
        }
    }
}
