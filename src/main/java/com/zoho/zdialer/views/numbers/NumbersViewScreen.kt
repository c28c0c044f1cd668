/*
 * Draws the numbers screen and the bodies of its purchase and request dialogs. Every state holder
 * comes in as a parameter, so the caller owns it and these composables only read and write it. The
 * screen body decides which dialog is drawn over it through two pairs of flags. Picking a number
 * sets selectedNumber and showPurchaseView. Tapping the request button sets requestNumberType and
 * showRequestView. The request body hands its form to submitNumberRequest and, once the request is
 * sent, flips thankYou. The file-wide suppression lets the code reach members that the compiler
 * would otherwise report as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberAgent
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import kotlinx.coroutines.CoroutineScope

// The numbers screen's pieces that NumberUtils.kt hands on to and no file holds, each with the parameters it is
// given: the screen body (the lowered class of NumbersViewContent.kt is its other version, with other state), the
// purchase dialog and the request dialog (its submit: NumberRequestSubmit.kt).

/** An agent of the agent picker: the numbers service's agent record. */
typealias Agent = NumberAgent

/** The purchase dialog's state of a purchase under way; the purchase itself is not in this version (see left-out.txt). */
class ProcessResponse

/**
 * The numbers screen: country and type filters, the number search, the numbers found (each with its buy button),
 * a request for a number when none is found, and the purchase and request dialogs over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumbersViewContent(
    isDark: Boolean,
    filterCountry: MutableState<String>,
    showCountryPicker: MutableState<Boolean>,
    toaster: ToasterState,
    context: Context,
    controller: NavHostController,
    countries: List<CountryOption>,
    availableNumbers: SnapshotStateList<AvailableNumber>,
    listState: LazyListState,
    filterNumberType: MutableState<String>,
    searchTerm: MutableState<String>,
    numberPrefix: MutableState<String>,
    scope: CoroutineScope,
    log: Logger,
    formatNumber: (AvailableNumber) -> String,
    availableTypes: List<String>,
    keyboard: SoftwareKeyboardController?,
    reputationAllowText: MutableState<String>,
    showReputationReminder: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    hasMoreSearchResults: MutableState<Boolean>,
    numberPage: MutableState<Int>,
    loadError: MutableState<Boolean>,
    refreshKey: MutableState<Int>,
    showEmpty: MutableState<Boolean>,
    hasInitialized: MutableState<Boolean>,
    showCallerId: MutableState<Boolean>,
    showPurchaseView: MutableState<Boolean>,
    selectedNumber: MutableState<AvailableNumber?>,
    showRequestView: MutableState<Boolean>,
    requestNumberType: MutableState<String?>,
) {
    // The status bar takes the screen's background colour, and the flag passed is true only for
    // the light theme.
    SetStatusBarColor(MaterialTheme.colorScheme.background, !isDark)
    // The back arrow pops the navigation back stack; none of the screen's state is reset on the
    // way out.
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.num_buy_number)) }, navigationIcon = {
            IconButton(onClick = { controller.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        })
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Country picker button and number search share one row, with the search field taking
            // all the width left over.
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The country is fixed in the India DC (the lowered version's rule).
                TextButton(onClick = { showCountryPicker.value = true }, enabled = !NumberPurchaseService.isIndiaDC()) {
                    // filterCountry holds an ISO code, and an empty code is the picker's
                    // all-countries option; numbersViewCountryLabel turns that code into the
                    // button text.
                    Text(numbersViewCountryLabel(context, countries, filterCountry.value))
                }
                // Every non-digit typed or pasted is dropped, so "+1 (415)" is stored as "1415".
                // The Search key only hides the keyboard, so this field starts no search itself.
                OutlinedTextField(
                    value = searchTerm.value,
                    onValueChange = { input -> searchTerm.value = input.filter { it.isDigit() } },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.num_search)) },
                    leadingIcon = { Icon(Icons.Default.Search, null) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { keyboard?.hide() }),
                    singleLine = true,
                )
            }
            // One chip for each entry of availableTypes; the chip whose type equals
            // filterNumberType is drawn selected.
            LazyRow(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Tapping a chip only sets that type, so tapping the selected chip again leaves it
                // selected; there is no way to clear the filter here.
                items(availableTypes) { type ->
                    FilterChip(
                        selected = filterNumberType.value == type,
                        onClick = { filterNumberType.value = type },
                        label = { Text(NumberUtils.typeLabel(context, type)) },
                    )
                }
            }
            // While isLoading is true, a full-width progress bar takes the divider's place.
            if (isLoading.value) LinearProgressIndicator(Modifier.fillMaxWidth()) else HorizontalDivider()
            // The list fills the height left under the filters. Because the caller passes
            // listState in, the caller can read the scroll position.
            LazyColumn(Modifier.fillMaxWidth().weight(1f), state = listState) {
                // Items are keyed by numberId, and Compose requires keys to be unique within the
                // list, so a repeated id in availableNumbers throws. Cards are disabled while a
                // load runs.
                items(availableNumbers, key = { it.numberId }) { number ->
                    NumberCard(context, number, numbersViewCountryLabel(context, countries, number.country), !isLoading.value, formatNumber) {
                        // The number is stored before the flag is raised; the purchase dialog
                        // below is drawn only when both are set.
                        selectedNumber.value = number
                        showPurchaseView.value = true
                    }
                }
                // While loadingMore is true, a centred spinner row follows the last number.
                if (loadingMore.value) item { Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
                // The empty message needs showEmpty and no load running, so it stays hidden while
                // a search is still under way.
                if (showEmpty.value && !isLoading.value) item {
                    Column(Modifier.fillMaxWidth().padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.num_not_available), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        // The current type filter is copied into requestNumberType before the
                        // request dialog opens; the dialog falls back to filterNumberType when
                        // this is null.
                        TextButton(onClick = {
                            requestNumberType.value = filterNumberType.value
                            showRequestView.value = true
                        }) { Text(stringResource(R.string.num_request)) }
                    }
                }
            }
        }
    }
    // query is remembered inside this branch, so closing the picker drops it and each opening
    // starts with an empty search.
    if (showCountryPicker.value) {
        // The lowered version's picker: all countries first, India only in the India DC, matched by name or dialling code.
        val query = remember { mutableStateOf("") }
        // The leading '+' is stripped before matching against phoneCode, so "+44" matches a
        // phoneCode that begins with "44". A lone "+" strips to "", which every phoneCode starts
        // with, so all options match.
        val options = (listOf(CountryOption("", context.getString(R.string.num_all_countries), "")) +
            countries.filter { NumberPurchaseService.isIndiaDC() || !it.iso.equals("in", true) })
            .filter { query.value.isBlank() || it.name.contains(query.value, true) || it.phoneCode.startsWith(query.value.trimStart('+')) }
        // The all-countries row has an empty iso, so it shows as selected whenever filterCountry
        // is "". Picking any row stores its iso and closes the picker.
        SearchPickerDialog(
            title = stringResource(R.string.num_country),
            searchTerm = query.value,
            onSearchChange = { query.value = it },
            items = options,
            isLoading = false,
            emptyMessage = "",
            label = { it.name },
            isSelected = { it.iso == filterCountry.value },
            onItemClick = { filterCountry.value = it.iso; showCountryPicker.value = false },
            onDismiss = { showCountryPicker.value = false },
            icon = {},
        )
    }
    // The value is read into a local first so that it can be smart-cast to non-null in the check
    // below.
    val number = selectedNumber.value
    if (showPurchaseView.value && number != null) {
        // Closing clears both the flag and the number, so the next dialog always starts from a
        // fresh pick.
        val close = { showPurchaseView.value = false; selectedNumber.value = null }
        // Dismiss, back and cancel all run the same close. Allowing the reputation reminder only
        // hides the reminder and keeps the dialog open.
        NumberPurchaseView(
            number, showReputationReminder.value, reputationAllowText.value,
            onDismiss = close, onBack = close, onReputationAllow = { showReputationReminder.value = false }, onCancel = close,
        )
    }
    // The request dialog opens for the filtered country, passing both its code and its label.
    if (showRequestView.value) {
        // The type comes from requestNumberType when it is set, otherwise from the live type
        // filter.
        NumberRequestView(
            filterCountry.value, numbersViewCountryLabel(context, countries, filterCountry.value),
            requestNumberType.value ?: filterNumberType.value,
            onDismiss = { showRequestView.value = false }, onBack = { showRequestView.value = false },
        )
    }
    // Toasts shown through toaster appear top-centred and follow the dark or light theme.
    Toaster(toaster, darkTheme = isDark, alignment = Alignment.TopCenter)
}

/**
 * The purchase dialog's body: the number, its type texts and cost, the proof document and the agents to assign.
 * The purchase request is not in this version (see left-out.txt), so it draws no buy button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberPurchaseContent(
    number: AvailableNumber,
    documents: SnapshotStateList<UserDocument>,
    purchasing: MutableState<Boolean>,
    toaster: ToasterState,
    isDark: Boolean,
    onDismiss: () -> Unit,
    context: Context,
    scope: CoroutineScope,
    onBack: () -> Unit,
    log: Logger,
    providerId: MutableState<String>,
    processResponse: MutableState<ProcessResponse?>,
    selectedDocument: MutableState<UserDocument?>,
    purchaseError: MutableState<String?>,
    showDocPicker: MutableState<Boolean>,
    showResumeScreen: MutableState<Boolean>,
    showReputationReminder: Boolean?,
    reputationAllowText: String?,
    typeLabels: NumberTypeTexts,
    isIndiaMobile: Boolean,
    reputationReminderOpt: MutableState<Boolean>,
    showLandlineAgree: MutableState<Boolean>,
    landlineAgreeLoading: MutableState<Boolean>,
    onReputationAllow: () -> Unit,
    onCancel: () -> Unit,
) {
    // The chosen agents live only while this body is composed. The picker below receives this same
    // list, and the agents row reads it.
    val agents = remember { mutableStateListOf<Agent>() }
    // Controls whether the agent picker below is shown.
    val showAgentPicker = remember { mutableStateOf(false) }
    // The surface fills the whole dialog so that the screen underneath does not show through.
    Surface(Modifier.fillMaxSize()) {
        // The back arrow is ignored while purchasing is true.
        Scaffold(topBar = {
            TopAppBar(title = { Text(stringResource(R.string.num_purchase_title)) }, navigationIcon = {
                IconButton(onClick = { if (!purchasing.value) onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
            })
        }) { padding ->
            Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The given texts: the type's header, then its description with the proof-document note.
                NumbersViewLambda12(typeLabels, 0)(currentComposer as GapComposer, 0)
                NumbersViewLambda12(typeLabels, 1)(currentComposer as GapComposer, 0)
                // Shows the number in its display form rather than its raw id.
                SummaryItem(stringResource(R.string.num_number), number.displayNumber)
                // The type row uses the text already resolved in typeLabels.
                SummaryItem(stringResource(R.string.num_type), typeLabels.type)
                // The cost and the per-month text are joined with a space; a cost of 5.0 reads
                // "5.0 " followed by the per-month string.
                SummaryItem(stringResource(R.string.num_cost), "${number.cost} " + stringResource(R.string.num_per_month))
                // The document row opens the proof-document picker when tapped.
                SummaryItem(stringResource(R.string.num_document)) {
                    // Shows the chosen document's label, or a prompt to select one while none is
                    // chosen.
                    Text(
                        selectedDocument.value?.docLabel() ?: stringResource(R.string.num_select_document),
                        Modifier.clickable { showDocPicker.value = true }.padding(vertical = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                // The assign-agent row takes its heading from typeLabels, so the wording follows
                // the number type.
                SummaryItem(typeLabels.assignAgent) {
                    // Names are joined with ", ", so agents A and B read "A, B". An empty list
                    // joins to "", which ifEmpty replaces with the prompt.
                    Text(
                        agents.joinToString { it.name }.ifEmpty { stringResource(R.string.num_select_agents) },
                        Modifier.clickable { showAgentPicker.value = true }.padding(vertical = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                // The error line is drawn only while purchaseError holds a message.
                purchaseError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // Cancel runs onCancel, which the screen body wires to the same close as dismiss
                // and back.
                TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
            }
        }
        // Shows the proof-document picker while showDocPicker is set.
        if (showDocPicker.value) {
            // The picker is filtered by providerId. A pick stores the document and closes;
            // dismissing closes and keeps the earlier choice.
            ProofDocumentPicker(providerId.value, selectedDocument.value, onDocSelected = {
                selectedDocument.value = it
                showDocPicker.value = false
            }, onDismiss = { showDocPicker.value = false })
        }
        // The agent picker is given the number's type and the shared agents list; closing it only
        // hides it.
        if (showAgentPicker.value) AgentPickerDialog(number.numberType, agents) { showAgentPicker.value = false }
        // Toasts raised from within the dialog appear on its surface.
        Toaster(toaster, darkTheme = isDark, alignment = Alignment.TopCenter)
    }
}

/**
 * The request dialog's body: the number type (from the offered options), what the number is for and notes, and the
 * submit: the request goes with the description and the comments as its comments, one a line; once it is sent, the
 * dialog only closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberRequestViewContent(
    requestType: String,
    submitting: MutableState<Boolean>,
    toaster: ToasterState,
    isDark: Boolean,
    onDismiss: () -> Unit,
    context: Context,
    country: String?,
    scope: CoroutineScope,
    onBack: () -> Unit,
    selectedDestinationType: MutableState<String>,
    notes: MutableState<String>,
    selectedNumberType: MutableState<String>,
    description: MutableState<String>,
    destinationNumber: MutableState<String?>,
    typeOptions: List<String>,
    isPersonalType: Boolean,
    thankYou: MutableState<Boolean>,
    showTypePicker: MutableState<Boolean>,
) {
    // The surface fills the whole dialog, as the purchase body's does.
    Surface(Modifier.fillMaxSize()) {
        // The back arrow is ignored while a submit is running.
        Scaffold(topBar = {
            TopAppBar(title = { Text(stringResource(R.string.num_request_title)) }, navigationIcon = {
                IconButton(onClick = { if (!submitting.value) onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
            })
        }) { padding ->
            Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // A null country shows as a blank value.
                SummaryItem(stringResource(R.string.num_country), country.orEmpty())
                // The chosen request type is drawn as a tappable text that opens a dropdown.
                SummaryItem(stringResource(R.string.num_request_type)) {
                    // The Box anchors the dropdown to the type text.
                    Box {
                        // Tapping the text sets showTypePicker, which expands the menu.
                        Text(selectedNumberType.value, Modifier.clickable { showTypePicker.value = true }.padding(vertical = 8.dp))
                        // Dismissing the menu clears the same flag that opened it.
                        DropdownMenu(expanded = showTypePicker.value, onDismissRequest = { showTypePicker.value = false }) {
                            // Picking an option stores it in selectedNumberType and closes the
                            // menu.
                            typeOptions.forEach { option ->
                                DropdownMenuItem(text = { Text(option) }, onClick = {
                                    selectedNumberType.value = option
                                    showTypePicker.value = false
                                })
                            }
                        }
                    }
                }
                // The field labelled as the note edits description.
                OutlinedTextField(description.value, { description.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.num_note)) })
                // The field labelled as comments edits notes.
                OutlinedTextField(notes.value, { notes.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.num_comments)) })
                // Once thankYou is set, the submit button disappears, so a sent request cannot be
                // sent again; while one is in flight, submitNumberRequest ignores repeat taps.
                if (!thankYou.value) NumberRequestSubmitButton(submitting) {
                    // Blank fields are dropped before joining. "Sales line" with blank notes gives
                    // "Sales line"; with notes "Weekdays" it gives "Sales line\nWeekdays".
                    val comments = listOf(description.value, notes.value).filter { it.isNotBlank() }.joinToString("\n")
                    // requestType is passed as the country code and country as the fallback name,
                    // so "US" sends "United States" and an unlisted code sends country's text.
                    // City and area code go empty, with no file.
                    submitNumberRequest(toaster, context, requestType, country.orEmpty(), submitting, "", "", selectedNumberType.value,
                        comments, null, scope) { thankYou.value = true }
                }
                // The same button reads OK after a successful request and Cancel before one;
                // either way it only dismisses.
                TextButton(onClick = onDismiss) { Text(stringResource(if (thankYou.value) android.R.string.ok else android.R.string.cancel)) }
            }
        }
        // Success and error toasts from the submit appear on this surface.
        Toaster(toaster, darkTheme = isDark, alignment = Alignment.TopCenter)
    }
}
