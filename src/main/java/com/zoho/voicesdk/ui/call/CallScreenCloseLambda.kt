/*
 * Decides whether a call screen should close itself and calls function to close it; the context
 * string appears only in the warning log. With classId 0 the screen closes when the SDK has no
 * live call. With any other value it closes when info's call is no longer an active incoming call.
 * Outgoing calls are never closed here.
 */
package com.zoho.voicesdk.ui.call

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo

class CallScreenCloseLambda(private val info: CallerInfo, private val logger: Logger, private val function: (Boolean) -> Unit,
                            val classId: Int
): (String) -> Unit {
    override fun invoke(context: String) {
        when (classId) {
            0 -> {
                val sdk = ZohoVoiceSDK.instance
                // A null SDK instance keeps the screen open here, just as it does in the other
                // branch.
                if (info.isOutgoing || sdk == null || sdk.hasLiveCall()) return
                logger.w(
                    "In-call screen for ${info.callId} " +
                            "has no live call on $context, closing"
                )
                function.invoke(false)
            }
            else -> {
                if (info.isOutgoing) return
                val sdk = ZohoVoiceSDK.instance ?: return
                if (sdk.isIncomingCallActive(info.callId)) return
                logger.w(
                    "Incoming screen for ended call ${info.callId} " +
                            "logId ${info.logId} on $context, closing"
                )
                // This branch passes info.isSecondCall, while the classId 0 branch always passes
                // false.
                function.invoke(info.isSecondCall)
            }
        }
    }
}
