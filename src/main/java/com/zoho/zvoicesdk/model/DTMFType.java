package com.zoho.zvoicesdk.model;

/**
 * Enum representing the types of Dual-Tone Multi-Frequency (DTMF) transmission.
 */
public enum DTMFType {
    /**
     * Adding or reordering constants changes their ordinal() and values() order.
     */
    IN_BAND,
    OUT_BAND
}
