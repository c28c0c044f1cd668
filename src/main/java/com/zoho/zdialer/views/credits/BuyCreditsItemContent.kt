/*
 * Renders one credit-pack row of a lazy list. It takes the pack at the given index, builds a
 * localized title and an accessibility label from the pack's credits and its stored price, and
 * hands them to PackRow with an enabled flag and a click handler. The click handler is kept in the
 * composer's remembered slot and rebuilt only when an instance key changes or nothing is stored
 * yet. The body runs only when shouldExecute accepts the change bits gathered for the item scope
 * and index; otherwise the group is skipped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPack
import com.zoho.zvoicesdk.credits.CreditPurchaseService
import kotlinx.coroutines.CoroutineScope
import composebridge.shouldExecute

// Lazy list row for a single credit pack.
class BuyCreditsItemContent(
    private val items: ArrayList<CreditPack>,
    private val context: Context,
    private val catalog: CreditCatalog,
    private val isBusy: Boolean,
    private val activity: Activity?,
    private val scope: CoroutineScope,
    private val announced: Set<CreditPurchaseUi>,
    private val flow: CreditPurchaseFlow,
    private val prices: MutableState<Map<String, StoreProduct>>,
    private val ui: MutableState<CreditPurchaseUi?>,
    private val balance: MutableState<Long>,
    private val pendingIntentId: MutableState<String?>,
    private val reloadToken: MutableState<Int>,
    private val result: MutableState<CreditPurchaseUi?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller leaves bits 6 clear it gave no change info for itemScope, so the
        // composer is asked directly: 4 marks it changed, 2 marks it the same.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        }
        // Same check for the index in bits 0x30: 0x20 when it changed, 0x10 when it did not, so an
        // unchanged scope and index give 0x12.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
            val item: CreditPack = items[index]
            // Must stay paired with endReplaceGroup below on every path through this branch.
            composer.startReplaceGroup(-869665574)
            val credits: Long = item.credits
            // getValue throws when prices has no entry for the pack's storeProductId, so prices
            // must be loaded for every listed pack before rows compose.
            val displayPrice: String = prices.value.getValue(item.storeProductId).displayPrice
            // The title takes the credit count plus the wallet currency symbol joined to the
            // grouped count, e.g. the symbol followed by the grouped form of "1000".
            val title: String = context.getString(
                R.string.cr_pack,
                credits.toString(),
                CreditPurchaseService.currencySymbol(item.walletCurrency) +
                    CreditPurchaseService.group(credits.toString(), item.walletCurrency)
            )
            val a11yLabel: String = context.getString(R.string.cr_pay_a11y, displayPrice, credits.toString())
            // The row is clickable only when the catalog allows purchase, no operation is in
            // progress and an activity is attached.
            val enabled: Boolean = catalog.canPurchase && !isBusy && activity != null
            // Every key is checked so the composer's slot table stays in step.
            val keysChanged = composer.changedInstance(activity) or composer.changedInstance(scope) or
                composer.changedInstance(announced) or composer.changedInstance(flow) or
                composer.changedInstance(context) or composer.changedInstance(item)
            // On first composition this returns Composer.Empty, which forces the handler to be
            // built.
            var onClick: Any? = composer.rememberedValue()
            if (keysChanged || onClick == Composer.Empty) {
                // The MutableState holders are captured but are not keys, so swapping one for a
                // new holder alone does not rebuild the handler.
                onClick = `BuyCreditsViewKt$BuyCreditsView$6$2$1$2$1$1$4$1$1`(
                    activity, scope, flow, item, ui, announced, context, balance, pendingIntentId, reloadToken, result
                )
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val function0: Function0<Unit> = onClick as Function0<Unit>
            // The trailing 0 passes PackRow no change info, leaving it to compare its own
            // arguments.
            BuyCreditsViewKt.PackRow(title, displayPrice, a11yLabel, enabled, function0, composer, 0)
            composer.endReplaceGroup()
        } else {
            // Keeps the slot table aligned when the body is not run.
            composer.skipToGroupEnd()
        }
    }
}
