package com.zoho.zvoicesdk.credits

/**
 * One pack of the credit-pack catalog, as exchanged with the [CreditPurchaseBackend]: its catalog
 * key, its product id in the app store, the amount of credits, the currency of the wallet the
 * credits go to and the server catalog version the pack belongs to.
 */
data class CreditPack(
    val productKey: String,
    val storeProductId: String,
    val credits: Long,
    val walletCurrency: String,
    val catalogVersion: Int,
) {
    /**
     * Aliases under the store's names: productId is storeProductId and usageUnits is credits.
     */
    val productId: String get() = storeProductId
    val usageUnits: Long get() = credits
}
