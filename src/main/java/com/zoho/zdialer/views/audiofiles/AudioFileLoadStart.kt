/*
 * Starts a save-or-share action for one audio file: busy is set before launching, so the menu is
 * marked even before the coroutine runs, and audioFilesViewSaveOrShare receives busy with the
 * category state, context and toaster.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.audiofiles.AudioFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Marks the menu busy, then runs the file action in a coroutine. */
private class AudioFileLoadStart(
    private val file: AudioFile,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val categoryState: CategoryState,
    private val context: Context,
    private val toaster: ToasterState,
) {
    operator fun invoke() {
        audioFilesViewSetBusy(busy, true)
        scope.launch { audioFilesViewSaveOrShare(file, categoryState, context, toaster, busy) }
    }
}
