package com.zoho.zvoicesdk.sip.invite

/**
 * Keeps message as Any, so equality depends on the payload's own equals.
 */
data class MessagePost<out T> (
    val ts : Long,
    val type : String,
    val message : T
) {
    /** The named form some callers use: time, action and the message. */
    constructor(time: Long, action: String, msg: T, @Suppress("UNUSED_PARAMETER") named: Unit = Unit) : this(time, action, msg)
}
