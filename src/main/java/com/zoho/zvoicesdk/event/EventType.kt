package com.zoho.zvoicesdk.event

import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.messages.IncomingMessage

/** The events of the session's [GenericListener]s, one type per listener kind. */
object EventType {

    /** The app came to the foreground. */
    enum class APPLIFECYCLE { FOREGROUND }

    /** The registerer's outcome: registered, or anything else (which registers again). */
    enum class REGISTERER { REGISTERED }

    /** The media connection asks the session for its SDP. */
    sealed class RTC {
        /** Create the local offer (or answer) on [peerConnection] for the call of [callerInfo]. */
        data class createOfferOrAnswer(
            val peerConnection: PeerConnection,
            val callerInfo: CallerInfo,
            val isCreateOffer: Boolean
        ) : RTC()

        /** The remote answer was applied ([sessionDescription] null when it failed). */
        data class processAnswer(
            val sessionDescription: SessionDescription?,
            val callerInfo: CallerInfo,
            val peerConnection: PeerConnection
        ) : RTC()

        /** The peer connection an RTC event carries. */
        interface PeerConnection {
            fun setAudioPayload(payload: String)
            /**
             * Asynchronous: the SDP is delivered to onDescription rather than returned.
             */
            fun createOfferOrAnswer(isCreateOffer: Boolean, callId: String, onDescription: (SessionDescription) -> Unit)
            fun dispose()
        }

        /** A local or remote SDP of an RTC event. */
        data class SessionDescription(val type: String, val description: String)
    }

    /** What the SIP socket reports: the handshake is done, or an INVITE arrived. */
    sealed class TRANSPORT {
        /**
         * Sealed, so a when over TRANSPORT is exhaustive. The handshake carries no data, so one
         * object serves every report.
         */
        object onHandShake : TRANSPORT()
        /**
         * Carries the INVITE message as it was received on the socket.
         */
        data class onInvite(val message: IncomingMessage) : TRANSPORT()
    }

    /** The device's network came back or went away. */
    enum class NETWORK { ONLINE, OFFLINE }
}
