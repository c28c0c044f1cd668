package com.zoho.zvoicesdk.sip.invite

/**
 * Keeps message as Any, so equality depends on the payload's own equals.
 */
data class MessagePost (
    val ts : Long,
    val type : String,
    val message : Any
)
