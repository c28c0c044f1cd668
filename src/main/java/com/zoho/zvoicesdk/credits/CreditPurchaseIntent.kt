package com.zoho.zvoicesdk.credits

/**
 * The server's purchase intent. The intent id identifies the purchase; the store product id,
 * credits, currency, data centre and catalog version are the server's, and the app account token
 * and the obfuscated account and profile ids go with the store purchase.
 */
data class CreditPurchaseIntent(
    val intentId: String,
    val storeProductId: String,
    val credits: Long,
    val walletCurrency: String,
    val dc: String,
    val catalogVersion: Int,
    val appAccountToken: String,
    val obfuscatedAccountId: String,
    val obfuscatedProfileId: String,
)
