/*
 * Three gathering states in declaration order, so by ordinal NEW < GATHERING < COMPLETE.
 */
package com.zoho.zvoicesdk.webrtc;

public enum ZIceGatheringState {
    NEW,
    GATHERING,
    COMPLETE;
}
