package com.zoho.zvoicesdk.documents;

public final class DocumentException extends Exception {
    public final DocErrorType type;
    public final String serverMessage;

    // Bit 2 of the mask drops serverMessage, bit 4 drops cause.
    public DocumentException(DocErrorType type, String serverMessage, Throwable cause, int mask) {
        // Example: mask 6 drops both, so the message is type.name(), the cause is null and
        // serverMessage is null. A null serverMessage also falls back to type.name().
        super(((mask & 2) != 0 || serverMessage == null) ? type.name() : serverMessage,
                (mask & 4) != 0 ? null : cause);
        this.type = type;
        this.serverMessage = (mask & 2) != 0 ? null : serverMessage;
    }
}
