/*
 * Forwards SDK call events to VoiceSDK. Pre-invite and initiated events show the call screen, and
 * initiated also starts the in-call service. Qualifying incoming and push events start the
 * incoming call service, and an accepted incoming call starts the in-call service. On bye, the
 * minimized flag is cleared and each UIListener in the content map's "ui" list is told the call
 * screen is displayed.
 */
package com.zoho.voicesdk

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.TerminateReason

class VoiceSDKCallListener: CallListener() {

    override fun onPreInvite(info: CallerInfo) {
        VoiceSDK.showCallScreen(info, null);
    }

    override fun initiated(info: CallerInfo) {
        VoiceSDK.startInCallService(info);
        VoiceSDK.showCallScreen(info, null)
    }

    override fun onIncoming(info: CallerInfo) {
        // Push calls, calls already connected and second calls are skipped, so only a plain new
        // incoming call starts the service here.
        if(!info.isPushCall && !info.isConnected && !info.isSecondCall){
            VoiceSDK.startCallService(info);
        }
    }

    override fun accepted(info: CallerInfo) {
        if(!info.isOutgoing) {
            VoiceSDK.startInCallService(info)
        }
    }

    override fun onPushNotification(info: CallerInfo) {
        VoiceSDK.log.d("onPushNotification in VOICESDK ${info.callId}")
        val counts = ZohoVoiceSDK.instance?.callList()
        // If there is no SDK instance, the size is null rather than 0, so the push service is not
        // started.
        if (counts?.size == 0) {
            VoiceSDK.startCallService(info, IncomingCallService.ACTION_PUSH);
        }
    }

    override fun bye(info: CallerInfo, reason: TerminateReason) {
        VoiceSDK.isMinScreen = false
        ZohoVoiceSDK.instance?.content?.let {
            (it["ui"] as? List<*>)?.forEach {
                (it as? UIListener)?.onCallScreenDisplayed(true);
            }
        }
    }

}
