/*
 * Plays one audio clip in a dialog. The file is fetched, then the single remembered MediaPlayer is
 * reset, given its prepared and error listeners and prepared asynchronously, all on the main
 * thread through the remembered Handler. While playing, AudioPlayerSliderUpdater is posted on that
 * handler to move the slider. The loading, error and playing states choose what the dialog shows,
 * and the player is released when the dialog leaves composition.
 */
package com.zoho.voicesdk.utils

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger

/**
 * The audio player dialog: fetches [playData]'s audio (Utils.loadMedia), plays it once prepared, with a play/pause
 * toggle, a seek slider and the elapsed and total times; closing stops and releases the player.
 */
@Composable
fun AudioPlayerView(playData: AudioPlayerData) {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("AudioPlayerView") }
    // One player for the dialog's whole life, released in onDispose; nothing may use it after
    // that.
    val player = remember { MediaPlayer() }
    // Main-thread handler shared by the load callbacks and the slider updater, so one
    // removeCallbacksAndMessages(null) clears both.
    val handler = remember { Handler(Looper.getMainLooper()) }
    val isLoading = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val currentPosition = remember { mutableFloatStateOf(0f) }
    val totalDuration = remember { mutableFloatStateOf(0f) }
    // The runnable posted while playing; it holds the player and the position state itself.
    val updater = remember { AudioPlayerSliderUpdater(player, handler, currentPosition, isPlaying) }
    LaunchedEffect(Unit) {
        // The loaded file is handled on the main thread through the handler, so the player and the
        // states are touched from one thread.
        Utils.loadMedia(context, playData.param, playData.fName).then { file -> handler.post {
            try {
                // Reset returns the player to its idle state, the only state in which
                // setDataSource is allowed.
                player.reset()
                player.setOnPreparedListener(AudioPlayerPreparedListener(player, handler, updater, totalDuration, currentPosition, isPlaying))
                player.setOnErrorListener { _, what, _ ->
                    log.e("Error in mediaPlayer : $what")
                    hasError.value = true
                    // Returning true marks the error handled, so MediaPlayer does not also call a
                    // completion listener.
                    true
                }
                player.setDataSource(file.toString())
                // Returns at once; the duration and playback come later through
                // AudioPlayerPreparedListener.
                player.prepareAsync()
            } catch (e: Exception) {
                log.e("execute: audio play error $e")
                hasError.value = true
            }
            // Loading ends once prepare is requested, so the controls can show before preparation
            // finishes; an exception caught above shows the error text instead.
            isLoading.value = false
        } }.catch_ { handler.post {
            isLoading.value = false
            hasError.value = true
        } }
    }
    // One remembered close action serves both the dialog's dismiss and the close button.
    val close = remember { AudioPlayerCloseAction(player, handler, updater, playData, 1) }
    DisposableEffect(Unit) {
        onDispose {
            // Clears everything queued on the handler, including the updater, before the player is
            // released.
            handler.removeCallbacksAndMessages(null)
            player.release()
        }
    }
    Dialog(onDismissRequest = close) {
        Column(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = playData.title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = close) { Icon(painterResource(R.drawable.icon_close), contentDescription = stringResource(R.string.close)) }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Checked in order: the spinner while loading, then the error text, then the controls.
            if (isLoading.value) {
                CircularProgressIndicator(strokeWidth = 2.dp)
            } else if (hasError.value) {
                Text(text = stringResource(R.string.error_audio), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            } else {
                IconButton(
                    onClick = {
                        if (player.isPlaying) {
                            // Pausing also removes the updater, so the slider stays at the paused
                            // position.
                            player.pause()
                            handler.removeCallbacks(updater)
                            isPlaying.value = false
                        } else {
                            // Resumes from the current position, and posting the updater restarts
                            // the slider updates at once.
                            player.start()
                            isPlaying.value = true
                            handler.post(updater)
                        }
                    },
                    modifier = Modifier.size(64.dp).background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f), CircleShape)
                ) {
                    Icon(
                        painterResource(if (isPlaying.value) R.drawable.icon_pause else R.drawable.icon_play_arrow),
                        contentDescription = stringResource(if (isPlaying.value) R.string.pause else R.string.play)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Slider values are milliseconds, and dragging seeks the player to the same value.
                // The range ends at totalDuration, which starts at 0 until preparation sets it.
                Slider(
                    value = currentPosition.floatValue,
                    onValueChange = { player.seekTo(it.toInt()); currentPosition.floatValue = it },
                    valueRange = 0f..totalDuration.floatValue
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // Both times are passed to Utils.formatDuration as whole milliseconds,
                    // dropping any fraction.
                    Text(text = Utils.formatDuration(currentPosition.floatValue.toLong()), style = MaterialTheme.typography.bodySmall)
                    Text(text = Utils.formatDuration(totalDuration.floatValue.toLong()), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
