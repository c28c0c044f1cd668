package com.zoho.zdialer.views.credits

import com.zoho.zvoicesdk.webrtc.AwaitCreateAnswerObserver
import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SessionDescription

/**
 * Resumes the waiting coroutine with the offer the peer connection created, or fails it.
 */
class CreateOfferObserver(cont: CancellableContinuation<SessionDescription>) :
    AwaitCreateAnswerObserver<SessionDescription>(cont, AwaitCreateAnswerObserver.SDP_CREATE)
