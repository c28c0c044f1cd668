/*
 * Starts playback once the MediaPlayer finishes preparing, sets the duration and position states
 * the slider reads, and starts the once-a-second AudioPlayerSliderUpdater.
 */
package com.zoho.voicesdk.utils

import android.media.MediaPlayer
import android.os.Handler

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableFloatState

class AudioPlayerPreparedListener(
    val player: MediaPlayer,
    val handler: Handler,
    val updater: AudioPlayerSliderUpdater,
    val totalDuration: ParcelableSnapshotMutableFloatState,
    val currentPosition: ParcelableSnapshotMutableFloatState,
    val isPlaying: MutableState<Boolean>
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        // Reads the captured player rather than mp; the duration in milliseconds becomes the
        // slider's upper bound.
        val duration = player.duration.toFloat()
        totalDuration.floatValue = duration
        currentPosition.floatValue = 0f
        player.start()
        isPlaying.value = true
        handler.post(updater)
    }
}
