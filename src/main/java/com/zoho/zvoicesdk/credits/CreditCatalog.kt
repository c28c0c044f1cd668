package com.zoho.zvoicesdk.credits

/**
 * The credit catalog for the current user.
 *
 * @property canPurchase when `false`, [blockedReason] says why.
 * @property balance `null` when no wallet balance is known.
 */
data class CreditCatalog(
    val enabled: Boolean,
    val canPurchase: Boolean,
    val blockedReason: String?,
    val dc: String,
    val walletCurrency: String,
    val catalogVersion: Int,
    val balance: WalletBalance?,
    val products: List<CreditPack>,
) {
    val packs: List<CreditPack> get() = products
    val currency: String get() = walletCurrency

    /**
     * DISABLED has no wallet, so dc and walletCurrency are empty, catalogVersion is 0 and balance
     * is null; callers should check enabled before reading them.
     */
    companion object {
        /** A catalog with the feature turned off and no packs. */
        val DISABLED = CreditCatalog(
            enabled = false,
            canPurchase = false,
            blockedReason = "NOT_AVAILABLE",
            dc = "",
            walletCurrency = "",
            catalogVersion = 0,
            balance = null,
            products = emptyList(),
        )
    }
}
