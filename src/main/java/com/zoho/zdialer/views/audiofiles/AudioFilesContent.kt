/*
 * Composes the body of the audio files screen inside a Box and picks one of three branches from
 * the category state: an inline loading view, a failure message with a retry action, or a lazy
 * column of the files. Each branch runs in its own replace group, so Compose can swap one for
 * another. The retry callback and the column's content lambda are cached with rememberedValue and
 * rebuilt only when a compared input changes or nothing was cached yet. When shouldExecute returns
 * false, the whole body is skipped to the group end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import composebridge.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.dp
import composebridge._Collections
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import composebridge.MathKt
import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute

/**
 * Holds the screen's shared states, file list, selection map and services, and hands them on
 * unchanged to the retry callback and the list content builder.
 */
internal class AudioFilesContent(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val hideLoading: MutableState<*>,
    private val reloadState: MutableState<*>,
    private val deleteState: MutableState<*>,
    private val renameState: MutableState<*>,
    private val moveState: MutableState<*>,
    private val shareState: MutableState<*>,
    private val loadedHidden: MutableState<*>,
    private val fileList: SnapshotStateList<*>,
    private val selectedFiles: SnapshotStateMap<*, *>,
    private val toaster: ToasterState,
    private val playback: AudioPlayback,
    private val categoryState: CategoryState,
    private val logger: Logger,
    private val selectedId: Int?,
    private val coroutineScope: CoroutineScope,
    private val flag: Boolean,
) : (BoxScope, GapComposer, Int) -> Unit {
    override fun invoke(boxScope: BoxScope, composer: GapComposer, integer: Int) {
        val files = categoryState.files
        // The second argument is false only when the bits under 0x11 equal exactly 16: an integer
        // of 16 gives 16, while 17 gives 17 and passes true.
        if (composer.shouldExecute(integer and 1, (integer and 0x11) != 16)) {
            // Loading shows only for an empty list that is loading or not yet loaded, and only
            // while hideLoading is false; the Boolean cast throws if that state holds another
            // type.
            if (files.isEmpty() && (categoryState.isLoading || !categoryState.isLoaded) && !(hideLoading.value as Boolean)) {
                composer.startReplaceGroup(1390801499)
                UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                composer.end(false)
            } else if (files.isEmpty() && categoryState.failed) {
                composer.startReplaceGroup(1390804377)
                val s = MathKt.stringResource(R.string.af_load_failed, composer)
                val s2 = MathKt.stringResource(R.string.doc_retry, composer)
                // The Boolean or operator does not short-circuit, so every changed check runs on
                // each composition.
                val changed = composer.changedInstance(coroutineScope) or composer.changedInstance(logger) or
                    composer.changed(toaster) or composer.changedInstance(context)
                var retry = composer.rememberedValue()
                if (changed || retry === Composer.Empty) {
                    // With classId 1, the callback reloads the current category and passes false
                    // as the final load argument.
                    val cb = AudioFilesLoadCallback(reloadState, selectedFiles, coroutineScope, hideLoading, logger, context, toaster, 1)
                    composer.updateRememberedValue(cb)
                    retry = cb
                }
                // The cached value is used as a no-argument callback for the retry button next to
                // the two strings.
                AudioFilesViewKt.CenterMessage(s, s2, retry as Function0<*>, composer, 0)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1390815038)
                val fill = SizeKt.FillWholeMaxSize
                // The 96 dp bottom padding is larger than the 8 dp top padding, which leaves space
                // below the last row.
                val pv = PaddingValues(15.dp, 8.dp, 15.dp, 96.dp)
                val arrangement = Arrangement.spacedBy(10.dp)
                // The content lambda is rebuilt when any of these nine inputs changes; otherwise
                // the cached builder is reused.
                val changed = composer.changed(categoryState) or composer.changedInstance(context) or
                    composer.changedInstance(playback) or composer.changed(flag) or composer.changed(toaster) or
                    composer.changedInstance(coroutineScope) or composer.changedInstance(launcher) or
                    composer.changed(selectedId) or composer.changedInstance(logger)
                var contentScope = composer.rememberedValue()
                if (changed || contentScope === Composer.Empty) {
                    val items = AudioFilesItemsContent(
                        context, launcher, reloadState, deleteState, renameState, moveState, shareState,
                        loadedHidden, hideLoading, fileList, selectedFiles, toaster, playback, categoryState,
                        logger, selectedId, coroutineScope, flag,
                    )
                    composer.updateRememberedValue(items)
                    contentScope = items
                }
                // The cached builder is passed as the LazyColumn content, along with the full-size
                // modifier, padding and 10 dp spacing.
                _Collections.LazyColumn(fill, null, pv, arrangement, null, null, false, null, contentScope as Function1<*, *>, composer, 24582, 490)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
