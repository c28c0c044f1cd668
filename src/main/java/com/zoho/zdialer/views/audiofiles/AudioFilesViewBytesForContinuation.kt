/*
 * Holds the suspension state for audioFilesViewBytesFor: bytes, file, label and the last result
 * are kept between resumptions, and invokeSuspend re-enters that function with itself as
 * continuation.
 */
package com.zoho.zdialer.views.audiofiles

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class AudioFilesViewBytesForContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var bytes: ByteArray? = null
    var file: File? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return audioFilesViewBytesFor(null, null, null, this)
    }
}
