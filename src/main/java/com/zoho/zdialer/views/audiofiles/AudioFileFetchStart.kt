/*
 * Starts a fetch-and-share of one audio file: busy is set synchronously so the menu is marked at
 * once, then audioFilesViewFetchAndShare is launched in the given scope with the playback intent
 * state, the toaster and busy itself.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.audiofiles.AudioFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Marks the menu busy, then fetches and shares the file in a coroutine. */
private class AudioFileFetchStart(
    private val file: AudioFile,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val context: Context,
    private val playback: MutableState<Intent?>,
    private val toaster: ToasterState,
) {
    operator fun invoke() {
        audioFilesViewSetBusy(busy, true)
        scope.launch { audioFilesViewFetchAndShare(file, context, playback, toaster, busy) }
    }
}
