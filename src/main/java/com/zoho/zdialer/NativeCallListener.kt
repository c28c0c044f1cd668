package com.zoho.zdialer

/**
 * Receives the native (SIM) call events that ZVInCallService and MainActivity report to the call
 * view through ZohoVoice.callListener.
 */
interface NativeCallListener {
    /**
     * All three events carry the call's NativeCallData.
     */
    fun onIncoming(callData: NativeCallData)
    fun onSwitch(callData: NativeCallData)
    fun onCallState(callData: NativeCallData)
}
