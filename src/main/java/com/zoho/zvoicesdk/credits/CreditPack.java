package com.zoho.zvoicesdk.credits;

public final class CreditPack {
    /**
     * One pack of the credit-pack catalog, as exchanged with the {@link CreditPurchaseBackend}.
     */
/**
 * Catalog key of the pack.
 */
public final String productKey;
/**
 * Product id of the pack in the app store.
 */
public final String storeProductId;
/**
 * Amount of credits in the pack.
 */
public final long credits;
/**
 * Currency of the wallet the credits go to.
 */
public final String walletCurrency;
/**
 * Server catalog version the pack belongs to.
 */
public final int catalogVersion;

public CreditPack(String productKey, String storeProductId, long credits, String walletCurrency, int catalogVersion) {
    super();
    this.productKey = productKey;
    this.storeProductId = storeProductId;
    this.credits = credits;
    this.walletCurrency = walletCurrency;
    this.catalogVersion = catalogVersion;
}

@Override
public final boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (!(o instanceof CreditPack)) {
        return false;
    }
    CreditPack other = (CreditPack) o;
    // All five fields take part in equality, so packs from different catalog versions never
    // compare equal.
    return productKey.equals(other.productKey) && storeProductId.equals(other.storeProductId)
            && credits == other.credits && walletCurrency.equals(other.walletCurrency)
            && catalogVersion == other.catalogVersion;
}

@Override
public final int hashCode() {
    // The string fields must not be null, or hashing and equality throw.
    int result = productKey.hashCode();
    result = result * 31 + storeProductId.hashCode();
    result = result * 31 + Long.hashCode(credits);
    result = result * 31 + walletCurrency.hashCode();
    return result * 31 + Integer.hashCode(catalogVersion);
}

@Override
public final String toString() {
    return "CreditPack(productKey=" + productKey + ", storeProductId=" + storeProductId + ", credits=" + credits
            + ", walletCurrency=" + walletCurrency + ", catalogVersion=" + catalogVersion + ")";
}
}
