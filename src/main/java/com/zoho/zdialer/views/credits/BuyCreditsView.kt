/*
 * Shows a screen for buying credit packs: it picks the purchase backend and store gateway once,
 * loads the catalog, balance and localized prices, and lists each pack with a Buy button.
 * Purchases from a button, from the gateway's purchase stream or from a pending settlement all end
 * in finish, which puts the screen back to Idle, updates the balance and sets a snackbar message.
 * finish also writes pendingIntent and catalogVersion, and effects keyed on them react: a new
 * pending intent is awaited until it settles, and a higher version reloads the catalog. The
 * backend must be assigned before the gateway is chosen, which the order of the remember blocks
 * ensures.
 */
package com.zoho.zdialer.views.credits

import android.content.Context
import android.content.pm.ApplicationInfo

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zoho.zdialer.R
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPurchaseBackend
import com.zoho.zvoicesdk.credits.CreditPurchaseService
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend
import com.zoho.zvoicesdk.credits.RemoteCreditPurchaseBackend
import com.zoho.zvoicesdk.credits.WalletBalance

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the Promise settles and resumes with its value on success, or with null on
 * failure instead of throwing, so a caller sees a failed promise and a null result the same way.
 */
internal suspend fun Promise<*, *>.await() =
    suspendCancellableCoroutine<Any?> { cont ->
        then { cont.resume(it, {}) }.catch_ { cont.resume(null) { _, _, _ -> } }
    }

/**
 * Screen entry point; creditStoreController is used only to pop back, and every other piece of
 * state lives in this composable and is shared with the helpers it builds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BuyCreditsView(
    creditStoreController: NavHostController
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Scope tied to this composition; it is handed to the load effect and to each pack's purchase
    // action, so their coroutines stop when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // False whenever the SDK instance, profile or preference is missing, not only when the setting
    // is off.
    val isDarkTheme = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true

    // Debuggable builds use the mock backend; switching backends drops the cached catalog
    val useMock = remember {
        // FLAG_DEBUGGABLE is a bit in applicationInfo.flags, so the test masks it out rather than
        // comparing the whole value.
        val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val newBackend: CreditPurchaseBackend = if (isDebuggable) MockCreditPurchaseBackend else RemoteCreditPurchaseBackend
        if (newBackend != CreditPurchaseService.backend) CreditPurchaseService.cached = null
        CreditPurchaseService.backend = newBackend
        // The remembered value is the debuggable flag itself, so this block, including the backend
        // swap, runs once per entry into composition; useMock later gates the scenario menu.
        isDebuggable
    }

    // Reads the backend assigned in the block above, so it must stay declared after useMock; a
    // mock backend gets the mock store and anything else gets the Play store gateway.
    val gateway = remember<CreditStoreGateway> {
        if (CreditPurchaseService.backend == MockCreditPurchaseBackend) MockCreditStore() else PlayCreditStore(context)
    }
    val engine = remember { CreditPurchaseFlow(gateway) }

    // Closes the gateway's connection when the screen leaves composition; keyed on Unit so it is
    // registered once.
    DisposableEffect(Unit) { onDispose { gateway.endConnection() } }

    // Each state is kept as a MutableState object as well as a delegate because the objects are
    // passed to finish, the load effect and the purchase actions, which write them from outside
    // this function.
    val catalogState = remember { mutableStateOf<CreditCatalog?>(null) }
    var catalog by catalogState
    val pricesState = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var prices by pricesState
    val balanceState = remember { mutableStateOf<WalletBalance?>(null) }
    var balance by balanceState
    val loadingCatalogState = remember { mutableStateOf(true) }
    val loadingCatalog by loadingCatalogState

    val uiState = remember { mutableStateOf<CreditPurchaseUi>(CreditPurchaseUi.Idle) }
    var ui by uiState
    val messageState = remember { mutableStateOf<String?>(null) }
    val message by messageState
    // Recomputed on every recomposition; while true, every pack button is disabled so a second
    // flow cannot start.
    val isBusy = ui.let { it is CreditPurchaseUi.Working || it is CreditPurchaseUi.Verifying || it is CreditPurchaseUi.Recovering }
    // A plain set, not snapshot state: adding a token never recomposes, it only lets finish drop a
    // Granted result whose intent was already reported.
    val settledTokens = remember { mutableSetOf<String>() }
    val pendingIntentState = remember { mutableStateOf<String?>(null) }
    val pendingIntent by pendingIntentState
    var showMenu by remember { mutableStateOf(false) }
    // Starts at 0 and is raised only by finish on CatalogChanged; the reload effect ignores 0, so
    // the first load belongs to the load effect alone.
    val catalogVersionState = remember { mutableStateOf(0) }
    val catalogVersion by catalogVersionState

    // The end of each purchase step, with the screen's states it writes.
    fun finish(result: CreditPurchaseUi) =
        finish(settledTokens, engine, context, uiState, balanceState, pendingIntentState, catalogVersionState, messageState, result)

    // Prices are fetched only for an enabled catalog; a disabled one leaves an empty map, which
    // later shows every pack as unavailable.
    suspend fun loadNow() {
        val loaded = engine.catalog()
        catalog = loaded
        balance = loaded.balance
        prices = if (loaded.enabled) engine.prices(loaded) else emptyMap()
    }

    // Initial load, run once; the block is built from the scope, engine and every state holder it
    // may write, including the ones finish needs.
    LaunchedEffect(Unit, block = BuyCreditsLoadEffect(coroutineScope, engine, loadingCatalogState, catalogState, balanceState,
        pricesState, uiState, settledTokens, context, pendingIntentState, catalogVersionState, messageState))

    // Example: finish receives CatalogChanged, catalogVersion goes 0 to 1, this effect restarts
    // with the new key and reloads catalog, balance and prices.
    LaunchedEffect(catalogVersion) {
        if (catalogVersion <= 0) return@LaunchedEffect
        loadNow()
    }

    // Runs each time pendingIntent changes; a new key cancels the wait still in progress, and
    // finish setting it back to null makes the effect return at once.
    LaunchedEffect(pendingIntent) {
        val intentId = pendingIntent ?: return@LaunchedEffect
        finish(engine.awaitSettlement(intentId))
    }

    // Collects for as long as the gateway stays the same; Verifying makes isBusy true until finish
    // resets the screen to Idle.
    LaunchedEffect(gateway) {
        gateway.purchases.collect { purchase ->
            ui = CreditPurchaseUi.Verifying
            finish(engine.verify(purchase))
        }
    }

    ZDialerTheme(isDarkTheme = isDarkTheme) {
        val snackbarHostState = remember { SnackbarHostState() }
        // A snackbar is shown only when the message text differs from the previous one, since the
        // effect restarts only on a new key.
        LaunchedEffect(message) {
            message?.let { snackbarHostState.showSnackbar(it) }
        }

        Scaffold(
            containerColor = MaterialTheme.colorScheme.background,
            modifier = Modifier.fillMaxSize(),
            contentWindowInsets = WindowInsets(0.dp),
            topBar = {
                TopAppBar(
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
                    title = {
                        Text(
                            text = stringResource(R.string.cr_buy_credits),
                            style = MaterialTheme.typography.headlineMedium.copy(
                                fontFamily = FontFamily(Font(R.font.popp_medium))
                            ),
                            fontSize = 20.sp,
                            modifier = Modifier
                                .padding(top = 50.dp, bottom = 10.dp)
                                .wrapContentHeight(),
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = { creditStoreController.popBackStack() },
                            modifier = Modifier.padding(top = 50.dp, end = 8.dp)
                        ) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = MaterialTheme.colorScheme.onSurface)
                        }
                    },
                    actions = {
                        if (useMock && gateway is MockCreditStore) {
                            // Shown only for the mock backend with the mock gateway; each menu
                            // item sets the gateway's scenario and closes the menu.
                            IconButton(
                                onClick = { showMenu = true },
                                modifier = Modifier
                                    .size(24.dp)
                                    .padding(top = 50.dp, end = 12.dp)
                            ) {
                                Icon(Icons.Default.MoreVert, null, tint = MaterialTheme.colorScheme.onSurface)
                            }
                            DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                                listOf(
                                    "Trigger Success Callback" to MockScenario.SUCCESS,
                                    "Trigger Pending Callback" to MockScenario.PENDING,
                                    "Trigger Cancel Callback" to MockScenario.USER_CANCELED
                                ).forEach { (label, scenario) ->
                                    DropdownMenuItem(
                                        text = {
                                            Text(
                                                text = label,
                                                style = MaterialTheme.typography.titleMedium,
                                                fontFamily = FontFamily(Font(R.font.popp_medium))
                                            )
                                        },
                                        onClick = {
                                            gateway.scenario = scenario
                                            showMenu = false
                                        },
                                        modifier = Modifier.wrapContentHeight()
                                    )
                                }
                            }
                        }
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(snackbarHostState) {
                    Snackbar(modifier = Modifier.padding(16.dp), containerColor = MaterialTheme.colorScheme.inverseSurface) {
                        Text(
                            it.visuals.message,
                            color = MaterialTheme.colorScheme.inverseOnSurface,
                            fontFamily = FontFamily(Font(R.font.popp_regular)),
                            modifier = Modifier.padding(end = 20.dp)
                        )
                    }
                }
            }
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Falls back to "USD" until a catalog has loaded, so the balance card always has a
                // currency to format with.
                val currency = catalog?.currency ?: "USD"
                Spacer(modifier = Modifier.height(16.dp))
                BalanceCard(balance = balance, currency = currency)
                Spacer(modifier = Modifier.height(8.dp))

                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        // A Failed state takes precedence over the catalog header; a Failed
                        // without a message shows the cr_failed string.
                        when {
                            ui is CreditPurchaseUi.Failed -> {
                                CenteredText(
                                    text = (ui as CreditPurchaseUi.Failed).message ?: stringResource(R.string.cr_failed)
                                )
                            }
                            catalog != null -> {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .semantics { contentDescription = "Total usage available" }
                                ) {
                                    Text(
                                        text = "Total Usage Available",
                                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily(Font(R.font.popp_regular))),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                                    )
                                }
                            }
                        }
                    }

                    // Empty both while the catalog is null and when it holds no products.
                    val products = catalog?.products.orEmpty()
                    // Three cases: still loading with nothing to show gives a spinner, loaded but
                    // empty gives a notice, otherwise the packs are listed, so products already
                    // present stay visible during a later load.
                    if (loadingCatalog && products.isEmpty()) {
                        item {
                            Column(Modifier.fillMaxWidth().fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
                                CircularProgressIndicator()
                                Spacer(Modifier.height(6.dp))
                                Text("Loading ...", style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    } else if (products.isEmpty()) {
                        item { CenteredText("No credit packs available right now.") }
                    } else {
                        // A product missing from prices gets the "Price unavailable" text, which
                        // also relabels and disables its button; e.g. prices {"p1" to "$5"} leaves
                        // a product with id "p2" unavailable.
                        itemsIndexed(products) { _, product ->
                            val price = prices[product.productId] ?: "Price unavailable"
                            // usageUnits is formatted as a string grouped for the catalog
                            // currency, the same helper used for the balance card's unit note.
                            val units = CreditPurchaseService.group(product.usageUnits.toString(), currency)
                            PackRow(
                                title = "$units Total Usage ~ $price",
                                buttonLabel = if (price == "Price unavailable") "Unavailable" else "Buy",
                                description = "Buy $units total usage $price",
                                enabled = !isBusy && price != "Price unavailable",
                                // Without a hosting activity the click does nothing; the button is off while a flow is busy.
                                onClick = BuyCreditsPurchaseAction(activity, coroutineScope, engine, product, uiState, settledTokens,
                                    context, balanceState, pendingIntentState, catalogVersionState, messageState)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * BuyCreditsView's end of a purchase step, under the name its given callers use (BuyCreditsPurchaseAction,
 * loadCredits). Every outcome returns the screen to Idle first, which clears the busy state even when the
 * result is a duplicate or shows no message.
 */
internal fun finish(
    settledTokens: MutableSet<String>,
    engine: CreditPurchaseFlow,
    context: Context,
    uiState: MutableState<CreditPurchaseUi>,
    balanceState: MutableState<WalletBalance?>,
    pendingIntentState: MutableState<String?>,
    catalogVersionState: MutableState<Int>,
    messageState: MutableState<String?>,
    result: CreditPurchaseUi,
) {
    // Delegates over the caller's state objects, so each assignment below updates the screen that
    // owns them.
    var ui by uiState
    var balance by balanceState
    var pendingIntent by pendingIntentState
    var catalogVersion by catalogVersionState
    var message by messageState
    ui = CreditPurchaseUi.Idle
    // The balance is applied before the duplicate check, so a repeated grant still refreshes the
    // balance but returns before setting any message, leaving the previous one in place.
    if (result is CreditPurchaseUi.Granted) {
        result.balance?.let { balance = it }
        val intentId = result.intentId
        // A granted intent is reported only once
        if (intentId != null && !settledTokens.add(intentId)) return
        // Clearing the matching pending intent restarts the settlement effect with null, which
        // then does nothing.
        if (intentId != null && intentId == pendingIntent) pendingIntent = null
    }
    // Pending takes its intent id from the engine rather than from the result; the new value
    // starts the settlement wait in BuyCreditsView.
    if (result is CreditPurchaseUi.Pending) pendingIntent = engine.lastPendingIntentId
    // The higher version makes BuyCreditsView reload the catalog, and the cr_catalog_updated
    // message below tells the user.
    if (result is CreditPurchaseUi.CatalogChanged) catalogVersion++

    message = when (result) {
        is CreditPurchaseUi.Granted -> context.getString(
            R.string.cr_granted,
            result.credits.toString(),
            result.balance?.let(CreditPurchaseService::formatBalance)
                ?: CreditPurchaseService.currencySymbol(result.walletCurrency) +
                    CreditPurchaseService.group(result.credits.toString(), result.walletCurrency)
        )
        // The Granted case above fills cr_granted with the credit count and the formatted new
        // balance or, when there is none, the wallet currency symbol followed by the grouped
        // credit count.
        CreditPurchaseUi.Pending -> context.getString(R.string.cr_pending)
        CreditPurchaseUi.OtherOrg -> context.getString(R.string.cr_other_org)
        CreditPurchaseUi.Refunded -> context.getString(R.string.cr_refunded)
        CreditPurchaseUi.Unassigned -> context.getString(R.string.cr_unassigned)
        CreditPurchaseUi.StillProcessing -> context.getString(R.string.cr_still_processing)
        CreditPurchaseUi.Cancelled -> context.getString(R.string.cr_cancelled)
        CreditPurchaseUi.StoreUnavailable -> context.getString(R.string.cr_store_unavailable)
        CreditPurchaseUi.CatalogChanged -> context.getString(R.string.cr_catalog_updated)
        CreditPurchaseUi.NotSellable -> context.getString(R.string.cr_not_sellable)
        CreditPurchaseUi.OrgFrozen -> context.getString(R.string.cr_org_frozen)
        // Results without a case here, such as Idle, Working or Verifying, set the message to
        // null.
        CreditPurchaseUi.BlockedRole -> context.getString(R.string.cr_blocked_role)
        is CreditPurchaseUi.Failed -> result.message ?: context.getString(R.string.cr_failed)
        else -> null
    }
}

/**
 * Card with the formatted wallet balance, or "-" before one is known, and a note built from the
 * currency's symbol and the unit "1" grouped for that currency.
 */
@Composable
fun BalanceCard(balance: WalletBalance?, currency: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .background(
                MaterialTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(14.dp)
    ) {
        Text(
            text = stringResource(R.string.cr_balance),
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.semantics { contentDescription = "Credit usage balance" }
        )
        Text(
            text = balance?.let(CreditPurchaseService::formatBalance) ?: "-",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(4.dp))
        // Both parts depend only on the currency, so the note changes once the catalog supplies a
        // currency other than the fallback.
        val symbol = CreditPurchaseService.currencySymbol(currency)
        val unitPrice = CreditPurchaseService.group("1", currency)
        Text(
            text = stringResource(R.string.cr_unit_note, "$symbol$unitPrice"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * One pack row: the title takes all width left over by the button, and description becomes the
 * button's content description.
 */
@Composable
fun PackRow(
    title: String,
    buttonLabel: String,
    description: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .background(
                MaterialTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        // The minimum height keeps the button at 48dp even with a short label.
        Button(
            onClick = onClick,
            enabled = enabled,
            modifier = Modifier
                .heightIn(min = 48.dp)
                .semantics { contentDescription = description }
        ) { Text(buttonLabel) }
    }
}

/**
 * Grey, centered message with padding on all sides, used for the failure, empty-catalog states.
 */
@Composable
fun CenteredText(
    text: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(30.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Scenario picker for the mock gateway; for any other gateway it emits nothing.
 */
@Composable
fun MockMenu(gateway: CreditStoreGateway) {
    if (gateway !is MockCreditStore) return
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) { Text("Mock") }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Lists every MockScenario in declaration order, labelled by its lowercased name;
            // choosing one sets it on the gateway and closes the menu.
            MockScenario.entries.forEach { scenario ->
                DropdownMenuItem(
                    text = { Text(scenario.name.lowercase()) },
                    onClick = {
                        gateway.scenario = scenario
                        expanded = false
                    }
                )
            }
        }
    }
}
