package com.zoho.zvoicesdk.numbers

/**
 * A number purchase failure, typed by [NumberErrorType]. The message is the server's, or the type's name without one.
 */
class NumberPurchaseException(
    @JvmField val type: NumberErrorType,
    @JvmField val serverMessage: String? = null,
    cause: Throwable? = null,
) : Exception(serverMessage ?: type.name, cause) {
    // The compiled call form: bit 2 of the mask drops serverMessage, bit 4 drops the cause.
    constructor(type: NumberErrorType, serverMessage: String?, cause: Throwable?, mask: Int) :
        this(type, if (mask and 2 != 0) null else serverMessage, if (mask and 4 != 0) null else cause)
}
