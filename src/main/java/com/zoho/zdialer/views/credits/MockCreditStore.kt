package com.zoho.zdialer.views.credits

import android.app.Activity

import com.zoho.zvoicesdk.credits.CreditPurchaseIntent
import com.zoho.zvoicesdk.credits.StorePurchaseReport

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Controllable test store: configurable success / pending / cancel / failure, simulated latency, and an in-memory
 * owned-purchase ledger.
 */
class MockCreditStore : CreditStoreGateway {
    /** What the next purchase returns. */
    enum class NextOutcome { SUCCESS, PENDING, USER_CANCELLED, FAILURE, SUCCESS_NO_CONSUME }

    /**
     * Nothing is emitted on updates here; purchase results come only from purchase's return value.
     */
    override val updates: SharedFlow<StoreOutcome> = MutableSharedFlow<StoreOutcome>(replay = 4, extraBufferCapacity = 5)

    /**
     * Read on every purchase and not reset afterwards, so one setting applies to all later
     * purchases.
     */
    var nextOutcome: NextOutcome = NextOutcome.SUCCESS

    /** The debug menu's pick of the next outcome; a mock outcome it does not name reads as SUCCESS. */
    var scenario: MockScenario
        get() = when (nextOutcome) {
            NextOutcome.PENDING -> MockScenario.PENDING
            NextOutcome.USER_CANCELLED -> MockScenario.USER_CANCELED
            else -> MockScenario.SUCCESS
        }
        set(value) {
            nextOutcome = when (value) {
                MockScenario.SUCCESS -> NextOutcome.SUCCESS
                MockScenario.PENDING -> NextOutcome.PENDING
                MockScenario.USER_CANCELED -> NextOutcome.USER_CANCELLED
            }
        }

    private val owned = mutableListOf<StoreTransaction>()

    override suspend fun products(
        productIds: List<String>
    ): Map<String, StoreProduct> {
        // Simulated latency.
        delay(300)
        // Every requested id gets a product with the same placeholder price; none is ever missing.
        return productIds.associateWith { StoreProduct(it, "Test price") }
    }

    override suspend fun purchase(activity: Activity, intent: CreditPurchaseIntent): StoreOutcome {
        // Simulated latency for the purchase sheet.
        delay(700)
        val intentId = intent.intentId
        // The token is derived from the intent id, so purchases of one intent share a token.
        val tx = StoreTransaction(
            intent.storeProductId,
            intentId,
            nextOutcome == NextOutcome.PENDING,
            StorePurchaseReport(
                intentId = intentId,
                purchaseToken = "mock-$intentId",
                productId = intent.storeProductId,
                isPending = nextOutcome == NextOutcome.PENDING
            ),
            "mock-$intentId"
        )
        // Only SUCCESS_NO_CONSUME adds to the owned ledger; purchased and pending results are not
        // recorded.
        return when (nextOutcome) {
            NextOutcome.SUCCESS -> StoreOutcome.Purchased(tx)
            NextOutcome.PENDING -> StoreOutcome.Pending(tx)
            NextOutcome.USER_CANCELLED -> StoreOutcome.Cancelled
            NextOutcome.FAILURE -> StoreOutcome.Failed("Simulated store failure")
            NextOutcome.SUCCESS_NO_CONSUME -> {
                // The purchase stays owned without a purchased result, so only recovery can pick it up.
                owned.add(tx)
                StoreOutcome.Cancelled
            }
        }
    }

    override suspend fun complete(transaction: StoreTransaction): Boolean {
        // Matching is by intent id, so every owned entry for that intent is removed; always
        // reports acceptance.
        owned.removeAll { it.intentId == transaction.intentId }
        return true
    }

    /**
     * Returns a snapshot, so later completes do not change a list already handed out.
     */
    override suspend fun ownedTransactions(): List<StoreTransaction> = owned.toList()

    override fun close() {
        // Nothing to release in the in-memory fallback.
    }
}
