package com.zoho.zvoicesdk.credits

/**
 * Wallet balance: the balance version (first, unlike the display order), the amount as a string
 * and the currency code.
 */
data class WalletBalance(
    val version: Long,
    val amount: String,
    val currency: String,
)
