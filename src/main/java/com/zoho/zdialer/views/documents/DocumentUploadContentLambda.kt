/*
 * Renders the document upload form and validates it on submit, working entirely on state holders
 * that the caller owns and passes in. Every field reads and writes those holders directly, so the
 * caller sees edits, errors and busy flags as they happen. The body stacks name, country, an
 * optional type choice, the slot area and a submit button. The slot area shows a loader, a retry
 * row, an empty note or one file view per slot, depending on mode and type-loading flags.
 * Submitting clears old errors, checks name, then country, then slots, and only on success sets
 * isUploading and launches onUpload with the slots not yet DONE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.utils.getCountryCode
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocumentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Labels and button contents arrive as composable slots, and loading, picking and uploading arrive
 * as callbacks, so this function only lays out and validates; it sets isUploading to true but
 * never back to false.
 */
@Composable
fun DocumentUploadContentLambda(
    padding: PaddingValues,
    showTypeChoice: Boolean,
    uploadSlots: List<UploadSlot>,
    context: Context,
    toasterState: ToasterState,
    scope: CoroutineScope,
    logger: Logger,
    isReadOnly: Boolean,
    docName: MutableState<String>,
    isUploading: MutableState<Boolean>,
    nameError: MutableState<String?>,
    isCountryLocked: Boolean,
    showCountryPicker: MutableState<Boolean>,
    selectedCountry: SnapshotStateMap<String, JSONObject>,
    docMode: MutableState<DocMode>,
    slotErrors: SnapshotStateMap<String, String>,
    isTypesLoading: MutableState<Boolean>,
    isTypesFailed: MutableState<Boolean>,
    mandatoryTypes: SnapshotStateList<Any?>,
    selectedFiles: SnapshotStateMap<String, FileData>,
    slotStatuses: SnapshotStateMap<String, SlotStatus>,
    loadTypes: (MutableState<Boolean>, MutableState<Boolean>, CoroutineScope, SnapshotStateList<Any?>, Logger) -> Unit,
    onPickFile: (UploadSlot) -> Unit,
    // Uploads the pending slots for the given lowercase country code
    onUpload: suspend (List<UploadSlot>, String) -> Unit,
    namePlaceholder: @Composable () -> Unit,
    mandatoryChipLabel: @Composable () -> Unit,
    otherChipLabel: @Composable () -> Unit,
    retryLabel: @Composable RowScope.() -> Unit,
    submitContent: @Composable RowScope.() -> Unit
) {
    // Scaffold padding is applied outside the scroll so content clears the bars, while the 15 dp
    // inner padding sits inside the scrolled area and moves with the content.
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Column {
            Text(stringResource(R.string.doc_display_name), style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.height(4.dp))
            // Read once into a local so the supporting-text lambda captures a plain String; when
            // it is null, supportingText is null and no helper line is drawn.
            val nameErrorText = nameError.value
            // Any keystroke clears the name error, so a message from the last submit disappears as
            // soon as the user edits.
            OutlinedTextField(
                value = docName.value,
                onValueChange = {
                    docName.value = it
                    nameError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isUploading.value && !isReadOnly,
                placeholder = namePlaceholder,
                supportingText = nameErrorText?.let { error -> { Text(error) } },
                isError = nameError.value != null,
                singleLine = true
            )
        }

        Column {
            Text(stringResource(R.string.country), style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.height(4.dp))
            // The row only flips showCountryPicker; the scaffold's picker reads that flag and
            // writes the choice back into selectedCountry. Locked, read-only or uploading states
            // make the row unclickable.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(6.dp))
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(6.dp))
                    .clickable(enabled = !isUploading.value && !isReadOnly && !isCountryLocked) {
                        showCountryPicker.value = true
                    }
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the first entry of the map is shown; with an empty map there is no flag and
                // the prompt text appears in the muted colour.
                val country = selectedCountry.values.firstOrNull()
                if (country != null) {
                    // Each entry must carry nameCode and name strings, since JSONObject.getString
                    // throws when a key is missing.
                    Image(painterResource(getCountryCode(country.getString("nameCode"))), contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                }
                Text(
                    country?.getString("name") ?: stringResource(R.string.doc_select_country),
                    modifier = Modifier.weight(1f),
                    color = if (country == null) MaterialTheme.colorScheme.onSurfaceVariant
                    else MaterialTheme.colorScheme.onSurface
                )
                Image(
                    painterResource(R.drawable.icon_arrow_drop_down),
                    contentDescription = stringResource(R.string.country),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
        }

        // When showTypeChoice is false the chips are hidden and docMode keeps whatever value the
        // caller gave it.
        if (showTypeChoice) {
            Column {
                Text(stringResource(R.string.doc_type), style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(4.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Switching the document type drops the errors of the previous slots
                    FilterChip(
                        selected = docMode.value == DocMode.MANDATORY,
                        onClick = {
                            docMode.value = DocMode.MANDATORY
                            slotErrors.clear()
                        },
                        label = mandatoryChipLabel,
                        enabled = !isUploading.value && !isReadOnly
                    )
                    FilterChip(
                        selected = docMode.value == DocMode.OTHER,
                        onClick = {
                            docMode.value = DocMode.OTHER
                            slotErrors.clear()
                        },
                        label = otherChipLabel,
                        enabled = !isUploading.value && !isReadOnly
                    )
                }
            }
        }

        // Loading and failure states only matter in MANDATORY mode; in OTHER mode the slots are
        // shown even if a type load is still running or has failed.
        if (docMode.value == DocMode.MANDATORY && isTypesLoading.value) {
            LoadingInlineView()
        } else if (docMode.value == DocMode.MANDATORY && isTypesFailed.value) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.doc_types_failed),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.error
                )
                // Retry passes the same holders this branch reads to loadTypes, so the view
                // switches back once loadTypes changes isTypesLoading or isTypesFailed.
                OutlinedButton(
                    onClick = { loadTypes(isTypesLoading, isTypesFailed, scope, mandatoryTypes, logger) },
                    content = retryLabel
                )
            }
        } else if (uploadSlots.isEmpty()) {
            Text(stringResource(R.string.doc_no_types), color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            // slot.key indexes selectedFiles, slotStatuses and slotErrors; a slot can be repicked
            // unless an upload is running or that slot is already DONE.
            for (slot in uploadSlots) {
                FileSlotView(
                    slot.label,
                    selectedFiles[slot.key],
                    slotStatuses[slot.key],
                    slotErrors[slot.key],
                    !isUploading.value && slotStatuses[slot.key] != SlotStatus.DONE,
                    { onPickFile(slot) }
                )
            }
        }

        Text(
            stringResource(R.string.doc_supported_formats),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )

        Button(
            onClick = {
                if (!isUploading.value) {
                    // Errors from the previous attempt are cleared first so only this attempt's
                    // problems remain.
                    nameError.value = null
                    slotErrors.clear()
                    var isValid: Boolean
                    // The checks stop at the first failure: a blank name reports only the name
                    // error, and country and files are not checked until it is filled.
                    if (docName.value.isBlank()) {
                        nameError.value = getStringMsg(context, R.string.doc_name_required)
                        isValid = false
                    } else if (selectedCountry.isEmpty()) {
                        toasterState.show(getStringMsg(context, R.string.doc_select_country), type = ToastType.Error)
                        isValid = false
                    } else if (uploadSlots.isNotEmpty()) {
                        isValid = true
                        // Only slots that are not uploaded yet need a file within the size limit
                        for (slot in uploadSlots) {
                            val key = slot.key
                            if (slotStatuses[key] != SlotStatus.DONE) {
                                val data = selectedFiles[key]
                                if (data == null) {
                                    slotErrors[key] = getStringMsg(context, R.string.doc_file_required)
                                    isValid = false
                                } else if (data.size > 0L && !UserDocumentService.isWithinSizeLimit(data.size)) {
                                    slotErrors[key] = getStringMsg(context, R.string.doc_max_size)
                                    isValid = false
                                }
                            }
                        }
                    } else {
                        // With no slots the toast gives the reason: the failed message when type
                        // loading failed, otherwise the no-types message.
                        toasterState.show(
                            getStringMsg(
                                context,
                                if (isTypesFailed.value) R.string.doc_types_failed else R.string.doc_no_types
                            ),
                            type = ToastType.Error
                        )
                        isValid = false
                    }
                    if (isValid) {
                        // Taking first() cannot fail because an empty map is rejected above; the
                        // key is lowercased, so a key of US becomes us.
                        val countryCode = selectedCountry.keys.first().lowercase()
                        // Slots already DONE are skipped: with three slots of which one is DONE,
                        // two are uploaded.
                        val pendingSlots = uploadSlots.filter { slotStatuses[it.key] != SlotStatus.DONE }
                        // Set before launching so the button, fields and slot views are disabled
                        // on the next recomposition.
                        isUploading.value = true
                        // onUpload runs in the scope the caller passed in, and its result is not
                        // read here; clearing isUploading is left to the upload path.
                        scope.launch { onUpload(pendingSlots, countryCode) }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isUploading.value && (docMode.value != DocMode.MANDATORY || !isTypesLoading.value),
            content = submitContent
        )
    }
}
