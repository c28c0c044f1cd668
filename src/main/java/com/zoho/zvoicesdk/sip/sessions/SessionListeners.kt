package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.ZohoVoiceSDKLambda45
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.messages.IncomingMessage

/**
 * What the SIP socket tells the session and the registerer (the "transport" listeners): its
 * connection changes, every SIP request that arrives, and when a registration refresh is due.
 */
abstract class TransportListener {
    /**
     * Each event has an empty default, so a listener overrides only the events it handles.
     */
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

/** The rtc listener's re-INVITE failure step: SessionInviteCallback's (session, inviter) form. */
internal typealias SessionLambda39 = SessionInviteCallback

/** The rtc listener's re-INVITE success step (classId 2): logs it for the call. */
internal class SessionLambda0(private val session: Session, private val call: CallerInfo, @Suppress("UNUSED_PARAMETER") classId: Int) : (Any?) -> Any? {
    /**
     * The re-INVITE result p1 and the classId are ignored. The return value is whatever log.d
     * returns.
     */
    override fun invoke(p1: Any?): Any? = session.log.d(ZohoVoiceSDKLambda45(call, 22))
}
