package com.zoho.zdialer.views.credits

import android.app.Activity
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditErrorType
import com.zoho.zvoicesdk.credits.CreditPack
import com.zoho.zvoicesdk.credits.CreditPurchaseException
import com.zoho.zvoicesdk.credits.CreditPurchaseIntent
import com.zoho.zvoicesdk.credits.CreditPurchaseService
import com.zoho.zvoicesdk.credits.CreditPurchaseState
import com.zoho.zvoicesdk.credits.CreditPurchaseStatus
import kotlinx.coroutines.delay

/**
 * Store-agnostic orchestration of the credit purchase pipeline:
 *
 * ```
 * createIntent ──▶ store sheet ──purchased / pending──▶ report ──▶ poll ──▶ complete
 *      │ (error types)                │ dismissed
 *      ▼                              ▼
 *   idle / failed UI           owned-transaction recovery
 * ```
 *
 * Credits come only from the server-created intent; this class never prices
 * and `catalog()` carries display data alone.
 */
class CreditPurchaseFlow(private val store: CreditStoreGateway) {

    private val log = Logger("CreditPurchaseFlow")

    /** Intent id of the last purchase the server reported as pending payment. */
    @Volatile
    var lastPendingIntentId: String? = null

    companion object {
        /** Pure state → UI mapping, shared by buy() and the pending watcher. */
        fun terminalUi(status: CreditPurchaseStatus): CreditPurchaseUi = when (status.state.ordinal) {
            // Positions follow CreditPurchaseState's declaration order.
            3 -> CreditPurchaseUi.Granted(
                status.credits, status.walletCurrency, status.balance, status.intentId
            )
            4 -> CreditPurchaseUi.IdleIntentCancelled
            // Ordinals 5 and 6 both map to the same expired UI.
            5, 6 -> CreditPurchaseUi.IdleIntentExpired
            7 -> CreditPurchaseUi.IdleIntentClosed
            else -> CreditPurchaseUi.Failed(status.message)
        }
    }

    /**
     * Buy [pack].
     */
    suspend fun buy(activity: Activity, pack: CreditPack, emit: (CreditPurchaseUi) -> Unit): CreditPurchaseUi {
        emit(CreditPurchaseUi.Working)

        // 1. Intent, created by the server for the chosen pack.
        val intent: CreditPurchaseIntent = try {
            CreditPurchaseService.backend.createIntent(pack).await()
        } catch (e: Throwable) {
            log.w("Intent failed ${e.message}")
            // Only CreditPurchaseException carries a type; any other throwable falls to the else
            // branch and yields Failed(null).
            return when ((e as? CreditPurchaseException)?.type) {
                CreditErrorType.CATALOG_CHANGED -> CreditPurchaseUi.CatalogChanged
                CreditErrorType.LOCKED -> CreditPurchaseUi.IdleRetry
                CreditErrorType.BLOCKED -> CreditPurchaseUi.IdleBlocked
                CreditErrorType.UNKNOWN -> CreditPurchaseUi.IdleUnknown
                else -> CreditPurchaseUi.Failed(
                    (e as? CreditPurchaseException)
                        ?.takeIf { it.type == CreditErrorType.SERVER_MESSAGE }
                        ?.serverMessage
                )
            }
        }

        // SKU defense: never open the store sheet for a product other than
        // the one the pack names.
        if (intent.storeProductId != pack.storeProductId) {
            // A mismatched product id fails without opening the store sheet, so nothing is charged
            // for the wrong product.
            return CreditPurchaseUi.Failed(null)
        }

        return when (val outcome = store.purchase(activity, intent)) {
            is StoreOutcome.Purchased -> settle(outcome.transaction, emit)
            is StoreOutcome.Pending -> settle(outcome.transaction, emit)
            StoreOutcome.Cancelled -> CreditPurchaseUi.IdleCancelled
            // The store can't be reached: nothing was paid.
            StoreOutcome.CancelledNotReady -> CreditPurchaseUi.StoreUnavailable
            // The store still holds an unfinished purchase of this pack: settle it.
            StoreOutcome.CancelledAlreadyOwned -> recover(emit) ?: CreditPurchaseUi.IdleFallback
            // Sheet declined: settle whatever the store still owns, if anything.
            StoreOutcome.Dismissed ->
                recover(emit) ?: CreditPurchaseUi.IdleFallback
            StoreOutcome.Abandoned -> CreditPurchaseUi.IdleAborted
            is StoreOutcome.Failed -> CreditPurchaseUi.Failed(null)
        }
    }

    /**
     * Re-checks the intent's status every 15s for up to 30 minutes; returns the
     * terminal state's UI, or null when no terminal state arrived in time.
     */
    suspend fun watchPending(intentId: String): CreditPurchaseUi? {
        var waitedMs = 0L
        var status: CreditPurchaseStatus? = null
        while (waitedMs < 30 * 60_000L) {
            delay(15_000L)
            waitedMs += 15_000L
            status = runCatching {
                CreditPurchaseService.backend.purchaseStatus(intentId).await()
            }.getOrNull() ?: continue
            if (status.state.isTerminal()) break
        }
        // Re-checks terminality because the loop can also end by exhausting the budget while the
        // last status is still non-terminal or null.
        val terminal = status?.takeIf { it.state.isTerminal() } ?: return null
        // Cleared only when it still names this intent, so a newer pending purchase recorded
        // meanwhile is kept.
        if (lastPendingIntentId == intentId) lastPendingIntentId = null
        return terminalUi(terminal)
    }

    // region Catalog + prices

    /**
     * Catalog for the current account; [CreditCatalog.DISABLED] on any failure.
     */
    suspend fun catalog(): CreditCatalog = runCatching {
        CreditPurchaseService.catalog().await()
    }.getOrDefault(CreditCatalog.DISABLED)

    /**
     * Store prices for the catalog's packs, keyed by `storeProductId`.
     * Empty on any failure.
     */
    suspend fun prices(catalog: CreditCatalog): Map<String, String> = runCatching {
        store.products(catalog.packs.map { it.storeProductId }).mapValues { it.value.displayPrice }
    }.getOrDefault(emptyMap())

    // endregion

    // region Recovery

    /** Settles every transaction the store still owns; returns the last
     *  result, or null when there is nothing to settle. */
    suspend fun recover(emit: (CreditPurchaseUi) -> Unit): CreditPurchaseUi? {
        // A failure to list owned transactions is treated the same as owning none.
        val owned = runCatching { store.ownedTransactions() }.getOrDefault(emptyList())
        if (owned.isEmpty()) return null
        emit(CreditPurchaseUi.Recovering)
        var last: CreditPurchaseUi? = null
        // Transactions settle one after another; only the last result is returned, though each one
        // emits its own progress.
        for (txn in owned) last = settle(txn, emit)
        return last
    }

    // endregion

    // region Screen entry points

    /** Settles a purchase the store reported outside a running purchase. */
    suspend fun verify(update: StorePurchaseUpdate): CreditPurchaseUi = settle(update.transaction) { }

    /** Waits for a pending intent to settle; StillProcessing when it has not settled in time. */
    suspend fun awaitSettlement(intentId: String): CreditPurchaseUi =
        watchPending(intentId) ?: CreditPurchaseUi.StillProcessing

    // endregion

    // region Reconcile (report → poll → complete)

    /**
     * Report and reconcile one transaction until the server returns a
     * terminal state, a pending payment, or the polling budget runs out.
     */
    private suspend fun settle(txn: StoreTransaction, emit: (CreditPurchaseUi) -> Unit): CreditPurchaseUi {
        // Pending store transactions still get reported, so the server can record the payment as
        // pending.
        emit(if (txn.isPending) CreditPurchaseUi.Pending else CreditPurchaseUi.Verifying)
        val report = txn.report
        var status = try {
            CreditPurchaseService.backend.reportPurchase(report).await()
        } catch (e: Throwable) {
            log.w("Report failed ${e.message}")
            return CreditPurchaseUi.IdleFallback
        }

        var waited = 0
        while (true) {
            if (status.state.isTerminal()) break
            // Pending payment ends the loop early; the intent id is stored so watchPending can
            // pick it up later.
            if (status.state == CreditPurchaseState.PENDING_PAYMENT) {
                // Remembered for the pending watcher.
                lastPendingIntentId = status.intentId ?: txn.intentId
                return CreditPurchaseUi.Pending
            }
            // Stop polling after about a minute of waiting.
            if (waited >= 60) {
                return CreditPurchaseUi.IdleFallback
            }
            // A server retry hint is clamped to 1–10 seconds; when absent, 2 seconds is used.
            val wait = (status.retryAfterSeconds ?: 2).coerceIn(1, 10)
            delay(wait * 1000L)
            waited += wait
            // Without an intent id there is nothing to poll, so the fallback UI is returned.
            val id = status.intentId ?: txn.intentId ?: return CreditPurchaseUi.IdleFallback
            status = try {
                CreditPurchaseService.backend.purchaseStatus(id).await()
            } catch (_: Throwable) {
                return CreditPurchaseUi.IdleFallback
            }
        }
        if (status.completeTransaction) {
            // A thrown exception from complete counts as false; the terminal UI is still returned,
            // since the server has already decided the outcome.
            val ok = runCatching { store.complete(txn) }.getOrDefault(false)
            if (!ok) {
                log.w("Complete failed, server consumption / recovery will retry")
            }
        }
        return terminalUi(status)
    }

    // endregion
}
