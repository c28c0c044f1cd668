/*
 * Enumerates five document error kinds, from limit reached to validation.
 */
package com.zoho.zvoicesdk.documents;

public enum DocErrorType {
    LIMIT_REACHED,
    SERVER_MESSAGE,
    CONFIG_MISSING,
    GENERIC,
    VALIDATION
}
