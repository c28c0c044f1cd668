package com.zoho.zdialer.views.credits

import com.zoho.zvoicesdk.webrtc.AwaitCreateAnswerObserver
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine once the local description is set, or fails it.
 */
class SetLocalDescriptionObserver(cont: CancellableContinuation<Unit>) :
    AwaitCreateAnswerObserver<Unit>(cont, AwaitCreateAnswerObserver.SDP_SET)
