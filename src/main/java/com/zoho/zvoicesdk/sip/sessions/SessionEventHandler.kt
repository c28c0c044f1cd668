/*
 * Reacts to session-level results in a mode chosen by an integer id. Ids 0, 1 and 3 log a
 * Throwable from the caller-info, call-status or call-report requests, and id 2 logs a call-report
 * success status. Id 4 handles the network coming back for every invite, and any other id logs a
 * failed pending call.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.utils.Utils

internal class SessionEventHandler(
    val session: Session,
    private val classId: Int
) : (Any?) -> Any {
    /**
     * p1 must be a Throwable for ids 0, 1, 3 and the fallback, and an APIResponse for id 2. Id 4
     * ignores p1.
     */
    override fun invoke(p1: Any?): Any {
        when (classId) {
            0-> {
                val e = p1 as Throwable
                val log = session.log
                log.e("Get Caller Info Error ${e.message}")
            }
            1 ->{
                val e = p1 as Throwable
                session.log.e { "Get call status Error ${e.message}" }
            }
            2 -> {
                val resp = p1 as APIResponse
                val status = resp.status
                session.log.d("callreport API Success $status")
            }
            3 -> {
                val e = p1 as Throwable
                session.log.e { "Call Report Error ${e.message}" }
            }
            4-> {
                // Each invite gets a Network/Online entry in its message history. Its WebRTC side
                // is then asked to check the ICE state, passing whether a re-INVITE is required.
                // Invites without webrtc only get the history entry.
                session.invites.forEach { (_, inv) ->
                    inv.messageArr.add(MessagePost(Utils.getCurrentTimestamp(), "Network", "Online"))
                    inv.webrtc?.checkIceState(inv.isReInviteRequired)
                }
            }
            else ->{
                val e = p1 as Throwable
                ZohoVoiceSDK.instance?.content?.get("call")?.forEach {
                    it as CallListener
                    e.message
                }
                session.log.v("Pending call failed. ${e.message}")
            }
        }
        return Unit
    }
}
