/*
 * Starts saving one audio file to the device: invoke sets isBusy synchronously, then launches
 * audioFilesViewSave in the given scope with the save launcher, playback, the selected category
 * and the pendingSave slot.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Save to device" start: mark the menu busy, then run the save in a coroutine. */
private class AudioFileSaveAction(
    private val file: AudioFile,
    private val scope: CoroutineScope,
    private val isBusy: MutableState<Boolean>,
    private val saveLauncher: ManagedActivityResultLauncher<String, *>,
    private val context: Context,
    private val playback: AudioPlayback,
    private val category: MutableState<AudioCategory>,
    private val pendingSave: MutableState<AudioFile?>,
    private val toaster: ToasterState,
) {
    operator fun invoke() {
        audioFilesViewSetBusy(isBusy, true)
        // The save runs after invoke returns, so isBusy is already true while it is in progress,
        // and the launched work receives isBusy too.
        scope.launch { audioFilesViewSave(file, saveLauncher, context, playback, category, pendingSave, toaster, isBusy) }
    }
}
