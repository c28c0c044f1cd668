package com.zoho.zvoicesdk.sip.sessions;

/**
 * Constant order fixes each ordinal(); INIT is first, STOPPED last.
 */
public enum SessionState {
    INIT,
    STARTED,
    STOPPED
}
