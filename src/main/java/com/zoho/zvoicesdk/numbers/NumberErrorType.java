package com.zoho.zvoicesdk.numbers;

/**
 * Categories of failure used by NumberPurchaseException.
 */
public enum NumberErrorType {
    DOCUMENT_NOT_VERIFIED,
    INSUFFICIENT_CREDIT,
    SERVER_MESSAGE,
    GENERIC
}
