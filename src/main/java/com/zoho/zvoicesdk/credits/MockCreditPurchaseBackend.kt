package com.zoho.zvoicesdk.credits

import com.zoho.zvoicesdk.ZVSDKAndroid
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.SimpleLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

/**
 * In-memory [CreditPurchaseBackend] that fakes the backend calls behind a
 * short delay.
 *
 * Credited purchases bump an internal [balanceCents] so the returned
 * [WalletBalance] changes the way a real server's would.
 *
 * [scenario] selects how a reported purchase resolves.
 */
object MockCreditPurchaseBackend : CreditPurchaseBackend {

    /** How a reported purchase resolves: credited, credited before an app kill, or failed verification. */
    enum class Scenario { NORMAL, APP_KILLED_RESUME, FAILED }

    /**
     * Read only when a report is processed after its delay, not when reportPurchase is called, and
     * not guarded by lock.
     */
    var scenario: Scenario = Scenario.NORMAL

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val lock = SimpleLock()

    /**
     * Starts at 2500 cents, which balance() renders as "25.0000".
     */
    private var balanceCents = 2500L
    /**
     * Goes up by one on each grant that credits the wallet, so callers can tell a changed balance
     * from a stale one.
     */
    private var balanceVersion = 1L
    /**
     * Entries are never removed here, so the map size gives the next id number.
     */
    private val intents = LinkedHashMap<String, CreditPurchaseIntent>()
    private val states = LinkedHashMap<String, CreditPurchaseState>()

    /**
     * Settles on its own launch after 400 ms instead of using later, and rejects if catalogItems
     * throws.
     */
    override fun catalog(): Promise<CreditCatalog, Throwable> {
        val promise = Promise<CreditCatalog, Throwable>()
        scope.launch {
            delay(400)
            try {
                promise.resolve(ZVSDKAndroid.catalogItems())
            } catch (t: Throwable) {
                promise.reject(t)
            }
        }
        return promise
    }

    override fun createIntent(pack: CreditPack): Promise<CreditPurchaseIntent, Throwable> {
        // Intent creation always yields an open intent; the scenario only
        // shapes how the reported purchase resolves.
        val promise = Promise<CreditPurchaseIntent, Throwable>()
        later(300, promise) {
            lock.withLock {
                // The id is built and stored inside one lock section, so concurrent calls never
                // reuse a number; the first intent is "intent-mock-1".
                val id = "intent-mock-${intents.size + 1}"
                intents[id] = CreditPurchaseIntent(
                    intentId = id,
                    storeProductId = pack.storeProductId,
                    credits = pack.credits,
                    walletCurrency = pack.walletCurrency,
                    dc = dc(), catalogVersion = pack.catalogVersion,
                    appAccountToken = id, obfuscatedAccountId = id, obfuscatedProfileId = id,
                )
                intents.getValue(id)
            }
        }.also { return it }
    }

    override fun reportPurchase(report: StorePurchaseReport): Promise<CreditPurchaseStatus, Throwable> {
        val promise = Promise<CreditPurchaseStatus, Throwable>()
        later(300, promise) {
            // getValue throws for a missing or unknown intent id, and later turns that into a
            // rejected promise.
            val intent = lock.withLock { intents.getValue(report.intentId.orEmpty()) }
            // The first report for an intent finds no state, so it records AWAITING_PAYMENT and
            // takes the scenario branch.
            when (val state = lock.withLock { states.getOrPut(report.intentId.orEmpty()) { CreditPurchaseState.AWAITING_PAYMENT } }) {
                // A repeated report for a granted intent returns GRANTED again without adding
                // credits a second time.
                CreditPurchaseState.GRANTED -> status(
                    intent,
                    CreditPurchaseState.GRANTED,
                    credited = true,
                )
                CreditPurchaseState.AWAITING_PAYMENT -> {
                    when (scenario) {
                        Scenario.APP_KILLED_RESUME -> {
                            // The app was killed after the backend committed the credit, so the
                            // report finds the purchase already done; the wallet is credited here too.
                            lock.withLock {
                                states[report.intentId.orEmpty()] = CreditPurchaseState.GRANTED
                                // Each credit of the intent adds one unit (100 cents) to the balance.
                                intents[report.intentId.orEmpty()]?.let { intent ->
                                    balanceCents += intent.credits * 100
                                    balanceVersion += 1
                                }
                            }
                            status(intent, CreditPurchaseState.GRANTED, credited = true)
                        }
                        // Storing FAILED means any later report for this intent falls to the final
                        // branch and returns FAILED with no message, even if scenario has changed
                        // since.
                        Scenario.FAILED -> {
                            lock.withLock {
                                states[report.intentId.orEmpty()] = CreditPurchaseState.FAILED
                            }
                            status(
                                intent,
                                CreditPurchaseState.FAILED,
                                credited = false,
                                failureCode = 1,
                                message = "Mock: verification failed",
                            )
                        }
                        else -> {
                            // Verification succeeds and the wallet is credited.
                            lock.withLock {
                                // Example: granting 10 credits adds 1000 cents, so 2500 becomes
                                // 3500 and the balance reads "35.0000" with the version one
                                // higher.
                                states[report.intentId.orEmpty()] = CreditPurchaseState.GRANTED
                                intents[report.intentId.orEmpty()]?.let { intent ->
                                    balanceCents += intent.credits * 100
                                    balanceVersion += 1
                                }
                            }
                            status(intent, CreditPurchaseState.GRANTED, credited = true)
                        }
                    }
                }
                else -> status(
                    intent,
                    state,
                    credited = false,
                )
            }
        }.also { return it }
    }

    /**
     * An unknown id throws IllegalArgumentException and rejects the promise. Querying before any
     * report records AWAITING_PAYMENT, and credited is true only for GRANTED.
     */
    override fun purchaseStatus(creditIntentId: String): Promise<CreditPurchaseStatus, Throwable> {
        val promise = Promise<CreditPurchaseStatus, Throwable>()
        later(200, promise) {
            val intent = lock.withLock { intents[creditIntentId] }
                ?: throw IllegalArgumentException("Unknown credit intent: $creditIntentId")
            val state = lock.withLock { states.getOrPut(creditIntentId) { CreditPurchaseState.AWAITING_PAYMENT } }
            status(intent, state, credited = state == CreditPurchaseState.GRANTED)
        }.also { return it }
    }

    /** Runs [block] after [millis] ms and settles [promise] with its result or failure. */
    private fun <T> later(millis: Long, promise: Promise<T, Throwable>, block: () -> T): Promise<T, Throwable> {
        // Any exception from block is caught and passed to reject, and the SupervisorJob keeps one
        // failed launch from cancelling the scope's other coroutines.
        scope.launch {
            delay(millis)
            try {
                promise.resolve(block())
            } catch (t: Throwable) {
                promise.reject(t)
            }
        }
        return promise
    }

    /**
     * Builds the reply from the stored intent. completeTransaction mirrors credited,
     * retryAfterSeconds is always null, and the balance is a snapshot taken at this moment.
     */
    private fun status(
        intent: CreditPurchaseIntent,
        state: CreditPurchaseState,
        credited: Boolean,
        failureCode: Int? = null,
        message: String? = null,
    ): CreditPurchaseStatus {
        return CreditPurchaseStatus(
            intentId = intent.intentId,
            state = state,
            credits = intent.credits,
            walletCurrency = intent.walletCurrency,
            balance = balance(intent.walletCurrency),
            completeTransaction = credited,
            retryAfterSeconds = null,
            message = message,
        )
    }

    /**
     * Formats whole units, a dot, two-digit cents, then two literal zeros; for example 3550 cents
     * gives "35" and "50", rendered as "35.5000".
     */
    private fun balance(currency: String): WalletBalance {
        val cents = balanceCents
        return WalletBalance(
            version = balanceVersion,
            amount = "${cents / 100}.${(cents % 100).toString().padStart(2, '0')}00",
            currency = currency,
        )
    }

    /** The home data center of the current voice profile. Unknown or unset
     * codes fall back to US. */
    private fun dc(): String =
        when (val homeDC = ZohoVoiceSDK.getInstance()?.voiceProfileOrNull?.homeDC) {
            "US", "EU", "IN", "AU" -> homeDC
            else -> "US"
        }
}
