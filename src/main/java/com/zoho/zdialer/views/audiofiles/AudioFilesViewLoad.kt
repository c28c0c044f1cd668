package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.Toast
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// AudioFilesView's load and error toast under the names their given callers use (AudioFilesViewInitialLoad,
// loadAudioFiles), with the screen's states they read.

/**
 * Loads [category]'s next page, or its first page again when [reset], through loadAudioFiles; [isPull] turns the
 * refresh indicator on until it ends. A load in flight, or paging past the last page, starts nothing.
 */
internal fun audioFilesViewLoad(
    states: SnapshotStateMap<AudioCategory, CategoryState>,
    scope: CoroutineScope,
    isRefreshing: MutableState<Boolean>,
    log: Logger,
    context: Context,
    toaster: ToasterState,
    category: AudioCategory,
    reset: Boolean,
    isPull: Boolean,
) {
    val state = states.getOrPut(category) { CategoryState() }
    // A reset skips the hasMore check, so a pull can reload a category already paged to its end. A
    // load in flight still blocks even a reset.
    if (state.isLoading || (!reset && !state.hasMore)) return
    // Set before the launch, so a second call arriving before the coroutine starts already returns
    // above.
    state.isLoading = true
    if (isPull) isRefreshing.value = true
    // A reset always restarts at offset 1. Otherwise paging continues from the offset the state
    // holds.
    val from = if (reset) 1 else state.nextFrom
    scope.launch { loadAudioFiles(category, from, reset, state, log, context, isPull, toaster, isRefreshing) }
}

internal fun showError(toaster: ToasterState, message: String): Toast = toaster.show(message, type = ToastType.Error)
