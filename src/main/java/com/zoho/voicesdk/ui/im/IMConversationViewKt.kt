/*
 * Compose pieces for writing a new SMS and for filtering scheduled messages. IMConversationView
 * lays out a sender-ID card, a recipient field with tappable suggestions and a message box, and
 * passes a JSON payload to the caller's onSend. All state is owned by the caller as MutableState,
 * snapshot collections and Ref holders, and these composables only read and write it. The chosen
 * sender is the first entry of the shared senderID map, and the SelectView callback replaces that
 * map wholesale. The menu items only set dialog flags, while ScheduleFilterView writes the date
 * range into the filter map, resets paging and the list, and raises isLoading.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.SelectView
import com.zoho.voicesdk.utils.MessageBoxField
import com.zoho.voicesdk.utils.MessageBoxOpt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.text.DateFormat
import java.util.Date

// Items of the conversation's overflow menu; the logs entry is shown only when enabled.
@Composable
internal fun ColumnScope.IMConversationMenuItems(
    tossState: ToasterState,
    context: Context,
    logger: Logger,
    number: MutableState<String>,
    isDropDownON: MutableState<Boolean>,
    showCall: MutableState<Boolean>,
    showQuickReply: MutableState<Boolean>,
    showClearAll: MutableState<Boolean>,
    isLogsEnabled: State<Boolean>,
    logsNumber: MutableState<String>,
    showLogs: MutableState<Boolean>
) {
    // Each entry clears isDropDownON before raising its own flag, so the menu closes as its dialog
    // opens; this one raises showCall.
    DropdownMenuItem(text = {
        Text(number.value)
    }, onClick = {
        isDropDownON.value = false
        showCall.value = true
    })
    DropdownMenuItem(text = {
        Text(stringResource(R.string.quickreply_title))
    }, onClick = {
        isDropDownON.value = false
        showQuickReply.value = true
    })
    DropdownMenuItem(text = {
        Text(stringResource(R.string.clear_all))
    }, onClick = {
        isDropDownON.value = false
        showClearAll.value = true
    })
    if (isLogsEnabled.value) {
        DropdownMenuItem(text = {
            Text(stringResource(R.string.logs))
        }, onClick = {
            isDropDownON.value = false
            try {
                // The current number is copied into logsNumber before showLogs is raised, so the
                // logs view already has its target when it opens.
                logsNumber.value = number.value
                showLogs.value = true
            } catch (e: Exception) {
                // On failure the stack trace is logged and the exception message is toasted,
                // falling back to the logs label when the message is null.
                logger.error(e.stackTraceToString())
                tossState.show(e.message ?: context.getString(R.string.logs))
            }
        })
    }
}

/**
 * Sender selection lives in senderID.element and picker visibility in isSelected.element.
 * searchQuery.element is overwritten with the latest recipient text for code outside this
 * composable. isSMSDisabled is recomputed from the selected sender on each composition of the
 * warning block.
 */
@Composable
internal fun IMConversationView(
    padding: PaddingValues,
    context: Context,
    isSMSDisabled: MutableState<Boolean>,
    receiver: MutableState<String>,
    isReceiverInvalid: MutableState<Boolean>,
    suggestions: SnapshotStateList<String>,
    tossState: ToasterState,
    logger: Logger,
    onSend: (JSONObject) -> Unit,
    senderID: Ref.ObjectRef<SnapshotStateMap<String, JSONObject>>,
    isSelected: Ref.ObjectRef<MutableState<Boolean>>,
    searchQuery: Ref.ObjectRef<String>
) {
    // imePadding lifts the whole screen, message box included, above the soft keyboard.
    Column(Modifier.padding(padding).imePadding()) {
        // weight(1f) gives this section all height left after the message box, which keeps the box
        // at the bottom.
        Column(
            Modifier
                .weight(1f)
                .padding(10.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                    .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outline), RoundedCornerShape(5.dp))
                    .clickable {
                        // Tapping the card sets the shared flag that is also handed to SelectView
                        // below, which opens the sender picker.
                        isSelected.element.value = true
                    }.padding(horizontal = 15.dp, vertical = 10.dp)
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.sender_id),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )

                    // An empty map is shown as "all". Otherwise only the first entry's displayName
                    // is shown, even when the map holds several senders.
                    if (senderID.element.isEmpty()) {
                        Text(
                            stringResource(R.string.all),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } else {
                        senderID.element.entries.firstOrNull()?.let {
                            Text(
                                it.value.optString("displayName"),
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                }
                Image(
                    painterResource(R.drawable.icon_arrow_drop_down),
                    stringResource(R.string.sender_id),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                )

            }

            Spacer(Modifier.height(8.dp))
            // Sending is blocked for unregistered US senders and for senders with outbound SMS blocked.
            if (senderID.element.isNotEmpty()) {
                senderID.element.entries.firstOrNull()?.let { entry ->
                    val data = entry.value
                    // The 10DLC branch is checked first and needs the profile to report false
                    // explicitly; a null SDK instance or profile skips it. getString needs a
                    // "country" key in the sender JSON and throws if it is absent.
                    if (ZohoVoiceSDK.instance?.voiceProfileOrNull?.is10DLCRegistered == false && data.getString(
                            "country"
                        ) == "us"
                    ) {
                        Text(
                            stringResource(R.string.sms_10dlc_msg),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.error
                        )
                        // When the map is empty this block does not run, so isSMSDisabled keeps
                        // its last value; sending is still refused because no sender is found.
                        isSMSDisabled.value = true
                        Spacer(modifier = Modifier.height(8.dp))
                    } else if (data.optInt("smsStatus") == 4) {
                        Text(
                            stringResource(R.string.outbound_smsblocked),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.error
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        isSMSDisabled.value = true
                    } else {
                        isSMSDisabled.value = false
                    }
                }
            }
            OutlinedTextField(
                value = receiver.value,
                onValueChange = { text ->
                    receiver.value = text
                    searchQuery.element = text
                    try {
                        // Blank text marks the recipient invalid and empties the suggestions.
                        // Non-blank text only updates state; this handler adds no suggestions
                        // itself.
                        isReceiverInvalid.value = text.isBlank()
                        if (text.isBlank()) suggestions.clear()
                    } catch (e: Exception) {
                        logger.error(e.stackTraceToString())
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(stringResource(R.string.to))
                },
                singleLine = true
            )

            LazyColumn {
                // Picking a suggestion sets receiver only, leaving searchQuery and
                // isReceiverInvalid as the last typed text left them.
                items(suggestions) { suggestion ->
                    Text(
                        suggestion,
                        Modifier
                            .fillMaxWidth()
                            .clickable { receiver.value = suggestion }
                            .padding(10.dp)
                    )
                }
            }
        }

        MessageBoxField(
            MessageBoxOpt(null, null, isReceiverInvalid.value),
            stringResource(R.string.newsms_ph)
        ) { message ->
            val sender = senderID.element.entries.firstOrNull()?.value
            // Sending is refused with the blocked toast both when SMS is disabled and when no
            // sender is selected. Otherwise the payload uses the sender's senderId: receiver
            // "123", senderId "abc" and message "hi" give
            // {"to":"123","senderId":"abc","message":"hi"}. JSON errors are logged, not shown.
            if (isSMSDisabled.value || sender == null) {
                tossState.show(context.getString(R.string.outbound_smsblocked))
            } else {
                try {
                    onSend(
                        JSONObject()
                            .put("to", receiver.value)
                            .put("senderId", sender.optString("senderId"))
                            .put("message", message)
                    )
                } catch (e: Exception) {
                    logger.error(e.stackTraceToString())
                }
            }
        }
        // The picker requests "sms/senderId" with isEnabled=true, from=0 and offset=25. It is
        // preselected with a copy of the current map, so edits inside the picker don't touch the
        // shared map until the callback runs.
        SelectView(
            CustomSelectOptView(stringResource(R.string.sender_id),
                null,
                "displayName",
                "senderuid",
                "search",
                null,
                null,
                "senderId",
                true,
                false,
                true,
                urlInfo = ReqParam(
                    "sms/senderId", queryParams = mutableMapOf(
                        "isEnabled" to "true",
                        "from" to "0",
                        "offset" to "25",
                    )
                ),
                null,
                senderID.element.toMutableMap(),
                null,
                { selected ->
                    senderID.element.clear()
                    // Clearing first makes the map hold exactly the picker's selection. Because it
                    // is a SnapshotStateMap, the card and the warning block above recompose with
                    // the new sender.
                    senderID.element.putAll(selected)
                },
                { }
            ),
            isSelected.element
        )
    }
    // Toaster sits outside the column, so toasts overlay the screen at top center. The dark theme
    // is used only when the profile preference is true; a missing profile gives the light theme.
    Toaster(
        state = tossState,
        richColors = true,
        darkTheme = ZohoVoiceSDK.instance?.voiceProfileOrNull?.preference?.darktheme == true,
        showCloseButton = true,
        alignment = Alignment.TopCenter
    )
}

// Filter sheet for scheduled messages: reset and apply actions plus the date range fields.
@Composable
internal fun ColumnScope.ScheduleFilterView(
    filterParams: LinkedHashMap<String, Any>,
    fromDate: MutableLongState,
    toDate: MutableLongState,
    showFilter: MutableState<Boolean>,
    isFiltered: MutableState<Boolean>,
    pageToken: Ref.ObjectRef<String?>,
    messages: SnapshotStateList<JSONObject>,
    isLoading: MutableState<Boolean>,
    logger: Logger,
    showFromPicker: MutableState<Boolean>,
    showToPicker: MutableState<Boolean>
) {
    Column(Modifier.padding(10.dp)) {
        Row {
            Text(
                stringResource(R.string.schedule_filter),
                Modifier.weight(1f),
                style = MaterialTheme.typography.headlineSmall
            )
            // Reset empties the filter map, zeroes both dates, drops the page token and loaded
            // messages, marks the list unfiltered and raises isLoading. showFilter is closed
            // outside the try, so the sheet shuts even if a step throws.
            TextButton(onClick = {
                try {
                    filterParams.clear()
                    fromDate.longValue = 0L
                    toDate.longValue = 0L
                    pageToken.element = null
                    messages.clear()
                    isFiltered.value = false
                    isLoading.value = true
                } catch (e: Exception) {
                    logger.error(e.stackTraceToString())
                }
                showFilter.value = false
            }) {
                Text(stringResource(R.string.reset))
            }
            Spacer(Modifier.width(5.dp))
            Button(onClick = {
                try {
                    // Apply stores the raw millisecond values under fromTime and toTime, so a date
                    // never picked goes in as 0. The page token and list are cleared before
                    // isLoading is raised, so loading begins from an empty list with no token.
                    filterParams["fromTime"] = fromDate.longValue
                    filterParams["toTime"] = toDate.longValue
                    pageToken.element = null
                    messages.clear()
                    isFiltered.value = true
                    isLoading.value = true
                } catch (e: Exception) {
                    logger.error(e.stackTraceToString())
                }
                showFilter.value = false
            }) {
                Text(stringResource(R.string.apply))
            }
        }
        LazyColumn(Modifier, verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top)) {
            item {
                // Formatted with the default locale's date style. A value of 0 after reset shows
                // the Unix epoch adjusted to the local time zone; tapping opens the from-date
                // picker.
                Text(
                    DateFormat.getDateInstance().format(Date(fromDate.longValue)),
                    Modifier
                        .fillMaxWidth()
                        .clickable { showFromPicker.value = true }
                )
            }
            item {
                // Works like the from-date field but reads toDate and opens the to-date picker.
                Text(
                    DateFormat.getDateInstance().format(Date(toDate.longValue)),
                    Modifier
                        .fillMaxWidth()
                        .clickable { showToPicker.value = true }
                )
            }
        }
    }
}
