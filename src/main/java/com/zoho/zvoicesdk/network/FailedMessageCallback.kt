/*
 * Result a pending send's callback gets when its timeout passes first: status "failed", no
 * incoming message.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.sip.messages.IncomingMessage

class FailedMessageCallback : MessageCallback {
    override fun getStatus(): String = "failed"
    override fun getIncomingMessage(): IncomingMessage? = null
}
