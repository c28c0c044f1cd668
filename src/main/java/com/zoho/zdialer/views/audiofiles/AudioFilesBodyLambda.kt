/*
 * Draws the body of the audio files screen inside the padding a Scaffold supplies: a progress bar
 * while loading, then either an upgrade message or a category chip row above pull-to-refresh file
 * content. The class stores no state of its own. Every MutableState, snapshot list and snapshot
 * map comes from the caller and is passed unchanged to the chip, refresh and content functions.
 * Because of this, a write made in any of them recomposes this body and its sibling dialogs. Call
 * invoke with the Scaffold's inner padding.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

internal class AudioFilesBodyLambda(
    private val showUpgrade: Boolean,
    private val categories: List<AudioCategory>,
    private val playback: AudioPlayback,
    private val context: Context,
    private val scope: CoroutineScope,
    private val logger: Logger,
    private val toaster: ToasterState,
    private val loading: MutableState<Boolean>,
    private val selectedCategory: MutableState<AudioCategory?>,
    private val refreshing: MutableState<Boolean>,
    private val pendingMap: SnapshotStateMap<String, PendingItem>,
    private val categoryState: CategoryState,
    private val showCategories: Boolean,
    private val pickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val limit: Int?,
    private val selectedItems: SnapshotStateList<AudioFile>,
    private val uploadState: MutableState<UploadAudioState?>,
    private val renameTarget: MutableState<AudioFile?>,
    private val assignTarget: MutableState<Pair<AudioFile, List<AudioFile>>?>,
    private val deleteTarget: MutableState<DeleteRequest?>,
) {
    /**
     * Recomposes whenever loading, refreshing or selectedCategory change, since their values are
     * read here or in the children that receive them.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(values: PaddingValues) {
        // The padding is applied before fillMaxSize, so the column fills only the area the
        // Scaffold leaves free and does not slide under its top bar.
        Column(modifier = Modifier.padding(values).fillMaxSize()) {
            // The bar stays above both branches, so loading progress is shown even while the
            // upgrade message replaces the list.
            if (loading.value) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())

            // showUpgrade is a plain Boolean fixed at construction, so switching branches takes a
            // new instance built with a different value.
            if (showUpgrade) {
                Text(
                    text = stringResource(R.string.af_upgrade),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(30.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            } else {
                // The category selector is only shown when there is more than one category
                if (categories.size > 1) {
                    // With zero or one category, no chips are drawn and selectedCategory keeps
                    // whatever value the caller gave it.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each chip shares the same selectedCategory holder, so a choice made on a
                        // chip is seen by the refresh action and the content below.
                        items(categories) { category ->
                            CategoryChip(category, playback, selectedCategory, context)
                        }
                    }
                }

                // The refresh action gets the same refreshing holder that drives isRefreshing, so
                // the indicator and the action share one source of state.
                PullToRefreshBox(
                    isRefreshing = refreshing.value,
                    onRefresh = {
                        refreshAudioFiles(selectedCategory, pendingMap, scope, refreshing, logger, context, toaster)
                    },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // AudioFilesContent returns a value that is called right away with this box's
                    // scope as receiver, which places the file content inside the refresh
                    // container.
                    AudioFilesContent(
                        context,
                        pickerLauncher,
                        refreshing,
                        selectedCategory,
                        loading,
                        uploadState,
                        renameTarget,
                        assignTarget,
                        deleteTarget,
                        selectedItems,
                        pendingMap,
                        toaster,
                        playback,
                        categoryState,
                        logger,
                        limit,
                        scope,
                        showCategories,
                    )(this, currentComposer as GapComposer, 0)
                }
            }
        }
    }
}
