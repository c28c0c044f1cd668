/*
 * Four transport policy options, with ordinals running None, Relay, NoHost, All.
 */
package com.zoho.zvoicesdk.webrtc;

public enum ZIceTransportPolicy {
    None,
    Relay,
    NoHost,
    All
}
