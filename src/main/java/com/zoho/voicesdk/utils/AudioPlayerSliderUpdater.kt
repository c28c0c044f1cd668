/*
 * Copies the MediaPlayer position into Compose state once a second while playing. When playback
 * stops, it clears isPlaying and stops rescheduling itself, so it must be posted again to resume.
 */
package com.zoho.voicesdk.utils

import android.media.MediaPlayer
import android.os.Handler

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableFloatState

class AudioPlayerSliderUpdater(
    val mediaPlayer: MediaPlayer,
    val handler: Handler,
    val currentDuration: ParcelableSnapshotMutableFloatState,
    val isPlaying: MutableState<Boolean>
) : Runnable {
    override fun run() {
        if (mediaPlayer.isPlaying) {
            currentDuration.floatValue = mediaPlayer.currentPosition.toFloat()
            handler.postDelayed(this, 1000)
        } else {
            isPlaying.value = false
            handler.removeCallbacks(this)
        }
    }
}
