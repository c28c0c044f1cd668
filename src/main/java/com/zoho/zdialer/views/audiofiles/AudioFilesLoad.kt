package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.credits.await
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Logger

/**
 * One call to loadAudioFiles populates one category list. It appends to the list,
 * deduping by fileId, and reports whether a further page exists.
 */
internal suspend fun loadAudioFiles(
    category: AudioCategory,
    from: Int,
    reset: Boolean,
    categoryState: CategoryState,
    log: Logger,
    context: Context,
    isPull: Boolean,
    toaster: ToasterState,
    isRefreshing: MutableState<Boolean>
) {
    val files = categoryState.files
    try {
        // The fetch runs before the clear, so a failed reset leaves the earlier list in place.
        val result: List<AudioFile> = await(AudioFilesService.get(category, from))
        if (reset) {
            files.clear()
        }
        // Ids are taken before adding, so only files already listed are filtered out. Duplicates
        // within one page are all kept.
        val fileIds = files.map { it.fileId }.toSet()
        files.addAll(result.filter { !fileIds.contains(it.fileId) })
        // Pages hold 20 files; a shorter page is the last one.
        categoryState.nextFrom = from + 20
        categoryState.hasMore = result.size >= 20
        categoryState.failed = false
    } catch (th: Throwable) {
        if (th is CancellationException) {
            categoryState.isLoading = false
            if (isPull) {
                isRefreshing.value = false
            }
            throw th
        }
        log.e("Audio list failed " + th.message)
        // A failed reset with nothing shown marks the whole category failed. Otherwise a toast is
        // shown and the list is kept.
        if (reset && files.isEmpty()) {
            categoryState.failed = true
        } else {
            showError(toaster, errorMessage(context, th, R.string.af_load_failed))
        }
    }
    // This runs after success and failure alike; with the cancellation branch above, the loading
    // flag and pull spinner are always cleared.
    categoryState.isLoaded = true
    categoryState.isLoading = false
    if (isPull) {
        isRefreshing.value = false
    }
}
