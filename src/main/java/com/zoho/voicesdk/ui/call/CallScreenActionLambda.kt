/*
 * Holds two call-screen click actions in one () -> Unit class, chosen by classId. With 0 it clears
 * a Boolean state and asks the SDK to end the call in info. Any other value marks a button visible
 * and enabled and sends a DTMF tone on the active call's invite. Both reach the SDK through its
 * nullable singleton, so nothing is sent when it is absent.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason

class CallScreenActionLambda(private val logger: Logger, private val info: CallerInfo, private val state: MutableState<Any?>, val classId: Int): () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // For classId 0, state must hold a Boolean. It is cleared before the end request,
                // so it is reset even when the SDK instance is null.
                state.value = false
                logger.v("Manage End Call callId = ${info.callId}")
                ZohoVoiceSDK.instance?.endCall(info.callId, TerminateReason("End Call", "End Call"))
            }
            else -> {
                // getCInfo(info) may return null, and the call id used below comes from its result
                // rather than from info.
                val activeCallInfo = getCInfo(info)
                // For other classIds, state must hold ButtonActions. It is updated before any null
                // check, so the button turns visible and enabled even when no tone is sent.
                state.value = (state.value as ButtonActions).copy(isVisible = true, isEnabled = true)
                if (activeCallInfo != null) {
                    val instance = ZohoVoiceSDK.instance
                    if (instance != null) {
                        val callId = activeCallInfo.callId
                        val session = instance.session
                        val log = session.log
                        log.d { "Merge DTMF for $callId" }
                        // Calls are merged by sending DTMF tone D on the call's invite
                        val invite = session.getInvite(callId)
                        // A missing invite is only logged; nothing is reported back to the caller.
                        if (invite != null) {
                            invite.dtmf(DTMFOptions("D"))
                        } else {
                            log.d { "No invite for $callId" }
                        }
                    }
                } else {
                    logger.d("Unable to merge call Invalid callId")
                }
            }
        }
    }
}
