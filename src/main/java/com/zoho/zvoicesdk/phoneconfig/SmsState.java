/*
 * Seven field-less constants; ordinal and compareTo follow this declaration order.
 */
package com.zoho.zvoicesdk.phoneconfig;

/** SMS enable state. */
public enum SmsState {
    ENABLED,
    NOT_AVAILABLE,
    NOT_ENABLED,
    REQUESTED,
    IN_PROGRESS,
    REJECTED,
    NONE
}
