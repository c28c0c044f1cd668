package com.zoho.zvoicesdk.credits;

/**
 * Balance value object; amount and currency must not be null for equality and hashing.
 */
public final class WalletBalance {
    /**
     * Wallet balance: amount, currency and balance version.
     */
/**
 * Amount as a string
 */
public final String amount;
/**
 * Currency code
 */
public final String currency;
/**
 * Balance version
 */
public final long version;

/**
 * The constructor takes version first, unlike the field order.
 */
public WalletBalance(long version, String amount, String currency) {
    super();
    this.amount = amount;
    this.currency = currency;
    this.version = version;
}

@Override
public final boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (!(o instanceof WalletBalance)) {
        return false;
    }
    WalletBalance other = (WalletBalance) o;
    // Balances with equal amount and currency but different versions are not equal.
    return amount.equals(other.amount) && currency.equals(other.currency) && version == other.version;
}

@Override
public final int hashCode() {
    int result = amount.hashCode();
    result = result * 31 + currency.hashCode();
    return result * 31 + Long.hashCode(version);
}

@Override
public final String toString() {
    return "WalletBalance(amount=" + amount + ", currency=" + currency + ", version=" + version + ")";
}
}
