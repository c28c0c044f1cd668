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
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import coil.size.Dimension
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import kotlinx.coroutines.CoroutineScope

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
    // An empty string stands for "no dialing code". It is used both when no country is selected
    // and when the selected ISO is not in the list, and the "+code" label and the prefix stripping
    // are skipped in that case.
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
                // Clicks are turned off in the India DC, so the selected country cannot be changed
                // there. The drop-down arrow further below is hidden under the same condition.
                Row(
                    modifier = Modifier
                        .heightIn(min = 52.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                        .clickable(enabled = !isIndia) {
                            // Opening the picker also clears its query, so each time the picker
                            // opens it starts with an unfiltered country list.
                            isCountryPickerOpen.value = true
                            countryPickerQuery.value = TextFieldValue("")
                        }
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // An empty ISO means no country is chosen. The "all" label is shown in place
                    // of a flag, and both search paths refuse to run while the ISO is empty.
                    if (selectedIso.value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.num_all),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        // The flag resource is looked up from the selected ISO, so a non-empty ISO
                        // is expected to map to a drawable. The content description comes from the
                        // country list for that ISO.
                        Image(
                            painter = painterResource(Dimension.getCountryCode(selectedIso.value)),
                            contentDescription = context.NumbersView_countryLabel(
                                countries = countries,
                                iso = selectedIso.value
                            )
                        )
                        // The Spacer and the "+code" text are only shown when the ISO matched an
                        // entry in countries.
                        if (selectedCode.isNotEmpty()) {
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "+$selectedCode",
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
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
                            // When the typed text starts with "+" and the selected dialing code,
                            // that prefix is dropped before keeping digits, so the code is never
                            // stored in the number. For example, with code "91", an input of "+91
                            // 98765" becomes "98765". The length plus one skips the leading "+" as
                            // well as the code digits.
                            input.substring(code.length + 1).filter { it.isDigit() }
                        } else {
                            // Without a matching prefix every non-digit character is dropped, so
                            // "+", spaces and dashes never reach the stored number. A pasted
                            // "+44…" while code "91" is selected keeps the 44 as part of the
                            // number.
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
                                    // The search button passes the ISO value as selectedIsdCode
                                    // and not selectedCode, so both ISO arguments carry the same
                                    // string.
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
                            // The spinner replaces the icon while either a load or a purchase is
                            // active, which is the same condition that disables the button.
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
                                // Unlike the trailing button, the keyboard action does not check
                                // isPurchasing, so it can start a search while a purchase is
                                // running. The keyboard is hidden even when the guard stops the
                                // call.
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
                Box {
                    IconButton(onClick = { menuExpanded.value = true }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_dots_more),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        // Selecting this item only closes the menu; it changes no filter state.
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
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Every entry of availableNumbers is drawn as a single-line chip, and long
                    // numbers are cut off with an ellipsis.
                    items(availableNumbers) { item ->
                        Card(
                            modifier = Modifier.height(36.dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp)
                            ) {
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

        // The progress bar takes the place of the divider, so the header keeps a single separator
        // in either state.
        if (isLoading.value) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            HorizontalDivider()
        }

        // The list is dimmed and not scrollable while an already populated list reloads.
        val isSearchInProgress = isLoading.value && numbers.isNotEmpty()

        // The alpha and the scroll lock follow isSearchInProgress. A first load into an empty list
        // keeps full opacity and stays scrollable.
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
