package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.sip.messages.IncomingMessage

/**
 * status is always "success", and it always carries the message it was built with.
 */
class SuccessMessageCallback (override val incomingMessage: IncomingMessage) : MessageCallback {
    override val status: String
        get() = "success"
}
