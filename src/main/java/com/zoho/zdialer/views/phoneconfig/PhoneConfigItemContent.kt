/*
 * Renders one row of the phone config list for a lazy list slot: the instance holds the screen's
 * shared state and is invoked once per index. Each call reads the item at that index, chooses the
 * meta line from the active tab and the item's status, builds three remembered click handlers, and
 * hands everything to PhoneConfigCard. The favourite handler also gets favouriteInFlight and
 * stateItems, the snapshot lists the favourite helpers update.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem

import kotlinx.coroutines.CoroutineScope

/**
 * Per-item rendering for the phone config list.
 *
 * Draws a divider above every row but the first, builds the row's subtitle and remembered
 * handlers, and delegates the UI to [PhoneConfigCard].
 */
class PhoneConfigItemContent(
    private val items: List<PhoneConfigItem>,
    private val context: Context,
    private val isSmsVisible: Boolean,
    private val isDimmed: Boolean,
    private val coroutineScope: CoroutineScope,
    private val toaster: ToasterState,
    private val navController: NavHostController,
    private val tab: MutableIntState,
    private val favouriteInFlight: SnapshotStateList<String>,
    private val stateItems: SnapshotStateList<PhoneConfigItem>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // List.get throws for an index outside items, so this list must be the one the lazy list
        // took its item count from.
        val item = items.get(index = index)
        // Row 0 gets no divider, so separators appear only between rows.
        if (index > 0) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 56.dp, end = 16.dp),
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
        // Tab 3 shows the item's comments; otherwise only a non-completed status is shown
        val meta =
            when {
                tab.intValue == 3 -> item.comments
                // A status of "Pending" is shown as is, while "Completed" or an empty status
                // leaves meta as "".
                item.commServerStatus.isNotEmpty() &&
                    item.commServerStatus != "Completed" ->
                    item.commServerStatus
                else -> ""
            }
        // The item is a remember key, so a new item instance for this row rebuilds the handler
        // with fresh data. favouriteInFlight and stateItems are not keys and are captured from the
        // first build.
        val toggleFavourite =
            remember(coroutineScope, toaster, context, item) {
                toggleFavouriteAction(
                    item = item,
                    favouriteInFlight = favouriteInFlight,
                    stateItems = stateItems,
                    coroutineScope = coroutineScope,
                    toaster = toaster,
                    context = context,
                )
            }
        val pickNumber =
            remember(context, toaster, item) {
                numberPickAction(
                    item = item,
                    context = context,
                    toaster = toaster,
                )
            }
        val onSelect =
            remember(toaster, context, navController, item) {
                selectAction(
                    item = item,
                    toaster = toaster,
                    context = context,
                    navController = navController,
                )
            }
        // The favourite control is hidden while dimmed, and number picking is offered only when
        // SMS is visible.
        PhoneConfigCard(
            context = context,
            item = item,
            meta = meta,
            canPickNumber = isSmsVisible,
            showFavourite = !isDimmed,
            onToggleFavourite = toggleFavourite,
            onPickNumber = pickNumber,
            onSelect = onSelect,
        )
    }
}
