package com.zoho.zdialer.views.credits

/**
 * Closed set of store purchase results, so a when over it needs no else branch; Pending carries
 * its transaction, Cancelled carries nothing. CancelledNotReady: the store could not be reached;
 * CancelledAlreadyOwned: the store still holds an unfinished purchase of the pack; Dismissed: the
 * sheet closed without a result; Abandoned: the purchase was left before the sheet opened.
 */
sealed class StoreOutcome {
    data class Purchased(val transaction: StoreTransaction) : StoreOutcome()
    data class Failed(val message: String?) : StoreOutcome()
    data class Pending(val transaction: StoreTransaction) : StoreOutcome()
    object Cancelled : StoreOutcome()
    object CancelledNotReady : StoreOutcome()
    object CancelledAlreadyOwned : StoreOutcome()
    object Dismissed : StoreOutcome()
    object Abandoned : StoreOutcome()
}
