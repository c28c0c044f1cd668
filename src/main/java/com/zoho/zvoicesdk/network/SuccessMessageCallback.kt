/*
 * Carries the reply onResponse hands to the callback waiting under its Via branch (or an ACK),
 * with status "success".
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.sip.messages.IncomingMessage

class SuccessMessageCallback (private val incomingMessage: IncomingMessage) : MessageCallback {
    override fun getStatus(): String = "success"
    override fun getIncomingMessage(): IncomingMessage = incomingMessage
}
