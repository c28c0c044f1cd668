/*
 * Seven registerer states, Initial first and Error last; declaration order fixes ordinals.
 */
package com.zoho.zvoicesdk.sip.reigster;

public enum RegistererState {
    Initial,
    Registering,
    Registered,
    Unauthorized,
    Unregistered,
    TimeOut,
    Error
}
