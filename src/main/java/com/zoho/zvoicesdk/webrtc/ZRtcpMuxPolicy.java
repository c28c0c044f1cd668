package com.zoho.zvoicesdk.webrtc;

/**
 * Negotiate lets RTCP be muxed or not; Require insists on muxing.
 */
public enum ZRtcpMuxPolicy {
    Negotiate,
    Require
}
