package com.zoho.zvoicesdk.numbers;

public final class NumberPurchaseException extends Exception {

    public final NumberErrorType type;
    public final String serverMessage;

    // Bits in mask mark arguments left at their defaults: 2 = serverMessage, 4 = cause.
    public NumberPurchaseException(NumberErrorType type, String serverMessage, Throwable cause, int mask) {
        // When serverMessage is defaulted or null, the message falls back to the type's name, e.g.
        // "INSUFFICIENT_CREDIT".
        super((mask & 2) != 0 || serverMessage == null ? type.name() : serverMessage, (mask & 4) != 0 ? null : cause);
        this.type = type;
        // The serverMessage field stays null when the argument was defaulted, even though the
        // message text then holds the type's name.
        this.serverMessage = (mask & 2) != 0 ? null : serverMessage;
    }
}
