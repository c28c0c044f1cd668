/*
 * Tears down the audio player: stops and releases the MediaPlayer, cancels the slider polling,
 * then runs the data's close callback.
 */
package com.zoho.voicesdk.utils

import android.media.MediaPlayer
import android.os.Handler

class AudioPlayerCloseAction(
    val player: MediaPlayer,
    val handler: Handler,
    val updater: AudioPlayerSliderUpdater,
    val data: AudioPlayerData,
    val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                player.stop()
                player.release()
                // Cancels the pending AudioPlayerSliderUpdater so it no longer polls the released
                // player.
                handler.removeCallbacks(updater)
                data.onClose.invoke()
            }
            else -> {
                player.stop()
                player.release()
                handler.removeCallbacks(updater)
                data.onClose.invoke()
            }
        }
    }
}
