package com.zoho.zvoicesdk.numbers

/**
 * Result of a successful number purchase.
 */
internal data class NumberPurchaseResult(
    val numberId:             String,
    val currentBalance:       Double,
    val isFreeNumber:         Boolean,
    val isFirstNumberPurchase: Boolean
)
