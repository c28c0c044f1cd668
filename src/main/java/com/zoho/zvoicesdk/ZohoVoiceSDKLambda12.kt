/*
 * Builds the log text for a Throwable caught in call signalling, push registration, TURN lookup,
 * voice profile or disposition requests, with clsId choosing the template. The text is formatted
 * only when invoke runs. ZohoVoiceSDKLambda2 uses it with ids 6, 7 and 11 in its failure branches,
 * which give the Org, VoiceProfile Res and VoiceProfile Start API error texts.
 */
package com.zoho.zvoicesdk

class ZohoVoiceSDKLambda12(
    private val e: Throwable, private val clsId: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Any id outside those listed, such as 29 or -1, falls through to the ReInvite failure
        // text.
        return when (clsId) {
            16 -> "Unable to get description ${e.stackTraceToString()} Terminating call."
            8 -> "registerIOSPush -> Unable to get token ${e.message}"
            // Only this case also prints the cause, which shows as null when none is set.
            14 -> "Unable to getStatic turn. ${e.cause} ${e.stackTraceToString()}"
            18 -> "turnserver API Error ${e.stackTraceToString()}"
            19 -> "setRemoteDescription for 200 OK error ${e.stackTraceToString()}"
            20 -> "setRemoteDescription for 183 error ${e.stackTraceToString()}"
            21 -> "setRemoteDescription for 200 OK Reinvite error ${e.stackTraceToString()}"
            13 -> "Error in get turn server... ${e.stackTraceToString()}"
            15 -> "Error in get stream... ${e.stackTraceToString()}"
            22 -> "onReInvite -> setRemoteDescription Error ${e.message}"
            23 -> "onReInvite -> getDescription Error ${e.message}"
            25 -> "Invite -> onCancel send error ${e.message}"
            24 -> "onReInvite -> send Data Error ${e.message}"
            11 -> "VoiceProfile Start API Error ${e.stackTraceToString()}"
            17 -> "Accept Invite send error. Disconnecting call. ${e.stackTraceToString()}"
            6 -> "Org Res API Error ${e.stackTraceToString()}"
            7 -> "VoiceProfile Res API Error ${e.stackTraceToString()}"
            0 -> "VoiceProfile API Error. ${e.stackTraceToString()}"
            5 -> "VoiceProfile constructVoiceData. ${e.stackTraceToString()}"
            2 -> "getDisposition Error ${e.stackTraceToString()}"
            4 -> "addDisposition Error ${e.stackTraceToString()}"
            3 -> "updateDisposition Error ${e.stackTraceToString()}"
            1 -> "deleteDisposition Error ${e.stackTraceToString()}"
            26 -> "Register send failed needs to handle ${e.message}"
            27 -> "callreport API Error ${e.message}"
            // Ids 27 and 28 give the same callreport text.
            28 -> "callreport API Error ${e.message}"
            9 -> "Register ios push Error ${e.message}"
            10 -> "Un Register ios push Error ${e.message}"
            12 -> "onCancel -> bye send error ${e.message}"
            else -> {
                "ReInvite failed ${e.message}"
            }
        }
    }
}
