/*
 * Eleven credit error categories as a plain enum, with no fields or methods.
 */
package com.zoho.zvoicesdk.credits;

public enum CreditErrorType {
    DISABLED,
    CATALOG_VERSION_STALE,
    PRODUCT_NOT_SELLABLE,
    ROLE_NOT_ALLOWED,
    ORG_FROZEN,
    SERVER_MESSAGE,
    GENERIC,
    CATALOG_CHANGED,
    LOCKED,
    BLOCKED,
    UNKNOWN
}
