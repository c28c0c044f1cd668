/*
 * Shows audio files grouped by category as tabs. Each file can be played or saved to a document
 * the user picks, and users with a role can also rename, replace, delete, bulk-select and, for
 * agent greetings, assign agents. AudioFilesView owns the screen state: a per-category
 * CategoryState cache in a state map, the ticked ids, the targets that open each dialog, and one
 * AudioPlayback that is released when the screen leaves composition. The cards and dialogs report
 * user actions through callbacks. The screen then calls AudioFilesService through
 * Promise.create(...).await() in its coroutine scope and refreshes the affected category.
 * errorMessage turns each failure into the text used by toasts and dialogs.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.dokar.sonner.Toast
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zdialer.views.credits.await
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioAgent
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioErrorType
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesException
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Searches agents by free text and lets the user tick a set, starting from assigned. The ticks
 * stay local to the dialog until OK hands them to onConfirm. Cancel or dismissal drops them
 * without calling anything else.
 */
@Composable
fun AgentAssignDialog(
    assigned: List<AudioAgent>,
    onDismiss: () -> Unit,
    onConfirm: (List<AudioAgent>) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Seeded once, at first composition, from assigned. The remember has no key, so a later change
    // to the assigned argument is not picked up while the dialog is shown.
    val selected = remember { mutableStateListOf<AudioAgent>().apply { addAll(assigned) } }
    // Holds only the result list of the latest accepted search. Each accepted search replaces it;
    // results are never merged.
    val results = remember { mutableStateListOf<AudioAgent>() }
    var query by remember { mutableStateOf("") }
    var isSearching by remember { mutableStateOf(false) }
    // Counter that each new query bumps. A search whose captured number no longer matches has been
    // superseded, and its results are dropped.
    var searchGeneration by remember { mutableStateOf(0) }

    // Selection is matched by agent id, not by instance.
    fun toggle(agent: AudioAgent) {
        // The stored instance is found by id and removed. A result object that is a different
        // instance from the one in assigned still un-ticks it.
        val existing = selected.firstOrNull { it.id == agent.id }
        if (existing != null) {
            selected.remove(existing)
            return
        }
        selected.add(agent)
    }

    // Only the newest search may publish its results.
    LaunchedEffect(query) {
        // Runs at first composition with an empty query, and again on each edit. Example: typing
        // "a" then "ab" gives generations 1 and 2. If search 1 returns after search 2, it sees 1
        // != 2 and publishes nothing, so the list and isSearching follow search 2 only.
        val generation = ++searchGeneration
        isSearching = true
        // The request runs in the composable's scope, not the effect's scope. A new query
        // therefore does not cancel the older request, and the generation check is what keeps its
        // results out.
        coroutineScope.launch {
            // Any failure becomes an empty list. When it is still the newest search, an error
            // shows as no results with the indicator cleared.
            val found = runCatching {
                Promise.create { AudioFilesService.searchAgents(query) }.await()
            }.getOrDefault(emptyList())
            if (generation == searchGeneration) {
                results.clear()
                results.addAll(found)
                isSearching = false
            }
        }
    }

    // Turning off the platform default width lets the card span the window, less its 16dp padding.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                if (isSearching) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                // The weight with fill = false lets the list shrink to its content while leaving
                // room for the button row under it.
                LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                    // Items are keyed by agent id. The ids within one result set must be unique,
                    // because LazyColumn rejects duplicate keys.
                    items(results, key = { it.id }) { agent ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { toggle(agent) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The check state is found by id, so a ticked agent stays ticked when
                            // a new search returns it as a different object.
                            Checkbox(checked = selected.any { it.id == agent.id }, onCheckedChange = { toggle(agent) })
                            Text(agent.name)
                        }
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
                    // toList passes a copy, so later changes to the dialog's state list do not
                    // alter what the caller received.
                    TextButton(onClick = { onConfirm(selected.toList()) }) { Text(stringResource(android.R.string.ok)) }
                }
            }
        }
    }
}

/**
 * One row for a file: a play/pause button, the name with a metadata subtitle, and either a
 * selection checkbox or an overflow menu. The only state it keeps is whether its menu is open;
 * every action goes to the caller through a callback.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AudioFileCard(
    context: Context,
    file: AudioFile,
    category: AudioCategory,
    isPlaying: Boolean,
    isPreparing: Boolean,
    canManage: Boolean,
    selected: Boolean,
    selectionMode: Boolean,
    onToggleSelect: () -> Unit,
    onPlayClick: () -> Unit,
    onRename: () -> Unit,
    onDownload: () -> Unit,
    onAssign: () -> Unit,
    onReplace: () -> Unit,
    onDelete: () -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }
    // The extension is upper-cased with the root locale so the result does not depend on the
    // device language. A blank extension is left out.
    val extension = file.extension.uppercase(Locale.ROOT).takeUnless { it.isBlank() }
    // A zero or negative size is treated as unknown and left out. A positive size goes through the
    // platform's short file-size formatter rather than being shown as raw bytes.
    val size = file.sizeBytes.takeIf { it > 0L }?.let { Formatter.formatShortFileSize(context, it) }
    // The created time is read as epoch milliseconds. Zero or below gives an empty string, which
    // the subtitle then skips; otherwise it is formatted with a medium date and short time in the
    // device locale.
    val date = if (file.createdTime <= 0L) {
        ""
    } else {
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
            .format(Date(file.createdTime))
    }
    // Null and blank parts are skipped. Example: extension "mp3", size 0, no date and uploader "A"
    // give "MP3 · A". The subtitle can end up empty.
    val subtitle = listOfNotNull(
        extension,
        size,
        date.takeUnless { it.isBlank() },
        file.uploadedBy.takeUnless { it.isBlank() },
    ).joinToString(" \u00b7 ")

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .combinedClickable(
                onClick = { if (selectionMode) onToggleSelect() },
                onLongClick = { if (canManage && !selectionMode) onToggleSelect() },
            ),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceContainerLow
            }
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Non-managers never get a checkbox. They also cannot enter selection mode by long
            // press.
            if (selectionMode && canManage) {
                Checkbox(checked = selected, onCheckedChange = { onToggleSelect() })
            }
            // Disabled while preparing, so repeated taps cannot start a second load of the same
            // file.
            IconButton(onClick = onPlayClick, enabled = !isPreparing) {
                if (isPreparing) {
                    CircularProgressIndicator()
                } else {
                    // Both the icon and its spoken description follow isPlaying, so they switch
                    // together.
                    Icon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = stringResource(if (isPlaying) R.string.af_play_stop else R.string.af_play))
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    file.name,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (subtitle.isNotEmpty()) {
                    Text(
                        subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // In selection mode the overflow menu is removed, so per-file actions are not offered
            // alongside a bulk selection.
            if (!selectionMode) {
                Box {
                    IconButton(onClick = { menuExpanded = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                    // Download is offered to every user. Rename, replace and delete need
                    // canManage, and assign also needs the agent greeting category. Each item
                    // collapses the menu first and then calls its action.
                    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.af_download)) },
                            onClick = { menuExpanded = false; onDownload() },
                        )
                        if (canManage) {
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.af_rename)) },
                                onClick = { menuExpanded = false; onRename() },
                            )
                            if (category == AudioCategory.AGENT_GREETING) {
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.af_assign)) },
                                    onClick = { menuExpanded = false; onAssign() },
                                )
                            }
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.af_replace)) },
                                onClick = { menuExpanded = false; onReplace() },
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.af_delete)) },
                                onClick = { menuExpanded = false; onDelete() },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Audio files screen: one paginated list per category, with upload, rename, agent
 * assignment, download and delete.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioFilesView(navController: NavHostController) {
    // Built on every recomposition, because it is not remembered; it only tags log output.
    val logger = Logger("AudioFilesView")
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val toasterState = rememberToasterState()

    // Follows the voice profile's dark-theme preference. With no SDK instance, profile or
    // preference, it falls back to the light theme.
    val darkTheme = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme ?: false
    // A null role means the user cannot manage files. The role feeds canManage = zvtRole != null
    // and is also sent with each delete request.
    val zvtRole = ZohoVoiceSDK.instance?.voiceProfileOrNull?.zvtRole

    // Read once per screen. categories.first() below needs this list to be non-empty, or it
    // throws.
    val categories = remember { AudioFilesService.categories() }
    // Pack 1 with at most one seat counts as a single-user account.
    val isSingleUser = remember {
        // Computed once. A null profile or subscription makes the packId test false, so the
        // account is not treated as single-user and the assign dialog stays available.
        val sub = AudioFilesService.profile()?.subscription
        (sub?.packId == 1 && sub.noOfUsers <= 1)
    }
    // The MutableState itself is handed to AudioFilesViewInitialLoad, while the delegated var
    // below is used for local reads and tab clicks.
    val activeCategoryState = remember { mutableStateOf(categories.first()) }
    var activeCategory by activeCategoryState
    // Keeps each category's list state across tab switches, so returning to a tab shows its cached
    // pages.
    val cacheStates = remember { mutableStateMapOf<AudioCategory, CategoryState>() }
    // On a tab's first visit, getOrPut inserts a fresh CategoryState into the state map during
    // composition. The whole body then reads this tab's entry as state.
    val state = cacheStates.getOrPut(activeCategory) { CategoryState() }

    // Handed to audioFilesViewLoad, which turns the flag on and off for loads made with
    // showRefreshing.
    val refreshing = remember { mutableStateOf(false) }
    var isRefreshing by refreshing
    var showUploadDialog by remember { mutableStateOf(false) }
    // Bulk-selection mode only while at least one card is ticked.
    val selectedIds = remember { mutableStateListOf<String>() }
    // Derived from the id list on every recomposition, so there is no separate flag that could
    // fall out of step.
    val isSelecting = selectedIds.isNotEmpty()
    var isDownloading by remember { mutableStateOf(false) }
    var renameTarget by remember { mutableStateOf<AudioFile?>(null) }
    var assignTarget by remember { mutableStateOf<AudioFile?>(null) }
    // A non-empty list opens DeleteFailureDialog, and resetting it to empty closes the dialog.
    var deleteFailures by remember { mutableStateOf<List<String>>(emptyList()) }
    // A non-null list opens the delete confirmation for those files. It is set from a card's menu
    // with one file, or from the bulk delete action with the ticked files.
    var pendingDelete by remember { mutableStateOf<List<AudioFile>?>(null) }
    // Holds the bytes between bytesFor finishing and the document picker returning. The picker
    // callback takes them and clears this field.
    var pendingDownload by remember { mutableStateOf<ByteArray?>(null) }

    // One player serves the whole screen. The DisposableEffect below releases it when the screen
    // leaves composition.
    val playback = remember { AudioPlayback(context) }
    DisposableEffect(Unit) { onDispose { playback.release() } }

    fun showError(message: String): Toast = toasterState.show(message, type = ToastType.Error)

    fun showSuccess(message: String): Toast = toasterState.show(message, type = ToastType.Success)

    // The given load (audioFilesViewLoad, through loadAudioFiles): a refresh starts again at offset 1, a
    // showRefreshing load turns the refresh indicator on and off.
    fun load(category: AudioCategory, refresh: Boolean, showRefreshing: Boolean) =
        audioFilesViewLoad(cacheStates, coroutineScope, refreshing, logger, context, toasterState, category, refresh, showRefreshing)

    /** Returns the file's bytes from the playback cache, downloading and caching them on a miss. */
    suspend fun bytesFor(file: AudioFile): ByteArray {
        // The playback helper picks the cache file. A missing or zero-length file counts as a
        // miss, so an empty file left on disk is downloaded again.
        val cached = playback.cacheFile(file)
        if (cached.exists() && cached.length() > 0L) {
            return withContext(Dispatchers.IO) { cached.readBytes() }
        }
        // The category is read when the call starts, so the download uses the tab that is active
        // at that moment.
        val category = activeCategory
        val bytes = Promise.create { AudioFilesService.download(category, file) }.await()
        // The bytes are written to the cache after the download, so a later play or download of
        // the same file reads them from disk.
        withContext(Dispatchers.IO) { cached.writeBytes(bytes) }
        return bytes
    }

    /** Deletes [confirmed] files and records a message for each one that failed. */
    fun requestDelete(confirmed: List<AudioFile>) {
        // An empty list does nothing: no coroutine is started, nothing is reloaded, and
        // pendingDelete is left unchanged.
        if (confirmed.isEmpty()) return
        // Captured before the coroutine starts, so the reload after the deletes targets the tab
        // the files came from, even if the user switches tabs meanwhile.
        val category = activeCategory
        val agentGreeting = category == AudioCategory.AGENT_GREETING
        // With more than one file, each failure is prefixed with the file name, as in "a.mp3:
        // message". A single delete records the bare message.
        val multiple = confirmed.size > 1
        coroutineScope.launch {
            val failures = mutableListOf<String>()
            // Deletes run one after another. A failure is recorded and the loop moves on, so one
            // error does not stop the remaining files.
            for (file in confirmed) {
                runCatching {
                    Promise.create { AudioFilesService.delete(file, agentGreeting, zvtRole) }.await()
                }.onFailure { error ->
                    val message = errorMessage(context, error, R.string.af_delete_failed)
                    failures += if (multiple) "${file.name}: $message" else message
                }
            }
            // The confirmation dialog stays open until every delete has finished, then it is
            // closed, the list is loaded again without the deleted files and any failures are shown.
            pendingDelete = null
            // The reload runs even when every delete failed, and it starts again from the first
            // page of the captured tab.
            load(category, refresh = true, showRefreshing = true)
            deleteFailures = failures
        }
    }

    // Keyed on activeCategory, so it runs at first composition and again on each tab switch. The
    // object is built with this composition's state and then invoked at once by the trailing ().
    LaunchedEffect(activeCategory) {
        // Selection is per tab, so switching categories clears it before the new list is shown.
        // Only the first visit to a category loads it. Later visits show the cached pages.
        AudioFilesViewInitialLoad(selectedIds, false, state, activeCategoryState, cacheStates, coroutineScope, refreshing,
            logger, context, toasterState)()
    }

    // While files are ticked, system back clears the selection instead of leaving the screen, the
    // same as the top bar's arrow.
    BackHandler(isSelecting) { selectedIds.clear() }

    // Writes the prepared bytes to the document the user picked.
    val downloadLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("*/*")
    ) { uri ->
        val bytes = pendingDownload ?: return@rememberLauncherForActivityResult
        // The staged bytes are cleared before the uri is checked, so a cancelled picker does not
        // leave them behind for the next download. If no bytes were staged, the picker result is
        // ignored.
        pendingDownload = null
        if (uri == null) return@rememberLauncherForActivityResult // cancelled
        coroutineScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // A null output stream is turned into an error, so it reaches the user as a
                    // download-failed toast like any other write failure.
                    context.contentResolver.openOutputStream(uri)?.use { output -> output.write(bytes) }
                        ?: error("cannot open destination")
                }
            }.onSuccess {
                showSuccess(context.getString(R.string.af_downloaded))
            }.onFailure { error ->
                showError(errorMessage(context, error, R.string.af_download_failed))
            }
        }
    }

    ZDialerTheme(darkTheme = darkTheme) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // In selection mode the title shows how many files are ticked, and the action
                // switches from upload to delete.
                TopAppBar(
                    title = {
                        Text(if (isSelecting) selectedIds.size.toString() else stringResource(R.string.af_title))
                    },
                    navigationIcon = {
                        IconButton(onClick = { if (isSelecting) selectedIds.clear() else navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        if (isSelecting) {
                            // The delete list is built from the current tab's loaded items. A
                            // ticked id with no matching loaded item is not included.
                            IconButton(onClick = { pendingDelete = state.items.filter { it.id in selectedIds } }) {
                                Icon(Icons.Filled.Delete, contentDescription = null)
                            }
                        } else {
                            IconButton(onClick = { showUploadDialog = true }) {
                                Icon(Icons.Filled.Add, contentDescription = null)
                            }
                        }
                    },
                )
                ScrollableTabRow(selectedTabIndex = categories.indexOf(activeCategory)) {
                    categories.forEach { category ->
                        Tab(
                            selected = category == activeCategory,
                            onClick = { activeCategory = category },
                            text = { Text(audioCategoryLabel(context, category)) },
                        )
                    }
                }
                // Shows the bar for a refresh, for a download being prepared, or while the first
                // page is still loading. Loads of later pages do not show it here.
                if (isRefreshing || isDownloading || (state.isLoading && !state.loaded)) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                // The empty message appears only after a load has finished. Before the first load
                // completes, the empty list is shown instead.
                // A first page that failed leaves nothing to show but the failure and a retry.
                if (state.failed && state.items.isEmpty()) {
                    // Retry reloads from the first page without turning on the refresh indicator.
                    CenterMessage(
                        message = stringResource(R.string.af_load_failed),
                        actionLabel = stringResource(R.string.doc_retry),
                        onAction = { load(activeCategory, refresh = true, showRefreshing = false) },
                    )
                } else if (state.loaded && state.items.isEmpty()) {
                    // Reached only after a load has finished with no items. The action opens the
                    // upload dialog for the current tab.
                    CenterMessage(
                        message = stringResource(R.string.af_empty),
                        actionLabel = stringResource(R.string.af_upload),
                        onAction = { showUploadDialog = true },
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Items are keyed by file id, so the ids within one category's loaded
                        // items must be unique.
                        items(state.items, key = { it.id }) { file ->
                            AudioFileCard(
                                context = context,
                                file = file,
                                category = activeCategory,
                                isPlaying = playback.isPlaying(file),
                                isPreparing = playback.isPreparing(file),
                                canManage = zvtRole != null,
                                selected = file.id in selectedIds,
                                selectionMode = isSelecting,
                                onToggleSelect = { if (!selectedIds.remove(file.id)) selectedIds.add(file.id) },
                                onPlayClick = {
                                    coroutineScope.launch {
                                        // playback.toggle is given a loader, so bytes are fetched
                                        // from the cache or the network only when it asks for
                                        // them. Any failure, including a download error inside
                                        // bytesFor, becomes an error toast.
                                        runCatching { playback.toggle(file) { bytesFor(file) } }
                                            .onFailure { error ->
                                                showError(errorMessage(context, error, R.string.af_play_failed))
                                            }
                                    }
                                },
                                onRename = { renameTarget = file },
                                onDownload = {
                                    coroutineScope.launch {
                                        // Drives the progress bar while bytes are fetched. It is
                                        // cleared after success or failure, before the picker
                                        // result comes back.
                                        isDownloading = true
                                        runCatching { bytesFor(file) }
                                            .onSuccess { bytes ->
                                                pendingDownload = bytes
                                                // The suggested name is the file name, a dot, and
                                                // the extension, e.g. "Welcome" and "mp3" give
                                                // "Welcome.mp3". A blank extension leaves a trailing
                                                // dot.
                                                downloadLauncher.launch("${file.name}.${file.extension}")
                                            }
                                            .onFailure { error ->
                                                showError(errorMessage(context, error, R.string.af_download_failed))
                                            }
                                        isDownloading = false
                                    }
                                },
                                onAssign = { assignTarget = file },
                                onReplace = { showUploadDialog = true },
                                onDelete = { pendingDelete = listOf(file) },
                            )
                        }
                        // A trailer item that loads the next page when it is composed, which
                        // happens once the list is scrolled to its end.
                        if (state.hasMore) {
                            item {
                                // Keyed on the item count, so it fires once per arrival at the
                                // end. It fires again only after a page has added items, which
                                // changes the key.
                                LaunchedEffect(state.items.size) {
                                    load(activeCategory, refresh = false, showRefreshing = false)
                                }
                            }
                        }
                    }
                }
            }
            // Drawn last in the Box, so toasts appear above the list.
            Toaster(state = toasterState)
        }

        // The replace menu action also opens this dialog for the current category. A successful
        // upload closes the dialog and refreshes the tab with the indicator on.
        if (showUploadDialog) {
            AudioUploadDialog(
                context = context,
                category = activeCategory,
                onDismiss = { showUploadDialog = false },
                onUploaded = {
                    showUploadDialog = false
                    load(activeCategory, refresh = true, showRefreshing = true)
                },
            )
        }
        // The dialog closes before the request is sent. On success the tab captured here is
        // refreshed; on failure only a toast is shown.
        renameTarget?.let { file ->
            RenameDialog(
                file = file,
                onDismiss = { renameTarget = null },
                onRename = { name ->
                    renameTarget = null
                    val category = activeCategory
                    coroutineScope.launch {
                        runCatching { Promise.create { AudioFilesService.rename(category, file, name) }.await() }
                            .onSuccess { load(category, refresh = true, showRefreshing = true) }
                            .onFailure { error -> showError(errorMessage(context, error, R.string.af_rename_failed)) }
                    }
                },
            )
        }
        // For a single-user account the assign dialog is never shown, even when assignTarget is
        // set.
        if (!isSingleUser) {
            assignTarget?.let { file ->
                AgentAssignDialog(
                    assigned = file.agents,
                    onDismiss = { assignTarget = null },
                    onConfirm = { agents ->
                        assignTarget = null
                        coroutineScope.launch {
                            // Success shows no message and does not reload the list. Only a
                            // failure produces a toast.
                            runCatching { Promise.create { AudioFilesService.assignAgents(file, agents) }.await() }
                                .onFailure { error ->
                                    showError(errorMessage(context, error, R.string.af_assign_failed))
                                }
                        }
                    },
                )
            }
        }
        // Confirming clears the bulk selection and then starts the deletes. The dialog stays open
        // until requestDelete sets pendingDelete back to null.
        pendingDelete?.let { files ->
            AlertDialog(
                onDismissRequest = { pendingDelete = null },
                confirmButton = {
                    TextButton(onClick = {
                        selectedIds.clear()
                        requestDelete(files)
                    }) { Text(stringResource(R.string.af_delete)) }
                },
                dismissButton = {
                    TextButton(onClick = { pendingDelete = null }) { Text(stringResource(android.R.string.cancel)) }
                },
                text = { Text(stringResource(R.string.af_delete_confirm)) },
            )
        }
        if (deleteFailures.isNotEmpty()) {
            // Dismissing empties the failure list, and the dialog goes away with it.
            DeleteFailureDialog(context, deleteFailures) { deleteFailures = emptyList() }
        }
    }
}

/**
 * Collects a name and a picked content uri, then uploads them to category. On success it calls
 * onUploaded and leaves closing the dialog to the caller. On failure it shows the message inline
 * and stays open for another try.
 */
@Composable
fun AudioUploadDialog(
    context: Context,
    category: AudioCategory,
    onDismiss: () -> Unit,
    onUploaded: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    var name by remember { mutableStateOf("") }
    var pickedUri by remember { mutableStateOf<Uri?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var isUploading by remember { mutableStateOf(false) }

    // A cancelled pick returns a null uri and keeps the earlier choice and name.
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            error = null
            pickedUri = uri
            // The last path segment fills the name only when the field is blank, so a name the
            // user typed is never overwritten by a new pick.
            if (name.isBlank()) name = uri.lastPathSegment.orEmpty()
        }
    }

    // The dialog cannot be dismissed while an upload is running.
    val dismiss = remember { { if (!isUploading) onDismiss() } }

    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton(enabled = !isUploading, onClick = {
                val uri = pickedUri
                when {
                    // The name is checked before the file, so when both are missing only the name
                    // error is shown.
                    name.isBlank() -> error = context.getString(R.string.af_name_required)
                    uri == null -> error = context.getString(R.string.af_choose_file)
                    else -> {
                        // Set before the coroutine starts, so the buttons disable at once and a
                        // second tap cannot start another upload.
                        isUploading = true
                        coroutineScope.launch {
                            runCatching {
                                // The name is trimmed only here. Validation rejects only blank
                                // input, so "  x  " is uploaded as "x".
                                Promise.create { AudioFilesService.upload(context, category, name.trim(), uri) }.await()
                            }.onSuccess {
                                onUploaded()
                            }.onFailure { e ->
                                error = errorMessage(context, e, R.string.af_upload_failed)
                            }
                            // Reset after either outcome, so the form can be edited again after an
                            // error.
                            isUploading = false
                        }
                    }
                }
            }) { Text(stringResource(R.string.af_upload)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !isUploading) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.af_upload_dialog_title)) },
        text = {
            Column {
                Text(audioCategoryLabel(context, category), style = MaterialTheme.typography.labelMedium)
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it; error = null },
                    enabled = !isUploading,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The picker accepts any MIME type. Type checking is left to the upload, whose
                // UNSUPPORTED_TYPE error maps to its own message.
                Button(onClick = { pickLauncher.launch("*/*") }, enabled = !isUploading) {
                    Text(pickedUri?.lastPathSegment ?: stringResource(R.string.af_choose_file))
                }
                if (isUploading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}

/**
 * A full-size centred message with one action button. The vertical scroll keeps the button
 * reachable when the text does not fit.
 */
@Composable
fun CenterMessage(message: String, actionLabel: String, onAction: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The minimum height keeps the button a 48dp touch target.
        Button(onClick = onAction, modifier = Modifier.heightIn(min = 48.dp)) {
            Text(actionLabel)
        }
    }
}

/**
 * A fixed explanation followed by one text line per failure string, in the order requestDelete
 * recorded them.
 */
@Composable
fun DeleteFailureDialog(context: Context, failures: List<String>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        title = { Text(stringResource(R.string.af_delete_failed_title)) },
        text = {
            Column {
                Text(context.getString(R.string.af_delete_failed))
                failures.forEach { Text(it) }
            }
        },
    )
}

/**
 * Edits a name seeded from the file. OK trims the text and then either shows an error, closes the
 * dialog, or calls onRename with the new name.
 */
@Composable
fun RenameDialog(file: AudioFile, onDismiss: () -> Unit, onRename: (String) -> Unit) {
    // Seeded once per dialog instance. The remember has no key, so passing a different file to a
    // dialog that is still shown keeps the old text.
    var name by remember { mutableStateOf(file.name) }
    var showError by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val trimmed = name.trim()
                when {
                    // Whitespace-only input counts as empty. It shows the error and leaves the
                    // dialog open.
                    trimmed.isEmpty() -> showError = true
                    // An unchanged name closes the dialog without calling onRename, so no request
                    // is sent. Example: "Intro " trims to "Intro", which equals the file name
                    // "Intro".
                    trimmed == file.name -> onDismiss()
                    else -> onRename(trimmed)
                }
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.af_rename)) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it; showError = false },
                isError = showError,
                singleLine = true,
                supportingText = if (showError) {
                    { Text(stringResource(R.string.af_name_required)) }
                } else {
                    // With no error, the supporting text slot stays empty.
                    null
                },
            )
        },
    )
}

/**
 * Three known error types map to fixed messages. Any other AudioFilesException shows its server
 * message when there is one. Everything else, or a missing server message, falls back to the
 * string given by fallback.
 */
internal fun errorMessage(context: Context, e: Throwable, @StringRes fallback: Int): String {
    val audioError = e as? AudioFilesException
    // A throwable that is not an AudioFilesException has a null type and takes the else branch,
    // e.g. an IOException gives the fallback text.
    return when (audioError?.type) {
        AudioErrorType.NAME_REQUIRED -> context.getString(R.string.af_name_required)
        AudioErrorType.UNSUPPORTED_TYPE -> context.getString(R.string.af_unsupported)
        AudioErrorType.TOO_LARGE -> context.getString(R.string.af_too_large)
        else -> audioError?.serverMessage ?: context.getString(fallback)
    }
}

fun audioCategoryLabel(context: Context, category: AudioCategory): String {
    // The when is exhaustive over the enum, so a new AudioCategory will not compile until it has a
    // label here.
    val label = when (category) {
        AudioCategory.IVR -> R.string.af_tab_ivr
        AudioCategory.VOICEMAIL -> R.string.af_tab_vm
        AudioCategory.CALL_HOLD_MUSIC -> R.string.af_tab_chm
        AudioCategory.AGENT_GREETING -> R.string.af_tab_greet
    }
    return context.getString(label)
}
