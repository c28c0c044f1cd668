package com.zoho.zvoicesdk.credits

/**
 * Typed failure of a credit purchase operation, with the server's message when one was given;
 * without one the message is the type's name.
 */
class CreditPurchaseException(
    val type: CreditErrorType,
    val serverMessage: String? = null,
    throwable: Throwable? = null,
) : Exception(serverMessage ?: type.name, throwable)
