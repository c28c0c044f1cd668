/*
 * Runs one of two incoming-call button actions chosen by classId: 0 answers the call and any other
 * value rejects it, and both first set the shared state flag to true. A first call is answered
 * through the SDK session's answerCall promise, with function wrapped for then and catch_, while a
 * second call goes through holdAndAccept. Rejecting ends the call and then passes isSecondCall to
 * function.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.VoiceSDKLambda4
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.TerminateReason

class IncomingScreenActionLambda(
    val info: CallerInfo,
    val state: MutableState<Boolean>,
    val function: (Any?) -> Any?,
    val classId: Int=0
): Function0<Any>{

    /**
     * Instances built through this constructor always get classId 1, so they always take the
     * reject path.
     */
    constructor(
        callerInfo: CallerInfo,
        function: (Any?) -> Any?,
        stateXyz: MutableState<Boolean>
    ): this(callerInfo, stateXyz, function, 1)

    override fun invoke(): Any {
        when(classId){
            0 -> {
                state.value = true
                if(!info.isSecondCall) {
                    ZohoVoiceSDK.instance?.session?.answerCall(info.callId)?.
                        then(VoiceSDKLambda4(11,function))?.
                        catch_(VoiceSDKLambda4(10,function))
                }else{
                    ZohoVoiceSDK.instance?.holdAndAccept(info.callId)
                }
            }

            else -> {
                state.value = true
                ZohoVoiceSDK.instance?.endCall(
                    info.callId,
                    TerminateReason("Rejected", "Call Rejected")
                )
                function.invoke(info.isSecondCall)
            }
        }
        return Unit
    }
}
