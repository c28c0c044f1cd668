package com.zoho.zvoicesdk.credits;

public final class CreditPurchaseException extends Exception {
/**
 * Typed failure of a credit purchase operation, with the server's message when one was given.
 */
public final CreditErrorType type;
public final String serverMessage;

/**
 * Bit 2 of defaultsMask drops serverMessage and bit 4 drops cause, as for defaulted arguments.
 */
public CreditPurchaseException(CreditErrorType type, String serverMessage, Throwable cause, int defaultsMask) {
    // The message falls back to the type name when serverMessage is dropped or null, so it is
    // never null.
    super(((defaultsMask & 2) != 0 || serverMessage == null) ? type.name() : serverMessage,
            (defaultsMask & 4) != 0 ? null : cause);
    this.type = type;
    // With bit 2 set the field is null even when a message was passed.
    this.serverMessage = (defaultsMask & 2) != 0 ? null : serverMessage;
}

}
