/*
 * Produces log text, or writes a log line itself, about a push-notified call and the wait for its
 * INVITE. The primary constructor chooses mode 1, while the secondary one takes any mode.
 */
package com.zoho.zvoicesdk.sip.sessions

internal class SessionPushMessage(
    val session: Session,
    val idpushCallId: String
) : () -> Any {
    private var classId = 1

    constructor(classId: Int, session: Session, idpushCallId: String) : this(session, idpushCallId) {
        this.classId = classId
    }

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return "Registered with pending push $idpushCallId, waiting ${session.pushInviteWaitMs}ms for its INVITE"
            }
            // Mode 1 writes its own debug line and returns Unit instead of text.
            1 -> {
                session.log.d { "push INVITE received while registering, parking it for $idpushCallId" }
                return Unit
            }
            else -> {
                // Any id other than 0 or 1 gives the text reporting that no INVITE came within
                // pushInviteWaitMs of registration.
                return "No INVITE for push $idpushCallId ${session.pushInviteWaitMs}ms after registration - call ended before this device registered. Clearing push call."
            }
        }
    }
}
