/*
 * Fills a LazyListIntervalContent with the credit screen's rows, in this order: an optional busy
 * banner, a MoreViewKtCatalogItem row over the balance state, an optional MoreViewKtCatalogItem
 * notice when the catalog disallows purchase, an optional no-packs row, then one row per listable
 * pack. Which packs are listable depends on the product-details map. Every state holder, the scope
 * and the purchase flow are handed unchanged to BuyCreditsViewKtPackItems, which renders each pack
 * row.
 */
package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`
import coil.util.ContinuationCallback
import com.zoho.zdialer.views.MoreViewKtCatalogItem
import com.zoho.zvoicesdk.ZohoVoiceSDKKeySelector
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPack
import kotlinx.coroutines.CoroutineScope

class BuyCreditsViewKtPackList(
    val activity: Activity,
    val context: Context,
    val balanceState: MutableState<*>,
    val productDetailsState: MutableState<*>,
    val purchaseUiState: MutableState<*>,
    val selectedPackState: MutableState<*>,
    val pendingPurchaseState: MutableState<*>,
    val errorMessageState: MutableState<*>,
    val purchaseFlow: CreditPurchaseFlow,
    val catalog: CreditCatalog,
    val purchaseIds: Set<*>,
    val scope: CoroutineScope,
    val isBusy: Boolean,
    val isMockEnabled: Boolean
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val catalog = catalog
        // canPurchase is read once and drives two checks: the notice row below, and whether an
        // empty pack list gets the no-packs row.
        val canPurchase = catalog.canPurchase
        val content = p1 as LazyListIntervalContent
        // The banner is added before every other row, so it leads the list while isBusy is true.
        if (isBusy) {
            LazyListIntervalContent.`item$default`(content, BuyCreditsViewKt.busyBannerItem)
        }
        LazyListIntervalContent.`item$default`(
            content,
            ComposableLambdaImpl(MoreViewKtCatalogItem(catalog, 13, balanceState), true, 1033460585)
        )
        if (!canPurchase) {
            LazyListIntervalContent.`item$default`(
                content,
                ComposableLambdaImpl(MoreViewKtCatalogItem(context, 14, catalog), true, 154282555)
            )
        }
        val packs: Iterable<*> = catalog.packs
        val packList = ArrayList<Any?>()
        // Catalog order is kept, and a pack is dropped when its storeProductId is absent from the
        // details map. For example, packs A, B and C with details only for A and C give packList
        // [A, C]. productDetailsState must hold a Map and every pack must be a CreditPack, or the
        // casts throw.
        val iterator = packs.iterator()
        while (iterator.hasNext()) {
            val product = iterator.next()
            // Only packs whose store product details are known are listed
            if ((productDetailsState.value as Map<*, *>).containsKey((product as CreditPack).storeProductId)) {
                packList.add(product)
            }
        }
        // The no-packs row needs both conditions: with canPurchase false, an empty list adds
        // nothing beyond the notice row.
        if (canPurchase && packList.isEmpty()) {
            LazyListIntervalContent.`item$default`(content, BuyCreditsViewKt.noPacksItem)
        }
        val keySelector = ZohoVoiceSDKKeySelector(8)
        val size = packList.size
        // Keys and content types are both built over packList, so they index the same filtered
        // list as size and itemContent.
        val keys = ContinuationCallback(keySelector, 23, packList)
        val contentTypes = `AndroidPopup_androidKt$SimpleStack$1$1$3`(packList, 4)
        val itemContent = BuyCreditsViewKtPackItems(
            packList, context, catalog, isMockEnabled, activity, scope, purchaseIds, purchaseFlow,
            productDetailsState, purchaseUiState, balanceState, selectedPackState, pendingPurchaseState,
            errorMessageState
        )
        // With size 0, no pack rows are added.
        content.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, 802480018))
    }
}
