package com.zoho.voicesdk.ui.call

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo

// Moved out of CallScreen.kt (R8's CallScreen$getCInfo): the call screen and the SDK's merged caller-info actions use it.
/**
 * Picks the caller to show: the SDK's current call wins, then a call built from the pending call
 * options, and only when neither exists the passed-in cInfo.
 */
internal fun getCInfo(cInfo: CallerInfo?): CallerInfo? {
    // With no SDK instance, both lookups are null, so the passed cInfo is returned, and it may be
    // null itself.
    val predialingObj = ZohoVoiceSDK.instance?.currentCall()
    val callOptions = ZohoVoiceSDK.instance?.pendingCalls

    var callerInfo = predialingObj
    // A pending call has no CallerInfo yet, so one is built from its options, with the dialed
    // number as the identity.
    if (predialingObj == null && callOptions != null) {
        callerInfo = CallerInfo(callOptions, callOptions.number)
    } else if (predialingObj == null) {
        callerInfo = cInfo
    }
    // The order is current call, then pending options, then cInfo; a current call always wins,
    // even over a different cInfo.
    return callerInfo
}

// The control actions' name for getCInfo: the button acts on a call, so one is present.
internal fun getCallScreenCInfo(cInfo: CallerInfo?): CallerInfo = getCInfo(cInfo)!!
