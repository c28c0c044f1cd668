/*
 * Wraps Google Play Billing as a credit-pack store. products() fetches one-time product details
 * and caches them, purchase() launches the Play flow and suspends until the shared billing
 * listener reports back, ownedTransactions() lists held purchases, and complete() consumes one.
 * Each public call first awaits ready(), which connects on demand and turns a failed connection
 * into an empty or negative result. One purchase() at a time is tracked through currentPurchase.
 * The listener completes and clears it, and results arriving while nothing waits go to updates.
 */
package com.zoho.zdialer.views.credits

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.credits.CreditPurchaseIntent
import com.zoho.zvoicesdk.credits.StorePurchaseReport

import kotlin.coroutines.resume

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Android implementation of [CreditStoreGateway], backed by Google Play Billing.
 *
 * The billing library is hidden behind this class; callers see `StoreOutcome` / `StoreProduct` /
 * `StoreTransaction`, never a Play type.
 */
class PlayCreditStore(context: Context) : CreditStoreGateway {

    /**
     * There is no replay, so an update emitted while nobody collects is lost. The 16-slot buffer
     * lets tryEmit in emit() succeed without suspending while collectors lag.
     */
    private val _updates = MutableSharedFlow<StorePurchaseUpdate>(extraBufferCapacity = 16)
    override val updates: SharedFlow<StorePurchaseUpdate> = _updates

    /** Products fetched from Play, keyed by store product id (kept so purchase() can launch the flow). */
    private val details = HashMap<String, ProductDetails>()

    /** Bridges the async Play purchase-result callback back to the suspending purchase(). */
    private var currentPurchase: CompletableDeferred<StoreOutcome>? = null

    private val log = Logger("PlayCreditStore")

    // Play delivers purchase results to this listener rather than to a per-request callback.
    private val client: BillingClient =
        BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases ->
                val purchase = purchases?.firstOrNull()
                // Only the first purchase in the callback is examined; any others are ignored.
                when (result.responseCode) {
                    BillingResponseCode.OK -> {
                        // A usable purchase becomes Pending or Purchased according to its pending
                        // flag. A null purchase, or one toTransaction rejects (such as a
                        // non-credit product), yields Dismissed. The elvis branch runs only when
                        // no purchase() is waiting, routing the purchase to updates.
                        currentPurchase?.complete(purchase?.let(::toTransaction)?.let {
                            if (it.pending) StoreOutcome.Pending(it) else StoreOutcome.Purchased(it)
                        } ?: StoreOutcome.Dismissed) ?: purchase?.let { emit(it) }
                    }
                    // Follows the same routing as OK: the waiting purchase() gets
                    // CancelledAlreadyOwned, otherwise the purchase is broadcast.
                    BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        val outcome = StoreOutcome.CancelledAlreadyOwned
                        currentPurchase?.complete(outcome) ?: purchase?.let { emit(it) }
                    }
                    // A cancel that arrives with no purchase() waiting is simply dropped.
                    BillingResponseCode.USER_CANCELED ->
                        currentPurchase?.complete(StoreOutcome.Cancelled)
                    else -> {
                        val message = result.debugMessage
                        currentPurchase?.complete(StoreOutcome.Failed(message))
                    }
                }
                // The field is cleared after every callback, so a later unrelated callback cannot
                // complete a purchase() that has already returned.
                currentPurchase = null
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

    private val Int.isSuccess get() = this == BillingResponseCode.OK

    /**
     * Ends the Play connection; a later call reconnects through ready().
     */
    override fun close() { client.endConnection() }

    override suspend fun products(ids: List<String>): Map<String, StoreProduct> {
        // An empty id list skips the query, and a failed connection returns an empty map rather
        // than throwing.
        if (ids.isEmpty() || !ready()) return emptyMap()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(ProductType.INAPP).build() })
            .build()
        // The billing result code is not checked here; whatever list Play returns is resumed
        // as-is.
        val list = suspendCancellableCoroutine<List<ProductDetails>> { cont ->
            client.queryProductDetailsAsync(params) { _, result -> cont.resume(result.productDetailsList) }
        }
        // Products without a one-time offer price are skipped and not cached. For example, ids
        // ["a","b"] where only "a" has an offer produce a one-entry map, and only "a" is stored in
        // details.
        return list.mapNotNull { detail ->
            val price = detail.oneTimePurchaseOfferDetails?.formattedPrice ?: return@mapNotNull null
            details[detail.productId] = detail
            detail.productId to StoreProduct(detail.productId, price)
        }.toMap()
    }

    override suspend fun purchase(activity: Activity, intent: CreditPurchaseIntent): StoreOutcome {
        if (!ready()) return StoreOutcome.CancelledNotReady
        // On a cache miss the product is fetched once. If it is still absent, for example because
        // it has no one-time offer, the purchase fails without launching the flow.
        var detail = details[intent.storeProductId]
        if (detail == null) {
            products(listOf(intent.storeProductId))
            detail = details[intent.storeProductId] ?: return StoreOutcome.Failed("Product not available")
        }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                setProductDetails(detail)
                // The offer token is set only when one-time offer details exist.
                detail.oneTimePurchaseOfferDetails?.offerToken?.let { setOfferToken(it) }
            }.build())
        )
        flowParams.setObfuscatedAccountId(intent.obfuscatedAccountId)
        flowParams.setObfuscatedProfileId(intent.obfuscatedProfileId)
        // The deferred is stored before launching so that the listener, which fires after launch,
        // finds it.
        val future = CompletableDeferred<StoreOutcome>()
        currentPurchase = future
        val launch = client.launchBillingFlow(activity, flowParams.build())
        // If the launch itself fails, the listener will not complete the deferred, so it is
        // cleared and the launch code is mapped directly.
        if (launch.responseCode != BillingResponseCode.OK) {
            currentPurchase = null
            return when (launch.responseCode) {
                BillingResponseCode.USER_CANCELED -> StoreOutcome.Cancelled
                BillingResponseCode.ITEM_ALREADY_OWNED -> StoreOutcome.CancelledAlreadyOwned
                else -> StoreOutcome.Failed(launch.debugMessage)
            }
        }
        // Suspends until the listener completes the deferred with the purchase result.
        return future.await()
    }

    override suspend fun ownedTransactions(): List<StoreTransaction> {
        if (!ready()) return emptyList()
        val purchases = suspendCancellableCoroutine<List<Purchase>> { cont ->
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
            ) { _, list -> cont.resume(list) }
        }
        // Purchases outside the credit-pack prefix, or not purchased or pending, are dropped.
        return purchases.mapNotNull(::toTransaction)
    }

    /** Consume a finished transaction in Play so the pack can be bought again. An item that is
     *  no longer owned counts as already consumed. */
    override suspend fun complete(transaction: StoreTransaction): Boolean {
        if (!ready()) return false
        return suspendCancellableCoroutine { cont ->
            val params = ConsumeParams.newBuilder().setPurchaseToken(transaction.handle).build()
            client.consumeAsync(params) { result, _ ->
                val code = result.responseCode
                // Consumption also counts as done when Play reports ITEM_NOT_OWNED. The isActive
                // check avoids resuming a caller that was cancelled.
                if (cont.isActive) cont.resume(code.isSuccess || code == BillingResponseCode.ITEM_NOT_OWNED)
            }
        }
    }

    // — internals —

    /** Connect the billing client if it isn't ready yet. */
    private suspend fun ready(): Boolean {
        // An already connected client returns immediately without starting a new connection.
        if (client.isReady) return true
        return suspendCancellableCoroutine { cont ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // Setup counts as ready only on an OK response code.
                    if (cont.isActive) cont.resume(result.responseCode.isSuccess)
                }

                // A disconnect before setup finishes resolves the wait as not ready; a disconnect
                // after that is ignored.
                override fun onBillingServiceDisconnected() {
                    if (cont.isActive) cont.resume(false)
                }
            })
        }
    }

    /** Map a Play purchase onto the app's [StoreTransaction]. Only a single credit-pack product that
     *  is purchased or pending becomes one; anything else yields null. Purchased vs Pending are
     *  distinguished by [StoreTransaction.pending]. */
    private fun toTransaction(purchase: Purchase): StoreTransaction? {
        // Only credit packs are handled.
        val storeProductId = purchase.products.singleOrNull()?.takeIf { it.startsWith("zv.credits.") } ?: return null

        // PURCHASED maps to false and PENDING to true. Any other state makes the whole purchase
        // map to null.
        val pending = when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> false
            Purchase.PurchaseState.PENDING -> true
            else -> return null
        }

        val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId

        log.i("Credit purchase seen product=$storeProductId pending=$pending")
        // The purchase token serves both as the report token and as the handle that complete()
        // later consumes. A null or empty orderId is stored in the report as null.
        return StoreTransaction(
            storeProductId = storeProductId,
            obfuscatedAccountId = obfuscatedProfileId,
            pending = pending,
            report = StorePurchaseReport(
                268,
                obfuscatedProfileId,
                purchase.purchaseToken,
                storeProductId,
                purchase.orderId.takeIf { it.isNullOrEmpty().not() },
                pending,
            ),
            handle = purchase.purchaseToken
        )
    }

    /** Broadcast a purchase received outside an in-flight purchase() call to the updates stream. */
    private fun emit(purchase: Purchase) {
        // A purchase rejected by toTransaction emits nothing, and the tryEmit result is not
        // checked.
        toTransaction(purchase)?.let { _updates.tryEmit(StorePurchaseUpdate(it)) }
    }
}
