/*
 * Runs one session lifecycle step chosen by an integer id, then calls the supplied continuation.
 * Id 0 tears down the transport, registration and dms object and resets the state to INIT. Id 1
 * finishes a destroy by marking the session shut down and removing its six SDK listeners. Any
 * other id handles a transport connection change, re-registering if the SIP registration has
 * outlived its expiry. In each mode, function runs after the session fields have been changed.
 */
package com.zoho.zvoicesdk.sip.sessions

import android.util.Log
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.networkListener
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.utils.Utils

internal class SessionStateHandler(
    val session: Session,
    val function: (Unit) -> Unit,
    private val classId: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (classId) {
            0 -> {
                // Safe calls let teardown proceed when the transport or dms is already null. The
                // transport is disposed while its reference is still held.
                session.transport?.dispose()
                session.register = null
                session.transport = null
                session.state= SessionState.INIT
                session.dms?.dispose()
                // The continuation runs last, after the state is back to INIT.
                function.invoke(Unit)
            }
            1->{
                // This local shadows the field but holds the same session, so mixing session and
                // this.session below makes no difference.
                val session = session
                session.log.d("Session destroy success.")
                this.session.state=SessionState.INIT
                session.isShutdown = true
                // Each listener is removed from its own channel name. Without an SDK instance,
                // every removal is skipped.
                ZohoVoiceSDK.instance?.removeListener(session.registerListener, "register")
                ZohoVoiceSDK.instance?.removeListener(session.transportListener, "transport")
                ZohoVoiceSDK.instance?.removeListener(session.callListener, "call")
                ZohoVoiceSDK.instance?.removeListener(this.session.rtcListener, "rtc")
                ZohoVoiceSDK.instance?.removeListener(this.session.networkChangeListener, "network")
                ZohoVoiceSDK.instance?.removeListener(this.session.appCycleListener, "applifecycle")
                // Only the app lifecycle listener reference is cleared; the other listener fields
                // stay set.
                this.session.appCycleListener = null
                session.log.d("Session destroy success....")
                function.invoke(Unit)
                // The shared networkListener is cleaned up after the continuation has run.
                networkListener.cleanup()
            }
            else ->{
                // Here p1 must be a Boolean, or the cast throws.
                val isConnected = p1 as Boolean
                if (isConnected) {
                    val reg = session.register
                    if (reg != null) {
                        val registeredTime = reg.registeredTime
                        val expires = reg.expires
                        // The elapsed time is divided by 1000 before being compared with expires.
                        // Example: an elapsed 3,700,000 gives 3700, which is greater than an
                        // expires of 3600, so a re-register is forced.
                        if ((Utils.getCurrentTimestamp() - registeredTime) / 1000 > expires) {
                            val tag = session.log.tag
                            if (LogConfig.config.minSeverity <= Severity.Warn) {
                                if (LogConfig.config.isLoggable) {
                                    Log.w(tag, "SIP registration expired while transport connected, forcing re-register")
                                }
                                Logger.writeLog("Warning", tag, "SIP registration expired while transport connected, forcing re-register")
                            }
                            // Re-reads the field with a safe call instead of using reg.
                            session.register?.reRegister()
                        }
                    }
                }
                // The continuation runs whether or not the transport is connected, and whether or
                // not a re-register happened.
                function.invoke(Unit)
            }
        }
        return Unit
    }
}

/** The session's lifecycle steps under their R8 name. */
internal typealias SessionLambda13 = SessionStateHandler
