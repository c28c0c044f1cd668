package com.zoho.zvoicesdk.sip.sessions;

/**
 * Constant order fixes each ordinal(); INIT is first, STOPPED last. REGISTER is a registration in progress,
 * REGISTERED its success (the session's register and transport listeners).
 */
public enum SessionState {
    INIT,
    STARTED,
    REGISTER,
    REGISTERED,
    STOPPED
}
