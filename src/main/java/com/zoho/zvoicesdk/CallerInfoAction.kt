/*
 * Wraps one CallerInfo and a numeric kind in a zero-argument function whose result the kind
 * selects. Most kinds return a log message built from the info's callId, logId, number or
 * isSecondCall. Kinds 7 and 8 act on the SDK and return Unit. Instances are passed to log calls
 * such as session.log.e, as kind 7 does with a kind-15 instance.
 */
package com.zoho.zvoicesdk

import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.call.getCInfo
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions

internal class CallerInfoAction(private val info: CallerInfo, private val kind: Int) : () -> Any? {

    /**
     * The else branch covers kind 22 and every other value not listed, negatives included, so any
     * such kind yields the "ReInvite success" text.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "Ignored duplicate push notification. ${info.callId}"
        1 -> "ZVCallscree bye listener ${info.callId} isSecond Call ${info.isSecondCall}"
        2 -> "onPushDeclined ${info.callId}, stopping ringing before INVITE arrives"
        3 -> "onPushTimeOut ${info.callId}"
        4 -> "ZVCallscreen bye listener ${info.callId} isSecond Call ${info.isSecondCall}"
        5 -> "onPushDeclined ${info.callId}, ended before INVITE"
        6 -> "onPushTimeOut ${info.callId}, no INVITE for answered push call"
        7 -> {
            // getCInfo is called a second time below, and the !! there depends on it again
            // returning non-null for the same info. Nothing happens when it returns null or when
            // ZohoVoiceSDK.instance is null.
            if (getCInfo(info) != null) {
                ZohoVoiceSDK.instance?.let { sdk ->
                    val notnullCInfo = getCInfo(info)!!
                    val session = sdk.session
                    // The invite is looked up by the callId of the getCInfo result, not by
                    // info.callId.
                    val invite = session.getInvite(notnullCInfo.callId)
                    if (invite != null) {
                        invite.dtmf(
                            DTMFOptions("#")
                        )
                    } else {
                        // With no matching invite, the "#" DTMF is skipped and a kind-15 message
                        // for the getCInfo result is logged instead.
                        session.log.e(CallerInfoAction(notnullCInfo, 15))
                    }
                }
            }
            // Every path through kind 7 ends here, so it always returns Unit.
            Unit
        }
        8 -> {
            // getCInfo(info) must be non-null here, or the !! throws a NullPointerException.
            VoiceSDK.showMoreScreen(getCInfo(info)!!)
            Unit
        }
        9 -> "Ignored push. Since invite has been received before push notification. ${info.callId}"
        10 -> "Incoming invite not received for the on push ${info.callId}. Invite timeout."
        11 -> "Inviter ${info.number}"
        12 -> "Push auto decline. rejecting late INVITE ${info.callId} logId ${info.logId}"
        13 -> "Invite is received before Push notification for this CALL ${info.callId} ${info.logId}"
        14 -> "updatePDInfo -> Invalid callid ${info.callId}"
        15 -> "pdNextCall -> Invalid callid ${info.callId}"
        16 -> "endPowerDialer -> Invalid callid ${info.callId}"
        17 -> "accepted ${info.callId}"
        18 -> "bye ${info.callId}"
        19 -> "Bye unable to find callid or logid ${info.callId} ${info.logId}"
        20 -> "Bye invalid callId ${info.callId}"
        21 -> "rtcListener onReInvite invite not matched ${info.callId}"
        else -> "ReInvite success ${info.callId}"
    }
}
