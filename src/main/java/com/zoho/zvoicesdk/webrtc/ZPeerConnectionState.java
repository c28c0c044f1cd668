/*
 * Six peer connection states, with ordinal 0 for NEW through ordinal 5 for CLOSED.
 */
package com.zoho.zvoicesdk.webrtc;

public enum ZPeerConnectionState {

    NEW,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED,
    CLOSED;

}
