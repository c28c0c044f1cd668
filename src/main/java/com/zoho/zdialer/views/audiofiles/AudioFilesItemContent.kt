/*
 * Renders one row of a lazy audio-file list. invoke reads the file at the given index and works
 * out its playing, loading, selected and rename flags from the shared playback, selection and
 * category state. It passes these flags, with remembered callbacks, to AudioFileCard. The
 * callbacks get the same MutableState and snapshot objects the class was built with, so any change
 * they make is seen by every other holder of those objects. When the row is the last file in
 * categoryState and hasMore is set, a LaunchedEffect runs the next-page load.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.RemoteImageLoadAction
import com.zoho.zdialer.views.documents.DocumentsViewAction
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.WebSocketHelpersSafeExecute
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything a row needs, so one instance can serve many indexes; callers must pass an index
 * within items.
 */
internal class AudioFilesItemContent(
    private val items: List<AudioFile>,
    private val context: Context,
    private val playback: AudioPlayback,
    private val isSelecting: Boolean,
    private val selected: SnapshotStateList<String>,
    private val toaster: ToasterState,
    private val scope: CoroutineScope,
    private val saveLauncher: ManagedActivityResultLauncher<*, *>,
    private val categoryState: CategoryState,
    private val role: Int?,
    private val log: Logger,
    private val category: MutableState<AudioCategory>,
    private val isBusy: MutableState<Boolean>,
    private val pendingSave: MutableState<Boolean>,
    private val renaming: MutableState<AudioFile?>,
    private val assigning: MutableState<AudioFile?>,
    private val deleteRequest: MutableState<AudioFile?>,
    private val states: SnapshotStateMap<AudioCategory, CategoryState>,
    private val isRefreshing: MutableState<Boolean>
) {
    /**
     * Paging is checked against categoryState.files, not against items.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val files = categoryState.files
        // Throws IndexOutOfBoundsException when index is outside items.
        val file: AudioFile = items[index]
        val currentCategory: AudioCategory = category.value
        val isPlaying: Boolean = playback.playingId == file.fileId
        val isLoading: Boolean = playback.loadingId == file.fileId
        val isSelected: Boolean = selected.contains(file.fileId)
        // Ordinals follow the declaration order of AudioCategory.
        val canRename: Boolean = when (category.value.ordinal) {
            // For example, with ordinal 3 rename is allowed unless role() returns 2; with ordinal
            // 0, role() must return 0 or 1.
            1 -> true
            3 -> AudioFilesService.role() != 2
            else -> setOf(0, 1).contains(AudioFilesService.role())
        }
        // Each callback is rebuilt only when one of its listed keys changes; the MutableState
        // fields are not keys because the same objects are passed every time.
        val onToggleSelect = remember(file) {
            WebSocketHelpersSafeExecute(selected, 4, file)
        } as () -> Unit
        val onPlay = remember(playback, toaster, context, scope, file) {
            AudioFilesAction2(file, playback, context, scope, toaster, category)
        } as () -> Unit
        val onSave = remember(scope, playback, saveLauncher, toaster, context, file) {
            AudioFilesAction3(file, scope, isBusy, saveLauncher, context, playback, category, pendingSave, toaster)
        } as () -> Unit
        val onRename = remember(file) {
            WebSocketHelpersSafeExecute(file, 5, renaming)
        } as () -> Unit
        val onUpdate = remember(scope, categoryState, toaster, context, file) {
            AudioFilesAction2(file, scope, isBusy, categoryState, context, toaster)
        } as () -> Unit
        val onAssign = remember(scope, toaster, context, file) {
            AudioFilesAction2(file, scope, isBusy, context, assigning, toaster)
        } as () -> Unit
        val onDelete = remember(scope, role, context, file) {
            DocumentsViewAction(file, scope, category, role, context, isBusy, deleteRequest)
        } as () -> Unit
        // Reading category.value and selected during composition ties this row's recomposition to
        // those states.
        AudioFileCard(
            context,
            file,
            currentCategory,
            isPlaying,
            isLoading,
            isSelecting,
            isSelected,
            canRename,
            onToggleSelect,
            onPlay,
            onSave,
            onRename,
            onUpdate,
            onAssign,
            onDelete
        )
        // Reaching the last loaded file requests the next page.
        if (file == files.last() && categoryState.hasMore) {
            // category, states and isRefreshing are passed as shared objects, so the load sees and
            // updates the screen's state.
            val loadMore = remember(scope, log, toaster, context) {
                RemoteImageLoadAction(category, states, scope, isRefreshing, log, context, toaster, null)
            } as suspend CoroutineScope.() -> Unit
            // The effect is keyed on files.size, so it restarts only after a load changes the list
            // size; a load that adds no new file does not rerun it for this row.
            LaunchedEffect(files.size, loadMore)
        }
    }
}
