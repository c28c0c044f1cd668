@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import composebridge.LocalColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.voicesdk.utils.getCountryCode
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.voicesdk.ui.im.IMListViewScopeContent
import com.zoho.voicesdk.ui.logs.LogDetailViewToastAction
import com.zoho.voicesdk.ui.logs.LogsListViewNavAction
import com.zoho.voicesdk.utils.RemoteImageStatesCallback
import com.zoho.zdialer.R
import com.zoho.zdialer.ZohoVoiceListAction
import com.zoho.zdialer.views.MainViewNavContent
import com.zoho.zdialer.views.ProfileVIewStateCallback
import com.zoho.zdialer.views.ProfileVIewStateContent
import com.zoho.zvoicesdk.ZohoVoiceSDKCallback
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import kotlinx.coroutines.CoroutineScope
import composebridge.shouldExecute

/**
 * Draws the search header and the result list from hoisted state. Every flag and text it shows is
 * a MutableState passed in by the caller, so it keeps nothing of its own apart from the overflow
 * menu's open flag. The search button and the keyboard's search action hand the same group of
 * states to purchaseNumberCommon, which updates loading, purchasing, error, success and result
 * state through those references.
 */
@Composable
fun NumbersViewContent(
    paddingValues: PaddingValues,
    numbers: SnapshotStateList<NumberInfo>,
    countries: List<CountryOption>,
    selectedIso: MutableState<String>,
    phoneNumber: MutableState<String>,
    availableNumbers: ArrayList<CountryNumberInfo>,
    isLoading: MutableState<Boolean>,
    listState: LazyListState,
    searchText: MutableState<String>,
    countryQuery: MutableState<TextFieldValue>,
    isCountryPickerOpen: MutableState<Boolean>,
    countryPickerQuery: MutableState<TextFieldValue>,
    context: Context,
    scope: CoroutineScope,
    toaster: ToasterState,
    logger: Logger,
    isPurchasing: MutableState<Boolean>,
    pendingNumber: MutableState<CountryNumberInfo?>,
    isError: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    isSuccess: MutableState<Boolean>,
    successMessage: MutableState<String>,
    purchaseInProgress: MutableState<Boolean>,
    purchaseResult: MutableState<NumberInfo?>,
    showPurchaseDialog: MutableState<Boolean>,
    filterQuery: MutableState<String>,
    isRefreshing: MutableState<Boolean>,
    onNumberSelected: (CountryNumberInfo) -> Unit,
    keyboardController: SoftwareKeyboardController?
) {
    // Looks up the dialing code for the chosen ISO, for example iso "US" with phoneCode "1" gives
    // "1". An empty selection, which means all countries, or an ISO not in the list gives "", and
    // the "+code" prefix is then neither shown nor stripped from input.
    val selectedCode = countries.firstOrNull { it.iso == selectedIso.value }?.phoneCode ?: ""

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {

            /* Country selector | number input | menu (side-by-side) */
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                /* Country selector; it is only clickable and shows the
                    dropdown arrow outside the India DC. */
                val isIndia = NumberPurchaseService.isIndiaDC()
                // The bordered chip keeps at least 52dp of height so it lines up with the text
                // field beside it. Clicks are turned off in the India DC, so the picker cannot be
                // opened there.
                Row(
                    modifier = Modifier
                        .heightIn(min = 52.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                        .clickable(enabled = !isIndia) {
                            // Opening the picker also clears its query, so each opening starts
                            // with the full, unfiltered country list.
                            isCountryPickerOpen.value = true
                            countryPickerQuery.value = TextFieldValue("")
                        }
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // An empty ISO is the "all countries" choice, so a text label stands in for a
                    // flag image.
                    if (selectedIso.value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.num_all),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        // The flag drawable is resolved from the ISO through getCountryCode, and
                        // its content description comes from the same country label helper used
                        // for dialog titles.
                        Image(
                            painter = painterResource(getCountryCode(selectedIso.value)),
                            contentDescription = context.NumbersView_countryLabel(
                                countries = countries,
                                iso = selectedIso.value
                            )
                        )
                        // Shows the "+code" text only when the lookup above found a code, which
                        // avoids a lone "+".
                        if (selectedCode.isNotEmpty()) {
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "+$selectedCode",
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // The arrow appears only when the chip can be clicked, matching the
                    // clickable(enabled = !isIndia) rule above.
                    if (!isIndia) {
                        Image(
                            painter = painterResource(R.drawable.icon_arrow_drop_down),
                            contentDescription = stringResource(R.string.num_country),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                    }
                }

                /* Phone number input; the search action and the trailing
                    search button both start the number search. */
                OutlinedTextField(
                    value = phoneNumber.value,
                    onValueChange = { input ->
                        val code = selectedCode
                        phoneNumber.value = if (code.isNotEmpty() && input.startsWith("+$code")) {
                            // A leading "+code" typed or pasted in is dropped before filtering.
                            // With code "91", input "+91 98765" becomes " 98765" after
                            // substring(3), then "98765" after removing non-digits.
                            input.substring(code.length + 1).filter { it.isDigit() }
                        } else {
                            // Otherwise every non-digit is removed. "(555) 12" becomes "55512",
                            // and with code "1" an input such as "+44 20" becomes "4420", because
                            // only the selected country's prefix is stripped.
                            input.filter { it.isDigit() }
                        }
                    },
                    modifier = Modifier.weight(1f),
                    textStyle = MaterialTheme.typography.bodyMedium,
                    placeholder = {
                        Text(text = stringResource(R.string.num_search))
                    },
                    trailingIcon = {
                        val isSearchActive = isLoading.value || isPurchasing.value
                        IconButton(
                            onClick = {
                                if (selectedIso.value.isNotEmpty() &&
                                    !isLoading.value && !isPurchasing.value
                                ) {
                                    // The guard reads state at tap time, not only through enabled,
                                    // so a tap handled before the button recomposes still cannot
                                    // start a second search while a load or purchase is running or
                                    // while no country is chosen.
                                    purchaseNumberCommon(
                                        searchText = searchText.value,
                                        selectedIso = selectedIso.value,
                                        purchaseInProgress = purchaseInProgress,
                                        phoneNumber = phoneNumber.value,
                                        isPurchasing = isPurchasing,
                                        isLoading = isLoading,
                                        selectedIsdCode = selectedIso.value,
                                        toaster = toaster,
                                        numbers = numbers,
                                        keyboardController = keyboardController,
                                        pendingNumber = pendingNumber,
                                        isError = isError,
                                        errorMessage = errorMessage,
                                        isSuccess = isSuccess,
                                        successMessage = successMessage,
                                        scope = scope,
                                        listState = listState,
                                        purchaseResult = purchaseResult,
                                        logger = logger
                                    )
                                }
                            },
                            enabled = selectedIso.value.isNotEmpty() && !isSearchActive
                        ) {
                            // Loading and purchasing share a single spinner, which replaces the
                            // search icon, so the button shows it is busy in both cases.
                            if (isSearchActive) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    strokeWidth = 2.dp,
                                    color = MaterialTheme.colorScheme.primary
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Default.Search,
                                    contentDescription = context.getString(R.string.num_search),
                                    modifier = Modifier.size(18.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            keyboardController?.hide()
                            if (selectedIso.value.isNotEmpty() &&
                                !isLoading.value
                            ) {
                                // The keyboard is hidden before the search starts. This path
                                // checks that a country is chosen and that no load is running
                                // before it passes the same arguments as the trailing button.
                                purchaseNumberCommon(
                                    searchText = searchText.value,
                                    selectedIso = selectedIso.value,
                                    purchaseInProgress = purchaseInProgress,
                                    phoneNumber = phoneNumber.value,
                                    isPurchasing = isPurchasing,
                                    isLoading = isLoading,
                                    selectedIsdCode = selectedIso.value,
                                    toaster = toaster,
                                    numbers = numbers,
                                    keyboardController = keyboardController,
                                    pendingNumber = pendingNumber,
                                    isError = isError,
                                    errorMessage = errorMessage,
                                    isSuccess = isSuccess,
                                    successMessage = successMessage,
                                    scope = scope,
                                    listState = listState,
                                    purchaseResult = purchaseResult,
                                    logger = logger
                                )
                            }
                        }
                    ),
                    singleLine = true
                )

                /* Overflow menu */
                val menuExpanded = remember { mutableStateOf(false) }
                // The Box gives the DropdownMenu an anchor, so the menu opens at the overflow
                // button and not at the edge of the Row.
                Box {
                    // Tapping the button only sets the remembered flag, and the DropdownMenu reads
                    // that flag as its expanded state.
                    IconButton(onClick = { menuExpanded.value = true }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_dots_more),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                    // A tap outside the menu or a back press runs onDismissRequest, which clears
                    // the flag and closes the menu.
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        DropdownMenuItem(
                            text = { Text(context.getString(R.string.num_required_number_filter)) },
                            onClick = { menuExpanded.value = false }
                        )
                    }
                }
            }

            /* Purchased numbers row, shown when there is more than one number
                or while a purchase is in progress. */
            if (availableNumbers.size > 1 || isPurchasing.value) {
                // The row only scrolls sideways. With an empty list and isPurchasing true it is
                // still composed but has no chips.
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Items are laid out by position, since no key is given, so reordering
                    // availableNumbers rebinds chips by index.
                    items(availableNumbers) { item ->
                        Card(
                            modifier = Modifier.height(36.dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp)
                            ) {
                                // The text is held to one ellipsized line so that long numbers
                                // keep the 36dp chip height.
                                Text(
                                    item.number,
                                    style = MaterialTheme.typography.bodyMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }
        }

        // The progress bar takes the divider's place while loading, so the list below does not
        // jump when loading starts or ends.
        if (isLoading.value) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            HorizontalDivider()
        }

        // The list is dimmed and not scrollable while an already populated list reloads.
        val isSearchInProgress = isLoading.value && numbers.isNotEmpty()

        // weight(1f) gives the list whatever height the header leaves. It uses the same listState
        // that the search calls pass to purchaseNumberCommon.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .alpha(
                    if (isSearchInProgress) 0.4f else 1f
                ),
            state = listState,
            userScrollEnabled = !isSearchInProgress
        ) {
        }
    }
}

/**
 * Builds the whole numbers screen as a function object that takes a composer and change flags. The
 * constructor holds every piece of hoisted state, and invoke composes the scaffold and then each
 * overlay whose controlling state is set. Only the states that match a dialog's own flag or value
 * decide whether that dialog appears: showCountryPicker, showPurchaseAlert, selectedNumber,
 * selectedPurchase, showRequestDialog and isLoading.
 */
class NumbersViewContent(
    private val isDark: Boolean,
    private val country: MutableState<String>,
    private val countrySearch: MutableState<String>,
    private val toaster: ToasterState,
    private val context: Context,
    private val navController: NavHostController,
    private val countryOptions: List<CountryOption>,
    private val numbers: SnapshotStateList<AvailableNumber>,
    private val listState: LazyListState,
    private val requestNumber: MutableState<String>,
    private val nextFrom: MutableState<String>,
    private val loadToken: MutableState<String>,
    private val scope: CoroutineScope,
    private val log: Logger,
    private val onSelect: (CountryOption) -> Unit,
    private val countryList: ArrayList<CountryOption>,
    private val keyboard: SoftwareKeyboardController?,
    private val searchText: MutableState<String>,
    private val showCountryPicker: MutableState<Boolean>,
    private val isSearching: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val loadMoreFailed: MutableState<Boolean>,
    private val numberType: MutableState<String>,
    private val match: MutableState<String>,
    private val loadError: MutableState<String>,
    private val hasLoaded: MutableState<Boolean>,
    private val showRequestDialog: MutableState<Boolean>,
    private val showPurchaseAlert: MutableState<Boolean>,
    private val selectedNumber: MutableState<AvailableNumber?>,
    private val isLoading: MutableState<Boolean>,
    private val selectedPurchase: MutableState<Pair<AvailableNumber, Boolean>?>,
) : Function2<GapComposer, Int, Unit> {
    // Runs one composition pass. It draws the status bar color and the Scaffold first, then the
    // overlays in a fixed order (picker, purchase alert, number dialog, purchase view, request
    // view, loading view, toaster), each wrapped in its own replace group.
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // Composes only when shouldExecute reports that the change flags need work; otherwise the
        // else branch keeps the earlier output.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Reads the current Material color scheme from the composition local, so the status
            // bar follows the theme's background color.
            val color = composer.consume(LocalColorScheme).background
            SetStatusBarColor(color, !isDark, composer, 0)
            // The navigation lambda goes in the Scaffold's top bar slot and
            // NumbersViewScaffoldContent in its content slot. Both are built with
            // rememberComposableLambda, so their instances stay stable across recompositions.
            Scaffold(
                null,
                rememberComposableLambda(-1347748608, MainViewNavContent(navController, 26), composer),
                null,
                null,
                null,
                0,
                0L,
                0L,
                null,
                rememberComposableLambda(1947343371, NumbersViewScaffoldContent(countryOptions, numbers, listState, requestNumber, country, nextFrom, loadToken, scope, log, toaster, context, onSelect, countryList, countrySearch, keyboard, searchText, showCountryPicker, isSearching, isLoadingMore, hasMore, loadMoreFailed, numberType, match, loadError, hasLoaded, showRequestDialog, showPurchaseAlert, selectedNumber), composer),
                composer,
                805306416,
                509,
            )
            // Each branch below opens its own replace group, including the empty else groups, so
            // that remembered slots inside one overlay never shift into another when a flag flips.
            if (showCountryPicker.value) {
                composer.startReplaceGroup(-2098602632)
                // The filtered list is keyed only on the search text. A new countryOptions list
                // with an unchanged query reuses the cached result until the text changes or this
                // group leaves the composition.
                val changed2 = composer.changed(searchText.value)
                var rememberedValue = composer.rememberedValue()
                if (changed2 || rememberedValue === Composer.Empty) {
                    // The first entry stands for all countries
                    val listOf = listOf(CountryOption("", context.getString(R.string.num_all_countries), ""))
                    val arrayList = ArrayList<CountryOption>()
                    for (next in countryOptions) {
                        // India is only offered on the India data center
                        if (NumberPurchaseService.isIndiaDC() || next.iso.lowercase() != "in") {
                            arrayList.add(next)
                        }
                    }
                    // Joining the lists puts the all-countries entry first, ahead of the real
                    // countries in their original order.
                    val list = listOf + arrayList
                    val arrayList2 = ArrayList<CountryOption>()
                    for (countryOption in list) {
                        // An entry matches on a blank query, on a name containing the query in any
                        // case, or on a phone code starting with the query after leading "+" signs
                        // are removed. For example "+4" matches codes "44" and "49" but not "34",
                        // and the all-countries entry matches on its name only, since its code is
                        // empty.
                        if (searchText.value.isBlank() || countryOption.name.contains(searchText.value, true) || countryOption.phoneCode.startsWith(searchText.value.trimStart('+'), false)) {
                            arrayList2.add(countryOption)
                        }
                    }
                    // The cached list is saved in this slot, so later passes with the same text
                    // skip the loop.
                    rememberedValue = arrayList2
                    composer.updateRememberedValue(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                val valueOf = rememberedValue as List<CountryOption>
                val stringResource = stringResource(R.string.num_country, composer)
                val callable = searchText.value
                // Built once and never re-keyed, since it captures the same searchText object for
                // the life of the group.
                var rememberedValue2 = composer.rememberedValue()
                if (rememberedValue2 === Composer.Empty) {
                    rememberedValue2 = ProfileVIewStateCallback(searchText, 21)
                    composer.updateRememberedValue(rememberedValue2)
                }
                @Suppress("UNCHECKED_CAST")
                val valueOf2 = rememberedValue2 as (String) -> Unit
                var rememberedValue3 = composer.rememberedValue()
                if (rememberedValue3 === Composer.Empty) {
                    // Created once with no captured state and cast to a function from a country
                    // option to a string.
                    rememberedValue3 = ZohoVoiceSDKCallback(13)
                    composer.updateRememberedValue(rememberedValue3)
                }
                @Suppress("UNCHECKED_CAST")
                val valueOf3 = rememberedValue3 as (CountryOption) -> String
                // Re-created when a different country state object is passed, so the predicate
                // never keeps a stale reference.
                val changed3 = composer.changed(country)
                var rememberedValue4 = composer.rememberedValue()
                if (changed3 || rememberedValue4 === Composer.Empty) {
                    rememberedValue4 = ProfileVIewStateCallback(country, 22)
                    composer.updateRememberedValue(rememberedValue4)
                }
                @Suppress("UNCHECKED_CAST")
                val valueOf4 = rememberedValue4 as (CountryOption) -> Boolean
                // Keyed on both countrySearch and country, the two states it captures along with
                // showCountryPicker.
                val changed4 = composer.changed(countrySearch) or composer.changed(country)
                var rememberedValue5 = composer.rememberedValue()
                if (changed4 || rememberedValue5 === Composer.Empty) {
                    rememberedValue5 = RemoteImageStatesCallback(showCountryPicker, countrySearch, country, 4)
                    composer.updateRememberedValue(rememberedValue5)
                }
                @Suppress("UNCHECKED_CAST")
                val anonymousClass = rememberedValue5 as (CountryOption) -> Unit
                var rememberedValue6 = composer.rememberedValue()
                if (rememberedValue6 === Composer.Empty) {
                    rememberedValue6 = NumbersViewStateAction(showCountryPicker, 3)
                    composer.updateRememberedValue(rememberedValue6)
                }
                // The dialog gets the title, the current query, the query handler, the filtered
                // list and the per-option functions remembered above, in that order.
                @Suppress("UNCHECKED_CAST")
                SearchPickerDialog(stringResource, callable, valueOf2, valueOf, false, "", valueOf3, valueOf4, anonymousClass, rememberedValue6 as () -> Unit, null, false, countryPickerContent, composer, 807100800, 3072)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2096959322)
                composer.endReplaceGroup()
            }
            // Its dismiss action, built once over showPurchaseAlert, is the dialog's
            // onDismissRequest.
            if (showPurchaseAlert.value) {
                composer.startReplaceGroup(-2096922804)
                var rememberedValue7 = composer.rememberedValue()
                if (rememberedValue7 === Composer.Empty) {
                    rememberedValue7 = NumbersViewStateAction(showPurchaseAlert, 4)
                    composer.updateRememberedValue(rememberedValue7)
                }
                @Suppress("UNCHECKED_CAST")
                AlertDialog(
                    rememberedValue7 as () -> Unit,
                    rememberComposableLambda(1433248838, ProfileVIewStateContent(showPurchaseAlert, 17), composer),
                    null,
                    null,
                    null,
                    purchaseAlertText,
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    null,
                    composer,
                    1572918,
                    16316
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2096621050)
                composer.endReplaceGroup()
            }
            // Reads the selected number once into a local, so that both the null check and the
            // dialog see the same value.
            val value = selectedNumber.value
            if (value == null) {
                composer.startReplaceGroup(-2096565654)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2096565653)
                // Texts based on the number's type are computed on every pass and shared by two
                // content slots, each rendered with a different index.
                val typeTexts = NumberUtils.typeTexts(context, value.numberType)
                var rememberedValue8 = composer.rememberedValue()
                if (rememberedValue8 === Composer.Empty) {
                    // The dismiss action is built once, since it depends only on the
                    // selectedNumber state object.
                    rememberedValue8 = NumbersViewStateAction(selectedNumber, 5)
                    composer.updateRememberedValue(rememberedValue8)
                }
                @Suppress("UNCHECKED_CAST")
                AlertDialog(
                    rememberedValue8 as () -> Unit,
                    rememberComposableLambda(-1998256255, IMListViewScopeContent(scope, value, selectedNumber, isLoading, selectedPurchase, 8), composer),
                    null,
                    rememberComposableLambda(520635967, ProfileVIewStateContent(selectedNumber, 16), composer),
                    rememberComposableLambda(-1255439107, NumbersViewTypeTextContent(typeTexts, 0), composer),
                    rememberComposableLambda(-2143476644, NumbersViewTypeTextContent(typeTexts, 1), composer),
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    null,
                    composer,
                    1772598,
                    16276
                )
                composer.endReplaceGroup()
            }
            // A non-null pair holds the number being purchased and a boolean flag, and the two are
            // passed on to NumberPurchaseView.
            val value2 = selectedPurchase.value
            if (value2 == null) {
                composer.startReplaceGroup(-2095572011)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2095572010)
                val availableNumber = value2.first
                val booleanValue = value2.second
                // The country label is looked up from the number's own country field, not from the
                // country currently selected on screen.
                val countryName = NumbersView_countryLabel(context, countryOptions, availableNumber.country)
                // Re-built when the toaster or the context changes, since the action captures both
                // of them.
                val changed5 = composer.changed(toaster) or composer.changedInstance(context)
                var rememberedValue10 = composer.rememberedValue()
                if (changed5 || rememberedValue10 === Composer.Empty) {
                    rememberedValue10 = LogDetailViewToastAction(toaster, context, selectedPurchase, 1)
                    composer.updateRememberedValue(rememberedValue10)
                }
                @Suppress("UNCHECKED_CAST")
                val function03 = rememberedValue10 as () -> Unit
                // Re-built for each different number, so the action always acts on the number the
                // view is showing.
                val changedInstance2 = composer.changedInstance(availableNumber)
                var rememberedValue11 = composer.rememberedValue()
                if (changedInstance2 || rememberedValue11 === Composer.Empty) {
                    rememberedValue11 = ZohoVoiceListAction(numbers, 29, availableNumber)
                    composer.updateRememberedValue(rememberedValue11)
                }
                @Suppress("UNCHECKED_CAST")
                val function04 = rememberedValue11 as () -> Unit
                // Built once over selectedPurchase and passed as one of the view's callbacks.
                var rememberedValue12 = composer.rememberedValue()
                if (rememberedValue12 === Composer.Empty) {
                    rememberedValue12 = NumbersViewStateAction(selectedPurchase, 0)
                    composer.updateRememberedValue(rememberedValue12)
                }
                @Suppress("UNCHECKED_CAST")
                val function05 = rememberedValue12 as () -> Unit
                // Re-built when the NavHostController instance changes, so navigation never goes
                // through a stale controller.
                val changedInstance3 = composer.changedInstance(navController)
                var rememberedValue13 = composer.rememberedValue()
                if (changedInstance3 || rememberedValue13 === Composer.Empty) {
                    rememberedValue13 = LogsListViewNavAction(navController, selectedPurchase, 1)
                    composer.updateRememberedValue(rememberedValue13)
                }
                @Suppress("UNCHECKED_CAST")
                NumberPurchaseView(availableNumber, booleanValue, countryName, function03, function04, function05, rememberedValue13 as () -> Unit, composer, 196608)
                composer.endReplaceGroup()
            }
            // The request view gets the selected ISO, its label and the current request number,
            // all read fresh on each pass.
            if (showRequestDialog.value) {
                composer.startReplaceGroup(-2094745736)
                val value3 = country.value
                val countryName2 = NumbersView_countryLabel(context, countryOptions, country.value)
                val value4 = requestNumber.value
                var rememberedValue14 = composer.rememberedValue()
                if (rememberedValue14 === Composer.Empty) {
                    rememberedValue14 = NumbersViewStateAction(showRequestDialog, 2)
                    composer.updateRememberedValue(rememberedValue14)
                }
                @Suppress("UNCHECKED_CAST")
                val function07 = rememberedValue14 as () -> Unit
                val changed6 = composer.changed(toaster) or composer.changedInstance(context)
                var rememberedValue15 = composer.rememberedValue()
                if (changed6 || rememberedValue15 === Composer.Empty) {
                    rememberedValue15 = LogDetailViewToastAction(toaster, context, showRequestDialog, 2)
                    composer.updateRememberedValue(rememberedValue15)
                }
                @Suppress("UNCHECKED_CAST")
                NumberRequestView(value3, countryName2, value4, function07, rememberedValue15 as () -> Unit, composer, 3072)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2094332506)
                composer.endReplaceGroup()
            }
            // The loading overlay comes after the dialogs, so it is composed above them while
            // isLoading is set.
            if (isLoading.value) {
                composer.startReplaceGroup(1179367849)
                LoadingView(null, composer, 0, 1)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2094289850)
                composer.endReplaceGroup()
            }
            // The toaster is emitted last, after the scaffold and every overlay, with its position
            // set to Alignment.TopCenter and its theme set from isDark.
            Toaster(
                toaster,
                null,
                0,
                false,
                true,
                isDark,
                true,
                null,
                null,
                null,
                null,
                0f,
                0L,
                0L,
                null,
                null,
                null,
                Alignment.TopCenter,
                0,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                composer,
                12779520
            )
        } else {
            // Leaves the earlier output in place when no input has changed.
            composer.skipToGroupEnd()
        }
    }
}
