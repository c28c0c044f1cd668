package com.zoho.zvoicesdk.webrtc;

/**
 * Offer/answer states; CLOSED is terminal.
 */
public enum ZSignalingState {
    STABLE,
    HAVE_LOCAL_OFFER,
    HAVE_LOCAL_PRANSWER,
    HAVE_REMOTE_OFFER,
    HAVE_REMOTE_PRANSWER,
    CLOSED
}
