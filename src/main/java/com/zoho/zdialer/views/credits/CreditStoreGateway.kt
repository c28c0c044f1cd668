package com.zoho.zdialer.views.credits

import android.app.Activity

import com.zoho.zvoicesdk.credits.CreditPurchaseIntent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance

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
     * Broadcast of store purchase outcomes: the Play store sends [StorePurchaseUpdate]s.
     */
    val updates: SharedFlow<Any>

    /** The purchases the store reported outside a running purchase. */
    val purchases: Flow<StorePurchaseUpdate> get() = updates.filterIsInstance()

    /** All not-yet-acknowledged transactions the store still holds. */
    suspend fun ownedTransactions(): List<StoreTransaction>

    /** Release the underlying client connection. */
    fun close()

    fun endConnection() = close()
}
