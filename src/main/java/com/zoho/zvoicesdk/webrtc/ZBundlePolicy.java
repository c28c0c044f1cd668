/*
 * Enumerates three bundle policy options; ordinal() follows declaration order.
 */
package com.zoho.zvoicesdk.webrtc;

public enum ZBundlePolicy {
    Balanced,
    MaxBundle,
    MaxCompat
}
