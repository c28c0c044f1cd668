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
    public abstract Promise<CreditCatalog, Throwable> catalog();

    /**
     * Creates a purchase intent for the given pack.
     */
    public abstract Promise<CreditPurchaseIntent, Throwable> createIntent(CreditPack pack);

    /**
     * Reports a store purchase and returns its state.
     */
    public abstract Promise<CreditPurchaseStatus, Throwable> reportPurchase(StorePurchaseReport report);

    /**
     * Fetches the state of the purchase with the given intent id.
     */
    public abstract Promise<CreditPurchaseStatus, Throwable> purchaseStatus(String intentId);
}
