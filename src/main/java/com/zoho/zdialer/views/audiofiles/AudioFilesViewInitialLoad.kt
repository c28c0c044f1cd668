/*
 * Runs the first load of an audio category tab: the multi-selection is always cleared, then
 * audioFilesViewLoad is called for the current category only when this is not an upgrade view and
 * that category's state is not loaded yet.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

internal class AudioFilesViewInitialLoad(
    private val selected: SnapshotStateList<String>,
    private val isUpgrade: Boolean,
    private val state: CategoryState,
    private val category: MutableState<AudioCategory>,
    private val states: SnapshotStateMap<AudioCategory, CategoryState>,
    private val scope: CoroutineScope,
    private val isRefreshing: MutableState<Boolean>,
    private val log: Logger,
    private val context: Context,
    private val toaster: ToasterState,
) {
    operator fun invoke() {
        /* Drop any stale selection. */
        selected.clear()
        // category.value is read at call time, so the load targets whichever tab is selected when
        // invoke runs.
        if (!isUpgrade && !state.isLoaded) audioFilesViewLoad(states, scope, isRefreshing, log, context, toaster, category.value, true, false)
    }
}
