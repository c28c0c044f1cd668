package com.zoho.zdialer.views.credits

import com.zoho.zvoicesdk.credits.StorePurchaseReport

/**
 * One store transaction; intentId may be null, and isPending tells a finished purchase from one
 * still awaiting completion.
 */
internal data class StoreTransaction(
    val productId: String,
    val intentId: String?,
    val isPending: Boolean,
    val report: StorePurchaseReport,
    val handle: String,
)
