/*
 * Frames the upload form in a Scaffold under the given top bar and layers the country picker and
 * toaster over it. Every state holder and callback is passed straight through to
 * DocumentUploadContentLambda unchanged, so this function owns no state itself. The picker is
 * driven by showCountryPicker, which the form sets, and it writes the chosen country back into
 * selectedCountry, which the form reads for display and validation. Because the picker and Toaster
 * come after the Scaffold, they are drawn above it.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.voicesdk.utils.CountryPickerView
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Takes the form's parameters plus darkTheme and topBar; darkTheme is used only for the status bar
 * and the toaster.
 */
@Composable
fun DocumentUploadScaffoldContent(
    darkTheme: Boolean,
    showCountryPicker: MutableState<Boolean>,
    selectedCountry: SnapshotStateMap<String, JSONObject>,
    toasterState: ToasterState,
    isUploading: MutableState<Boolean>,
    showTypeChoice: Boolean,
    uploadSlots: List<UploadSlot>,
    context: Context,
    scope: CoroutineScope,
    logger: Logger,
    isReadOnly: Boolean,
    docName: MutableState<String>,
    nameError: MutableState<String?>,
    isCountryLocked: Boolean,
    docMode: MutableState<DocMode>,
    slotErrors: SnapshotStateMap<String, String>,
    isTypesLoading: MutableState<Boolean>,
    isTypesFailed: MutableState<Boolean>,
    mandatoryTypes: SnapshotStateList<Any?>,
    selectedFiles: SnapshotStateMap<String, FileData>,
    slotStatuses: SnapshotStateMap<String, SlotStatus>,
    topBar: @Composable () -> Unit,
    loadTypes: (MutableState<Boolean>, MutableState<Boolean>, CoroutineScope, SnapshotStateList<Any?>, Logger) -> Unit,
    onPickFile: (UploadSlot) -> Unit,
    onUpload: suspend (List<UploadSlot>, String) -> Unit,
    namePlaceholder: @Composable () -> Unit,
    mandatoryChipLabel: @Composable () -> Unit,
    otherChipLabel: @Composable () -> Unit,
    retryLabel: @Composable RowScope.() -> Unit,
    submitContent: @Composable RowScope.() -> Unit
) {
    // Matches the status bar to the theme background; the second argument is the inverse of
    // darkTheme.
    SetStatusBarColor(MaterialTheme.colorScheme.background, !darkTheme)
    // The Scaffold's inner padding goes to the form so its content is kept clear of the top bar.
    Scaffold(
        topBar = topBar,
        content = { padding ->
            DocumentUploadContentLambda(
                padding = padding,
                showTypeChoice = showTypeChoice,
                uploadSlots = uploadSlots,
                context = context,
                toasterState = toasterState,
                scope = scope,
                logger = logger,
                isReadOnly = isReadOnly,
                docName = docName,
                isUploading = isUploading,
                nameError = nameError,
                isCountryLocked = isCountryLocked,
                showCountryPicker = showCountryPicker,
                selectedCountry = selectedCountry,
                docMode = docMode,
                slotErrors = slotErrors,
                isTypesLoading = isTypesLoading,
                isTypesFailed = isTypesFailed,
                mandatoryTypes = mandatoryTypes,
                selectedFiles = selectedFiles,
                slotStatuses = slotStatuses,
                loadTypes = loadTypes,
                onPickFile = onPickFile,
                onUpload = onUpload,
                namePlaceholder = namePlaceholder,
                mandatoryChipLabel = mandatoryChipLabel,
                otherChipLabel = otherChipLabel,
                retryLabel = retryLabel,
                submitContent = submitContent
            )
        }
    )
    // The picker edits a copy of the current selection and hands it back when a country is chosen
    CountryPickerView(
        false,
        showCountryPicker,
        selectedCountry.toMutableMap(),
        { selected ->
            selectedCountry.clear()
            // Clearing before putAll replaces the selection instead of merging it, so the map
            // holds exactly what the picker returned.
            selectedCountry.putAll(selected)
            // Choosing a country also closes the picker; the other callback only closes it and
            // leaves the selection as it was.
            showCountryPicker.value = false
        },
        { showCountryPicker.value = false }
    )
    // Toasts from form validation appear here at the top centre, with a close button and colours
    // following darkTheme.
    Toaster(
        state = toasterState,
        richColors = true,
        darkTheme = darkTheme,
        showCloseButton = true,
        alignment = Alignment.TopCenter
    )
}
