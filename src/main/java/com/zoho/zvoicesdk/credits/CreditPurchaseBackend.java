package com.zoho.zvoicesdk.credits;

import com.zoho.zvoicesdk.common.Promise;

/**
 * Each operation returns a Promise that settles with the server result of that step.
 */
public interface CreditPurchaseBackend {
    /*
     * Server operations of the credit purchase flow.
     */
    /**
     * Fetches the sellable pack list.
     */
    public abstract Promise catalog();

    /**
     * Creates a purchase intent for the given pack.
     */
    public abstract Promise createIntent(CreditPack pack);

    /**
     * Reports a store purchase and returns its state.
     */
    public abstract Promise reportPurchase(StorePurchaseReport report);

    /**
     * Fetches the state of the purchase with the given intent id.
     */
    public abstract Promise purchaseStatus(String intentId);
}
