package com.zoho.zvoicesdk.credits;

/**
 * Every string field is compared and hashed, so none of them may be null.
 */
public final class CreditPurchaseIntent {
    /**
     * The server's purchase intent. The intent id identifies the purchase.
     */
/**
 * Server intent id
 */
public final String intentId;
/**
 * Store product id of the purchased pack
 */
public final String storeProductId;
/**
 * Credits the purchase grants
 */
public final long credits;
/**
 * Currency of the credits
 */
public final String walletCurrency;
/**
 * Data centre of the purchase
 */
public final String dc;
/**
 * Server catalog version echoed on the intent
 */
public final int catalogVersion;
/**
 * App account token for the store purchase
 */
public final String appAccountToken;
/**
 * Obfuscated account id for the store purchase
 */
public final String obfuscatedAccountId;
/**
 * Obfuscated profile id for the store purchase
 */
public final String obfuscatedProfileId;

public CreditPurchaseIntent(String intentId, String storeProductId, long credits, String walletCurrency, String dc, int catalogVersion, String appAccountToken, String obfuscatedAccountId, String obfuscatedProfileId) {
    super();
    this.intentId = intentId;
    this.storeProductId = storeProductId;
    this.credits = credits;
    this.walletCurrency = walletCurrency;
    this.dc = dc;
    this.catalogVersion = catalogVersion;
    this.appAccountToken = appAccountToken;
    this.obfuscatedAccountId = obfuscatedAccountId;
    this.obfuscatedProfileId = obfuscatedProfileId;
}

@Override
public final boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (!(o instanceof CreditPurchaseIntent)) {
        return false;
    }
    CreditPurchaseIntent other = (CreditPurchaseIntent) o;
    // Equality needs all nine fields to match, including the store account tokens.
    return intentId.equals(other.intentId) && storeProductId.equals(other.storeProductId)
            && credits == other.credits && walletCurrency.equals(other.walletCurrency)
            && dc.equals(other.dc) && catalogVersion == other.catalogVersion
            && appAccountToken.equals(other.appAccountToken)
            && obfuscatedAccountId.equals(other.obfuscatedAccountId)
            && obfuscatedProfileId.equals(other.obfuscatedProfileId);
}

@Override
public final int hashCode() {
    // Fields are folded in declaration order with multiplier 31, matching the order used in
    // equals.
    int result = intentId.hashCode();
    result = result * 31 + storeProductId.hashCode();
    result = result * 31 + Long.hashCode(credits);
    result = result * 31 + walletCurrency.hashCode();
    result = result * 31 + dc.hashCode();
    result = result * 31 + Integer.hashCode(catalogVersion);
    result = result * 31 + appAccountToken.hashCode();
    result = result * 31 + obfuscatedAccountId.hashCode();
    return result * 31 + obfuscatedProfileId.hashCode();
}

@Override
public final String toString() {
    // The text includes the account token and account ids, so it should be kept out of shared
    // logs.
    return "CreditPurchaseIntent(intentId=" + intentId + ", storeProductId=" + storeProductId + ", credits=" + credits
            + ", walletCurrency=" + walletCurrency + ", dc=" + dc + ", catalogVersion=" + catalogVersion
            + ", appAccountToken=" + appAccountToken + ", obfuscatedAccountId=" + obfuscatedAccountId
            + ", obfuscatedProfileId=" + obfuscatedProfileId + ")";
}
}
