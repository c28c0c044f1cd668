/*
 * Serves as a no-argument callback that buys one credit pack. It launches a coroutine in the
 * captured scope, runs flow.buy for the pack, and passes that result with the shared state holders
 * to finish.
 */
package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.zoho.zvoicesdk.credits.CreditPack
import com.zoho.zvoicesdk.credits.WalletBalance
import kotlinx.coroutines.launch

class BuyCreditsPurchaseAction(
    private val activity: Activity?,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val flow: CreditPurchaseFlow,
    private val pack: CreditPack,
    private val ui: androidx.compose.runtime.MutableState<CreditPurchaseUi>,
    private val announced: MutableSet<String>,
    private val context: Context,
    private val balance: MutableState<WalletBalance?>,
    private val pendingIntentId: MutableState<String?>,
    private val reloadToken: MutableState<Int>,
    private val result: MutableState<String?>
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // Without an activity nothing is launched, so the call does nothing.
        if(activity != null){
            scope.launch {
                // flow.buy is evaluated as an argument before finish is called, so finish runs
                // only after buy returns. Meanwhile, any CreditPurchaseUi passed to buy's callback
                // is written straight into ui.
                finish(
                    announced,
                    flow,
                    context,
                    ui,
                    balance,
                    pendingIntentId,
                    reloadToken,
                    result,
                    flow.buy(activity, pack, { ui.value = it })
                )
            }
        }
    }
}
