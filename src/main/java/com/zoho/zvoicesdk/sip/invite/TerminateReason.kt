/*
 * Pairs a termination cause with a reason; one constructor takes only the reason.
 */
package com.zoho.zvoicesdk.sip.invite

data class TerminateReason (
    val cause : String,
    val reason : String
) {
    constructor(reason: String) : this(
        cause = "",
        reason = reason
    )
}
