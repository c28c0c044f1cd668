/*
 * Bridges a WebRTC SdpObserver to a suspended coroutine. The mode picks which pair of callbacks
 * counts, and only that pair resumes the continuation, passing success as the value and failure as
 * an IllegalStateException that carries WebRTC's message.
 */
package com.zoho.zvoicesdk.webrtc

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class AwaitCreateAnswerObserver<T>(
    private val cont: CancellableContinuation<T>,
    private val mode: Int
) : SdpObserver {

    override fun onCreateSuccess(sdp: SessionDescription) {
        if (mode != SDP_CREATE) return
        @Suppress("UNCHECKED_CAST")
        cont.resume(sdp as T) {}
    }

    override fun onCreateFailure(error: String?) {
        if (mode != SDP_CREATE) return
        cont.resumeWithException(IllegalStateException(error))
    }

    override fun onSetSuccess() {
        if (mode != SDP_SET) return
        @Suppress("UNCHECKED_CAST")
        cont.resume(Unit as T) { _, _, _ -> }
    }

    override fun onSetFailure(error: String?) {
        if (mode != SDP_SET) return
        cont.resumeWithException(IllegalStateException(error))
    }

    companion object {
        /**
         * These are only compared against mode; callbacks of the other kind return without
         * touching the continuation.
         */
        const val SDP_CREATE = 0
        const val SDP_SET = 2
    }
}
