/*
 * Returns one log line for a failed action, choosing the template by `$r8$classId` and filling in
 * the captured action text and the exception's message. It only builds the string; the caller does
 * the logging.
 */
package com.zoho.zvoicesdk

// Builds log messages for failed actions; `$r8$classId` selects the message.
class ZohoVoiceSDKExternalSyntheticLambda30(
    @JvmField val `f$0`: String,
    @JvmField val `f$1`: Exception,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val e: Throwable = `f$1`
        val action = `f$0`
        // Any id outside 0 to 6 gets the generic completing message; a null e.message is rendered
        // as the text null by concatenation.
        return when (`$r8$classId`) {
            0 -> "isIncomingCallActive " + action + " check failed, assuming active: " + e.message
            1 -> "Channel cancellation detected from " + action + ": " + e.message
            2 -> action + " failed to send ping: " + e.message
            3 -> action + " failed with exception: " + e.message
            4 -> "Error during immediate reconnection from " + action + ": " + e.message
            5 -> "Error during immediate reconnection from ping-pong failure (" + action + "): " + e.message
            6 -> "PushInviteWait " + action + " check failed: " + e.message
            else -> "Error completing " + action + ": " + e.message
        }
    }
}
