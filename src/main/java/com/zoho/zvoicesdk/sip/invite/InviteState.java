/*
 * Names nine invite states, Unknown first and Terminated last; declaration order fixes each
 * ordinal.
 */
package com.zoho.zvoicesdk.sip.invite;

/**
 * An enumeration of InviteState.
 */


public enum InviteState {
    Unknown,
    Initial,
    Establishing,
    Trying,
    Ringing,
    Established,
    Terminating,
    Transfer,
    Terminated
}
