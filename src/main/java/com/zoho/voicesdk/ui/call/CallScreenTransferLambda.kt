/*
 * Provides two transfer click actions in one () -> Unit class, chosen by classId. With 0 it ends
 * the active call for info. Any other value sends a DTMF tone on that call's invite. Both look up
 * the call with getCInfo(info). They log and return rather than fail when that lookup or the
 * invite is missing.
 */
package com.zoho.voicesdk.ui.call

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason

class CallScreenTransferLambda(private val logger: Logger, private val info: CallerInfo, val classId: Int): () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // The call to end is identified by getCInfo's result, not by info itself.
                val activeCallInfo = getCInfo(info)
                if (activeCallInfo != null) {
                    logger.v("Transfer End call ${activeCallInfo.callId}")
                    // If the SDK instance is null, the end request is skipped without any log;
                    // only a null call info is logged.
                    ZohoVoiceSDK.instance?.endCall(
                        activeCallInfo.callId,
                        TerminateReason("Call End")
                    )
                } else {
                    logger.d("Call End -> Current call is null")
                }
            }
            else -> {
                val activeCallInfo = getCInfo(info)
                if (activeCallInfo != null) {
                    val instance = ZohoVoiceSDK.instance
                    // A null SDK instance means nothing is sent and nothing is logged.
                    if (instance != null) {
                        val callId = activeCallInfo.callId
                        val session = instance.session
                        val log = session.log
                        log.d { "Transfer end DTMF for $callId" }
                        // The transfer is ended by sending DTMF tone C on the call's invite
                        val invite = session.getInvite(callId)
                        // A missing invite is only logged at debug level.
                        if (invite != null) {
                            invite.dtmf(DTMFOptions("C"))
                        } else {
                            log.d { "No invite for $callId" }
                        }
                    }
                } else {
                    logger.d("Transfer C End callid not found.")
                }
            }
        }
    }
}
