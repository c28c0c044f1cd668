package com.zoho.zdialer.views.credits

import com.zoho.zvoicesdk.credits.StorePurchaseReport

/**
 * One store transaction; the obfuscated account id is the server intent's id (it may be null),
 * and pending tells a finished purchase from one still awaiting completion.
 */
data class StoreTransaction(
    val storeProductId: String,
    val obfuscatedAccountId: String?,
    val pending: Boolean,
    val report: StorePurchaseReport,
    val handle: String,
) {
    val intentId: String? get() = obfuscatedAccountId
    val isPending: Boolean get() = pending
}
