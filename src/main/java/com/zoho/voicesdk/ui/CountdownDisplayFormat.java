package com.zoho.voicesdk.ui;

/**
 * AUTO sits apart from the two fixed layouts.
 */
public enum CountdownDisplayFormat {
    HHMMSS,
    MMSS,
    AUTO;
    
    CountdownDisplayFormat() {
    }
}
