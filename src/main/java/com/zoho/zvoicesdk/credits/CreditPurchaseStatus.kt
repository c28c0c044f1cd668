package com.zoho.zvoicesdk.credits

/**
 * The status of a credit purchase.
 */
data class CreditPurchaseStatus(
    val intentId: String?,
    val state: CreditPurchaseState,
    val credits: Long,
    val walletCurrency: String,
    val balance: WalletBalance?,
    val completeTransaction: Boolean,
    /** Suggested wait before retrying, in seconds. */
    val retryAfterSeconds: Int?,
    val message: String?,
)
