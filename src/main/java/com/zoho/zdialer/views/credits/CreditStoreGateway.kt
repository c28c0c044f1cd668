package com.zoho.zdialer.views.credits

import android.app.Activity

import com.zoho.zvoicesdk.credits.CreditPurchaseIntent

import kotlinx.coroutines.flow.SharedFlow

/**
 * Store-facing surface implemented by [PlayCreditStore] and [MockCreditStore], so [CreditPurchaseFlow] is
 * store-agnostic.
 */
interface CreditStoreGateway {
    /** Store product details for the given ids. */
    suspend fun products(productIds: List<String>): Map<String, StoreProduct>

    /**
     * Launch the purchase sheet and await its result.
     */
    suspend fun purchase(activity: Activity, intent: CreditPurchaseIntent): StoreOutcome

    /**
     * Acknowledge a purchased transaction. Returns whether the store accepted the acknowledgement.
     */
    suspend fun complete(transaction: StoreTransaction): Boolean

    /**
     * Broadcast of store purchase outcomes.
     */
    val updates: SharedFlow<StoreOutcome>

    /** All not-yet-acknowledged transactions the store still holds. */
    suspend fun ownedTransactions(): List<StoreTransaction>

    /** Release the underlying client connection. */
    fun close()
}
