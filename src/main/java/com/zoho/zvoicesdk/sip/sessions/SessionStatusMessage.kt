/*
 * Lazily builds session log text for the case its id names: register state, session creation, a
 * duplicate create, a register check, init, or an INVITE attempted while not registered. Any
 * unlisted id falls to the last case. Session values are read when the lambda runs, not when it is
 * built.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.utils.Utils

internal class SessionStatusMessage(val session: Session, private val classId: Int) : () -> Any{
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return "Account not registered state = ${session.register?.state}"
            }
            1 -> {
                return "Session Create ${session.options.voiceProfile.emailid}, state ${session.state}"
            }
            2 -> {
                return "Session already created. ignored re create. ${session.state}"
            }
            3 -> {
                // Uses the same elapsed-over-expires test as the connection handler in
                // SessionStateHandler, and reports false when there is no register.
                val regExpired = session.register?.let {
                    (Utils.getCurrentTimestamp() - it.registeredTime) / 1000 > it.expires
                } ?: false
                return "Check Register transport = ${session.transport?.state} regExpired = $regExpired"
            }
            4 -> {
                return "Session Init. autoStart = ${session.options.autoStart}"
            }
            else -> {
                // The text says the call is being set as pending, but this lambda only builds the
                // text.
                return "Invite -> Not registered transportState = ${session.transport?.state} regState = ${session.register?.state} setting to Pending calls"
            }
        }
    }

}

/** The session's log texts under their R8 name. */
internal typealias SessionLambda3 = SessionStatusMessage
