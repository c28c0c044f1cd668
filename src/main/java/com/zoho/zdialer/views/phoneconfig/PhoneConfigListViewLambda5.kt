/*
 * Hosts the phone configuration list screen: it sets the status bar colour, builds a Scaffold
 * whose top bar comes from PhoneConfigListViewLambda9 and whose body comes from
 * PhoneConfigListViewLambda10, and shows a country picker and a toast host beside them. The list,
 * tab, paging, search and picker states are shared MutableState objects passed on by reference, so
 * the body and the picker read and write the same values.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zdialer.R
import com.zoho.zdialer.views.numbers.SearchPickerDialog
import com.zoho.zvoicesdk.common.Logger

import kotlinx.coroutines.CoroutineScope

/** Root scaffold with the top bar, list content, country picker and the top toast host. */
class PhoneConfigListViewLambda5(
    private val isDarkTheme: Boolean,
    private val selectedCountry: MutableState<String>,
    private val toaster: ToasterState,
    private val navController: NavHostController,
    private val items: SnapshotStateList<Any>,
    private val tab: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val dialCode: String,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val logger: Logger,
    private val context: Context,
    private val isLoadingMore: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val hasMore: MutableState<Boolean>,
    private val countrySearch: MutableState<String>,
    private val showCountryPicker: MutableState<Boolean>,
    private val loadMoreFailed: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val counts: MutableState<Any?>,
    private val nextFrom: MutableIntState,
    private val loadError: MutableState<Any?>,
    private val loadToken: MutableIntState,
    private val hasLoaded: MutableState<Boolean>,
    private val shouldLoadMore: MutableState<Boolean>,
    private val appliedSearch: MutableState<String>,
    private val isFirstLoad: Boolean,
    private val tabItems: SnapshotStateList<Any?>,
    private val extraCountries: List<PcCountry>,
) : @Composable (Composer?, Int) -> Unit {

    /**
     * The composer argument is handed on to both child lambdas, each with a changed value of 0.
     */
    @Composable
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // The second argument is the negation of isDarkTheme, so it flips whenever the theme does.
        SetStatusBarColor(MaterialTheme.colorScheme.background, !isDarkTheme)

        // The body receives the Scaffold's innerPadding, which lets the list content account for
        // the space the top bar takes.
        Scaffold(
            topBar = { PhoneConfigListViewLambda9(navController).invoke(composer, 0) },
        ) { innerPadding ->
            PhoneConfigListViewLambda10(
                items, tab, isLoading, dialCode, scope, listState, logger, toaster, context, isLoadingMore,
                keyboardController, hasMore, countrySearch, showCountryPicker, selectedCountry, loadMoreFailed,
                isRefreshing, counts, nextFrom, loadError, loadToken, hasLoaded, shouldLoadMore, appliedSearch,
                navController, isFirstLoad, tabItems,
            ).invoke(innerPadding, composer, 0)
        }

        // Country picker dialog
        if (showCountryPicker.value) {
            // Keyed only on the search text, so the list is rebuilt when countrySearch changes and
            // reused on other recompositions.
            val filteredCountries = remember(countrySearch.value) {
                // A synthetic first entry labelled with the all-countries string is prepended to
                // extraCountries, so the picker always offers it when nothing is filtered out.
                val all = listOf(PcCountry("", context.getString(R.string.num_all_countries), "")) + extraCountries
                // A blank query returns every entry. Otherwise a country matches if its name
                // contains the query, ignoring case, or its phoneCode starts with the query after
                // leading '+' signs are removed. For example, "+4" becomes "4" and matches codes
                // "44" and "49". A query of just "+" trims to the empty string, which every
                // phoneCode starts with, so all entries match.
                if (countrySearch.value.isBlank()) all
                else all.filter { c ->
                    c.name.contains(countrySearch.value, ignoreCase = true) ||
                            c.phoneCode.startsWith(countrySearch.value.trimStart('+'))
                }
            }
            // Entries are compared with selectedCountry by name only, so choosing the
            // all-countries entry stores its localized label. Selecting closes the dialog and
            // dismissing also closes it, but only selecting changes selectedCountry. Neither
            // action clears countrySearch, so the previous query is still there when the picker
            // reopens.
            SearchPickerDialog(
                title          = stringResource(R.string.num_country),
                searchValue    = countrySearch.value,
                onSearchChange = { countrySearch.value = it },
                results        = filteredCountries,
                false,
                placeholder    = "",
                getDisplayName = { it.name },
                { it.name == selectedCountry.value },
                onSelect       = { country ->
                    selectedCountry.value = country.name
                    showCountryPicker.value = false
                },
                onDismiss      = { showCountryPicker.value = false },
                null,
                false,
                phoneConfigCountryPickerContent,
            )
        }

        // Toasts appear at the top centre with a close button, and their colours follow
        // isDarkTheme. This host shows toasts posted to the same ToasterState that is also handed
        // to the list body.
        Toaster(
            state = toaster,
            richColors = true,
            darkTheme = isDarkTheme,
            showCloseButton = true,
            alignment = Alignment.TopCenter,
        )
    }
}
