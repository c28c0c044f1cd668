/*
 * Suspend helpers that screens run from coroutines to change shared Compose state passed in by the
 * caller. One pages a lazy list as it scrolls near its end. One hands an audio file's bytes to a
 * save launcher. One deletes audio files and reports failures file by file. The others finish a
 * pending credit purchase and reload a list after a typing pause. Loading flags and cursors live
 * in the caller's MutableState objects, so these helpers and the UI read and write the same
 * values.
 */
package com.zoho.voicesdk.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.audiofiles.AudioPlayback
import com.zoho.zdialer.views.audiofiles.CategoryState
import com.zoho.zdialer.views.audiofiles.DeleteFailure
import com.zoho.zdialer.views.audiofiles.DeleteRequest
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zdialer.views.credits.CreditPurchaseFlow
import com.zoho.zdialer.views.credits.await
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Collects until the calling coroutine is cancelled, so one call drives paging for the whole life
 * of the list.
 */
internal suspend fun selectViewLoadFlow(
    listState: LazyListState, dataCount: Ref.ObjectRef<Int>, customSelect: CustomSelectOptView,
    hasNext: MutableState<String?>, isLoading: MutableState<Boolean>, sData: MutableState<Boolean>,
    isScrollLoading: MutableState<Boolean>, log: Logger
) {
    // Emits the index of the last visible row whenever the list scrolls
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
        .collect { index ->
            if (index >= dataCount.element - customSelect.prefetch && hasNext.value?.isNotEmpty() == true) {
                // Fires once the last visible index reaches dataCount minus prefetch or beyond.
                // For example, with 20 rows and prefetch 5 it fires at index 15 or later and needs a
                // non-empty cursor.
                if (isLoading.value) return@collect
                // Paging stops once a page reports no data found, because the loadMore callback
                // writes that flag back here.
                if (!sData.value) {
                    return@collect
                }
                // Set before the request starts. The callback then replaces it with the page's own
                // isLoading value.
                isScrollLoading.value = true
                var nextCursor = hasNext.value ?: return@collect
                // loadMore gets the current cursor plus a callback for the page result, which
                // updates the row count, the loading flag and the found flag.
                customSelect.loadMore.invoke(nextCursor) {
                    dataCount.element = it.dataCount
                    nextCursor = it.paginationCursor ?: (nextCursor ?: "")
                    isScrollLoading.value = it.isLoading
                    sData.value = it.dataFound
                    // A null cursor returns from the callback before hasNext is assigned, so the
                    // previous cursor stays in place.
                    hasNext.value = it.paginationCursor ?: return@invoke
                }
            }
        }
}
internal suspend fun selectViewDownloadAudio(
    file: AudioFile, launcher: ManagedActivityResultLauncher<String, *>,
    context: Context, playback: AudioPlayback, hasNext: MutableState<String?>,
    isLoading: MutableState<Pair<String, ByteArray>?>, state: ToasterState,
    isDownloading: MutableState<Boolean>
) {
    try {
        // The name and bytes go into shared state before launch so they are there when the
        // launcher returns. If fetching the bytes throws, the launch is skipped and the
        // download-failed message is shown.
        val bytes = AudioFilesViewKt.`_access$AudioFilesView$bytesFor`(playback, hasNext, file)
        isLoading.value = file.downloadName to bytes
        launcher.launch(file.downloadName)
    } catch (e: Throwable) {
        AudioFilesViewKt.`AudioFilesView$showError`(state, context.getString(R.string.af_download_failed))
    }
    // Runs after both success and failure, so the downloading flag is always cleared.
    isDownloading.value = false
}
internal suspend fun selectViewDeleteFiles(
    request: DeleteRequest, playback: AudioPlayback, categoryState: CategoryState,
    deleteFailures: SnapshotStateList<DeleteFailure>, context: Context,
    failures: MutableState<List<DeleteFailure>?>, state: ToasterState,
    isLoading: MutableState<Boolean>
) {
    val targets = request.files
    try {
        val results = ZohoVoiceSDK.audioFiles
                .deleteAudioFile(targets.map { it.fileId }).await()
        val failed = results.filter { !it.isSuccess }
        val failedIds = failed.map { it.fileId }.toSet()
        // Deleted ids are the targets minus the failed ones. For example, targets A, B and C with
        // B failing give {A, C}.
        val deleted = targets.map { it.fileId }.filter { it !in failedIds }.toSet()
        // Playback stops only if the current file was actually removed.
        if (playback.playingId in deleted) playback.stop()
        categoryState.files.removeAll { it.fileId in deleted }
        // Cleared on every completed call. New failures go to the failures state instead.
        deleteFailures.clear()
        val failureItems = failed.map { result ->
            DeleteFailure(targets.firstOrNull { it.fileId == result.fileId }?.name ?: "", result)
        }
        when {
            // Any failure shows the failures list and no success message. One deleted target puts
            // its name in the message.
            failureItems.isNotEmpty() -> {
                failures.value = failureItems
            }
            targets.size == 1 -> AudioFilesViewKt.`AudioFilesView$showSuccess`(
                state, "${targets[0].name} ${context.getString(R.string.af_deleted)}"
            )
            else -> AudioFilesViewKt.`AudioFilesView$showSuccess`(
                state, context.getString(R.string.af_deleted)
            )
        }
    } catch (e: Throwable) {
        // An exception shows an error built from it, with af_delete_failed passed as the fallback
        // resource.
        AudioFilesViewKt.`AudioFilesView$showError`(
            state, AudioFilesViewKt.`_access$errorMessage`(context, e, R.string.af_delete_failed)
        )
    }
    // Runs after both success and failure, so the loading flag is always cleared.
    isLoading.value = false
}
internal suspend fun selectViewFinishPurchase(
    flow: CreditPurchaseFlow, state: MutableState<String?>, context: Context,
    isLoading: MutableState<Boolean>, sData: MutableState<Boolean>, isScrollLoading: MutableState<Boolean>,
    log: MutableState<Boolean>, pending: Set<String>
) {
    // Nothing happens without a lead id.
    val leadId = state.value ?: return
    // The purchase is finished only when watchPending gives a non-null result.
    flow.watchPending(leadId)?.let {
        BuyCreditsViewKt.`_access$BuyCreditsView$finish`(
            pending, flow, context, isLoading, sData, state, isScrollLoading, log, it
        )
    }
}
internal suspend fun selectViewDebounceLoad(
    query: MutableState<String?>, queryText: String, isLoading: MutableState<Boolean>,
    sData: MutableState<Boolean>, isScrollLoading: MutableState<Boolean>,
    dataCount: MutableState<Int>, scope: CoroutineScope, list: SnapshotStateList<String>
) {
    // Debounce typing before reloading
    if (query.value!!.isNotEmpty()) {
        // A non-empty query waits 300 ms before reloading. An empty query reloads at once.
        delay(300L)
    }
    NumberUtilsKt.`ProofDocumentPicker$load`(
        queryText, isLoading, sData, isScrollLoading, dataCount,
        query, scope, list, false
    )
}
