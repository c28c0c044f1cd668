/*
 * Searches audio files by agent through AudioFilesService, turning its listener callback into a
 * Promise that is awaited, then publishes the hits into shared Compose state. The current value is
 * the token this search started with; a newer search changes token, so this older response is
 * discarded.
 */
package com.zoho.zdialer.views.audiofiles

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zdialer.views.credits.await
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.IListener
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.exceptions.AudioFilesError

/** Agent search: the token check keeps a stale response from overwriting newer results. */
private class AgentAssignSearch(
    private val current: Int,
    private val results: SnapshotStateList<AudioFile>,
    private val query: MutableState<String>,
    private val token: MutableState<Int>,
    private val isLoading: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Any failure becomes an empty list, so a failed search clears the results instead of
        // throwing.
        val found = runCatching {
            val text = query.value
            await(
                Promise.create { res, rej ->
                    AudioFilesService.searchByAgent(text, object :
                        IListener.IAudioFileListListener {
                        override fun onSuccess(files: List<AudioFile>?) { res.accept(files ?: emptyList()) }
                        override fun onFailure(error: AudioFilesError?) {
                            rej.reject(error?.toException() ?: RuntimeException("agent search failed"))
                        }
                    })
                },
            )
        }.getOrElse { emptyList() }
        // A stale result leaves isLoading untouched, because the newer search owns it.
        if (current == token.value) {
            results.clear()
            results.addAll(found)
            isLoading.value = false
        }
    }
}
