package com.zoho.zdialer.views.credits

/**
 * Closed set of store purchase results, so a when over it needs no else branch; Pending carries
 * its transaction, Cancelled carries nothing.
 */
internal sealed class StoreOutcome {
    data class Purchased(val transaction: StoreTransaction) : StoreOutcome()
    data class Failed(val message: String?) : StoreOutcome()
    data class Pending(val transaction: StoreTransaction) : StoreOutcome()
    object Cancelled : StoreOutcome()
}
