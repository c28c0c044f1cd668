/*
 * Produces log text about an incoming SIP message, choosing one of thirteen fixed templates by
 * classId. Each template reads fields such as statusCode, method or callId. The message is a
 * function value, so its text is only formatted when it is invoked.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.sip.messages.URIParam

/**
 * classId selects the template. Any id outside 0..12 falls to the "other methods" text.
 */
class InviterMessageText(val message: IncomingMessage, val classId: Int) : () -> Any {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return "onMessage statusCode = ${message.statusCode}"
            }
            1 -> {
                return "Needs to handle this ${message.statusCode} code."
            }
            2 -> {
                return "needs to be handle other ${message.method}"
            }
            3 -> {
                val response = this.message
                // The cancel text takes both its code and its reason from the message's reason
                // object, not from statusCode.
                val code = response.reason.code
                val reason = response.reason.reason

                return "onCancel code=${code} reason=${reason}"
            }
            4 -> {
                return "Needs to handle other info data. ${message.statusCode}"
            }
            5 -> {
                return "onMessage needs to handle when callback is not handled $message"
            }
            6 -> {
                val msg = this.message
                val res = msg.from
                // The From URI is rebuilt from its parts, so the text shows the URI string rather
                // than the object's own toString.
                val uri = URIParam(res.scheme, res.user, res.host, res.port, res.parameters)
                val fromUri = URI.toString(uri)
                return "onIncomingCall logId = ${msg.logId}, callId = ${msg.callId} $fromUri"
            }
            7 -> {
                return "Ignored duplicate incoming invite ${message.logId}"
            }
            8 -> {
                return "WebSocket -> onMessage ${message.method}"
            }
            9 -> {
                // This case prints the message's data field rather than its callId.
                return "INVITE Unknow callid ${message.data}"
            }
            10 -> {
                return "onMessage -> BYE Invalid call id ${message.callId}"
            }
            11 -> {
                return "onMessage -> INFO Invalid call id INFO ${message.callId}"
            }
            12 -> {
                return "onMessage -> Cancel Invalid call id CANCEL ${message.callId}"
            }
            else -> {
                return "Needs to handle other methods. ${message.method}"
            }
        }
    }
}
