/*
 * Fills the lazy column for the audio files screen in a fixed order: a header item, an empty-state
 * item when there are no files, one row per file, and a trailing loading row while more files
 * load. The key and content type for each row are looked up from the file list by index. Every row
 * lambda gets the same states, services and selection map that this builder received.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import coil.util.ContinuationCallback
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.CallLogListItemsContentType
import com.zoho.zdialer.views.ProfileVIewStateSlot
import com.zoho.zvoicesdk.ZohoVoiceSDKSelector
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

internal class AudioFilesItemsContent(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val reloadState: MutableState<*>,
    private val deleteState: MutableState<*>,
    private val renameState: MutableState<*>,
    private val moveState: MutableState<*>,
    private val shareState: MutableState<*>,
    private val loadedHidden: MutableState<*>,
    private val hideLoading: MutableState<*>,
    private val fileList: SnapshotStateList<*>,
    private val selectedFiles: SnapshotStateMap<*, *>,
    private val toaster: ToasterState,
    private val playback: AudioPlayback,
    private val categoryState: CategoryState,
    private val logger: Logger,
    private val selectedId: Int?,
    private val coroutineScope: CoroutineScope,
    private val flag: Boolean,
) : (LazyListIntervalContent) -> Unit {
    override fun invoke(lazyListScope: LazyListIntervalContent) {
        val state = reloadState
        // The header item is always added first, even when the list is empty.
        LazyListIntervalContent.`item$default`(lazyListScope, ComposableLambdaImpl(ProfileVIewStateSlot(state, 3), true, 2002910226))
        val files = categoryState.files
        if (files.isEmpty()) {
            // Added only when the category has no files, so it sits right after the header.
            LazyListIntervalContent.`item$default`(lazyListScope, ComposableLambdaImpl(ProfileVIewStateSlot(state, 4), true, 2041622359))
        }
        // Key and content type are derived from the file at each index
        val keySelector = ZohoVoiceSDKSelector(6)
        // The size is read once, so the number of rows is fixed for this build of the list.
        val size = files.size
        val key = ContinuationCallback(keySelector, 22, files)
        val contentType = CallLogListItemsContentType(18, files)
        // Each file row gets the file list and every state it needs.
        val itemContent = AudioFilesItemContent(
            files, context, playback, flag, fileList, toaster, coroutineScope, launcher, categoryState,
            selectedId, logger, state, deleteState, renameState, moveState, shareState, loadedHidden,
            selectedFiles, hideLoading,
        )
        lazyListScope.items(size, key, contentType, ComposableLambdaImpl(itemContent, true, 802480018))
        // The loading-more row needs at least one file; an empty list that is loading gets the
        // inline loading view in AudioFilesContent instead.
        if (categoryState.isLoading && !files.isEmpty() && !(hideLoading.value as Boolean)) {
            LazyListIntervalContent.`item$default`(lazyListScope, AudioFilesViewKt.loadingMoreItem)
        }
    }
}
