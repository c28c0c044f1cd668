package com.zoho.zdialer.views.credits

import com.zoho.zvoicesdk.credits.WalletBalance

/**
 * The flow's UI-relevant state, exposed for observers.
 */
sealed class CreditPurchaseUi {
    /**
     * No purchase is running or shown; the flow's state before any purchase starts.
     */
    object Idle : CreditPurchaseUi()

    /** The store purchase is in progress. */
    object Working : CreditPurchaseUi()

    /** The store reported the purchase pending — show neutral "processing", never "failed". */
    object Pending : CreditPurchaseUi()

    /** The purchase is being verified. */
    object Verifying : CreditPurchaseUi()

    /** Finishing the confirmation of an unconfirmed prior purchase. */
    object Recovering : CreditPurchaseUi()

    /** The purchase was verified and the credits granted. */
    data class Granted(
        val credits: Long,
        val walletCurrency: String,
        val balance: WalletBalance?,
        val intentId: String?
    ) : CreditPurchaseUi()

    /** Nothing was granted. */
    data class Failed(val message: String?) : CreditPurchaseUi()

    /** The catalog changed while the user was shopping. */
    object CatalogChanged : CreditPurchaseUi()
}
