/*
 * Handles WebRTC callbacks for a session. onReInvite passes a re-INVITE body to an invite found by
 * call id, only when that invite is Established, and chains a follow-up step and an error handler;
 * every other case only logs a warning. onIceReConnect reads the call listeners kept in the SDK
 * content map.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda45
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.InviterLambda6
import com.zoho.zvoicesdk.sip.invite.InviterLambda64
import com.zoho.zvoicesdk.sip.messages.Body

internal class SessionRtcListener1(private val session: Session) {
    fun onReInvite(call: CallerInfo, body: Body) {
        val invite = session.getInvite(call.callId)
        if (invite != null) {
            session.log.d("Webrtc OnReInvite ${call.callId}")
            // Any state other than Established only logs a warning; the body is not applied.
            if (invite.callerInfo.state == InviteState.Established) {
                Promise.create<Any?>(InviterLambda64(invite, 1, body)).then(
                    SessionLambda0(
                        session,
                        call,
                        2
                    )
                ).catch(SessionLambda39(session, invite))
            } else {
                session.log.w(InviterLambda6(invite, 6))
            }
        } else {
            session.log.w(ZohoVoiceSDKLambda45(call, 21))
        }
    }

    fun onIceReConnect(call: CallerInfo, address: String) {
        // Needs a live SDK instance, since the !! throws when it is null; content must be a
        // LinkedHashMap, and its "call" entry, if present, a List.
        val content = ZohoVoiceSDK.instance!!.content as LinkedHashMap<*, *>
        val calls = content["call"] as List<*>?
        if (calls != null) {
            for (listener in calls) {
                listener as CallListener
            }
        }
    }
}
