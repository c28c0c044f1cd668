/*
 * Shows a paged, searchable list of phone configuration numbers split into three tabs, each row
 * reporting its incoming, outgoing and optional SMS state. PhoneConfigListView keeps all screen
 * state in Compose state: a change of tab, country or search starts a reset load, and scrolling to
 * the end starts append loads through a derived state. Each PhoneConfigService call runs inside a
 * Promise, and its result is applied to the shared numbers list in a coroutine on the composition
 * scope. A result is dropped when a newer reset load has started since its request. Rows are drawn
 * by PhoneConfigCard, which uses StateChip for each on/off flag, while EmptyState shows the empty
 * message and, after a failed load, a retry button.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import kotlinx.coroutines.launch

/**
 * Tab values are passed as-is to getPhoneConfig and modeLabel; the first one is the initial
 * selection and the list order sets the tab order.
 */
val TABS = listOf(1, 2, 3)

@Composable
fun PhoneConfigListView(nav: NavHostController) {
    val logger = Logger.getLogger("PhoneConfigList")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toasterState = rememberToasterState()
    val keyboard = LocalSoftwareKeyboardController.current

    // Dark mode is used only when the preference is exactly true, so a null SDK instance, profile
    // or preference falls back to the light theme.
    val isDarkMode = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true
    val countries = remember { PhoneConfigUtils.loadCountries(context) }
    // SMS is offered to paid plans (or solo accounts with users) in the US and AU data centers
    val canUseSms = remember {
        // A missing profile or subscription gives -1, which is outside 2..11, so such an account
        // can only count as paid through isSoloWithUsers.
        val packId = PhoneConfigService.profile()?.subscription?.packId ?: -1
        val isPaidPlan = packId in 2..11 || PhoneConfigService.isSoloWithUsers()
        val isSmsRegion = PhoneConfigService.dcTable() == "US" || PhoneConfigService.dcTable() == "AU"
        // The whole check is remembered without keys, so it is computed once when the screen
        // enters composition; later profile changes are not seen until the screen is recreated.
        isPaidPlan && PhoneConfigService.profile()?.isSMSEnabled == true && isSmsRegion
    }

    // These four values use rememberSaveable and survive configuration changes, while the state
    // below uses plain remember and starts over.
    var selectedTab by rememberSaveable { mutableIntStateOf(TABS.first()) }
    var selectedCountry by rememberSaveable { mutableStateOf("") }
    var search by rememberSaveable { mutableStateOf("") }
    var debouncedSearch by rememberSaveable { mutableStateOf("") }
    // Observable list that feeds the LazyColumn and the load-more check; load's coroutines replace
    // or extend it, and toggleFavourite swaps single entries.
    val numbers = remember { mutableStateListOf<PhoneConfigItem>() }
    var pendingCounts by remember { mutableStateOf<String?>(null) }

    var isLoading by remember { mutableStateOf(false) }
    var isRefreshing by remember { mutableStateOf(false) }
    var isLoadingMore by remember { mutableStateOf(false) }
    // Starts true so the first append is allowed; only a response or a failure changes it
    // afterwards.
    var hasMore by remember { mutableStateOf(true) }
    var isEmptyResult by remember { mutableStateOf(false) }
    var hasLoaded by remember { mutableStateOf(false) }
    var loadFailed by remember { mutableStateOf(false) }

    // Next page an append will request; a reset load always asks for page 1 and then sets this
    // from the result.
    var page by remember { mutableIntStateOf(1) }
    // Generation counter for reset loads; each response compares its captured token with this
    // value to decide whether it is still current.
    var requestId by remember { mutableIntStateOf(0) }
    val selectedNumbers = remember { mutableStateListOf<PhoneConfigItem>() }
    var showCountryPicker by remember { mutableStateOf(false) }
    var countryQuery by remember { mutableStateOf("") }

    // Empty when no country is chosen or the chosen ISO is not in the loaded list; it is passed on
    // as the phone-code filter.
    val selectedPhoneCode = countries.firstOrNull { it.iso == selectedCountry }?.phoneCode.orEmpty()
    val listState = rememberLazyListState()

    // append adds the next page to the current rows, while a non-append call starts over from page
    // 1; refresh only picks which spinner flag is raised.
    fun load(append: Boolean, refresh: Boolean) {
        // A second append is refused while any load runs or after the server reported no more
        // pages, so concurrent appends cannot skip or repeat a page.
        if (append && (isLoading || isLoadingMore || !hasMore)) return
        val requestPage = if (append) page else 1
        loadFailed = false
        // Only reset loads bump the counter, so an append still in flight when the tab, country or
        // search changes is dropped on arrival.
        if (!append) {
            requestId++
            if (refresh) isRefreshing = true else isLoading = true
        } else {
            isLoadingMore = true
        }
        // responses of requests replaced by a newer one are ignored
        val token = requestId
        // Tab and query are captured now so the request and the later result refer to the same
        // filters, even if the state changes meanwhile.
        val tab = selectedTab
        val query = debouncedSearch
        Promise.create { PhoneConfigService.getPhoneConfig(tab, requestPage, query, selectedPhoneCode) }
            .then { result ->
                scope.launch {
                    if (token != requestId) return@launch
                    if (!append) {
                        numbers.clear()
                        // After a reset the list returns to the top, so a new query does not open
                        // scrolled deep into rows that no longer exist.
                        listState.scrollToItem(0)
                    }
                    numbers.addAll(result.items)
                    pendingCounts = result.pendingCount
                    // Example: a reset requests page 1 and sets page to 2, the next append
                    // requests 2 and sets 3, and a later reset requests 1 again.
                    page = requestPage + 1
                    hasMore = result.hasMore
                    hasLoaded = true
                    // Computed after the add, so an empty first page shows the empty state while
                    // an empty appended page leaves the rows in place.
                    isEmptyResult = numbers.isEmpty()
                    isLoading = false
                    isRefreshing = false
                    isLoadingMore = false
                }
            }
            .catch_ { error ->
                scope.launch {
                    if (token != requestId) return@launch
                    logger.info("Load failed: ${error.error?.message}")
                    // A failed append keeps the rows already shown, and setting hasMore to false
                    // stops automatic appends until the next reset load.
                    if (!append) numbers.clear()
                    hasLoaded = true
                    hasMore = false
                    loadFailed = true
                    isEmptyResult = numbers.isEmpty()
                    isLoading = false
                    isRefreshing = false
                    isLoadingMore = false
                    PhoneConfigUtils.showLongToast(context, toasterState, error.error?.message ?: "Error loading")
                }
            }
    }

    // Flips the favourite in the list first and sends the change afterwards, putting the old value
    // back and showing a toast if the call fails.
    fun toggleFavourite(item: PhoneConfigItem) {
        fun replace(favourite: Boolean) {
            // Looks the row up by numberId instead of using the passed item, and does nothing if a
            // reload has removed it in the meantime.
            val idx = numbers.indexOfFirst { it.numberId == item.numberId }
            if (idx >= 0) numbers[idx] = numbers[idx].copy(isFavourite = favourite)
        }

        val newFav = !item.isFavourite
        replace(newFav)
        Promise.create { PhoneConfigService.updateFavourite(item.numberId, newFav) }
            .catch_ { err ->
                replace(!newFav)
                PhoneConfigUtils.showLongToast(context, toasterState, err.error?.message ?: "Failed")
            }
    }

    // search is copied into debouncedSearch on every change, and that copy is a key of the load
    // effect below.
    LaunchedEffect(search) { debouncedSearch = search }
    // Runs once on first composition and again whenever any of the three keys changes, each time
    // as a reset load.
    LaunchedEffect(selectedTab, selectedCountry, debouncedSearch) { load(append = false, refresh = false) }
    val shouldLoadMore by remember {
        derivedStateOf {
            // -1 when no item is laid out, so an empty or not yet measured list never asks for
            // more.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            numbers.isNotEmpty() && lastVisible >= numbers.lastIndex
        }
    }
    // numbers.size is a key so that, if the end is still visible after a page arrives, the effect
    // runs again and asks for the next page.
    LaunchedEffect(shouldLoadMore, numbers.size) {
        if (shouldLoadMore) load(append = true, refresh = false)
    }

    ZDialerTheme(darkTheme = isDarkMode) {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                // coerceAtLeast(0) keeps the tab index valid if a restored selectedTab is not in
                // TABS.
                TabRow(selectedTabIndex = TABS.indexOf(selectedTab).coerceAtLeast(0)) {
                    TABS.forEach { tab ->
                        Tab(
                            selected = selectedTab == tab,
                            onClick = { selectedTab = tab },
                            text = { Text(PhoneConfigUtils.modeLabel(context, tab.toString(), "-")) },
                        )
                    }
                }
                OutlinedTextField(
                    value = search,
                    onValueChange = { search = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { keyboard?.hide() }),
                )
                LazyColumn(Modifier.weight(1f), state = listState) {
                    // Rows are keyed by numberId so row state follows the item when the list
                    // changes; LazyColumn throws on duplicate keys.
                    items(numbers, key = { it.numberId }) { item ->
                        PhoneConfigCard(
                            context,
                            item,
                            item.comments.orEmpty(),
                            canUseSms,
                            item.allowNumberEdit,
                            onStart = { nav.navigate("phoneConfigDetail/${item.numberId}") },
                            onFavourite = { toggleFavourite(item) },
                            onCardClick = { nav.navigate("phoneConfigDetail/${item.numberId}") },
                        )
                    }
                    // The spinner is one extra row after the items, so it also sits at the end of
                    // the list during an append.
                    if (isLoading || isLoadingMore) {
                        item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                    }
                    // Shown only once a load has finished with no rows; the retry button appears
                    // only after a failure and starts a reset load through the refresh path.
                    if (hasLoaded && isEmptyResult && !isLoading) {
                        item {
                            EmptyState(
                                stringResource(R.string.pc_empty),
                                if (loadFailed) Pair(stringResource(R.string.pc_retry)) { load(append = false, refresh = true) } else null,
                            )
                        }
                    }
                }
            }
            // The Toaster is drawn over the list inside the same Box and shows the toasts that
            // load and toggleFavourite push to toasterState.
            Toaster(state = toasterState)
        }
    }
}

@Composable
fun EmptyState(text: String, action: Pair<String, () -> Unit>?) {
    Column(Modifier.fillMaxWidth().padding(30.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        if (action != null) {
            Spacer(Modifier.height(16.dp))
            Button(action.second, modifier = Modifier.heightIn(min = 48.dp)) { Text(action.first) }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PhoneConfigCard(context: Context, payload: PhoneConfigItem, pendingCount: String, smsEnabled: Boolean, enabled: Boolean, onStart: () -> Unit, onFavourite: () -> Unit, onCardClick: () -> Unit) {
    val country = payload.country
    Column(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onCardClick).padding(start = 8.dp, top = 10.dp, end = 16.dp, bottom = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onStart, enabled = enabled) { Icon(Icons.Filled.Phone, contentDescription = null) }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A blank display name falls back to the display number, so the title line is
                    // never empty.
                    val name = payload.displayName.ifBlank { payload.displayNumber }
                    Text(name, modifier = Modifier.weight(1f, fill = false), fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)
                    // Only the row whose numberId equals this literal gets the outlined sample
                    // badge next to its name.
                    if (payload.numberId == "zvoiceDemoNumber") { Spacer(Modifier.width(6.dp)); Text(stringResource(R.string.pc_sample), modifier = Modifier.border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp)).padding(horizontal = 4.dp, vertical = 1.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall) }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The flag is drawn only for a non-empty country; its drawable comes from
                    // getCountryCode.
                    if (country.isNotEmpty()) { Image(painterResource(country.getCountryCode()), contentDescription = null, modifier = Modifier.size(18.dp, 12.dp)); Spacer(Modifier.width(6.dp)) }
                    Text(payload.displayNumber, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            IconButton(onClick = onFavourite) { Icon(if (payload.isFavourite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = null) }
        }
        // Nothing is drawn for a blank string; the 48dp start padding lines this text up with the
        // name column to the right of the icon button.
        if (pendingCount.isNotBlank()) Text(pendingCount, modifier = Modifier.padding(start = 48.dp, bottom = 2.dp), color = PhoneConfigUtils.pendingColor, style = MaterialTheme.typography.labelSmall)
        Column(Modifier.padding(start = 48.dp), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            // pId "4" is checked first and wins over any numberType; type "1" reads as landline
            // only when the home DC is "IN", and unknown types give an empty label.
            val numTypeStr = when {
                payload.pId == "4" -> context.getString(R.string.pc_byoc)
                payload.numberType == "0" -> context.getString(R.string.num_toll_free)
                payload.numberType == "1" -> { val dc = PhoneConfigService.profile()?.homeDC ?: ""; if (dc == "IN") context.getString(R.string.num_landline) else context.getString(R.string.num_local) }
                payload.numberType == "2" -> context.getString(R.string.num_personal)
                payload.numberType == "3" -> context.getString(R.string.num_personal_unlimited)
                payload.numberType == "5" -> context.getString(R.string.num_mobile)
                else -> ""
            }
            // Blank parts are dropped before joining, so with a mode label but no type label the
            // line shows only the mode, with no separator.
            val parts = listOf(PhoneConfigUtils.modeLabel(context, payload.incomingCallMode, "-"), numTypeStr).filter { it.isNotBlank() }
            // Screen readers get the display number plus both labels, instead of the dot-joined
            // visible text.
            Text(parts.joinToString(" · "), modifier = Modifier.semantics { contentDescription = "${payload.displayNumber}, ${PhoneConfigUtils.modeLabel(context, payload.incomingCallMode, "-")}, $numTypeStr" }, style = MaterialTheme.typography.bodySmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                val on = context.getString(R.string.pc_on)
                val off = context.getString(R.string.pc_off)
                StateChip(R.drawable.pc_incoming, context.getString(R.string.pc_incoming), if (payload.isIncomingEnabled) on else off, payload.isIncomingEnabled)
                StateChip(R.drawable.pc_outgoing, context.getString(R.string.pc_outgoing), if (payload.isOutgoingEnabled) on else off, payload.isOutgoingEnabled)
                // The SMS chip appears only when the screen allows SMS, and it counts as on only
                // when smsStatus is exactly 1.
                if (smsEnabled) {
                    StateChip(R.drawable.pc_sms, context.getString(R.string.pc_sms), if (payload.smsStatus == 1) on else off, payload.smsStatus == 1)
                }
            }
        }
    }
}

@Composable
fun StateChip(iconRes: Int, label: String, value: String, active: Boolean, description: String? = null) {
    val tint = if (active) PhoneConfigUtils.incomingColor else MaterialTheme.colorScheme.onSurfaceVariant
    Row(
        Modifier.border(1.dp, tint.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp)
            .semantics { contentDescription = description ?: "$label, $value" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(14.dp), colorFilter = ColorFilter.tint(tint))
        Spacer(Modifier.width(4.dp))
        Text("$label · $value", color = tint, style = MaterialTheme.typography.labelSmall)
    }
}
