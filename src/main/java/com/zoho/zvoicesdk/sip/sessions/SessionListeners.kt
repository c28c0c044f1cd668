package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.sip.messages.IncomingMessage

/**
 * What the SIP socket tells the session and the registerer (the "transport" listeners): its
 * connection changes, every SIP request that arrives, and when a registration refresh is due.
 */
abstract class TransportListener {
    open fun onConnected() {}
    open fun onDisconnected() {}
    open fun onReconnected() {}
    open fun onMessage(message: IncomingMessage) {}
    open fun onReRegisterDue(expires: Int, reqRegister: Boolean) {}
}

/** The session's "register" listener: the registerer reports each registration outcome to its session. */
internal typealias RegisterListener = SessionRegisterListener1

/** The session's "rtc" listener under the name the WebRTC manager casts to. */
internal typealias SessionRtcListener = SessionRtcListener1
