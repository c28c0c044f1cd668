package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.event.EventType
import com.zoho.zvoicesdk.model.CallerInfo

/** The audio side of one call: the peer connection its answer was applied on, one handler per call id. */
internal class JsAudioHandler private constructor() {
    var peerConnection: EventType.RTC.PeerConnection? = null
        private set

    fun setPeerConnection(peerConnection: EventType.RTC.PeerConnection) {
        this.peerConnection = peerConnection
    }

    companion object {
        private val handlers = HashMap<String, JsAudioHandler>()

        /**
         * One handler is created per call id under the map's lock. Entries are never removed, so a
         * handler outlives its call.
         */
        fun getInstance(callerInfo: CallerInfo): JsAudioHandler =
            synchronized(handlers) { handlers.getOrPut(callerInfo.callId) { JsAudioHandler() } }
    }
}
