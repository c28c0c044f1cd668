package com.zoho.zvoicesdk.phoneconfig

/**
 * A phone-config failure, typed by [PhoneConfigErrorType]. The message is the server's, or the type's name without one.
 */
class PhoneConfigException(
    @JvmField val type: PhoneConfigErrorType,
    @JvmField val serverMessage: String? = null,
    cause: Throwable? = null,
) : Exception(serverMessage ?: type.name, cause) {
    // The compiled call form: bit 2 of the mask drops serverMessage, bit 4 drops the cause.
    constructor(type: PhoneConfigErrorType, serverMessage: String?, cause: Throwable?, mask: Int) :
        this(type, if (mask and 2 != 0) null else serverMessage, if (mask and 4 != 0) null else cause)
}
