/*
 * Lists connection states; COUNT comes last, so its ordinal, 7, equals the number of states before
 * it.
 */
package com.zoho.zvoicesdk.webrtc;

public enum ZIceConnectionState {
    NEW,
    CHECKING,
    CONNECTED,
    COMPLETED,
    FAILED,
    DISCONNECTED,
    CLOSED,
    COUNT;


}
