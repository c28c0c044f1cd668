/*
 * Builds the Compose screens for a user's documents: a list with search, paging, selection,
 * download and delete, and a form that uploads one file per document slot. Both screens call
 * UserDocumentService, whose promises report through then and catch_ callbacks. Each callback
 * launches on the screen's remembered coroutine scope before it changes any Compose state.
 * DocumentsView feeds each document into DocumentRow and sends admins to the upload form.
 * DocumentUploadView keeps per-slot state in maps keyed by the slot key, renders each slot with
 * FileSlotView and uploads pending slots one after another. The helpers typeLabel, errorMessage
 * and countryName turn raw codes and failures into display text.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dokar.sonner.Toast
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.utils.getCountryCode
import com.zoho.zdialer.R
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.documents.DocErrorType
import com.zoho.zvoicesdk.documents.DocumentException
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.documents.UserDocumentService
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Country names keyed by lower-case country code, built once from the bundled country list
private var countryNames: Map<String, String>? = null

/**
 * Builds the code-to-name map the first time it is called and stores it in countryNames, so later
 * calls do only a lookup. Codes are matched without regard to case, because each nameCode is
 * lower-cased when stored and the argument is lower-cased when looked up. A code missing from the
 * list comes back upper-cased: "zz" gives "ZZ" when no entry has that nameCode.
 */
private fun countryName(context: Context, code: String): String {
    val names = countryNames ?: run {
        val countryList = Utils.getCountryList(context)
        val map = LinkedHashMap<String, String>()
        for (i in 0 until countryList.length()) {
            val item = countryList.getJSONObject(i)
            map[item.getString("nameCode").lowercase()] = item.getString("name")
        }
        countryNames = map
        map
    }
    return names[code.lowercase()] ?: code.uppercase()
}

/**
 * Maps the known document type codes to localized labels. Null and the empty string both give "",
 * and any other code is returned unchanged, so an unknown type "pan" is shown as "pan".
 */
fun typeLabel(context: Context, type: String?): String = when (type) {
    "addressProof" -> context.getString(R.string.doc_address_proof)
    "aadhaar" -> context.getString(R.string.doc_aadhaar)
    "corp-license" -> context.getString(R.string.doc_corp_license)
    "gst" -> context.getString(R.string.doc_gst)
    null, "" -> ""
    else -> type
}

/**
 * Chooses the text for a failed document call. A server message is used only when the error is a
 * DocumentException of type SERVER_MESSAGE or VALIDATION and the message is not blank.
 * CONFIG_MISSING gets its own string. Every other case, including a Throwable that is not a
 * DocumentException (its type reads as null), shows the fallback string resource.
 */
fun errorMessage(context: Context, e: Throwable, fallback: Int): String {
    val documentException = e as? DocumentException
    return when (documentException?.type) {
        DocErrorType.SERVER_MESSAGE, DocErrorType.VALIDATION ->
            documentException.serverMessage?.takeIf { !it.isBlank() } ?: context.getString(fallback)
        DocErrorType.CONFIG_MISSING -> context.getString(R.string.doc_config_missing)
        else -> context.getString(fallback)
    }
}

/**
 * Renders one document card: its name, its verification status and type when asked for, its
 * country, the uploader, the upload time, and either a processing note or the view, download and
 * delete actions. The callbacks only report the user's intent, and the caller owns selection and
 * download state. A long press can start selection only when nothing is selected yet, and a tap
 * toggles selection whenever the row is selectable. In selection mode a checkbox replaces the
 * action buttons, and it is disabled for rows that cannot be selected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DocumentRow(
    context: Context,
    document: UserDocument,
    showStatus: Boolean,
    isDownloading: Boolean,
    selectionMode: Boolean,
    isChecked: Boolean,
    onToggleSelect: () -> Unit,
    onView: () -> Unit,
    onDownload: () -> Unit,
    onDelete: () -> Unit,
    onCancelDownload: () -> Unit,
) {
    val isVerified = document.isVerified
    // Only documents that are not linked to numbers and already carry a file can be selected
    val selectable = document.associatedNumbers.isEmpty() && !document.isCbAssociate && document.hasFile
    val country = document.country
    val docType = document.docType

    // The background is drawn before the click modifier and the inner padding, so the whole
    // rounded card takes clicks while the content stays inset by 12dp.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(10.dp))
            .combinedClickable(
                onLongClick = { if (!selectionMode && selectable) onToggleSelect() },
                onClick = { if (selectable) onToggleSelect() },
            )
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (selectionMode) {
                // The checkbox routes through the same onToggleSelect as a tap on the row, so both
                // paths leave the caller's selection in the same state.
                Checkbox(checked = isChecked, onCheckedChange = { onToggleSelect() }, enabled = selectable)
            }
            Text(
                document.name,
                Modifier.weight(1f, fill = false),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
            )
            // Verification status appears only when the caller asks for it and the document
            // carries a type. A document without a docType shows no status even on screens where
            // status is enabled.
            if (showStatus && docType != null) {
                Spacer(Modifier.width(6.dp))
                Text(
                    stringResource(if (isVerified) R.string.doc_verified else R.string.doc_not_verified),
                    color = if (isVerified) AppColors.ZOnline.resolve() else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (country.isNotEmpty()) {
                // getCountryCode turns the country code into a drawable resource id for the flag,
                // and countryName gives the label from the cached country list.
                Image(painterResource(getCountryCode(country)), null, Modifier.size(18.dp, 12.dp))
                Spacer(Modifier.width(6.dp))
                Text(
                    countryName(context, country),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // This reuses the same condition as the status badge, so the type label and the badge
            // always appear or disappear together.
            if (showStatus && docType != null) {
                Text(
                    " \u2022 " + typeLabel(context, docType),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        Text(
            "${stringResource(R.string.doc_uploaded_by)}: ${document.uploadedBy}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
        val createdTime = document.createdTime
        // A createdTime of zero or less counts as unknown and leaves the value after the label
        // empty. Any other value is read as epoch milliseconds and formatted in the device locale
        // with a medium date and a short time.
        val uploadedAt = if (createdTime <= 0L) ""
        else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(Date(createdTime))
        Text(
            "${stringResource(R.string.doc_uploaded_at)}: $uploadedAt",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // A document without a file is still being processed, so it shows a note in place of
        // actions. With a file, the actions are hidden only while selection mode is on.
        if (!document.hasFile) {
            Text(
                stringResource(R.string.doc_processing),
                Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        } else if (!selectionMode) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = onView, enabled = document.hasFile) {
                    Text(stringResource(R.string.doc_view))
                }
                Box {
                    // One button does two jobs. While this row's download is in progress it shows
                    // a spinner and calls onCancelDownload, and otherwise it starts the download.
                    IconButton(onClick = { if (isDownloading) onCancelDownload() else onDownload() }) {
                        if (isDownloading) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                        else Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                    }
                }
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Shows one upload slot: its label, a status marker, a button that asks the caller to pick a file,
 * the chosen file's name and an optional error line. A null status shows no marker, PROCESSING
 * shows a spinner, DONE shows the uploaded text and PENDING shows the pending text in the error
 * colour. The view holds no state itself, so the caller must pass enabled = false to stop
 * re-picking during an upload or after a finished upload.
 */
@Composable
fun FileSlotView(
    label: String,
    file: FileData?,
    status: SlotStatus?,
    error: String?,
    enabled: Boolean,
    onPick: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(10.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
            when (status) {
                SlotStatus.PROCESSING -> CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                SlotStatus.DONE -> Text(
                    stringResource(R.string.doc_uploaded_item),
                    color = AppColors.ZOnline.resolve(),
                    style = MaterialTheme.typography.labelSmall,
                )
                SlotStatus.PENDING -> Text(
                    stringResource(R.string.doc_pending_item),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.labelSmall,
                )
                else -> Unit
            }
        }
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton(onClick = onPick, enabled = enabled) {
                Text(stringResource(R.string.doc_choose_file))
            }
            Spacer(Modifier.width(10.dp))
            Text(
                file?.name ?: "",
                Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (error != null) {
            Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * The upload form. It runs in one of two modes: a mandatory mode, where the slots come from the
 * server's upload types, and an other mode, with a single address-proof slot. Files are picked per
 * slot with the system document picker. uploadPending then creates a document record and uploads
 * the bytes for each slot that has a file and is not yet DONE. The screen can close through the
 * confirm button once something has been uploaded, and the back arrow asks first when picked files
 * have not been uploaded.
 */
@Composable
fun DocumentUploadView(
    onBack: () -> Unit,
    defaultName: String? = null,
    isSupport: Boolean = false,
) {
    val log = Logger.withTag("DocumentUploadView")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToasterState()
    val isDarkTheme = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true
    // Mandatory document types apply only to the India data centre outside the support flow
    val mandatoryMode = ZohoVoiceSDK.instance?.voiceProfileOrNull?.homeDC == "IN" && !isSupport

    // This is sent as the description of every uploaded file, and it stays empty unless something
    // assigns it.
    var description by remember { mutableStateOf("") }
    // Document names keyed by slot key. A slot without an entry is uploaded under its label, and
    // only the address-proof slot is ever given a default name.
    val docNames = remember { mutableStateMapOf<String, String>() }
    var showDiscardDialog by remember { mutableStateOf(false) }
    // The form starts on the mandatory tab only in mandatory mode. Without that mode the tab row
    // is never shown, so the form stays on OTHER.
    var mode by remember { mutableStateOf(if (mandatoryMode) DocMode.MANDATORY else DocMode.OTHER) }
    val mandatoryTypes = remember { mutableStateListOf<String>() }
    // This starts as true in mandatory mode, so the first frame shows a spinner rather than an
    // empty slot list before loadTypes runs.
    var typesLoading by remember { mutableStateOf(mandatoryMode) }
    var typesError by remember { mutableStateOf(false) }
    // files, slotStatus, docIds and slotErrors all share the slot key. A slot counts as pending
    // when it has a file and its status is not DONE.
    val files = remember { mutableStateMapOf<String, FileData>() }
    val slotStatus = remember { mutableStateMapOf<String, SlotStatus>() }
    val docIds = remember { mutableStateMapOf<String, String>() }
    val slotErrors = remember { mutableStateMapOf<String, String>() }
    var uploadError by remember { mutableStateOf<String?>(null) }
    var uploading by remember { mutableStateOf(false) }
    // Remembers which slot opened the document picker, because the picker's result callback does
    // not say which slot asked for the file.
    var pickingSlot by remember { mutableStateOf<String?>(null) }

    // Fetches the mandatory document types. It resets the loading and error flags first, so a
    // retry from the reload button shows the spinner again and hides the old error. On success the
    // list is replaced, not appended to, so repeated loads do not add duplicate slots.
    fun loadTypes() {
        typesLoading = true
        typesError = false
        UserDocumentService.getUploadTypes()
            .then { types ->
                scope.launch {
                    mandatoryTypes.clear()
                    mandatoryTypes.addAll(types)
                    typesLoading = false
                }
            }
            .catch_ { e ->
                scope.launch {
                    log.e { "Failed to load document types: ${e.message}" }
                    typesLoading = false
                    typesError = true
                }
            }
    }

    // Returns the upload result, or the Throwable describing why the slot could not be uploaded
    suspend fun uploadSlot(slot: UploadSlot, name: String): Any? {
        // Returns a DocumentException in place of throwing one. uploadPending tells success from
        // failure only by checking for a Throwable, so a missing file or unreadable content is
        // reported the same way as a server error.
        val file = files[slot.key] ?: return DocumentException(DocErrorType.GENERIC)
        // Reads the whole file into memory on the IO dispatcher. A null stream from the content
        // resolver and any exception while reading both become null, which the elvis below turns
        // into a GENERIC failure.
        val bytes = withContext(Dispatchers.IO) {
            try {
                context.contentResolver.openInputStream(file.uri)?.use { it.readBytes() }
            } catch (e: Exception) {
                null
            }
        } ?: return DocumentException(DocErrorType.GENERIC)
        // The size is checked on the bytes already read and before any document record is created,
        // so an oversized file leaves no record behind and can be swapped for another file.
        if (!UserDocumentService.isWithinSizeLimit(bytes.size)) {
            return DocumentException(DocErrorType.SERVER_MESSAGE, getStringMsg(context, R.string.doc_max_size))
        }
        // The document record is created once per slot and reused when the upload is retried; this form picks no
        // country, so none is sent
        val docId = docIds[slot.key] ?: run {
            // Bridges the promise into the coroutine. Both outcomes resume with their value, so a
            // rejection comes back as the Throwable and is returned at once, and a success is cast
            // to the String id and stored in docIds for later retries.
            val created = suspendCancellableCoroutine<Any?> { cont ->
                UserDocumentService.createDocument(name, "", slot.type)
                    .then { cont.resume(it) }
                    .catch_ { cont.resume(it) }
            }
            if (created is Throwable) return created
            (created as String).also { docIds[slot.key] = it }
        }
        // The file upload resumes the same way: a Throwable means failure, and any other value,
        // null included, counts as success for uploadPending.
        return suspendCancellableCoroutine<Any?> { cont ->
            UserDocumentService.uploadDocumentFile(file.contentType, file.name, docId, description, bytes)
                .then { cont.resume(it) }
                .catch_ { cont.resume(it) }
        }
    }

    // The address-proof slot has no type. createDocument therefore gets a null type for it, while
    // each mandatory slot is built from its type string, with typeLabel giving its text.
    val addressProofSlot = UploadSlot("addressProof", null, stringResource(R.string.doc_address_proof))
    // The slot list is rebuilt on every recomposition from the current tab and the loaded types.
    // An empty types list in mandatory mode therefore shows no slots at all.
    val slots = if (mode == DocMode.MANDATORY) mandatoryTypes.map { UploadSlot(it, it, typeLabel(context, it)) }
    else listOf(addressProofSlot)

    // Uploads count as made once any slot is DONE or any document record exists, even if that
    // record's file upload then failed. This lets the confirm button close the form without
    // pending work.
    val hasUploads = slotStatus.values.any { it == SlotStatus.DONE } || docIds.isNotEmpty()

    // Runs once per entry into the screen. In mandatory mode it loads the types, and otherwise it
    // seeds the address-proof name from defaultName.
    LaunchedEffect(Unit) {
        if (mandatoryMode) loadTypes()
        else if (defaultName != null) docNames["addressProof"] = defaultName
    }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        val key = pickingSlot
        // The picking slot is cleared before the result is checked, so a cancelled picker (uri is
        // null) also leaves no slot marked as picking.
        pickingSlot = null
        if (uri != null && key != null) {
            val file = Utils.getFileData(context, uri)
            // Files whose content type is not in SUPPORTED_MIME_TYPES are rejected with a toast,
            // and the slot keeps the file it had before. The picker is also limited to those
            // types, but getFileData may still return null or a different type.
            if (file == null || file.contentType !in UserDocumentService.SUPPORTED_MIME_TYPES) {
                log.e { "Unsupported document picked" }
                toaster.show(context.getString(R.string.doc_format_error_previews), type = ToastType.Error)
            } else {
                // A newly picked file makes the slot PENDING again and clears its old error. Any
                // docIds entry stays, so the upload reuses the record already created.
                files[key] = file
                slotStatus[key] = SlotStatus.PENDING
                slotErrors.remove(key)
            }
        }
    }

    // Back navigation is blocked while an upload is running
    BackHandler(enabled = uploading) { }

    // The discard dialog opens when any picked file is not DONE, including files that failed. If
    // every picked file is DONE, or none was picked, the screen closes at once.
    fun tryClose() {
        if (files.keys.any { slotStatus[it] != SlotStatus.DONE }) showDiscardDialog = true else onBack()
    }

    // Uploads the pending slots one at a time, in slot order, inside a single coroutine. A failure
    // does not stop the loop: that slot goes back to PENDING with its own message, a shared error
    // line is set, and the next slot is tried. With three pending slots where the second fails,
    // the first and third end as DONE and the second shows its error.
    fun uploadPending() {
        scope.launch {
            uploading = true
            uploadError = null
            for (slot in slots) {
                // Slots with no file, or already DONE, are skipped, so running this again after a
                // partial failure only retries the slots that failed.
                if (files[slot.key] == null || slotStatus[slot.key] == SlotStatus.DONE) continue
                slotStatus[slot.key] = SlotStatus.PROCESSING
                slotErrors.remove(slot.key)
                // The name falls back to the slot label when docNames has no entry for the slot,
                // which is always the case for mandatory slots.
                val result = uploadSlot(slot, docNames[slot.key] ?: slot.label)
                if (result is Throwable) {
                    log.e { "Upload failed for ${slot.key}: ${result.message}" }
                    slotStatus[slot.key] = SlotStatus.PENDING
                    slotErrors[slot.key] = errorMessage(context, result, R.string.doc_server_failed)
                    uploadError = context.getString(R.string.doc_server_failed)
                } else {
                    slotStatus[slot.key] = SlotStatus.DONE
                }
            }
            // This is cleared only after every slot has been tried, so the buttons, tabs and slot
            // pickers stay disabled for the whole batch.
            uploading = false
        }
    }

    ZDialerTheme(isDarkTheme) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back arrow is disabled during an upload, and BackHandler consumes system
                // back presses during that time as well.
                IconButton(onClick = { tryClose() }, enabled = !uploading) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(stringResource(R.string.uploadDocument), style = MaterialTheme.typography.titleMedium)
            }
            if (mandatoryMode) {
                Row(Modifier.padding(horizontal = 15.dp)) {
                    // The tabs only change the mode. Picked files and statuses stay in the maps
                    // under their slot keys, so switching back shows them again.
                    listOf(DocMode.MANDATORY to R.string.doc_mandatory_items, DocMode.OTHER to R.string.doc_other_items)
                        .forEach { (tabMode, labelRes) ->
                            TextButton(onClick = { mode = tabMode }, enabled = !uploading) {
                                Text(
                                    stringResource(labelRes),
                                    color = if (mode == tabMode) MaterialTheme.colorScheme.primary
                                    else MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                }
            }
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(stringResource(R.string.document_upload_sub_title), style = MaterialTheme.typography.bodySmall)
                // The order of the branches matters. The loading and error states apply only to
                // the mandatory tab, so the other tab always shows its single slot even while the
                // types are loading or after loading failed.
                when {
                    mode == DocMode.MANDATORY && typesLoading -> Box(
                        Modifier.fillMaxWidth().padding(20.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                    // The reload button calls loadTypes again, which resets the error flag and
                    // shows the spinner.
                    mode == DocMode.MANDATORY && typesError -> Column(
                        Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            stringResource(R.string.doc_types_load_failed_support),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        TextButton(onClick = { loadTypes() }) {
                            Text(stringResource(R.string.title_reload))
                        }
                    }
                    else -> slots.forEach { slot ->
                        FileSlotView(
                            label = slot.label,
                            file = files[slot.key],
                            status = slotStatus[slot.key],
                            error = slotErrors[slot.key],
                            enabled = !uploading && slotStatus[slot.key] != SlotStatus.DONE,
                            onPick = {
                                pickingSlot = slot.key
                                launcher.launch(UserDocumentService.SUPPORTED_MIME_TYPES.toTypedArray())
                            },
                        )
                    }
                }
                // The shared error from the last upload run is cleared when the next run starts.
                uploadError?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
                }
            }
            // hasPending is computed over the current tab's slots only. Files picked on the other
            // tab do not count here, although tryClose still sees them.
            val hasPending = slots.any { files[it.key] != null && slotStatus[it.key] != SlotStatus.DONE }
            // The button uploads when work is pending and closes the screen otherwise. Example: if
            // the only file is DONE, hasPending is false and hasUploads is true, so the button is
            // enabled and confirming calls onBack.
            Button(
                onClick = { if (hasPending) uploadPending() else onBack() },
                modifier = Modifier.fillMaxWidth().padding(15.dp),
                enabled = !uploading && (hasPending || hasUploads),
            ) {
                if (uploading) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                else Text(stringResource(if (hasPending) R.string.doc_upload_confirm else R.string.doc_confirm_btn))
            }
        }
        // Confirming the discard closes the screen without uploading. The picked files are lost
        // with the screen's remembered state.
        if (showDiscardDialog) AlertDialog(
            onDismissRequest = { showDiscardDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showDiscardDialog = false
                    onBack()
                }) { Text(stringResource(R.string.doc_discard)) }
            },
            dismissButton = {
                TextButton(onClick = { showDiscardDialog = false }) { Text(stringResource(android.R.string.cancel)) }
            },
            text = { Text(stringResource(R.string.doc_discard_changes)) },
        )
        // The Toaster is placed last in the theme content so that toasts draw above the form and
        // the dialog.
        Toaster(state = toaster)
    }
}

/**
 * The documents list. The query, loading, paging and failure flags are kept as MutableState
 * holders, so the shared load function can update them from its callbacks. Paging starts when the
 * list is scrolled to its end. Admins can select rows, delete them after confirming, and open the
 * upload form. Downloads first ask for a target file through the system create-document picker and
 * then write the downloaded bytes to it.
 */
@Composable
fun DocumentsView(controller: NavHostController) {
    val log = Logger.withTag("DocumentsView")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToasterState()
    val isDarkTheme = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true
    val isIndia = ZohoVoiceSDK.instance?.voiceProfileOrNull?.homeDC == "IN"
    // Only a zvtRole of 0 counts as admin. It gates row selection and the add button.
    val isAdmin = ZohoVoiceSDK.instance?.voiceProfileOrNull?.zvtRole == 0

    // The documents loaded so far. Deleted documents are removed from here and also listed in
    // deletedIds.
    val documents = remember { mutableStateListOf<UserDocument>() }
    val queryState = remember { mutableStateOf("") }
    var query by queryState
    // This starts as true so that the first frame shows neither the empty message nor the list
    // before the first load.
    val loadingState = remember { mutableStateOf(true) }
    val loading by loadingState
    val loadingMoreState = remember { mutableStateOf(false) }
    val loadingMore by loadingMoreState
    val hasMoreState = remember { mutableStateOf(false) }
    val hasMore by hasMoreState
    val loadFailedState = remember { mutableStateOf(false) }
    val loadFailed by loadFailedState
    var deleting by remember { mutableStateOf(false) }
    var showFullLoader by remember { mutableStateOf(false) }
    // The delayed reloads left while a document's file is still being processed
    val verifyPollsLeft = remember { mutableStateOf(3) }
    // Incremented on every fresh load so that responses of superseded requests are ignored
    val generation = remember { mutableStateOf(0) }
    // This screen has no pull to refresh; the given load clears the flag with the others
    val refreshing = remember { mutableStateOf(false) }
    // selectionMode is recomputed on each recomposition from this list being non-empty. Clearing
    // the list therefore leaves selection mode.
    val selectedIds = remember { mutableStateListOf<String>() }
    val selectionMode = selectedIds.isNotEmpty()
    var errorText by remember { mutableStateOf<String?>(null) }
    var showSearch by remember { mutableStateOf(false) }
    var previewDocument by remember { mutableStateOf<UserDocument?>(null) }
    // Ids deleted in this session. The visible list filters them out, so a later page or reload
    // that still returns a deleted document keeps it hidden.
    val deletedIds = remember { mutableStateListOf<String>() }
    // The ids waiting for confirmation. A non-null value shows the delete dialog, and both
    // outcomes of the delete set it back to null.
    var confirmDeleteIds by remember { mutableStateOf<List<String>?>(null) }
    var documentTypes by remember { mutableStateOf(emptyList<String>()) }
    // The document whose download is waiting for a target file or in progress. isDownloading on
    // each row is derived from its id.
    var pendingDownload by remember { mutableStateOf<UserDocument?>(null) }

    fun showError(message: String): Toast = toaster.show(message, type = ToastType.Error)

    // The given load (load, through appendDocuments and loadFailure); the full-screen loader shows while a fresh
    // load starts with nothing listed.
    fun load(loadMore: Boolean) {
        // The full-screen loader is decided only when a fresh load starts, and only if nothing is
        // listed. A reload over a list that already has rows, or a next-page load, keeps the rows
        // on screen.
        if (!loadMore) showFullLoader = documents.isEmpty()
        load(documents, refreshing, loadingMoreState, generation, loadingState, queryState, scope, hasMoreState,
            loadFailedState, verifyPollsLeft, log, context, toaster, loadMore)
    }

    // The ids are passed in as a snapshot taken when the dialog opened. On success the same ids
    // are removed from the list and the selection, and are added to deletedIds.
    fun deleteDocs(ids: List<String>) {
        deleting = true
        UserDocumentService.deleteDocuments(ids)
            .then {
                scope.launch {
                    // Removing the ids from the selection too ends selection mode once every
                    // selected document is gone.
                    documents.removeAll { it.id in ids }
                    selectedIds.removeAll(ids)
                    deletedIds.addAll(ids)
                    deleting = false
                    confirmDeleteIds = null
                    toaster.show(context.getString(R.string.doc_deleted))
                }
            }
            .catch_ { e ->
                scope.launch {
                    // On failure nothing is removed, and the dialog closes so the user can try
                    // again from the selection.
                    deleting = false
                    confirmDeleteIds = null
                    showError(errorMessage(context, e, R.string.doc_server_failed))
                }
            }
    }

    // This also runs on the first composition with the empty query, so the initial load starts
    // here. Each change of the query clears the selection and starts a fresh load.
    LaunchedEffect(query) {
        selectedIds.clear()
        load(false)
    }

    val listState = rememberLazyListState()
    // derivedStateOf recomputes only when the layout info or the documents change, and readers
    // recompose only when the boolean flips.
    val shouldLoadMore by remember {
        derivedStateOf {
            // When no item is visible the index defaults to 0. The non-empty check below keeps an
            // empty list from counting as scrolled to the end.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Example: with 20 documents loaded, lastIndex is 19, so the condition turns true once
            // the item at index 19, or the loader item after it, is visible.
            documents.isNotEmpty() && lastVisible >= documents.lastIndex
        }
    }
    // The list size is a key so the effect runs again after a page is appended. If the end is
    // still visible and hasMore is still true, the next page is requested right away.
    LaunchedEffect(shouldLoadMore, hasMore, documents.size) {
        if (shouldLoadMore && hasMore) load(true)
    }

    // The name is suggested as the target file name when the picker is launched, and
    // pendingDownload holds the document until the user picks a place.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        val document = pendingDownload
        // A cancelled picker returns a null uri. The pending download is cleared so that the row's
        // spinner stops.
        if (uri == null || document == null) {
            pendingDownload = null
            return@rememberLauncherForActivityResult
        }
        UserDocumentService.downloadDocument(document.id)
            .then { bytes ->
                scope.launch {
                    withContext(Dispatchers.IO) {
                        // The bytes are written on the IO dispatcher. A null output stream from
                        // the resolver writes nothing and still clears the pending state.
                        context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) }
                    }
                    pendingDownload = null
                }
            }
            .catch_ { e ->
                scope.launch {
                    log.e { "Failed to download document: ${e.message}" }
                    pendingDownload = null
                    showError(errorMessage(context, e, R.string.doc_server_failed))
                }
            }
    }

    ZDialerTheme(isDarkTheme) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // While selecting, the back arrow only clears the selection, and a second press
                // pops the screen.
                IconButton(onClick = { if (selectionMode) selectedIds.clear() else controller.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                // In selection mode the title shows how many documents are selected.
                Text(
                    if (selectionMode) selectedIds.size.toString() else stringResource(R.string.documents),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                if (selectionMode) {
                    // toList copies the selection, so later changes to it do not alter the ids
                    // that the open dialog will delete.
                    IconButton(onClick = { confirmDeleteIds = selectedIds.toList() }, enabled = !deleting) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                } else {
                    // Hiding the search field does not clear the query, so the list stays
                    // filtered.
                    IconButton(onClick = { showSearch = !showSearch }) {
                        Icon(Icons.Default.Search, contentDescription = null)
                    }
                    if (isAdmin) {
                        IconButton(onClick = { controller.navigateTo(Screen.DOCUMENT_UPLOAD) }) {
                            Icon(Icons.Default.Add, contentDescription = null)
                        }
                    }
                }
            }
            // Each keystroke changes the query, which restarts the query effect and its fresh
            // load.
            if (showSearch) {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                    singleLine = true,
                )
            }
            // Deleted ids are filtered out for display only, while paging still counts against the
            // full documents list.
            val visibleDocuments = documents.filter { it.id !in deletedIds }
            when {
                // The order of the branches matters. The full loader wins while a fresh load runs
                // over an empty list, and the failure view appears only when nothing is loaded. A
                // failed reload over existing rows therefore keeps the rows visible.
                loading && showFullLoader -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                loadFailed && documents.isEmpty() -> Column(
                    Modifier.fillMaxWidth().padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.doc_server_failed), style = MaterialTheme.typography.bodyMedium)
                    TextButton(onClick = { load(false) }) {
                        Text(stringResource(R.string.title_reload))
                    }
                }
                // The empty message waits until loading ends, so it does not flash while the first
                // page is loading.
                visibleDocuments.isEmpty() && !loading -> Text(
                    stringResource(R.string.doc_no_docs_uploaded),
                    Modifier.fillMaxWidth().padding(top = 20.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
                else -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    // Rows are keyed by document id, so each row keeps its place and state when
                    // pages are appended or rows are removed.
                    items(visibleDocuments, key = { it.id }) { document ->
                        DocumentRow(
                            context = context,
                            document = document,
                            showStatus = isIndia,
                            isDownloading = pendingDownload?.id == document.id,
                            selectionMode = selectionMode,
                            isChecked = document.id in selectedIds,
                            onToggleSelect = {
                                if (isAdmin) {
                                    // Selection toggles only for admins. For other users the tap
                                    // and the long press reach this callback and do nothing.
                                    if (document.id in selectedIds) selectedIds.remove(document.id)
                                    else selectedIds.add(document.id)
                                }
                            },
                            onView = { previewDocument = document },
                            onDownload = {
                                pendingDownload = document
                                launcher.launch(document.name)
                            },
                            onDelete = { confirmDeleteIds = listOf(document.id) },
                            onCancelDownload = { pendingDownload = null },
                        )
                    }
                    // The loader item sits after the last document, so it also counts as scrolled
                    // to the end in shouldLoadMore.
                    if (loadingMore) item {
                        Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(Modifier.size(24.dp))
                        }
                    }
                }
            }
        }
        // The dialog cannot be dismissed, and its buttons are disabled, while a delete is running.
        // The text lists the names of the pending ids that are still in the loaded list.
        confirmDeleteIds?.let { ids ->
            AlertDialog(
                onDismissRequest = { if (!deleting) confirmDeleteIds = null },
                confirmButton = {
                    TextButton(onClick = { deleteDocs(ids) }, enabled = !deleting) {
                        Text(stringResource(R.string.confirm_delete_btn))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { confirmDeleteIds = null }, enabled = !deleting) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                text = { Text(documents.filter { it.id in ids }.joinToString { it.name }) },
            )
        }
        // The preview shows only the document's name and its type label from typeLabel.
        previewDocument?.let { document ->
            AlertDialog(
                onDismissRequest = { previewDocument = null },
                confirmButton = {
                    TextButton(onClick = { previewDocument = null }) { Text(stringResource(android.R.string.ok)) }
                },
                title = { Text(document.name) },
                text = { Text(typeLabel(context, document.docType)) },
            )
        }
        Toaster(state = toaster)
    }
}

/**
 * The navigation entry for the upload form. It closes by popping the back stack and keeps the
 * defaults: no default name and no support flow.
 */
@Composable
fun DocumentUploadView(controller: NavHostController) {
    DocumentUploadView(onBack = { controller.popBackStack() })
}
