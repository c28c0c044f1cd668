/*
 * Bundles every input an audio file card needs (the file, its category, mode and state flags, and
 * action callbacks) into one object. Invoking that object inside composition renders AudioFileCard
 * with all of those values passed through unchanged.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.Composable
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile

/**
 * Every constructor value is held privately and read only by invoke, so the object carries no
 * state of its own between recompositions.
 */
internal class AudioFileCardContent(
    private val context: Context,
    private val audioFile: AudioFile,
    private val category: AudioCategory,
    private val isEditMode: Boolean,
    private val canSelect: Boolean,
    private val isChecked: Boolean,
    private val isPlaying: Boolean,
    private val isLoading: Boolean,
    private val onSelect: () -> Unit,
    private val onPlayClick: () -> Unit,
    private val onSetDefault: () -> Unit,
    private val onRename: () -> Unit,
    private val onShare: () -> Unit,
    private val onDownload: () -> Unit,
    private val onDelete: () -> Unit,
) {
    /**
     * Must run inside a composable context. A new parameter on AudioFileCard needs a matching
     * constructor field and argument here.
     */
    @Composable
    operator fun invoke() =
        AudioFileCard(
            context = context,
            audioFile = audioFile,
            category = category,
            isEditMode = isEditMode,
            canSelect = canSelect,
            isChecked = isChecked,
            isPlaying = isPlaying,
            isLoading = isLoading,
            onSelect = onSelect,
            onPlayClick = onPlayClick,
            onSetDefault = onSetDefault,
            onRename = onRename,
            onShare = onShare,
            onDownload = onDownload,
            onDelete = onDelete,
        )
}
