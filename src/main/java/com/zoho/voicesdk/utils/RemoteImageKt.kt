/*
 * Provides three Compose views: an audio clip player, a country picker and a message composer. The
 * audio player gets a copy of the clip into the app cache off the main thread, then prepares a
 * MediaPlayer on it. It polls the player's position on the main looper to drive a slider, and can
 * copy the cached file to a document the user picks. The country picker only passes the country
 * list from Utils, and the caller's search and paging callbacks, to SelectView. The message
 * composer keeps text, attachments and a chosen template in remembered state, and gathers
 * attachments from pickers, the camera and an image compressor. It hands everything to the
 * caller's onSend and clears the input only after the returned Promise resolves.
 */
package com.zoho.voicesdk.utils

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.ImageCompressorView
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SelectView
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.message.ScheduleMessage
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Plays one audio attachment, with state flowing one way. The launched effect fills tempFile and
 * prepares the player, and the prepared listener sets totalDuration. The play button starts the
 * polling runnable, which updates progress until playback stops. Progress and totalDuration are
 * both in milliseconds, since they come from currentPosition and duration.
 */
@Composable
fun AudioPlayerView(data: AudioPlayerData) {
    var isPlaying by remember { mutableStateOf(false) }
    var progress by remember { mutableFloatStateOf(0f) }
    var totalDuration by remember { mutableFloatStateOf(0f) }
    var isPlayerLoading by remember { mutableStateOf(true) }
    var showMenu by remember { mutableStateOf(false) }
    // Cached copy of the clip; stays null until the launched effect finds or downloads it, and
    // both play and save refuse to act while it is null.
    var tempFile by remember { mutableStateOf<File?>(null) }
    val context = LocalContext.current
    // One MediaPlayer per composition, kept across recompositions by remember and released only in
    // the dispose effect below.
    val player = remember { MediaPlayer() }
    // Main-looper handler, so the polling runnable writes Compose state on the UI thread.
    val handler = remember { Handler(Looper.getMainLooper()) }
    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the click and result callbacks that show these toasts.
    val downloadSuccess = stringResource(R.string.download_success)
    val downloadFailed = stringResource(R.string.download_failed)
    val audioNotReady = stringResource(R.string.audio_not_ready)

    val contentType = when (data.fName.substringAfterLast('.', "").lowercase()) {
        "mp3" -> "audio/mpeg"
        "wav" -> "audio/wav"
        "ogg" -> "audio/ogg"
        "m4a" -> "audio/mp4"
        "aac" -> "audio/aac"
        "flac" -> "audio/flac"
        else -> "audio/*"
    }

    // System create-document dialog; the name passed to launch becomes the suggested file name,
    // and a null uri in the callback means the user cancelled, so nothing is shown.
    val saveLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(contentType)
    ) { uri ->
        if (uri != null) {
            try {
                // Streams the cached file's bytes into the chosen document; use closes both
                // streams even if the copy throws.
                tempFile?.inputStream()?.use { input ->
                    context.contentResolver.openOutputStream(uri)?.use { output ->
                        input.copyTo(output)
                    }
                }
                Toast.makeText(context, downloadSuccess, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Any exception while opening or copying ends in the failure toast instead of
                // escaping the callback.
                Toast.makeText(context, downloadFailed, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Returns the cached clip, downloading it if needed, or null when it cannot be had. It runs on
    // the IO dispatcher from the launched effect because it touches disk and may download.
    fun ensureAudioFile(data: AudioPlayerData): File? {
        // No downloader or no name means there is nothing to fetch.
        if (data.fileDao == null || data.fName.isEmpty()) return null

        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, so "my song (1).mp3" is looked up as "my_song__1_.mp3" in the cache
        // directory.
        val safeFileName = data.fName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        val audioFile = File(context.cacheDir, safeFileName)

        // A zero-length file is treated like a missing one, so an empty leftover triggers another
        // download.
        if (!audioFile.exists() || audioFile.length() == 0L) {
            data.fileDao.downloadAudio(data.fName)

            // Checked again right after the download call: only a non-empty file under the cache
            // name counts, otherwise the caller gets null and pressing play later shows the
            // not-ready toast.
            if (!audioFile.exists() || audioFile.length() == 0L) {
                return null
            }
        }

        return audioFile
    }

    // Moves the slider while the player runs and resets the play state once it stops.
    val updateSlider = remember {
        // Reposts itself every 50 ms, about 20 updates per second, while the player runs; once it
        // sees the player stopped it does not repost, which ends the chain.
        object : Runnable {
            override fun run() {
                if (player.isPlaying) {
                    progress = player.currentPosition.toFloat()
                    handler.postDelayed(this, 50)
                } else {
                    isPlaying = false
                }
            }
        }
    }

    // Keyed on Unit, so cleanup runs only when the view leaves composition; pending slider updates
    // are removed first so the runnable never reads a released player.
    DisposableEffect(Unit) {
        onDispose {
            handler.removeCallbacks(updateSlider)
            player.release()
        }
    }

    // After preparation the slider range becomes the clip length in milliseconds, and playback
    // starts from zero and paused.
    player.setOnPreparedListener {
        totalDuration = player.duration.toFloat()
        progress = 0f
        isPlaying = false
        handler.removeCallbacks(updateSlider)
    }

    // Runs once per entry into composition: the file is fetched on the IO dispatcher, then the
    // player is prepared back in the effect's own context.
    LaunchedEffect(Unit) {
        val audioFile = withContext(Dispatchers.IO) { ensureAudioFile(data) }
        // Without a file the spinner is still cleared, so the play button appears and reports that
        // audio is not ready when pressed.
        if (audioFile == null) {
            isPlayerLoading = false
            return@LaunchedEffect
        }

        tempFile = audioFile

        try {
            // reset returns the player to its idle state, in which setDataSource is allowed.
            player.reset()
            player.setDataSource(context, audioFile.toUri())
            player.prepare()
        } catch (e: Exception) {
        }
        // Preparation errors are swallowed, so the spinner always ends; a failed prepare leaves
        // totalDuration at 0 and the slider range at 0..0.
        isPlayerLoading = false
    }

    // Falls back to the light theme when the SDK instance, profile or preference is absent.
    val darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
    VoiceSDKTheme(darkTheme, false) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The spinner replaces the play button until the launched effect finishes.
            if (isPlayerLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp), strokeWidth = 2.dp
                )
            } else {
                IconButton(onClick = {
                    if (isPlaying) {
                        // Pausing also cancels the polling, so progress stays at the paused
                        // position.
                        player.pause()
                        isPlaying = false
                        handler.removeCallbacks(updateSlider)
                    } else {
                        // Refuses to start when the cached file is missing or empty, which covers
                        // a failed download.
                        if (tempFile == null || !tempFile!!.exists() || tempFile!!.length() == 0L) {
                            Toast.makeText(context, audioNotReady, Toast.LENGTH_SHORT).show()
                            return@IconButton
                        }

                        // Restarts from the beginning when the slider sits at or past the end,
                        // e.g. progress 30000 on a 30000 ms clip seeks to 0 instead of starting at
                        // the end.
                        if (progress >= totalDuration) {
                            player.seekTo(0)
                            progress = 0f
                        }

                        player.start()
                        isPlaying = true
                        // Calling run directly gives an immediate update and starts the 50 ms
                        // polling chain.
                        updateSlider.run()
                    }
                }) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = if (isPlaying) stringResource(R.string.pause) else stringResource(
                            R.string.play
                        ),
                        modifier = Modifier.size(32.dp)
                    )
                }
            }

            // Dragging clamps the value to the clip length and seeks the player to that
            // millisecond; negative progress is drawn as 0.
            Slider(
                value = progress.coerceAtLeast(0f),
                onValueChange = { newValue ->
                    progress =
                        newValue.coerceIn(0f, totalDuration)
                    if (player.audioSessionId != 0) {
                        player.seekTo(progress.toInt())
                    }
                },
                valueRange = 0f..totalDuration,
                modifier = Modifier.width(250.dp),
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.primary,
                    activeTrackColor = MaterialTheme.colorScheme.primary,
                    inactiveTrackColor = Color.Gray
                )
            )

            Box {
                IconButton(onClick = { showMenu = true }) {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                }
                // Overflow menu with a single Save entry.
                DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                    DropdownMenuItem(
                        onClick = {
                            showMenu = false
                            if (tempFile == null || !tempFile!!.exists()) {
                                Toast.makeText(context, audioNotReady, Toast.LENGTH_SHORT).show()
                            } else {
                                // Suggests the cached file's sanitized name as the document name,
                                // falling back to the original name.
                                saveLauncher.launch(tempFile?.name ?: data.fName)
                            }
                        },
                        text = { Text(stringResource(R.string.save), style = MaterialTheme.typography.bodyMedium) })
                }
            }
        }
    }
}

/**
 * Country selector built on SelectView: options come from Utils.getCountryList, each shown by its
 * "name" field and stored by its "nameCode" field, and the selection is written into the caller's
 * value state. Search terms and load-more requests go straight to the caller, and multiple is read
 * through a lambda.
 */
@Composable
fun CountryPickerView(
    multiple: Boolean = true,
    value: MutableState<Any?>,
    fetchData: LinkedHashMap<String, Any?>?,
    onSearch: (term: String) -> Unit,
    onLoadMore: () -> Unit
) {
    val context = LocalContext.current
    // Looked up on every recomposition, not remembered.
    val countryLists = Utils.getCountryList(context)
    SelectView(
        CustomSelectOptView(
            hint = stringResource(R.string.country),
            options = countryLists,
            optLabel = "name",
            optValue = "nameCode",
            groupBy = listOf("phoneCode", "nameCode"),
            fetchData = fetchData,
            onLoadMore = { onLoadMore() },
            onSearch = { term -> onSearch(term) },
            isMultiple = { multiple }),
        value
    )
}

/**
 * Message input bar with attachments, a template panel and optional scheduling. onSend receives a
 * MessageBoxData snapshot and returns a Promise; a spinner shows until it settles, and text and
 * attachments are cleared only on resolve, so a failed send leaves the input for another try.
 * opt.isIM limits attachments to images and templates to category 3, and opt.isSchedule routes
 * sends through the schedule sheet.
 */
@Composable
fun MessageBoxField(
    opt: MessageBoxOpt,
    hint: String = stringResource(R.string.type_message),
    onSend: (text: MessageBoxData) -> Promise
) {
    // Observable list, so adding, replacing or clearing attachments recomposes the count row and
    // the files dialog.
    val attachments = remember { mutableStateListOf<Uri>() }
    var pickedUri by remember { mutableStateOf<Uri?>(null) }
    var messageText by remember { mutableStateOf(TextFieldValue("")) }
    // Guard against overlapping sends; set before onSend and cleared in both the resolve and
    // reject handlers.
    var isSending by remember { mutableStateOf(false) }
    var showSendMenu by remember { mutableStateOf(false) }
    var showScheduleSheet by remember { mutableStateOf(false) }
    var showCompressor by remember { mutableStateOf(false) }
    var compressUri by remember { mutableStateOf<Uri?>(null) }
    // Index of the attachment being compressed; -1 means none, and the compressor callback writes
    // back only while the index is still inside the list.
    val compressIndex = remember { mutableIntStateOf(-1) }
    var keyword by remember { mutableStateOf("") }
    // Template picked from the panel, kept until the schedule sheet sends it; sendMessage clears
    // it.
    var selectedTemplate by remember { mutableStateOf<JSONObject?>(null) }

    // Single image picker used in IM mode; each chosen image is appended to the attachments.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            pickedUri = uri
            attachments.add(uri)
        }
    }
    // These are remembered state, so they keep their values across recompositions;
    // sendMessage reads the current values.
    var selectedId by remember { mutableStateOf("") }
    var selectedName by remember { mutableStateOf("") }
    // Multi-select picker for any file type outside IM mode; an empty result adds nothing.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        attachments.addAll(uris)
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showAttachMenu by remember { mutableStateOf(false) }
    // Checked once; without any camera the attach button skips the menu and opens a picker
    // directly.
    val hasCamera = remember {
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }
    // Saveable because the camera runs in another activity, and this path must survive a
    // recreation of this one to be read in the result callback.
    var cameraPhotoPath by rememberSaveable { mutableStateOf<String?>(null) }
    val cameraPhotoFailed = stringResource(R.string.camera_photo_failed)
    val cameraOpenFailed = stringResource(R.string.camera_open_failed)
    val cameraPermissionNeeded = stringResource(R.string.camera_permission_needed)

    // The result only says whether the photo was saved, so the target file is found through
    // cameraPhotoPath, which is cleared first so a later result cannot reuse it.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val path = cameraPhotoPath
        cameraPhotoPath = null
        // On cancel or failure the file reserved for the photo is deleted from the cache.
        if (!saved || path.isNullOrEmpty()) {
            if (!path.isNullOrEmpty()) {
                File(path).delete()
            }
        } else {
            scope.launch {
                val photo = File(path)
                // Even a reported save is checked for a non-empty file before
                // Utils.getImageUriFromFile turns it into a Uri and it is attached.
                if (photo.exists() && photo.length() > 0) {
                    val uri = Utils.getImageUriFromFile(context, photo)
                    pickedUri = uri
                    attachments.add(uri)
                } else {
                    Toast.makeText(context, cameraPhotoFailed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Reserves a timestamp-named JPEG in cache/camera, records its path, then asks the camera app
    // to write to it; mkdirs does nothing harmful when the folder already exists.
    fun launchCamera() {
        val imageFolder = File(context.cacheDir, "camera")
        imageFolder.mkdirs()
        val file = File(imageFolder, "capture_${System.currentTimeMillis()}.jpg")
        cameraPhotoPath = file.absolutePath
        // If launching throws, for example when no app can handle the capture request, the
        // reserved file and path are discarded and a toast is shown.
        try {
            cameraLauncher.launch(Utils.getImageUriFromFile(context, file))
        } catch (e: Exception) {
            val path = cameraPhotoPath
            if (!path.isNullOrEmpty()) {
                File(path).delete()
            }
            cameraPhotoPath = null
            Toast.makeText(context, cameraOpenFailed, Toast.LENGTH_SHORT).show()
        }
    }

    // Used only when the camera permission is missing; a grant continues straight into
    // launchCamera.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            launchCamera()
        } else {
            Toast.makeText(context, cameraPermissionNeeded, Toast.LENGTH_SHORT).show()
        }
    }

    var showFilesDialog by remember { mutableStateOf(false) }
    var templates by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    var showTemplates by remember { mutableStateOf(false) }
    var isTemplateLoading by remember { mutableStateOf(false) }
    val isShortCodeLoading by remember { mutableStateOf(false) }
    var templateRequest: Request? = null

    // Builds the payload from the current text, attachments and selected template id and name,
    // then clears the selection before calling onSend. A template's non-empty message replaces the
    // typed text, and its template_id goes into tempId.
    fun sendMessage(template: JSONObject?) {
        if (isSending) return
        isSending = true
        // Built before the selection fields are reset below, so it still carries the chosen
        // template's id and name.
        val data = MessageBoxData(attachments, selectedName, selectedId, messageText.text)
        selectedTemplate = null
        selectedId = ""
        selectedName = ""
        if (template != null) {
            data.tempId = template.optString("template_id")
            val message = template.optString("message")
            if (message.isNotEmpty()) {
                data.text = message
            }
        }
        // Success clears attachments and text; failure only re-enables sending, so the user can
        // retry with the same input.
        onSend(data).then {
            attachments.clear()
            messageText = TextFieldValue("")
            isSending = false
        }.`catch` {
            isSending = false
        }
    }

    // Opens the template panel and fetches up to 50 templates from offset 0. The default category
    // filter is "1,3"; IM mode narrows it to "3" and, when a customer number is known, adds the
    // contact as JSON, e.g. {"contactName":"A","contactNumber":"123"}. A non-empty keyword is sent
    // as searchText.
    fun getTemplateList() {
        showTemplates = true
        isTemplateLoading = true
        val params = mutableMapOf("from" to "0", "size" to "50", "category" to "1,3")
        if (opt.isIM) {
            params["category"] = "3"
            if (opt.customerNumber.isNotEmpty()) {
                val contactData = JSONObject()
                contactData.put("contactName", opt.customerName)
                contactData.put("contactNumber", opt.customerNumber)
                params["contactData"] = contactData.toString()
            }
        }
        if (keyword.isNotEmpty()) {
            params["searchText"] = keyword
        }
        // Emptied before the request, so results of an earlier search are not shown while loading.
        templates = emptyList()
        val request = Request(ReqParam("templates", queryParams = params))
        templateRequest = request
        request.request("GET").then { response ->
            isTemplateLoading = false
            val items = ArrayList<JSONObject>()
            // Entries that are not JSON objects are skipped; a response without a templates array
            // gives an empty list.
            val array = (response as? JSONObject)?.optJSONArray("templates")
            if (array != null) {
                for (index in 0 until array.length()) {
                    array.optJSONObject(index)?.let { items.add(it) }
                }
            }
            templates = items
            // An empty result with no search term means there are no templates at all, so the
            // panel closes; with a term it stays open for the user to change the search.
            if (items.isEmpty() && keyword.isEmpty()) {
                showTemplates = false
            }
        }.`catch` {
            // Any error closes the panel and stops the loading row.
            showTemplates = false
            isTemplateLoading = false
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outline), RoundedCornerShape(30.dp))
        ) {
            if (showTemplates) {
                // Fixed 250 dp area above the input while the template panel is open.
                Box(modifier = Modifier.height(250.dp).weight(1f)) {
                    Column {
                        Text(
                            text = stringResource(R.string.template_message),
                            modifier = Modifier.padding(20.dp, 20.dp, 20.dp, 0.dp),
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Every keystroke in the search box refetches the list with the new
                        // keyword.
                        TextField(
                            value = keyword,
                            onValueChange = { value ->
                                keyword = value
                                getTemplateList()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent,
                                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                                unfocusedIndicatorColor = Color.Gray,
                                disabledIndicatorColor = Color.Transparent
                            )
                        )
                        if (isTemplateLoading) {
                            LoadingInlineView()
                        }
                        LazyColumn(modifier = Modifier) {
                            items(templates) { template ->
                                Text(
                                    text = template.optString("message"),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // Choosing a template closes the panel and records it;
                                            // in schedule mode the send waits for the schedule
                                            // sheet, otherwise it goes out at once.
                                            showTemplates = false
                                            keyword = ""
                                            selectedTemplate = template
                                            selectedId = template.optString("template_id")
                                            selectedName = template.optString("name")
                                            if (opt.isSchedule) {
                                                showScheduleSheet = true
                                            } else {
                                                sendMessage(template)
                                            }
                                        }
                                        .padding(horizontal = 20.dp, vertical = 10.dp),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
            }
            if (isShortCodeLoading) {
                LoadingInlineView(stringResource(R.string.short_code_loading))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (opt.isShowAttach) {
                    Box {
                        // With a camera the button opens the menu; otherwise it opens a picker
                        // directly, images only in IM mode and any files otherwise.
                        IconButton(
                            onClick = {
                                if (hasCamera) {
                                    showAttachMenu = true
                                } else if (opt.isIM) {
                                    imagePicker.launch("image/*")
                                } else {
                                    filePicker.launch("*/*")
                                }
                            },
                            modifier = Modifier.padding(bottom = 5.dp)
                        ) {
                            Icon(imageVector = Icons.Default.Add, contentDescription = null)
                        }
                        DropdownMenu(expanded = showAttachMenu, onDismissRequest = { showAttachMenu = false }) {
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.camera)) },
                                onClick = {
                                    showAttachMenu = false
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                        == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        // Launches at once when the permission is already granted;
                                        // otherwise the permission result callback decides.
                                        launchCamera()
                                    } else {
                                        permissionLauncher.launch(Manifest.permission.CAMERA)
                                    }
                                })
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.document_type)) },
                                onClick = {
                                    showAttachMenu = false
                                    if (opt.isIM) {
                                        imagePicker.launch("image/*")
                                    } else {
                                        filePicker.launch("*/*")
                                    }
                                })
                        }
                    }
                }
                // Outside IM mode, text with a leading slash opens the template panel searched by
                // the rest of the text, e.g. "/greet" searches for "greet".
                TextField(
                    value = messageText,
                    onValueChange = { value ->
                        messageText = value
                        if (!opt.isIM && !isShortCodeLoading && value.text.startsWith("/")) {
                            keyword = value.text.removePrefix("/")
                            getTemplateList()
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 56.dp)
                        .padding(end = 8.dp),
                    placeholder = { Text(text = hint) },
                    visualTransformation = VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(autoCorrectEnabled = true),
                    maxLines = 5,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
                // The schedule button is enabled and fully opaque only when there is text; without
                // text it is disabled and drawn at 0.5 alpha.
                if (opt.isSchedule) {
                    val isEnable = messageText.text.isNotEmpty()
                    IconButton(
                        onClick = { showScheduleSheet = true },
                        modifier = Modifier.padding(bottom = 5.dp).alpha(if (isEnable) 1f else 0.5f),
                        enabled = isEnable
                    ) {
                        Icon(
                            imageVector = Icons.Default.DateRange,
                            contentDescription = null,
                            tint = if (messageText.text.isNotEmpty()) MaterialTheme.colorScheme.primary else Color.Gray
                        )
                    }
                }
                // Tapping the circle sends without a template; sendMessage ignores taps while a
                // send is in flight, and the icon is a spinner meanwhile.
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .background(MaterialTheme.colorScheme.surfaceContainer, CircleShape)
                        .align(Alignment.CenterVertically)
                        .clip(CircleShape)
                        .clickable { sendMessage(null) }
                        .padding(8.dp)
                ) {
                    if (isSending) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 1.dp)
                    } else {
                        Image(
                            painter = painterResource(R.drawable.icon_send_filled),
                            contentDescription = stringResource(R.string.send),
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        )
                    }
                    DropdownMenu(expanded = showSendMenu, onDismissRequest = { showSendMenu = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.send)) },
                            onClick = {
                                showSendMenu = false
                                sendMessage(null)
                            })
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.schedule)) },
                            onClick = {
                                showSendMenu = false
                                showScheduleSheet = true
                            })
                    }
                }
            }
        }
        // Count row, e.g. "3 files selected"; tapping it lists the files, and the close icon
        // removes all attachments.
        if (attachments.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${attachments.size} files selected",
                    modifier = Modifier.padding(5.dp).clickable { showFilesDialog = true },
                    color = AppColors.onCall
                )
                Spacer(Modifier.width(3.dp))
                IconButton(onClick = { attachments.clear() }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
        if (showFilesDialog) {
            Dialog(onDismissRequest = { showFilesDialog = false }) {
                Card {
                    LazyColumn {
                        // Each entry shows the uri's last path segment, or the whole uri when it
                        // has none; tapping one records it and its index and opens the compressor.
                        itemsIndexed(attachments) { index, uri ->
                            Text(
                                text = uri.lastPathSegment ?: uri.toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        compressUri = uri
                                        compressIndex.intValue = index
                                        showCompressor = true
                                        showFilesDialog = false
                                    }
                                    .padding(12.dp),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
        // When the schedule sheet reports back, the message is sent with the template chosen
        // earlier, or as plain text when none was chosen.
        if (showScheduleSheet) {
            ScheduleMessage {
                showScheduleSheet = false
                sendMessage(selectedTemplate)
            }
        }
        // Copied to a local val because a delegated state property cannot be smart cast to
        // non-null.
        val uri = compressUri
        if (uri != null) {
            if (showCompressor) {
                // The compressed result replaces the attachment at the stored index only if that
                // index still exists, since the list may have been cleared meanwhile; both
                // finishing and cancelling hide the compressor.
                ImageCompressorView(uri, { result ->
                    if (compressIndex.intValue in attachments.indices) {
                        attachments[compressIndex.intValue] = result
                    }
                    showCompressor = false
                }, {
                    showCompressor = false
                })
            }
        }
    }
}
