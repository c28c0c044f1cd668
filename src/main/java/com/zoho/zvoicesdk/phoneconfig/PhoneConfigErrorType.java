package com.zoho.zvoicesdk.phoneconfig;

/** Taxonomy of failures surfaced by the service. */
public enum PhoneConfigErrorType {
    /**
     * SERVER_MESSAGE and GENERIC are the only failure kinds callers can switch on.
     */
    SERVER_MESSAGE,
    GENERIC
}
