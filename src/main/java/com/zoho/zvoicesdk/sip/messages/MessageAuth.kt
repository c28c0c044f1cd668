package com.zoho.zvoicesdk.sip.messages

/** A digest challenge (WWW-Authenticate or Proxy-Authenticate) as read from a response. */
data class MessageAuth(
    var type: String,
    var realm: String,
    var nonce: String,
    var opaque: String,
    var algorithm: String,
    var stale: String,
    var qop: String,
    var uri: String,
)
