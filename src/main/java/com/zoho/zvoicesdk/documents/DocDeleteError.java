/*
 * Enumerates three document deletion errors: associated, not found, or other.
 */
package com.zoho.zvoicesdk.documents;

public enum DocDeleteError {
    ASSOCIATED,
    NOT_FOUND,
    OTHER
}
