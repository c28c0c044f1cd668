/*
 * Draws the body of one of two screens inside a scaffold's padding and picks which by classId: 0
 * gives a loading, empty or list view with a country picker and a time picker dialog, and 1 gives
 * a searchable chat list with a bottom action area and overlays. The two secondary constructors
 * fix classId and put each argument into a shared positional slot, so a slot such as scope or
 * toaster holds different objects in each mode, and invoke casts every slot back to the type that
 * its mode stored. All screen state lives in caller-owned MutableState and Ref holders, so this
 * class only reads those values and writes them from click and dismiss callbacks; when a callback
 * changes a state, Compose recomposes and invoke runs again with the new values.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.ui.im.IMMessageInfoView
import com.zoho.voicesdk.ui.im.IMReplyMSGView
import com.zoho.voicesdk.ui.im.IMWhatsappTemplate
import com.zoho.voicesdk.utils.CountryPickerView
import com.zoho.voicesdk.utils.MessageBoxField
import com.zoho.voicesdk.utils.MessageBoxOpt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Scaffold content of the profile screen (mode 0) or of the chat list screen (mode 1).
 * Both modes share the same fields; their names follow the chat list screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ProfileViewLambda5 private constructor(
    private val classId: Int,
    private val toasterState: ToasterState,
    private val selectedRef: Ref.ObjectRef<*>,
    private val scope: Any?,
    private val isLoading: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    private val isListLoading: MutableState<Boolean>,
    private val searchState: MutableState<*>,
    private val selectedEntry: MutableState<JSONObject>,
    private val listState: Any?,
    private val logger: Any?,
    private val templateName: Any?,
    private val list: Any?,
    private val map: Serializable,
    private val context: Context,
    private val counter: Serializable,
    private val tabState: Any?,
    private val isActionLoading: Any?,
    private val showPrimaryAction: Any?,
    private val chatDetails: MutableState<JSONObject>,
    private val extras: Map<*, *>,
    private val searchFilter: MutableState<*>,
    private val replyMessage: MutableState<JSONObject>,
    private val showMessageInfo: MutableState<Boolean>,
    private val fileUrl: MutableState<String>,
    private val showSecondaryAction: Any?,
    private val showThirdAction: Any?,
    private val showMessageBox: MutableState<Boolean>,
    private val sheetType: MutableState<*>,
    private val showSheet: MutableState<Boolean>,
    private val thirdActionState: Any?,
    private val showFourthAction: Any?,
    private val showTemplate: Any?,
    private val toaster: Any?
) {

    // Builds mode 0. Its arguments land in the shared slots by position: countryPickerRef goes to
    // selectedRef, countryMapRef to scope, selectedTime to sheetType, showTimePicker to showSheet
    // and timePickerState to toaster. For example, showSheet in mode 0 is the time-picker flag,
    // and invoke casts toaster back to TimePickerState.
    constructor(
        toasterState: ToasterState,
        countryPickerRef: Ref.ObjectRef<*>,
        countryMapRef: Ref.ObjectRef<*>,
        isLoading: MutableState<Boolean>,
        isBusy: MutableState<Boolean>,
        isListLoading: MutableState<Boolean>,
        searchState: MutableState<*>,
        selectedEntry: MutableState<JSONObject>,
        listState: Ref.ObjectRef<*>,
        logger: Ref.ObjectRef<*>,
        templateName: List<*>,
        list: Ref.ObjectRef<*>,
        map: Ref.ObjectRef<*>,
        context: Context,
        counter: Ref.ObjectRef<*>,
        tabState: Ref.ObjectRef<*>,
        isActionLoading: Ref.ObjectRef<*>,
        showPrimaryAction: Ref.ObjectRef<*>,
        chatDetails: MutableState<JSONObject>,
        extras: Map<*, *>,
        searchFilter: MutableState<*>,
        replyMessage: MutableState<JSONObject>,
        showMessageInfo: MutableState<Boolean>,
        fileUrl: MutableState<String>,
        showSecondaryAction: Ref.ObjectRef<*>,
        showThirdAction: Ref.ObjectRef<*>,
        showMessageBox: MutableState<Boolean>,
        selectedTime: MutableState<*>,
        showTimePicker: MutableState<Boolean>,
        thirdActionState: Ref.ObjectRef<*>,
        showFourthAction: Ref.ObjectRef<*>,
        showTemplate: List<*>,
        timePickerState: TimePickerState
    ) : this(
        0, toasterState, countryPickerRef, countryMapRef, isLoading, isBusy, isListLoading, searchState,
        selectedEntry, listState, logger, templateName, list, map, context, counter, tabState, isActionLoading,
        showPrimaryAction, chatDetails, extras, searchFilter, replyMessage, showMessageInfo, fileUrl,
        showSecondaryAction, showThirdAction, showMessageBox, selectedTime, showTimePicker, thirdActionState,
        showFourthAction, showTemplate, timePickerState
    )

    // Builds mode 1, where each argument keeps the slot of its own name. Typed parameters such as
    // LazyListState, SnapshotStateList and the MutableState flags go into slots typed Any?, so the
    // casts in the else branch of invoke succeed only for objects passed through this constructor.
    constructor(
        toasterState: ToasterState,
        scope: CoroutineScope,
        listState: LazyListState,
        context: Context,
        logger: Logger,
        list: SnapshotStateList<*>,
        map: LinkedHashMap<*, *>,
        counter: Ref.IntRef,
        isLoading: MutableState<Boolean>,
        isBusy: MutableState<Boolean>,
        selectedRef: Ref.ObjectRef<*>,
        tabState: MutableIntState,
        isListLoading: MutableState<Boolean>,
        searchState: MutableState<*>,
        selectedEntry: MutableState<JSONObject>,
        chatDetails: MutableState<JSONObject>,
        searchFilter: MutableState<*>,
        replyMessage: MutableState<JSONObject>,
        showMessageInfo: MutableState<Boolean>,
        fileUrl: MutableState<String>,
        showMessageBox: MutableState<Boolean>,
        sheetType: MutableState<*>,
        showSheet: MutableState<Boolean>,
        isActionLoading: MutableState<Boolean>,
        showPrimaryAction: MutableState<Boolean>,
        showSecondaryAction: MutableState<Boolean>,
        showThirdAction: MutableState<Boolean>,
        thirdActionState: MutableState<Boolean>,
        showFourthAction: MutableState<Boolean>,
        templateName: MutableState<String>,
        showTemplate: MutableState<Boolean>,
        toaster: ToasterState,
        extras: Map<*, *>
    ) : this(
        1, toasterState, selectedRef, scope, isLoading, isBusy, isListLoading, searchState, selectedEntry,
        listState, logger, templateName, list, map, context, counter, tabState, isActionLoading,
        showPrimaryAction, chatDetails, extras, searchFilter, replyMessage, showMessageInfo, fileUrl,
        showSecondaryAction, showThirdAction, showMessageBox, sheetType, showSheet, thirdActionState,
        showFourthAction, showTemplate, toaster
    )

    // Composes the content for the mode chosen at construction, using the scaffold's inner
    // padding. The unchecked casts rebuild the slot types, and a slot filled through the other
    // mode's constructor would throw ClassCastException here. It reads state holders on every
    // recomposition and changes them only from callbacks, never during composition itself.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(values: PaddingValues) {
        // Only 0 selects the profile layout; every other classId, which is 1 from the public
        // constructors, falls through to the chat list layout.
        when (classId) {
            0 -> {
                // These local casts reverse the slot mapping of the mode 0 constructor, recovering
                // the picker-visibility holder, the country map holder and the TimePickerState.
                val countryPickerRef = selectedRef
                val countryMapRef = scope as Ref.ObjectRef<Map<String, String>>
                val timePickerState = toaster as TimePickerState
                Column(modifier = Modifier.padding(values)) {
                    // isLoading takes priority: while it is true, the pickers and the no-data row
                    // are not composed at all.
                    if (isLoading.value) {
                        LoadingInlineView()
                    } else {
                        // isBusy here acts as the empty-result flag, and it shows the centered
                        // no_data text in place of the list.
                        if (isBusy.value) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Text(stringResource(R.string.no_data))
                            }
                        } else {
                            LazyColumn(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .fillMaxSize(),
                                contentPadding = PaddingValues(10.dp),
                                verticalArrangement = Arrangement.spacedBy(20.dp)
                            ) {
                            }
                        }
                        // The picker receives a copy of the current map made by toMutableMap, so
                        // it never edits countryMapRef's map in place. Its selection callback
                        // swaps in a whole new map, and its close callback clears the visibility
                        // state, which the picker reads from countryPickerRef on the next
                        // recomposition.
                        CountryPickerView(
                            false,
                            countryPickerRef.element as MutableState<Boolean>,
                            countryMapRef.element.toMutableMap(),
                            { countryMapRef.element = it },
                            { (countryPickerRef.element as MutableState<Boolean>).value = false }
                        )
                        // In this mode showSheet holds the showTimePicker flag. The OK and Cancel
                        // buttons both just clear it, so neither one reads or resets the picked
                        // time.
                        if (showSheet.value) {
                            DatePickerDialog(
                                onDismissRequest = {},
                                confirmButton = {
                                    TextButton(onClick = { showSheet.value = false }) {
                                        Text(stringResource(android.R.string.ok))
                                    }
                                },
                                dismissButton = {
                                    TextButton(onClick = { showSheet.value = false }) {
                                        Text(stringResource(android.R.string.cancel))
                                    }
                                }
                            ) {
                                // The caller owns timePickerState, so the chosen hour and minute
                                // stay readable after the dialog closes and are still there the
                                // next time it opens.
                                TimePicker(state = timePickerState)
                            }
                        }
                    }
                }
                // The toaster sits outside the padded Column at the top center. Dark styling is
                // used only when the SDK instance, its profile and its preference all exist and
                // darktheme is true, and a null anywhere in that chain gives light styling.
                Toaster(
                    state = toasterState,
                    richColors = true,
                    darkTheme = ZohoVoiceSDK.instance?.getVoiceProfile()?.preference?.darktheme == true,
                    showCloseButton = true,
                    alignment = Alignment.TopCenter
                )
            }
            else -> {
                // These casts match the types that the mode 1 constructor accepted. The secondary,
                // third and fourth visibility flags are only read here, so State is enough for
                // them.
                val listState = listState as LazyListState
                val list = list as SnapshotStateList<*>
                val isActionLoading = isActionLoading as MutableState<Boolean>
                val showPrimaryAction = showPrimaryAction as MutableState<Boolean>
                val showSecondaryAction = showSecondaryAction as State<Boolean>
                val showThirdAction = showThirdAction as State<Boolean>
                val thirdActionState = thirdActionState as MutableState<Boolean>
                val showFourthAction = showFourthAction as State<Boolean>
                val templateName = templateName as MutableState<String>
                val showTemplate = showTemplate as MutableState<Boolean>
                // Box stacks the toaster, the template view, the info view and the sheet above the
                // Column, so these overlays can cover the list without taking part in the column
                // layout.
                Box(modifier = Modifier.padding(values)) {
                    // imePadding pushes the column up when the keyboard appears, which keeps the
                    // bottom message box visible while typing.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .imePadding()
                    ) {
                        SearchBox(Modifier, stringResource(R.string.search)) { }
                        // The loader and the no-data row are alternatives, but the LazyColumn
                        // below is composed in every case, so the bottom area keeps its position
                        // at the foot of the screen.
                        if (isListLoading.value) {
                            LoadingInlineView()
                        } else if (list.isEmpty()) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Text(stringResource(R.string.no_data))
                            }
                        }
                        // weight(1f) gives the list all the height that the search box and the
                        // bottom area leave over, which pins the action area to the bottom.
                        LazyColumn(modifier = Modifier.weight(1f), state = listState) {
                        }
                        // Both values are read again from the current chatDetails on each
                        // recomposition. optString returns an empty string when status is missing,
                        // and that matches none of the statuses checked below.
                        val status = chatDetails.value.optString("status")
                        val agentDetails = chatDetails.value.optJSONObject("agentDetails")
                        // The bottom area shows at most one control, in this priority: message
                        // box, primary action, secondary, third, then fourth. When every flag is
                        // false, nothing is drawn below the list.
                        if (showMessageBox.value) {
                            // length() counts the JSON keys, so an empty JSONObject means there is
                            // no reply. The close callback sets a fresh empty object, and that
                            // hides the preview on the next recomposition.
                            if (replyMessage.value.length() > 0) {
                                HorizontalDivider()
                                IMReplyMSGView(replyMessage.value, true) { replyMessage.value = JSONObject() }
                            }
                            val actor = chatDetails.value.optJSONObject("actor")
                            // A missing actor yields empty strings. A JSON null phone comes back
                            // from optString as the text "null", which the next line turns into
                            // "". For example, {"name":"A","phone":null} gives name "A" and phone
                            // "".
                            val actorName = actor?.optString("name") ?: ""
                            val phone = actor?.optString("phone") ?: ""
                            val actorPhone = if (phone == "null") "" else phone
                            // The first callback replaces chatDetails with the object the field
                            // passes back, and the second sets showSheet, which opens the bottom
                            // sheet composed further down.
                            MessageBoxField(
                                MessageBoxOpt(
                                    actorName,
                                    actorPhone,
                                    false,
                                    { chatDetails.value = it },
                                    { showSheet.value = true }
                                ),
                                stringResource(R.string.template_ph)
                            ) { }
                        } else if (showPrimaryAction.value) {
                            // The "handled by" banner can appear only for an OPEN, ON_PROGRESS or
                            // ON_HOLD chat whose agentId differs from the signed-in username.
                            // getString requires agentId to be present and throws JSONException
                            // when it is missing.
                            if (status == "OPEN" || status == "ON_PROGRESS" || status == "ON_HOLD") {
                                // This is null when there is no SDK instance or profile, and a
                                // null never equals an agentId string, so in that case the banner
                                // check goes on for any agent.
                                val username = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.username
                                if (username != chatDetails.value.getString("agentId")) {
                                    // The banner needs agentDetails with at least one key, and a
                                    // name that is absent shows as an empty string after the
                                    // label.
                                    if (agentDetails != null && agentDetails.length() > 0) {
                                        Text(
                                            text = stringResource(R.string.chat_handled_by) + " " +
                                                    agentDetails.optString("name"),
                                            modifier = Modifier.padding(15.dp),
                                            fontWeight = FontWeight.Bold,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                }
                            }
                            // The click only raises the shared isActionLoading flag. The button
                            // shows the inline loader for as long as that flag stays true.
                            Button(
                                onClick = { isActionLoading.value = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                                if (isActionLoading.value) {
                                    LoadingInlineView()
                                }
                            }
                        } else if (showSecondaryAction.value) {
                            // This button raises the same isActionLoading flag as the primary
                            // action, so both controls share one loading state.
                            Button(
                                onClick = { isActionLoading.value = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                            }
                        } else if (showThirdAction.value) {
                            // The third action signals through its own thirdActionState flag
                            // rather than the shared loading flag.
                            Button(
                                onClick = { thirdActionState.value = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                            }
                        } else if (showFourthAction.value) {
                            // Setting showTemplate opens the IMWhatsappTemplate overlay below,
                            // which reads that flag on the next recomposition.
                            Button(
                                onClick = { showTemplate.value = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                            }
                        }
                    }
                    // This toaster is composed after the Column inside the Box, so toasts draw
                    // above the list and the action area. Dark styling uses the same all-non-null
                    // rule as in mode 0.
                    Toaster(
                        state = toasterState,
                        richColors = true,
                        darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true,
                        showCloseButton = true,
                        alignment = Alignment.TopCenter
                    )
                    // The template view is always composed and gets its visibility as a value. Its
                    // close callback clears showTemplate, and that is how the fourth action's
                    // overlay is closed.
                    IMWhatsappTemplate(
                        templateName.value,
                        selectedEntry.value,
                        chatDetails.value,
                        showTemplate.value,
                        { showTemplate.value = false }
                    ) { }
                    // The info view takes fileUrl together with the selected entry and writes its
                    // own visibility changes back through showMessageInfo.
                    IMMessageInfoView(
                        selectedEntry.value,
                        chatDetails.value,
                        fileUrl.value,
                        showMessageInfo.value
                    ) { showMessageInfo.value = it }
                    // In this mode showSheet is set by the message box callback and cleared on
                    // dismiss. The sheet state is created only while the sheet is composed, so
                    // each opening starts fresh, and skipPartiallyExpanded makes it open fully
                    // expanded.
                    if (showSheet.value) {
                        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                        ModalBottomSheet(onDismissRequest = { showSheet.value = false }, sheetState = sheetState) {
                        }
                    }
                }
            }
        }
    }
}
