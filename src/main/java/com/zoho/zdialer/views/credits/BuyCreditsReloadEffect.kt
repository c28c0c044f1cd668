/*
 * Defines two suspend blocks that reload the credit catalog, balance and prices through loadNow.
 * One loads only while the reload token is positive. The other wraps the same load in an
 * isRefreshing flag.
 */
package com.zoho.zdialer.views.credits

import androidx.compose.runtime.MutableState
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPack
import kotlinx.coroutines.CoroutineScope

class BuyCreditsReloadEffect(
    private val reloadToken: androidx.compose.runtime.MutableState<Int>,
    private val flow: CreditPurchaseFlow,
    private val catalog: androidx.compose.runtime.MutableState<CreditCatalog?>,
    private val balance: androidx.compose.runtime.MutableState<Long?>,
    private val prices: androidx.compose.runtime.MutableState<Map<CreditPack, String?>?>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(
        effectScope: kotlinx.coroutines.CoroutineScope
    ) {
        // The token acts as a gate: at 0 or below nothing loads, and at 1 or more loadNow runs.
        if (reloadToken.value > 0) loadNow(flow, catalog, balance, prices)
    }
}

class BuyCreditsRefreshEffect(
    private val isRefreshing: MutableState<Boolean>,
    private val flow: CreditPurchaseFlow,
    private val catalog: MutableState<CreditCatalog?>,
    private val balance: MutableState<Long?>,
    private val prices: MutableState<Map<CreditPack, String?>?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        effectScope: CoroutineScope
    ) {
        isRefreshing.value = true
        // Refreshing is cleared even if the load throws or is cancelled.
        try {
            // loadNow runs in the calling coroutine without a launch, so isRefreshing stays true
            // for the whole load.
            loadNow(flow, catalog, balance, prices)
        } finally {
            isRefreshing.value = false
        }
    }
}
