/*
 * Builds the whole audio files screen: it tints the status bar, then lays out a Scaffold with a
 * top bar, an upload button and the body, then adds dialogs and finally the toaster. Each dialog
 * is tied to one state holder. It shows while that holder is true, non-null or non-empty, and
 * every dismiss path puts the holder back. Action callbacks get the same holders, so the functions
 * they call can close their dialog and set loading. All of these holders are created elsewhere and
 * shared with the top bar and body, so this composable only reads them and wires them together.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

internal class AudioFilesScreenLambda(
    private val isDarkTheme: Boolean,
    private val context: Context,
    private val toaster: ToasterState,
    private val scope: CoroutineScope,
    private val logger: Logger,
    private val showCategories: Boolean,
    private val selectedItems: SnapshotStateList<AudioFile>,
    private val categoryState: CategoryState,
    private val limit: Int?,
    private val selectedCategory: MutableState<AudioCategory?>,
    private val loading: MutableState<Boolean>,
    private val deleteTarget: MutableState<DeleteRequest?>,
    private val navController: NavHostController,
    private val showUpgrade: Boolean,
    private val showUploadDialog: MutableState<Boolean>,
    private val categories: List<AudioCategory>,
    private val playback: AudioPlayback,
    private val refreshing: MutableState<Boolean>,
    private val pendingMap: SnapshotStateMap<String, PendingItem>,
    private val pickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val uploadState: MutableState<UploadAudioState?>,
    private val renameTarget: MutableState<AudioFile?>,
    private val assignTarget: MutableState<Pair<AudioFile, List<AudioFile>>?>,
    private val deleteFailures: MutableState<List<AudioFile>>,
) {
    @Composable
    operator fun invoke() {
        // The color is taken from the current theme's background, so the status bar matches the
        // screen in either theme.
        val barColor = MaterialTheme.colorScheme.background
        SetStatusBarColor(barColor, !isDarkTheme)
        Scaffold(
            topBar = {
                AudioFilesTopBar(
                    showCategories,
                    selectedItems,
                    categoryState,
                    scope,
                    limit,
                    context,
                    selectedCategory,
                    loading,
                    deleteTarget,
                    navController,
                )
            },
            floatingActionButton = {
                AudioUploadButton(showUpgrade, showCategories, selectedCategory, showUploadDialog)
            },
        ) {
            // A new body object is built on each composition. That loses nothing, since all its
            // state is in the holders passed in. `it` is the Scaffold's inner padding.
            AudioFilesBodyLambda(
                showUpgrade,
                categories,
                playback,
                context,
                scope,
                logger,
                toaster,
                loading,
                selectedCategory,
                refreshing,
                pendingMap,
                categoryState,
                showCategories,
                pickerLauncher,
                limit,
                selectedItems,
                uploadState,
                renameTarget,
                assignTarget,
                deleteTarget,
            ).invoke(it)
        }

        // The dialog receives the category value current at this composition. Dismissing only
        // clears the flag, while success hands showUploadDialog to onAudioUploaded so that it can
        // close the dialog itself.
        if (showUploadDialog.value) AudioUploadDialog(
            context,
            selectedCategory.value,
            { showUploadDialog.value = false },
            {
                onAudioUploaded(
                    context,
                    showUploadDialog,
                    toaster,
                    selectedCategory,
                    pendingMap,
                    scope,
                    refreshing,
                    logger,
                )
            },
        )

        // Reading the value into a local allows the smart cast to non-null. It also makes both
        // callbacks act on the same file captured here, even if renameTarget changes later.
        val renameFile = renameTarget.value
        if (renameFile != null) RenameDialog(
            renameFile,
            { renameTarget.value = null },
            { name ->
                renameAudioFile(scope, renameTarget, loading, renameFile, categoryState, context, toaster, name)
            },
        )

        // Tapping outside and pressing the dismiss button both clear deleteTarget. The confirm
        // button also gets deleteFailures and selectedItems, so it can report failed files and
        // update the selection.
        val deleteRequest = deleteTarget.value
        if (deleteRequest != null) AlertDialog(
            onDismissRequest = { deleteTarget.value = null },
            confirmButton = {
                DeleteConfirmButton(
                    context,
                    deleteTarget,
                    loading,
                    deleteFailures,
                    selectedItems,
                    toaster,
                    playback,
                    categoryState,
                    deleteRequest,
                    scope,
                )
            },
            dismissButton = { DeleteDismissButton(deleteTarget) },
            title = { DeleteDialogTitle(deleteRequest) },
            text = { DeleteDialogText(deleteRequest) },
        )

        // The holder's type is a non-null list, so closing resets it to an empty list. The dialog
        // stays up as long as at least one failed file remains.
        if (deleteFailures.value.isNotEmpty()) DeleteFailureDialog(
            context,
            deleteFailures.value,
            { deleteFailures.value = emptyList() },
        )

        // The pair holds the file and the agent list. The same agent list is given both to the
        // dialog and to assignAgents, so the selection is applied against the same candidates that
        // were shown.
        val assignRequest = assignTarget.value
        if (assignRequest != null) {
            val (file, agents) = assignRequest
            AgentAssignDialog(
                agents,
                { assignTarget.value = null },
                { selection ->
                    assignAgents(scope, assignTarget, loading, file, agents, context, toaster, selection)
                },
            )
        }

        // The toaster state is the same instance passed to the body and to every action above, so
        // messages from any of them appear here, at the top centre, themed by isDarkTheme.
        Toaster(
            state = toaster,
            richColors = true,
            darkTheme = isDarkTheme,
            showCloseButton = true,
            alignment = Alignment.TopCenter,
        )
    }
}
