/*
 * Loads the credit catalog, balance and store prices into Compose state, then asks the flow to
 * recover an interrupted purchase and, when one comes back, completes it through finish.
 */
package com.zoho.zdialer.views.credits

import androidx.compose.runtime.MutableState
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.WalletBalance

suspend fun loadCredits(
    flow: CreditPurchaseFlow,
    isLoading: MutableState<Boolean>,
    catalogState: MutableState<CreditCatalog?>,
    balanceState: MutableState<WalletBalance?>,
    pricesState: MutableState<Map<String, String>>,
    uiState: MutableState<CreditPurchaseUi>,
    announced: MutableSet<String>,
    context: android.content.Context,
    pendingIntentId: MutableState<String?>,
    reloadToken: MutableState<Int>,
    result: MutableState<String?>
) {
    isLoading.value = true
    val catalog = flow.catalog()
    catalogState.value = catalog
    balanceState.value = catalog.balance
    // Prices are fetched only for an enabled catalog; a disabled one leaves an empty map.
    pricesState.value = if (catalog.enabled) flow.prices(catalog) else emptyMap()
    // Loading is cleared before recovery, so recovery runs with the loading flag off.
    isLoading.value = false
    // The callback lets recover publish intermediate UI states while it runs.
    val recoveredUi = flow.recover { uiState.value = it }
    if (recoveredUi != null) {
        finish(announced, flow, context, uiState, balanceState, pendingIntentId, reloadToken, result, recoveredUi)
    }
}
