package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Play/stop toggle. Blocked while a call is active — show an error toast instead of playing. */
private class AudioFilePlayToggle(
    private val file: AudioFile,
    private val playback: AudioPlayback,
    private val context: Context,
    private val scope: CoroutineScope,
    private val toaster: ToasterState,
    private val category: MutableState<AudioCategory>,
) {
    operator fun invoke() {
        // Tapping the file that is playing always stops it, even during a call.
        if (playback.playingId == file.fileId) {
            playback.stop()
            return
        }
        /* Only block a *different* file while a call is active; tapping the
         * already-playing file still stops it (handled above) during a call. */
        val inCall = ZohoVoiceSDK.instance?.hasActiveCall() == true
        // A different file is refused during an active call; a null SDK instance counts as no
        // call.
        if (inCall) {
            toaster.audioFilesViewShowError(context.getString(R.string.af_play_failed))
            return
        }
        // loadingId is set before launching so the row shows loading until audioFilesViewPlay
        // finishes.
        playback.loadingId = file.fileId
        scope.launch { audioFilesViewPlay(file, playback, context, category, toaster) }
    }
}
