package com.zoho.zvoicesdk.webrtc;

/**
 * TlsCertPolicyInsecureNoCheck skips certificate checks.
 */
public enum ZTlsCertPolicy {
    TlsCertPolicySecure,
    TlsCertPolicyInsecureNoCheck

}
