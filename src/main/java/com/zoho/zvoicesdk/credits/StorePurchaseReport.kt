package com.zoho.zvoicesdk.credits

/**
 * Store details for a completed or pending purchase. [signedTransaction] and [transactionId]
 * stay null on Android.
 */
data class StorePurchaseReport(
    val platform: String = "android",
    val intentId: String?,
    val signedTransaction: String? = null,
    val transactionId: String? = null,
    val purchaseToken: String?,
    val productId: String,
    val orderId: String? = null,
    val isPending: Boolean,
    val isMockStore: Boolean = false,
)
