/*
 * Names three formats for showing a countdown; only the constants are defined here.
 */
package com.zoho.voicesdk.ui;

public enum CountdownDisplayFormat {
    HH_MM_SS,
    MM_SS,
    AUTO;
    
    CountdownDisplayFormat() {
    }
}
