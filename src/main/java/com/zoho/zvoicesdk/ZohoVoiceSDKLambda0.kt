/*
 * Produces the log text for an exception caught elsewhere in the SDK, picking one fixed message
 * template by the integer clsId given at construction. As a Function0, it formats nothing until
 * invoke is called, so a stack trace string is rendered only when the text is requested. Some
 * templates embed only the exception message and others the full stack trace.
 */
package com.zoho.zvoicesdk

/**
 * Holds the exception and the selector, so the same pair always yields the same text.
 */
class ZohoVoiceSDKLambda0(
    private val e: Exception, private val clsId: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Ids 18 and 28 give identical listener-exception text. A null message interpolates as the
        // word null. Any id not listed, including negatives, falls to the else branch and reports
        // a transport onReconnecting failure.
        return when (clsId) {

            23 -> "Error invoking error callback: ${e.message}"
            24 -> "Error invoking message callback: ${e.message}"
            25 -> "Error invoking transport listener onDisconnected: ${e.message}"
            26 -> "Callback exception: ${e.stackTraceToString()}"
            27 -> "Error invoking transport listener onMessage: ${e.message}"
            28 -> "Listener exception: ${e.stackTraceToString()}"
            17 -> "Error invoking transport listener onError: ${e.message}"
            18 -> "Listener exception: ${e.stackTraceToString()}"
            12 -> "Error invoking dms listener onDisconnected: ${e.message}"
            13 -> "Error invoking dms listener onConnected: ${e.message}"
            15 -> "Error invoking dms listener onReconnecting: ${e.message}"
            10 -> "Error invoking dms listener onReconnected: ${e.message}"
            11 -> "Error invoking dms listener onError: ${e.message}"
            0 -> "Error invoking lifecycle listener onSuspend: ${e.message}"
            1 -> "Error invoking lifecycle listener onResume: ${e.message}"
            5 -> "Error invoking lifecycle listener onPause: ${e.message}"
            19 -> "Critical error in message processing: ${e.message}"
            20 -> "Full stack: ${e.stackTraceToString()}"
            21 -> "Error parsing incoming message: ${e.message}"
            22 -> "Full exception: ${e.stackTraceToString()}"
            2 -> "VoiceProfile parse Exception ${e.message}"
            14 -> "JSON parse Error ${e.message}"
            3 -> "VoiceProfile parse Exception ${e.message}"
            6 -> "devicePushRegUnReg -> Error ${e.message} ${e.stackTraceToString()}"
            4 -> "hasLiveCall check failed, assuming live: ${e.message}"
            7 -> "session.create() failed: ${e.stackTraceToString()}"
            9 -> "scheduleInterval encountered an error: ${e.message}"
            8 -> "Proximity Sensor register Error ${e.stackTraceToString()}"
            16 -> "Fatal error in connection check: ${e.message}"
            else -> "Error invoking transport listener onReconnecting: ${e.message}"
        }
    }
}
