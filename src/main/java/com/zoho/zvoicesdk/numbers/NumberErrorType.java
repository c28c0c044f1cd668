package com.zoho.zvoicesdk.numbers;

/**
 * Categories of failure used by NumberPurchaseException.
 */
public enum NumberErrorType {
    DOCUMENT_NOT_VERIFIED,
    INSUFFICIENT_CREDIT,
    SERVER_MESSAGE,
    GENERIC;

    // The names the number screens use for the same failures.
    public static final NumberErrorType DOC_NOT_VERIFIED = DOCUMENT_NOT_VERIFIED;
    public static final NumberErrorType INSUFFICIENT_BALANCE = INSUFFICIENT_CREDIT;
    public static final NumberErrorType PURCHASE_FAILED = SERVER_MESSAGE;
}
