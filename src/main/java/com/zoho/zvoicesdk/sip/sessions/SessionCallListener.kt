package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.PeerCallAction
import com.zoho.zvoicesdk.sip.invite.TerminateReason

/** A call listener that is also told what the far end did to a call ([PeerCallAction]). */
open class SessionCallListener() : CallListener() {
    /** The form a service builds for itself ([kind] names the service's listener). */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") owner: Any) : this()

    /**
     * Empty by default; a subclass overrides it to react to what the far end did.
     */
    open fun onPeerCallAction(callAction: PeerCallAction, statusMsg: String?, callId: String) {}

    /**
     * Ending a call does nothing here unless a subclass overrides it.
     */
    override fun bye(callerInfo: CallerInfo, terminateReason: TerminateReason) {}
}
