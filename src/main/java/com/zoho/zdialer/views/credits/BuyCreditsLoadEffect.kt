/*
 * Adapts credit loading to a suspend block that receives a CoroutineScope. invoke starts
 * loadCredits in the scope captured at construction. It hands over the loading flag, catalog,
 * balance, prices, purchase UI state, announced set, pending intent id, reload token and result
 * holders, so the load writes its outcome into the same state the screen reads.
 */
package com.zoho.zdialer.views.credits

import android.content.Context
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.WalletBalance
import kotlinx.coroutines.launch

class BuyCreditsLoadEffect(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val flow: CreditPurchaseFlow,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val catalog: androidx.compose.runtime.MutableState<CreditCatalog?>,
    private val balance: androidx.compose.runtime.MutableState<WalletBalance?>,
    private val prices: androidx.compose.runtime.MutableState<Map<String, String>>,
    private val ui: androidx.compose.runtime.MutableState<CreditPurchaseUi>,
    private val announced: MutableSet<String>,
    private val context: Context,
    private val pendingIntentId: androidx.compose.runtime.MutableState<String?>,
    private val reloadToken: androidx.compose.runtime.MutableState<Int>,
    private val result: androidx.compose.runtime.MutableState<String?>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * invoke returns as soon as the coroutine is launched and never reads effectScope. The load's
     * cancellation therefore follows scope, not the caller's coroutine.
     */
    override suspend fun invoke(
        effectScope: kotlinx.coroutines.CoroutineScope,
    ) {
        // Loading runs in the captured scope, not in the effect's own scope.
        scope.launch {
            loadCredits(
                flow,
                isLoading,
                catalog,
                balance,
                prices,
                ui,
                announced,
                context,
                pendingIntentId,
                reloadToken,
                result
            )
        }
    }


}
