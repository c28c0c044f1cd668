/*
 * Forwards the incoming screen's call events into one callback. Acceptance reports true, while
 * bye, push decline and push timeout report the event's isSecondCall. Push events first pass
 * through isThisCall, so events for other calls are only logged.
 */
package com.zoho.voicesdk.ui.call

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.TerminateReason

class IncomingScreenCallListener(
    val callBack: (Any?) -> Unit,
    val cInfo: CallerInfo,
    val log: Logger
): CallListener(){

    override fun accepted(info: CallerInfo) {
        callBack(true)
    }

    override fun bye(
        info: CallerInfo,
        reason: TerminateReason
    ){
        callBack(info.isSecondCall)
    }

    // The answer's outcome, as CallManager.callAnswer reports it.
    fun onStatusChange(status: String, statusMessage: String) = log.d("Answer: $status $statusMessage")

    fun isThisCall(info: CallerInfo): Boolean {
        // Empty ids are removed before matching, so two calls with blank logIds never match on the
        // blank. A shared callId or logId is enough for a match.
        val currentIds = setOf(cInfo.callId, cInfo.logId) - ""
        val eventIds = setOf(info.callId, info.logId) - ""
        return currentIds.any { it in eventIds }.also {
            if (!it) log.d(
                "Push event for ${info.callId} ignored on incoming screen for ${cInfo.callId}"
            )
        }
    }

    override fun onPushDeclined(info: CallerInfo) {
        if (isThisCall(info)) {
            callBack(info.isSecondCall)
        }
    }

    override fun onPushTimeOut(info: CallerInfo) {
        if (isThisCall(info)) {
            callBack(info.isSecondCall)
        }
    }
}
