package com.zoho.zvoicesdk.phoneconfig;

public final class PhoneConfigException extends Exception {
    public final PhoneConfigErrorType type;
    public final String serverMessage;

    /** Bit 2 of defaultMask drops serverMessage, bit 4 drops the cause. */
    public PhoneConfigException(PhoneConfigErrorType type, String serverMessage, Throwable cause, int defaultMask) {
        // A null serverMessage also falls back to type.name(), so getMessage() is never null.
        super(((defaultMask & 2) != 0 || serverMessage == null) ? type.name() : serverMessage,
                (defaultMask & 4) != 0 ? null : cause);
        this.type = type;
        this.serverMessage = (defaultMask & 2) != 0 ? null : serverMessage;
    }

    public PhoneConfigException(PhoneConfigErrorType type, String serverMessage) {
        this(type, serverMessage, null, 4);
    }

}
