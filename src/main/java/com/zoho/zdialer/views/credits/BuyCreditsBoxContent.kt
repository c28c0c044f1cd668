/*
 * Wraps the credit purchase list in a LazyColumn that fills the available size. The constructor
 * captures the shared Compose state holders and collaborators. invoke builds one
 * BuyCreditsListContent from them per set of remember keys and hands it to the LazyColumn as its
 * content. The MutableState holders are passed as objects rather than values, so the list reads
 * and writes the same state its owner holds.
 */
package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPack

class BuyCreditsBoxContent(
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val catalogState: androidx.compose.runtime.MutableState<CreditCatalog?>,
    private val balance: androidx.compose.runtime.MutableState<Long?>,
    private val prices: androidx.compose.runtime.MutableState<Map<CreditPack, String?>?>,
    private val ui: androidx.compose.runtime.MutableState<CreditPurchaseUi>,
    private val pendingIntentId: androidx.compose.runtime.MutableState<String?>,
    private val announced: MutableSet<String>,
    private val context: Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val flow: CreditPurchaseFlow,
    private val activity: Activity?,
    private val catalog: CreditCatalog?,
    private val enabled: Boolean,
    private val compact: Boolean
) {
    /**
     * boxScope is accepted but never read; the column's size comes only from fillMaxSize.
     */
    @Composable
    operator fun invoke(
        boxScope: BoxScope,
    ) {
        // The list content is only rebuilt when one of these keys changes.
        val content = remember(catalog, context, enabled, activity, scope, announced, flow) {
            BuyCreditsListContent(
                activity,
                context,
                isLoading,
                catalogState,
                balance,
                prices,
                ui,
                pendingIntentId,
                flow,
                catalog,
                announced,
                scope,
                compact,
                enabled
            )
        }
        // content is passed as the LazyColumn's LazyListScope block, so BuyCreditsListContent is
        // what emits the list items.
        LazyColumn(Modifier.fillMaxSize(), content = content)
    }

}
