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

    // Back to idle after: the store sheet was cancelled or left, the purchase could not be
    // confirmed yet (fallback), the server asked for a retry, blocked the purchase or gave an
    // unknown error, or the intent was cancelled, expired or closed.
    object IdleCancelled : CreditPurchaseUi()
    object IdleAborted : CreditPurchaseUi()
    object IdleFallback : CreditPurchaseUi()
    object IdleRetry : CreditPurchaseUi()
    object IdleBlocked : CreditPurchaseUi()
    object IdleUnknown : CreditPurchaseUi()
    object IdleIntentCancelled : CreditPurchaseUi()
    object IdleIntentExpired : CreditPurchaseUi()
    object IdleIntentClosed : CreditPurchaseUi()

    // Outcomes the screen names: credited to another org, refunded, unassigned, still
    // processing, cancelled, store unavailable, pack not sellable, org frozen, role not allowed.
    object OtherOrg : CreditPurchaseUi()
    object Refunded : CreditPurchaseUi()
    object Unassigned : CreditPurchaseUi()
    object StillProcessing : CreditPurchaseUi()
    object Cancelled : CreditPurchaseUi()
    object StoreUnavailable : CreditPurchaseUi()
    object NotSellable : CreditPurchaseUi()
    object OrgFrozen : CreditPurchaseUi()
    object BlockedRole : CreditPurchaseUi()
}
