package com.zoho.voicesdk.ui.im

import com.zoho.zvoicesdk.sip.invite.Inviter

/**
 * Sends an inviter's SIP message and waits for its transaction ([kind] 13: the 200 OK of an answer,
 * waiting [timeout] ms for the ACK; [lambda] gets the result).
 */
class IMListViewTask(
    private val inviter: Inviter,
    private val message: Any,
    private val branch: String?,
    private val timeout: Long?,
    private val lambda: (Any) -> Unit,
    private val kind: Int,
) : suspend () -> Any? {
    /**
     * Each invocation sends the message again; the task's result is whatever sendWithTimeout
     * returns.
     */
    override suspend fun invoke(): Any? = inviter.sendWithTimeout(message, branch, timeout, lambda)
}
