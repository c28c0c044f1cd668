/*
 * Two continual-gathering options: GatherOnce has ordinal 0 and GatherContinually has ordinal 1.
 */
package com.zoho.zvoicesdk.webrtc;

public enum ZContinualGatheringPolicy {
    GatherOnce,
    GatherContinually
}
