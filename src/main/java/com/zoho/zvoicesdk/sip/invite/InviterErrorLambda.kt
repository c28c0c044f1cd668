package com.zoho.zvoicesdk.sip.invite

/**
 * Error callback for bye/cancel send failures (classId 0 a CANCEL's, 1 a BYE's).
 *
 * Terminates the call with the given reason and reports the failure to the callback.
 */
internal class InviterErrorLambda(
    private val inviter: Inviter,
    private val reason: TerminateReason?,
    private val callback: (Error) -> Any?,
    private val classId: Int
) : (Throwable) -> Unit {
    /**
     * The thrown error is not inspected; any send failure ends the call and reports the same fixed
     * message.
     */
    override fun invoke(error: Throwable) {
        // classId is never read, so CANCEL and BYE failures are logged and reported alike.
        inviter.log.d("Outbound bye cancel send error. terminating call.")
        // Terminate runs before the callback, so the caller sees the failure only after the call
        // is already torn down.
        inviter.terminate(reason)
        // Whatever the callback returns is ignored.
        callback(Error("Outbound bye cancel send failed."))
    }
}
