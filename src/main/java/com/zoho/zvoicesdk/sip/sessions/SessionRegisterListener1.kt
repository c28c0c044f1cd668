package com.zoho.zvoicesdk.sip.sessions

/**
 * Holds a session reference but defines no members.
 */
class SessionRegisterListener1(private val session: Session) {}
