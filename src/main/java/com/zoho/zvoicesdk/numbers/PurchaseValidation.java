/*
 * Three constants naming purchase checks on a document and a name.
 */
package com.zoho.zvoicesdk.numbers;

public enum PurchaseValidation {
    DOCUMENT_REQUIRED,
    NAME_REQUIRED,
    NAME_IS_NUMBER
}
