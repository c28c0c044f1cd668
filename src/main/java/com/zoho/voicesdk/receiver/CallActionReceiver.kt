/*
 * Handles call actions broadcast from notifications. It reads "action" and "callId" from the
 * extras and falls back to the current call's logId when the id is missing. Accept-like actions
 * for calls that are no longer active are refused. Otherwise it dispatches hold-and-accept,
 * end-and-accept, accept, hangup or decline. Afterwards, decline and hangup stop both call
 * services, and notification 1500 is cancelled.
 */
package com.zoho.voicesdk.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.services.ZVCallService
import com.zoho.voicesdk.services.ZVInCallService
import com.zoho.voicesdk.utils.NotificationHelper
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.TerminateReason

class CallActionReceiver : BroadcastReceiver() {
    val log = Logger("CallActionReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        val action: String
        var callId = ""

        // Without extras there is nothing to act on, so the method returns before clearing or
        // cancelling any notification.
        if (intent.extras != null) {
            action = intent.extras?.getString("action") ?: ""
            callId = intent.extras?.getString("callId") ?: ""
        } else {
            log.v("extras is null")
            return
        }
        log.v("Action: $action callId = $callId")

        // If there is no current call, callId stays empty and is passed on as is.
        if (callId.isEmpty()) {
            val instance = ZohoVoiceSDK.getInstance()
            val lastCall = instance?.currentCall()
            callId = lastCall?.logId ?: ""
        }
        // Cleared before validation, so even a refused action removes the incoming notification.
        NotificationHelper.getInstance().clearIncomingNotification()

        val instance = ZohoVoiceSDK.getInstance()
        // Only accept and holdandaccept are checked against the active incoming call; endandaccept
        // is not.
        val isAcceptLike = (action == "accept" || action == "holdandaccept")
        if (isAcceptLike && instance != null) {
            val activeCall = instance.isIncomingCallActive(callId)
            if (!activeCall) {
                log.w(
                    "Action $action for ended call $callId ignored, hasActiveCall=${instance.hasActiveCall()}"
                )

                // When no call remains at all, the ringing service and notification 1500 are torn
                // down; otherwise they stay for the other call.
                if (!instance.hasActiveCall()) {
                    context.stopService(Intent(context, ZVCallService::class.java))
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(1500)
                }
                return // ✅ don't accept
            }
        }

        when (action) {
            "holdandaccept" -> {
                val instance = ZohoVoiceSDK.getInstance();
                instance?.holdAndAccept(callId);
            }
            "endandaccept" -> {
                var currentCall =ZohoVoiceSDK.getInstance()
                if (currentCall != null) {
                    var endCallId = callId
                    val session = currentCall.session
                    session.log.d({ "endAndAccept start incomingCallId=$endCallId" })
                    val call = session.getInvite(endCallId)
                    if (call == null) {
                        session.log.d({ "No Incoming Call exists: $endCallId" })
                    } else {
                        // The waiting call is set to answer automatically before the current call
                        // is ended.
                        call.callerInfo.isAutoAnswer = true
                        val currentCallId = session.currentCall
                        val currentInvite = session.getInvite(currentCallId)
                        if (currentInvite != null) {
                            val info = currentInvite.callerInfo
                            // Marks the current call as ending in favour of a second call.
                            info.isSecondCall = true
                            info.isCallEndProgress = true
                            val status = info.state;
                            // A call already terminating only needs a switch. Otherwise bye is
                            // sent, and the incoming call is answered only after bye's promise
                            // resolves.
                            if (status == InviteState.Terminating || status == InviteState.Terminated) {
                                session.switchCall(
                                    endCallId
                                )
                            } else {
                                currentInvite.bye(TerminateReason("End Call", "End Call")).then({
                                    session.answerCall(endCallId)
                                })
                            }
                        } else {
                            session.log.w("endAndAccept current call null")
                        }
                    }
                }
            }
            "accept" -> {
                var currentCall = ZohoVoiceSDK.getInstance()?.getCallById(callId, false)
                if(currentCall != null) {
                    // The call screen is shown with auto-answer set before the answer request is
                    // sent.
                    currentCall.isAutoAnswer = true;
                    VoiceSDK.showCallScreen(currentCall, context)
                }

                var accept =  ZohoVoiceSDK.getInstance()?.session?.answerCall(callId)
                // The ringing service is stopped only when answering succeeds; a failure is just
                // logged.
                accept?.then {
                    context.stopService(Intent(context, ZVCallService::class.java))
                }?.catch_ { e ->
                    log.e("accept $callId failed: ${e.message}")
                }
            }
            "hangup" -> {
                ZohoVoiceSDK.getInstance()?.endCall(callId, TerminateReason("End Call", "Call End"))?.catch_ { e ->
                    log.e("Error: $e")
                }
            }
            "decline" -> {
                ZohoVoiceSDK.getInstance()?.endCall(callId, TerminateReason("Rejected", "Call Rejected"))?.catch_ { e ->
                    log.e("Error: $e")
                    // The message is lowercased, so "invalid callid" matches in any letter case.
                    val msg = e.message.orEmpty()

                    // Handle "invalid callid" here
                    val invalidCallId = msg.lowercase().contains("invalid callid")

                    if (invalidCallId) {
                        val activeCount = ZohoVoiceSDK.getInstance()?.callList()?.size
                        // A null count, when there is no instance, is not 0, so it takes the
                        // logging branch.
                        if (activeCount == 0) {
                            NotificationHelper.getInstance().clearIncomingNotification()
                        } else {
                            log.v("Needs to check since we have but still we are getting invalid call id")
                        }
                    } else {
                        log.e("Other error: $msg")
                    }
                }?.then {
                    log.d("decline $callId done")
                }
            }
            else -> log.w("Other actions....")
        }
        // endCall returns a promise, so both services are stopped right after the request is
        // issued, whatever its outcome.
        if(action=="decline" || action == "hangup"){
            context.stopService(Intent(context, ZVCallService::class.java));
            context.stopService(Intent(context, ZVInCallService::class.java));
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs for every action that reaches here, including unknown ones; only the refused-accept
        // path returns earlier.
        notificationManager.cancel(1500)
    }

}
