package com.zoho.zvoicesdk.model;

/**
 * Enumerates seven ways a call can end: by the user, by the remote side, or through failure.
 */
public enum CallEndType {
    REMOTE_END,
    REMOTE_ERROR,
    REMOTE_CANCEL,
    USER_END,
    USER_CANCEL,
    FAILED,
    UNKNOWN
}
