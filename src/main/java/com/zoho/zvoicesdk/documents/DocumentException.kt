package com.zoho.zvoicesdk.documents

/**
 * A document operation's failure, typed by [DocErrorType]. The message is the server's, or the type's name without one.
 */
class DocumentException(
    @JvmField val type: DocErrorType,
    @JvmField val serverMessage: String? = null,
    throwable: Throwable? = null,
) : Exception(serverMessage ?: type.name, throwable) {
    // The compiled call form: bit 2 of the mask drops serverMessage, bit 4 drops the cause.
    constructor(type: DocErrorType, serverMessage: String?, cause: Throwable?, mask: Int) :
        this(type, if (mask and 2 != 0) null else serverMessage, if (mask and 4 != 0) null else cause)
}
