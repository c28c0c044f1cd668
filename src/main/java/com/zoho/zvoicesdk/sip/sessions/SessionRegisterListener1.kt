/*
 * Holds a session reference for subclasses and declares no behavior itself.
 */
package com.zoho.zvoicesdk.sip.sessions

internal open class SessionRegisterListener1(internal val session: Session) {}
