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
) {
    // The compiled call form: the first argument is the defaults mask, the named fields follow.
    constructor(@Suppress("UNUSED_PARAMETER") mask: Int, intentId: String?, purchaseToken: String?, productId: String,
                orderId: String?, isPending: Boolean) :
        this(intentId = intentId, purchaseToken = purchaseToken, productId = productId, orderId = orderId, isPending = isPending)
}
