/*
 * Plays cached audio files one at a time through a single MediaPlayer and exposes the ids of the
 * playing and loading files as Compose state. toggle resolves the cache path with cacheFile, calls
 * the byte supplier only when that file is missing or empty, and then calls play. play always
 * stops any earlier player first.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zoho.zvoicesdk.audiofiles.AudioFile
import java.io.File

class AudioPlayback(val context: Context) {
    var player: MediaPlayer? = null
    var playingId by mutableStateOf<String?>(null)
    var loadingId by mutableStateOf<String?>(null)

    /**
     * The key is udsId, or fileId when udsId is blank, and a blank extension becomes "audio", so
     * fileId "f1" with no udsId or extension maps to f1.audio.
     */
    fun cacheFile(file: AudioFile): File {
        val dir = File(context.cacheDir, "audiofiles").apply { mkdirs() }
        val key = file.udsId.ifBlank { file.fileId }
        val ext = file.extension.ifBlank { "audio" }
        return File(dir, "$key.$ext")
    }

    // Play a cached file; plays once and stops at the end.
    fun play(file: File, fileId: String, onError: () -> Unit) {
        stop()
        try {
            val mp = MediaPlayer()
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mp.setDataSource(file.absolutePath)
            // Completion clears playingId, so isPlaying turns false once the clip ends.
            mp.setOnCompletionListener { stop() }
            mp.setOnErrorListener { _, _, _ ->
                stop()
                onError()
                // Returning true marks the error as handled, so the completion listener does not
                // also fire.
                true
            }
            mp.prepare()
            mp.start()
            player = mp
            playingId = fileId
        } catch (e: Exception) {
            stop()
            onError()
        }
    }

    fun stop() {
        // MediaPlayer.stop can throw in some states, and runCatching lets release still run.
        player?.runCatching { stop() }
        player?.release()
        player = null
        playingId = null
    }

    fun release() = stop()

    fun isPlaying(file: AudioFile): Boolean = playingId == file.fileId

    fun isPreparing(file: AudioFile): Boolean = loadingId == file.fileId

    /** Stops the file if it is playing; otherwise fetches its bytes into the cache when missing and plays it. */
    suspend fun toggle(file: AudioFile, bytes: suspend () -> ByteArray) {
        if (isPlaying(file)) return stop()
        loadingId = file.fileId
        try {
            val cached = cacheFile(file)
            if (!cached.exists() || cached.length() == 0L) bytes()
            var failed = false
            // failed is set only when play fails synchronously, and the rethrow still passes
            // through finally, which clears loadingId.
            play(cached, file.fileId) { failed = true }
            if (failed) throw IllegalStateException("playback failed")
        } finally {
            loadingId = null
        }
    }
}
